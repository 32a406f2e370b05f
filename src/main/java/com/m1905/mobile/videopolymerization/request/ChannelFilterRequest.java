/*
 * A Volley string request for the filtered channel list, built by
 * ChannelVideoLoader.loadChannelsByFilter together with the filter response and error listeners.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

/**
 * 《从视频吧获取数据的请求》
 * @{@link ChannelVideoLoader#loadChannelsByFilter}
 */
 class ChannelFilterRequest extends StringRequest {
    final ChannelVideoLoader loader;

    ChannelFilterRequest(ChannelVideoLoader loader, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.loader = loader;
    }

    /**
     * Headers are the application's common parameters, read from BaseApplication whenever Volley
     * asks for them.
     */
    @Override
    public Map<String, String> getHeaders() {
        return BaseApplication.getInstance().getCommonParams();
    }
}
