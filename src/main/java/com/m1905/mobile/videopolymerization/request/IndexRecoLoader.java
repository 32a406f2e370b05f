/*
 * Loads the recommendation index for a data type. When onlyCached is set, it first reports any
 * non-empty cached result. It then always queues a network request, whose response listener saves
 * a fresh non-empty result under the same MD5-of-URL key. Observers can therefore be notified
 * twice for one call: once from the cache with status 100, and once from the network.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.dao.IndexReco;
import com.m1905.mobile.videopolymerization.config.ApiUrls;
import com.m1905.mobile.videopolymerization.cache.CacheManager;
import com.m1905.mobile.videopolymerization.utils.Md5Utils;

/**
 * 推荐数据加载，效果：加载，响应成功/失败，取消请求，重新请求
 */
public class IndexRecoLoader extends ApiBase {
	private String category;

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * 加载列表数据，可先显示缓存，再请求网络
	 *
	 * @param mType
	 * @param onlyCached
	 */

	public void loadIndexReco(final String mType, boolean onlyCached) {
		// For example, mType "3" gives recommendIndexUrl + "?dataType=3&format=json"; nothing else
		// varies the URL or its cache key.
		StringBuffer tmpUrl = new StringBuffer(ApiUrls.recommendIndexUrl)
				.append("?dataType=").append(mType).append("&format=json");
		final String url = tmpUrl.toString();
		final String urlKey = Md5Utils.md5(url);
		// No expiry is checked here, so any cached non-empty item list is shown however old. A
		// network request still follows in every case.
		if (onlyCached) {
			IndexReco indexReco = (IndexReco) CacheManager.getInstance()
					.load(urlKey);
			if (indexReco != null && indexReco.getItemList() != null
					&& !indexReco.getItemList().isEmpty()) {
				status = 100;
				setChanged();
				notifyObservers(indexReco);
			}
		}
		// The listener gets the same urlKey so a fresh result replaces the entry this method
		// reads.
		StringRequest shRequest = new IndexRecoRequest(this,
				StringRequest.Method.GET, url, new IndexRecoResponseListener(this,
				urlKey), new IndexRecoErrorListener(this));
		// The tag depends only on mType, and it is cancelled before the new request takes it.
		String tag = getClass().getName() + "." + mType;
		cancelRequests(tag);
		shRequest.setTag(tag);
		enqueue(shRequest);
	}

	public String getCategory() {
		return category;
	}
}
