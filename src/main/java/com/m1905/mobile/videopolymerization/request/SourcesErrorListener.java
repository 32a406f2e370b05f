/*
 * Reports a failed source-list fetch to its SourcesTask owner, setting status to -1 when a network
 * is available or -2 when not. Unlike the UserApi listeners, it sets no request type.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SourcesErrorListener implements Response.ErrorListener {
    final SourcesTask owner;

    SourcesErrorListener(final SourcesTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (com.m1905.mobile.videopolymerization.utils.NetworkUtils.isNetworkAvailable()) {
            owner.status = -1;
        } else {
            owner.status = -2;
        }
        // Observers are notified with a null argument after the changed mark is set.
        owner.setChanged();
        owner.notifyObservers();
    }
}
