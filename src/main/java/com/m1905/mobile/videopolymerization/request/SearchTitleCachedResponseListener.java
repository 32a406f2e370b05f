/*
 * Parses the body of a cached title search response. When the server result is OK it saves it
 * under the URL's MD5 key and sets status 100, otherwise 0. It sets requestType 3 and passes the
 * parsed value to observers.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.bean.Searchs;
import com.m1905.mobile.videopolymerization.cache.CacheManager;
import com.m1905.mobile.videopolymerization.parser.SearchParser;

class SearchTitleCachedResponseListener implements Response.Listener<String> {
    final SearchLoader loader;
    final String cacheKey;

    SearchTitleCachedResponseListener(SearchLoader loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(String response) {
        Searchs searchs = SearchParser.parseSearch(response);
        // The saved result is judged by the result code alone. loadSearchTitleCached also needs a
        // non-empty data list before it reuses the entry, so an OK reply with no items is saved
        // but not shown from the cache.
        if (searchs != null && searchs.getRes() != null && searchs.getRes().getResult()==ResEntity.RESULT_OK) {
            CacheManager.getInstance().save(searchs, cacheKey);
            loader.status = 100;
        } else {
            loader.status = 0;
        }
        // requestType 3 tells observers this came from the cached-search path, even though this
        // reply arrived from the network.
        loader.requestType=3;
        loader.setChanged();
        loader.notifyObservers(searchs);
    }
}
