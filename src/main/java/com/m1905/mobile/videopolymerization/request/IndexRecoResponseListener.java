/*
 * Parses the body of a recommendation response. A non-empty result is saved to the cache under the
 * key IndexRecoLoader computed, and the outcome is reported to the loader's observers.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.dao.IndexReco;
import com.m1905.mobile.videopolymerization.parser.IndexRecoParser;
import com.m1905.mobile.videopolymerization.cache.CacheManager;

class IndexRecoResponseListener implements Response.Listener<String> {
	final IndexRecoLoader loader;
	/**
	 * The MD5 of the request URL, the key IndexRecoLoader reads cached results from.
	 */
	final String cacheKey;

	IndexRecoResponseListener(IndexRecoLoader loader, String cacheKey) {
		this.loader = loader;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onResponse(String response) {
		IndexReco indexReco = IndexRecoParser.parseIndexReco(response);
		if (indexReco != null && indexReco.getItemList() != null
				&& !indexReco.getItemList().isEmpty()) {
			// Only a non-empty item list is saved, so an empty or unparsable reply never
			// overwrites a good cached result. Observers still get status 0 and the parsed value.
			CacheManager.getInstance().save(indexReco, cacheKey);
			loader.status = 100;
		} else {
			loader.status = 0;
		}
		loader.setChanged();
		loader.notifyObservers(indexReco);
	}
}
