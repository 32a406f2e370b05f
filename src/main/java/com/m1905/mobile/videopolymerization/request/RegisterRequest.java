/*
 * Carries the registration call as a Volley StringRequest that adds the application's common
 * params as HTTP headers. URL, method and listeners are passed unchanged to StringRequest.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

class RegisterRequest extends StringRequest {
    final UserApi owner;

    RegisterRequest(final UserApi owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * The headers are fetched anew on each call, so they reflect the params at send time.
     */
    @Override
    public Map<String, String> getHeaders() {
        return BaseApplication.getInstance().getCommonParams();
    }
}
