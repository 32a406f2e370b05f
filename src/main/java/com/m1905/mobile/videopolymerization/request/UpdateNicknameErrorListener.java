/*
 * Handles a failed nickname update. It writes a failure status and request type 7 into the shared
 * UserApi, then marks it changed and notifies its observers with no argument.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateNicknameErrorListener implements Response.ErrorListener {
    final UserApi owner;

    UpdateNicknameErrorListener(final UserApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Network availability is checked when the error arrives, not when the request was sent.
        if (com.m1905.mobile.videopolymerization.utils.NetworkUtils.isNetworkAvailable()) {
            owner.status = -1;
        } else {
            owner.status = -2;
        }
        // Failure status is -1 with the network up and -2 without. requestType 7 matches the
        // success listener.
        owner.requestType = 7;
        owner.setChanged();
        owner.notifyObservers();
    }
}
