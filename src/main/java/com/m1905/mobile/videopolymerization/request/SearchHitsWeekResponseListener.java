/*
 * Parses the body of a weekly top-search response. When the server result is OK it saves the
 * result to the cache under the URL's MD5 key and sets status 100, otherwise status 0. In both
 * cases it marks requestType 2 and passes the parsed value to the loader's observers.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.bean.Searchs;
import com.m1905.mobile.videopolymerization.cache.CacheManager;
import com.m1905.mobile.videopolymerization.parser.SearchParser;

/**
 * 周间热搜榜数据的回调，成功时存入缓存
 */
class SearchHitsWeekResponseListener implements Response.Listener<String> {
	final SearchLoader loader;
	final String cacheKey;

	SearchHitsWeekResponseListener(SearchLoader loader, String cacheKey) {
		this.loader = loader;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onResponse(String response) {
		Searchs searchs = SearchParser.parseSearch(response);
		// Success here depends on the result code, not on a non-empty list. A saved result with an
		// empty list is later ignored by the cache check in loadHitsWeek.
		if (searchs != null && searchs.getRes() != null
				&& searchs.getRes().getResult() == ResEntity.RESULT_OK) {
			CacheManager.getInstance().save(searchs, cacheKey);
			loader.status = 100;
		} else {
			loader.status = 0;
		}
		// requestType 2 matches the ".2" tag and the cache path of loadHitsWeek, so observers can
		// tell this reply from title searches.
		loader.requestType=2;
		loader.setChanged();
		loader.notifyObservers(searchs);
	}
}
