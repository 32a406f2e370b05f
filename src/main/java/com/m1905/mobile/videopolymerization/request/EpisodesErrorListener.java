/*
 * Reports a failed episode-list request to the VideoApi's observers: status -1 if a network is
 * available, -2 if not, requestType 11 and no payload object.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;

class EpisodesErrorListener implements Response.ErrorListener{
	final VideoApi api;

	EpisodesErrorListener(VideoApi api) {
		super();
		this.api = api;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// -1: request failed, -2: no network
		if (NetworkUtils.isNetworkAvailable())
			api.status = -1;
		else
			api.status = -2;

		api.requestType = 11;
		api.setChanged();
		api.notifyObservers();
	}
}
