/*
 * Selects queued requests whose tag, as a string, contains the given text; for example, a
 * UserApi.1 tag matches the text UserApi. Untagged requests never match.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class TagRequestFilter implements RequestQueue.RequestFilter{
	final ApiBase api;
	final String tag;

	TagRequestFilter(ApiBase api, String tag) {
		super();
		this.api = api;
		this.tag = tag;
	}

	@Override
	public boolean apply(Request<?> req) {
		return req.getTag() != null && req.getTag().toString().contains(tag);
	}
}
