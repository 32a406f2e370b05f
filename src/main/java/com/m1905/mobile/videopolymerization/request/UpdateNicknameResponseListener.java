/*
 * Parses the nickname-update reply into a ReqEntity and reports it to the UserApi owner under
 * request type 7.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.ReqEntity;
import com.m1905.mobile.videopolymerization.parser.ResponseParser;

class UpdateNicknameResponseListener implements Response.Listener<String> {
    final UserApi owner;

    UpdateNicknameResponseListener(final UserApi owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        final ReqEntity reqEntity = ResponseParser.parseReqEntity(response);
        // Only parse success is judged: a non-null entity gives 100 and null gives 0. Observers
        // receive the entity itself, which may be null.
        if (reqEntity != null) {
            owner.status = 100;
        } else {
            owner.status = 0;
        }
        owner.requestType = 7;
        owner.setChanged();
        owner.notifyObservers(reqEntity);
    }
}
