package com.m1905.mobile.videopolymerization;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class RequestTagFilter implements RequestQueue.RequestFilter {
	final BaseApplication application;
	final Object tag;

	RequestTagFilter(BaseApplication application, Object tag) {
		this.application = application;
		this.tag = tag;
	}

	@Override
	public boolean apply(Request<?> request) {
		// Matches on string form. A request whose getTag() returns null never matches.
		return tag.toString().equals(request.getTag());
	}
}
