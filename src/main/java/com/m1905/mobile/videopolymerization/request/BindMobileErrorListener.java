/*
 * Turns a failed bind-mobile request into a notice on its UserApi owner, under request type 10.
 * Status is -1 when a network is available and -2 when none is.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BindMobileErrorListener implements Response.ErrorListener {
    final UserApi owner;

    BindMobileErrorListener(final UserApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (com.m1905.mobile.videopolymerization.utils.NetworkUtils.isNetworkAvailable()) {
            owner.status = -1;
        } else {
            owner.status = -2;
        }
        owner.requestType = 10;
        // The owner is marked changed first; notifyObservers() then passes observers a null
        // argument.
        owner.setChanged();
        owner.notifyObservers();
    }
}
