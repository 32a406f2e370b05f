/*
 * A failure listener parameterised by request type. It sets its UserApi owner's status to -1 when
 * a network is available or -2 when not, sets requestType to the stored code, then notifies
 * observers.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CodedErrorListener implements Response.ErrorListener {
    final UserApi owner;
    final int code;

    CodedErrorListener(final UserApi owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (com.m1905.mobile.videopolymerization.utils.NetworkUtils.isNetworkAvailable()) {
            owner.status = -1;
        } else {
            owner.status = -2;
        }
        // With code 8, for example, observers see the same values ChangePasswordErrorListener
        // would produce.
        owner.requestType = code;
        owner.setChanged();
        owner.notifyObservers();
    }
}
