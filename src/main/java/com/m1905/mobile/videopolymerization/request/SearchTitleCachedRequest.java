/*
 * A Volley string request for a keyword search whose result is cached, built by
 * SearchLoader.loadSearchTitleCached and tagged with the ".3" suffix.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Map;

/**
 *《从搜索获取关键字结果请求》
 * 带缓存
 * @{@link SearchLoader#loadSearchTitleCached}
 *
 */
 class SearchTitleCachedRequest extends StringRequest {
    final SearchLoader loader;

    SearchTitleCachedRequest(SearchLoader loader, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.loader = loader;
    }


    /**
     * The headers come from BaseApplication's common parameters and are looked up again for each
     * call.
     */
    @Override
    public Map<String, String> getHeaders() {
        return BaseApplication.getInstance().getCommonParams();
    }
}
