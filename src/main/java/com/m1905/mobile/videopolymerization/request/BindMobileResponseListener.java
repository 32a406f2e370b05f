/*
 * Parses the bind-mobile reply into a ReqEntity and reports it to the UserApi owner under request
 * type 10, the same type its error listener uses.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.ReqEntity;
import com.m1905.mobile.videopolymerization.parser.ResponseParser;

class BindMobileResponseListener implements Response.Listener<String> {
    final UserApi owner;

    BindMobileResponseListener(final UserApi owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        final ReqEntity reqEntity = ResponseParser.parseReqEntity(response);
        // Status is 100 when parsing yields an entity and 0 when it yields null; observers get the
        // entity either way, so they may receive null.
        if (reqEntity != null) {
            owner.status = 100;
        } else {
            owner.status = 0;
        }
        owner.requestType = 10;
        owner.setChanged();
        owner.notifyObservers(reqEntity);
    }
}
