/*
 * Turns a failed weekly top-search request into a status on SearchLoader: -1 with network, -2
 * without. It sets requestType to 2 so observers know which search load failed.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;

class SearchHitsWeekErrorListener implements Response.ErrorListener {
	final SearchLoader loader;

	SearchHitsWeekErrorListener(SearchLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (NetworkUtils.isNetworkAvailable()) {
			loader.status = -1;
		} else {
			loader.status = -2;
		}
		loader.requestType=2;
		loader.setChanged();
		loader.notifyObservers();
	}
}
