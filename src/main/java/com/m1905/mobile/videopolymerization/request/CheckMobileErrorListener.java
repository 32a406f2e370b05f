/*
 * Reports a failed check-mobile request to its UserApi owner under request type 6, with status -1
 * if a network is available and -2 otherwise.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CheckMobileErrorListener implements Response.ErrorListener {
    final UserApi owner;

    CheckMobileErrorListener(final UserApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (com.m1905.mobile.videopolymerization.utils.NetworkUtils.isNetworkAvailable()) {
            owner.status = -1;
        } else {
            owner.status = -2;
        }
        owner.requestType = 6;
        // Observers are told after the changed mark is set. They get no payload, only the owner's
        // status and requestType.
        owner.setChanged();
        owner.notifyObservers();
    }
}
