/*
 * Parses a movie-detail response and notifies observers with it under requestType 2. Status is 100
 * only when the data list is non-empty; a null or empty result gives 0 but is still passed on.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.DetailMovie;
import com.m1905.mobile.videopolymerization.parser.DetailParser;

class MovieDetailListener implements Response.Listener<String> {
		final VideoApi api;

		MovieDetailListener(VideoApi api) {
			super();
			this.api = api;
		}

		@Override
		public void onResponse(String response) {
			DetailMovie movieDetail = DetailParser.parseDetailMovie(response);
			// 100: data loaded, 0: no data
			if (movieDetail != null && movieDetail.getData() != null && !movieDetail.getData().isEmpty())
				api.status = 100;
			else
				api.status = 0;

			api.requestType = 2;
			api.setChanged();
			api.notifyObservers(movieDetail);
		}
	}
