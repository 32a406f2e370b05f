package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

class BindMobileRequest extends StringRequest {
    final UserApi owner;

    BindMobileRequest(final UserApi owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * Each call asks BaseApplication for the common params afresh, so the values used are whatever
     * it holds when getHeaders() runs.
     */
    @Override
    public Map<String, String> getHeaders() {
        return BaseApplication.getInstance().getCommonParams();
    }
}
