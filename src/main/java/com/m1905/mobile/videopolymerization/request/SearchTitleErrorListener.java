/*
 * Turns a failed plain title search into a status on SearchLoader: -1 with network, -2 without. It
 * sets requestType to 1 to match loadSearchTitle and its ".1" tag.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;

class SearchTitleErrorListener implements Response.ErrorListener {
    final SearchLoader loader;

    SearchTitleErrorListener(SearchLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (NetworkUtils.isNetworkAvailable()) {
            loader.status = -1;
        } else {
            loader.status = -2;
        }
        loader.requestType=1;
        loader.setChanged();
        loader.notifyObservers();
    }
}
