/*
 * Parses a TV-detail response and notifies observers with it under requestType 1. Status is 100
 * only for a non-empty data list; a null or empty result gives 0 and is still passed on.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.DetailTv;
import com.m1905.mobile.videopolymerization.parser.DetailParser;

class TvDetailListener implements Response.Listener<String> {
		final VideoApi api;

		TvDetailListener(VideoApi api) {
			super();
			this.api = api;
		}

		@Override
		public void onResponse(String response) {
			DetailTv tvDetail = DetailParser.parseDetailTv(response);
			// 100: data loaded, 0: no data
			if (tvDetail != null && tvDetail.getData() != null && !tvDetail.getData().isEmpty())
				api.status = 100;
			else
				api.status = 0;

			api.requestType = 1;
			api.setChanged();
			api.notifyObservers(tvDetail);
		}
	}
