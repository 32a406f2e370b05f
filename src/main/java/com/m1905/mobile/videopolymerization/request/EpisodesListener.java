/*
 * Parses an episode-list response and notifies observers with it under requestType 11. Status is
 * 100 only for a non-empty data list; a null or empty result gives 0 and is still passed on.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.Episodes;
import com.m1905.mobile.videopolymerization.parser.EpisodeParser;

class EpisodesListener implements Response.Listener<String> {

		final VideoApi api;

		EpisodesListener(VideoApi api) {
			super();
			this.api = api;
		}

		@Override
		public void onResponse(String response) {
			Episodes episodes = EpisodeParser.parseEpisodes(response);
			// 100: data loaded, 0: no data
			if (episodes != null && episodes.getData() != null && !episodes.getData().isEmpty())
				api.status = 100;
			else
				api.status = 0;

			api.requestType = 11;
			api.setChanged();
			api.notifyObservers(episodes);
		}
	}
