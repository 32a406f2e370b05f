/*
 * Reports a failed update check to its UpdateTask owner by setting status and notifying observers.
 * It sets no request type and passes no payload.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateErrorListener implements Response.ErrorListener {
    final UpdateTask owner;

    UpdateErrorListener(final UpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // -1: request failed with network available, -2: no network
        if (com.m1905.mobile.videopolymerization.utils.NetworkUtils.isNetworkAvailable()) {
            owner.status = -1;
        } else {
            owner.status = -2;
        }
        // setChanged comes before notifyObservers() so the notice is delivered; observers then
        // read status from the owner.
        owner.setChanged();
        owner.notifyObservers();
    }
}
