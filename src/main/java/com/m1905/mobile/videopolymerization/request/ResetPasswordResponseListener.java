/*
 * Parses the reset-password reply into a User rather than a ReqEntity and reports it to the
 * UserApi owner under request type 9, as ResetPasswordErrorListener does.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.parser.UserParser;

class ResetPasswordResponseListener implements Response.Listener<String> {
    final UserApi owner;

    ResetPasswordResponseListener(final UserApi owner) {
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
        owner.requestType = 9;
        owner.setChanged();
        owner.notifyObservers(user);
    }
}
