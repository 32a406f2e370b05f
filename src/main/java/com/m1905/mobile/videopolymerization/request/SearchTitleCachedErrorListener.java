/*
 * Turns a failed cached title search into a status on SearchLoader: -1 when the network is
 * available, -2 when it is not. requestType is set to 3 to match loadSearchTitleCached.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;

class SearchTitleCachedErrorListener implements Response.ErrorListener {
    final SearchLoader loader;

    SearchTitleCachedErrorListener(SearchLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (NetworkUtils.isNetworkAvailable()) {
            loader.status = -1;
        } else {
            loader.status = -2;
        }
        loader.requestType=3;
        loader.setChanged();
        loader.notifyObservers();
    }
}
