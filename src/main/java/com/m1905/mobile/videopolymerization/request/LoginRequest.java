/*
 * Builds the login call as a Volley StringRequest. The application's common params go out as HTTP
 * headers, and the username, password and a fixed format=json field are supplied as request
 * params.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {
    final UserApi owner;
    final String username;
    final String password;

    /**
     * username and password are stored as given, and are read only when getParams() runs.
     */
    LoginRequest(final UserApi owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String username, String password) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.username = username;
        this.password = password;
    }

    /**
     * Headers are read from BaseApplication when Volley builds the request, not at construction.
     */
    @Override
    public Map<String, String> getHeaders() {
        return BaseApplication.getInstance().getCommonParams();
    }

    /**
     * Volley encodes these params into the body for POST and PUT. A fresh map is built on each
     * call: username "a" and password "b" give the pairs username=a, password=b and format=json.
     */
    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("format", "json");
        return params;
    }
}
