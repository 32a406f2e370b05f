/*
 * Reports a failed registration request to its UserApi owner under request type 2. Status is -1
 * when a network is available and -2 when it is not.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {
    final UserApi owner;

    RegisterErrorListener(final UserApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (com.m1905.mobile.videopolymerization.utils.NetworkUtils.isNetworkAvailable()) {
            owner.status = -1;
        } else {
            owner.status = -2;
        }
        owner.requestType = 2;
        // The changed mark must come before notifyObservers(), which then passes observers null.
        owner.setChanged();
        owner.notifyObservers();
    }
}
