/*
 * GET request for movie detail. It supplies the application's common parameters as HTTP headers,
 * in place of Volley's default empty map, each time Volley asks for headers.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

class MovieDetailRequest extends StringRequest {
		final VideoApi api;

		MovieDetailRequest(VideoApi api, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
			super(method, url, listener, errorListener);
			this.api = api;
		}

		@Override
		public Map<String, String> getHeaders() {
			return BaseApplication.getInstance().getCommonParams();
		}

	}
