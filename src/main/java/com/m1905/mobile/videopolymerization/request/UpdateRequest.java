package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

class UpdateRequest extends StringRequest {
    final UpdateTask owner;

    UpdateRequest(final UpdateTask owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * Asks BaseApplication on every call, so the request reflects the common params at the moment
     * getHeaders() runs.
     */
    @Override
    public Map<String, String> getHeaders() {
        return BaseApplication.getInstance().getCommonParams();
    }
}
