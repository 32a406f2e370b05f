/*
 * A Volley StringRequest for the change-password call that sends the application's common params
 * as HTTP headers. Method, URL and both listeners are passed unchanged to StringRequest.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

class ChangePasswordRequest extends StringRequest {
    final UserApi owner;

    ChangePasswordRequest(final UserApi owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * BaseApplication is asked afresh each time headers are built, so later changes to the common
     * params show up in the request.
     */
    @Override
    public Map<String, String> getHeaders() {
        return BaseApplication.getInstance().getCommonParams();
    }
}
