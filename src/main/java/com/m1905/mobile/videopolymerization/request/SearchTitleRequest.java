/*
 * A Volley string request for an uncached keyword search, built by SearchLoader.loadSearchTitle
 * and tagged with the ".1" suffix.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

/**
 * 《从搜索获取关键字结果请求》
 *
 * @{@link SearchLoader}
 */
class SearchTitleRequest extends StringRequest {
    final SearchLoader loader;

    SearchTitleRequest(SearchLoader loader, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.loader = loader;
    }

    /**
     * The request headers are the application's common parameters, fetched from BaseApplication on
     * each call.
     */
    @Override
    public Map<String, String> getHeaders() {
        return BaseApplication.getInstance().getCommonParams();
    }
}
