/*
 * Turns a failed filtered channel list request into a status on its ChannelVideoLoader: -1 with
 * network, -2 without. It then notifies observers with no payload.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;

class ChannelFilterErrorListener implements Response.ErrorListener {
    final ChannelVideoLoader loader;

    ChannelFilterErrorListener(ChannelVideoLoader loader) {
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
        // No argument is passed, so observers can tell this error from a result only by the
        // status.
        loader.notifyObservers();
    }
}
