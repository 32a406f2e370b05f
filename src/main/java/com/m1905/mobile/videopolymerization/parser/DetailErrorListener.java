/*
 * Handles a failed loader request: cancels the loader's timeout timer, sets status to -1 when the
 * network is reachable or -2 when it is not, and notifies observers with no argument.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;

class DetailErrorListener implements Response.ErrorListener{

	final VideoLoader loader;

	 DetailErrorListener(VideoLoader loader) {
		this.loader = loader;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		if (loader.timeoutTimer != null) {
			loader.timeoutTimer.cancel();
		}
		if (NetworkUtils.isNetworkAvailable()) {
			loader.status = -1;
		} else {
			loader.status = -2;
		}
		loader.setChanged();
		loader.notifyObservers();
	}
}
