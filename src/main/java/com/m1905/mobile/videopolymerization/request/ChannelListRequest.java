/*
 * A Volley string request for the channel list, built by ChannelListLoader.loadChannels with its
 * response and error listeners.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

/**
 * 《从视频吧获取数据的请求》
 * 
 * @{@link ChannelListLoader}
 */
class ChannelListRequest extends StringRequest {
	final ChannelListLoader loader;

	ChannelListRequest(ChannelListLoader loader, int method,
			String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.loader = loader;
	}

	/**
	 * The common parameters from BaseApplication become the request headers, fetched anew each
	 * time Volley asks.
	 */
	@Override
	public Map<String, String> getHeaders() {
		return BaseApplication.getInstance().getCommonParams();
	}
}
