/*
 * Parses an episode-detail response and notifies observers with it under requestType 12. Status is
 * 100 only when the data list is non-empty; a null or empty result gives 0 but is still passed on.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.EpisodeDetail;
import com.m1905.mobile.videopolymerization.parser.EpisodeParser;

class EpisodeDetailListener implements Response.Listener<String> {
		final VideoApi api;

		EpisodeDetailListener(VideoApi api) {
			super();
			this.api = api;
		}

		@Override
		public void onResponse(String response) {
			EpisodeDetail detail = EpisodeParser.parseEpisodeDetail(response);

			// 100: data loaded, 0: no data
			if (detail != null && detail.getData() != null && !detail.getData().isEmpty())
				api.status = 100;
			else
				api.status = 0;

			api.requestType = 12;
			api.setChanged();
			api.notifyObservers(detail);
		}
	}
