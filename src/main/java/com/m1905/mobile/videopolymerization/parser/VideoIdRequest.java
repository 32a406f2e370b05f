/*
 * A string request that keeps its loader and returns the application's common parameters from
 * getHeaders as its HTTP headers; requestByVideoId builds it for the video-detail call.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

class VideoIdRequest extends StringRequest {

	final VideoLoader loader;

	VideoIdRequest(VideoLoader loader,int method, String url,
			Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.loader = loader;
	}

	@Override
	public Map<String, String> getHeaders() {
		return BaseApplication.getInstance().getCommonParams();
	}

}
