/*
 * A Volley string request that holds a VideoApi and sends the application's common parameters as
 * its headers.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

/**
 * 《从视频吧获取数据的请求》
 * 
 * @{@link VideoApi}
 */
class ChannelGroupRequest extends StringRequest {
	final VideoApi api;

	ChannelGroupRequest(VideoApi api, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.api = api;
	}

	/**
	 * The header map is taken from BaseApplication on each call, so every request carries the
	 * current common parameters.
	 */
	@Override
	public Map<String, String> getHeaders() {
		return BaseApplication.getInstance().getCommonParams();
	}
}
