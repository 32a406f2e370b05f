/*
 * Volley error callback for a VideoLoader. It stops the timeout timer, picks a negative status
 * from the current connectivity, and notifies the loader's observers with no argument.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;

class VolleyErrorListener implements Response.ErrorListener {
    final VideoLoader loader;

    VolleyErrorListener(VideoLoader videoloader)
    {
        loader = videoloader;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        loader.timeoutTimer.cancel();
        // -1: request failed with network available, -2: no network
        if (NetworkUtils.isNetworkAvailable())
        {
            loader.status = -1;
        } else
        {
            loader.status = -2;
        }
        loader.setChanged();
        loader.notifyObservers();
    }
}
