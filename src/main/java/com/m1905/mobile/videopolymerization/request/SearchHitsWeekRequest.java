/*
 * A Volley string request for the weekly top-search list, built by SearchLoader.loadHitsWeek with
 * its response and error listeners.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

/**
 *  《从搜索获取热门结果请求》
 * 
 * @{@link SearchLoader}
 */

 class SearchHitsWeekRequest extends StringRequest {
	final SearchLoader loader;

	SearchHitsWeekRequest(SearchLoader loader, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.loader = loader;
	}

	/**
	 * The request headers are the application's common parameters, read from BaseApplication each
	 * time.
	 */
	@Override
	public Map<String, String> getHeaders() {
		return BaseApplication.getInstance().getCommonParams();
	}
}
