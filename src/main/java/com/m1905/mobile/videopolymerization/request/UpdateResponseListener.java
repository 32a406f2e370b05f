/*
 * Parses the update-check reply into an Update and reports it to the UpdateTask owner.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.dao.Update;
import com.m1905.mobile.videopolymerization.parser.UpdateParser;

class UpdateResponseListener implements Response.Listener<String> {
    final UpdateTask owner;

    UpdateResponseListener(final UpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        final Update update = UpdateParser.parseUpdate(response);
        // Status is 0 when parsing yields null or the Update has null data, else 100. Unlike the
        // sources check, empty data is not tested. Observers get the Update either way.
        if (update == null || update.getData() == null) {
            owner.status = 0;
        } else {
            owner.status = 100;
        }
        owner.setChanged();
        owner.notifyObservers(update);
    }
}
