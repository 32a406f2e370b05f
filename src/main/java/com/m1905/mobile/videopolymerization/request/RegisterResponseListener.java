/*
 * Parses the registration reply into a User rather than a ReqEntity and reports it to the UserApi
 * owner under request type 2, as RegisterErrorListener does.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.parser.UserParser;

class RegisterResponseListener implements Response.Listener<String> {
    final UserApi owner;

    RegisterResponseListener(final UserApi owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        final User user = UserParser.parseUser(response);
        // A parsed User gives status 100 and null gives 0; observers receive the User or null.
        if (user != null) {
            owner.status = 100;
        } else {
            owner.status = 0;
        }
        owner.requestType = 2;
        owner.setChanged();
        owner.notifyObservers(user);
    }
}
