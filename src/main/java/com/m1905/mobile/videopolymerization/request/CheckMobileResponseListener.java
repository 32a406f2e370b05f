/*
 * Parses the check-mobile reply into a ReqEntity and reports it to the UserApi owner as request
 * type 6, the code CheckMobileErrorListener also uses.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.ReqEntity;
import com.m1905.mobile.videopolymerization.parser.ResponseParser;

class CheckMobileResponseListener implements Response.Listener<String> {
    final UserApi owner;

    CheckMobileResponseListener(final UserApi owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        final ReqEntity reqEntity = ResponseParser.parseReqEntity(response);
        // Only parse success is judged here: any non-null entity gives 100 and null gives 0.
        // Observers receive the entity itself, which may be null.
        if (reqEntity != null) {
            owner.status = 100;
        } else {
            owner.status = 0;
        }
        owner.requestType = 6;
        owner.setChanged();
        owner.notifyObservers(reqEntity);
    }
}
