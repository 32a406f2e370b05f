/*
 * Reports a failed change-password request to its UserApi owner under request type 8. Status is -1
 * when a network is available and -2 when none is.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangePasswordErrorListener implements Response.ErrorListener {
    final UserApi owner;

    ChangePasswordErrorListener(final UserApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (com.m1905.mobile.videopolymerization.utils.NetworkUtils.isNetworkAvailable()) {
            owner.status = -1;
        } else {
            owner.status = -2;
        }
        owner.requestType = 8;
        // The owner is marked changed before notifying so the notice reaches observers, who
        // receive null as the argument.
        owner.setChanged();
        owner.notifyObservers();
    }
}
