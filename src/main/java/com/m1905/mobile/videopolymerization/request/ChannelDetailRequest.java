/*
 * A Volley string request for the id-based channel list, built by
 * ChannelVideoLoader.loadChannelsById with its own response and error listeners.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

/**
 * 《按 id 获取列表数据的请求》
 * @{@link ChannelVideoLoader#loadChannelsById}
 */
 class ChannelDetailRequest extends StringRequest {
	final ChannelVideoLoader loader;

	ChannelDetailRequest(ChannelVideoLoader loader, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.loader = loader;
	}

     /**
      * The application's common parameters are sent as the HTTP headers, and they are fetched from
      * BaseApplication each time Volley asks for headers.
      */
     @Override
     public Map<String, String> getHeaders() {
         return BaseApplication.getInstance().getCommonParams();
     }
}
