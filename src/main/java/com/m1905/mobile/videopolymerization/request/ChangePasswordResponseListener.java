/*
 * Parses the change-password reply as a ReqEntity and posts the result to the UserApi owner under
 * request type 8, matching ChangePasswordErrorListener.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.ReqEntity;
import com.m1905.mobile.videopolymerization.parser.ResponseParser;

class ChangePasswordResponseListener implements Response.Listener<String> {
    final UserApi owner;

    ChangePasswordResponseListener(final UserApi owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        final ReqEntity reqEntity = ResponseParser.parseReqEntity(response);
        // A non-null entity gives status 100 and a null one gives status 0; the entity, possibly
        // null, is then handed to observers.
        if (reqEntity != null) {
            owner.status = 100;
        } else {
            owner.status = 0;
        }
        owner.requestType = 8;
        owner.setChanged();
        owner.notifyObservers(reqEntity);
    }
}
