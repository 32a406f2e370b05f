/*
 * Turns a failed channel list request into a status on its ChannelListLoader: -1 when the network
 * is available, -2 when it is not. Observers are then notified with no payload.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;

class ChannelListErrorListener implements Response.ErrorListener {
	final ChannelListLoader loader;

	ChannelListErrorListener(ChannelListLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (NetworkUtils.isNetworkAvailable()) {
			loader.status = -1;
		} else {
			loader.status = -2;
		}
		loader.setChanged();
		loader.notifyObservers();
	}
}
