/*
 * A Volley string request for the recommendation index, built by IndexRecoLoader with its response
 * and error listeners.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

/**
 * 《从视频吧获取数据的请求》
 * 
 * @{@link IndexRecoLoader}
 */
class IndexRecoRequest extends StringRequest {
	final IndexRecoLoader loader;

	IndexRecoRequest(IndexRecoLoader loader, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.loader = loader;
	}

	/**
	 * The headers are the common parameters from BaseApplication, requested anew for each header
	 * lookup.
	 */
	@Override
	public Map<String, String> getHeaders() {
		return BaseApplication.getInstance().getCommonParams();
	}
}
