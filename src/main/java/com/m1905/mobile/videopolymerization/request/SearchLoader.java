/*
 * Runs three kinds of search loads, each reported through status and requestType on this loader.
 * Type 2 is the weekly top-search list, cached and always refreshed. Type 3 is a title search that
 * answers from an unexpired cache or else the network. Type 1 is a title search straight from the
 * network. Each kind tags its request with the class name plus its type number. Listeners set
 * status 100, 0, -1 or -2 and notify observers, which use requestType to tell the results apart.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.bean.Searchs;
import com.m1905.mobile.videopolymerization.config.ApiUrls;
import com.m1905.mobile.videopolymerization.cache.CacheManager;
import com.m1905.mobile.videopolymerization.utils.Md5Utils;

import java.net.URLEncoder;

/**
 * 搜索界面或页面某个模块的数据加载
 * 效果：
 * 1.加载、响应成功、失败
 * 2.取消请求、重新请求
 */
public class SearchLoader extends ApiBase {

	/**
	 * 加载周间热搜榜，size 搜索数量   useCache true:支持缓存机制
	 * @param size
	 * @param useCache
	 */
	private void loadHitsWeek(int offset, int size, boolean useCache) {
		// For example, offset 1 and size 10 give tvSearchUrlAlt +
		// "?order=hitsweek&page=1&pagesize=10&format=json".
		StringBuffer tmpUrl = new StringBuffer(ApiUrls.tvSearchUrlAlt)
				.append("?order=").append("hitsweek").append("&page=")
				.append(offset).append("&pagesize=").append(size)
				.append("&format=json");
		String url = tmpUrl.toString();
		final String urlKey = Md5Utils.md5(url);
		// The cached list is shown regardless of age when it is non-empty. The network request
		// below is queued in every case, so observers may be notified twice.
		if (useCache) {
			Searchs search = (Searchs) CacheManager.getInstance().load(urlKey);
			if (search != null && search.getData()!=null
					&& search.getData().getDatalist() != null && !search.getData().getDatalist().isEmpty()) {
				status = 100;
				requestType=2;
				setChanged();
				notifyObservers(search);
			}
		}

		// The response listener receives urlKey so a successful reply replaces the entry read
		// above.
		StringRequest shRequest = new SearchHitsWeekRequest(this,
				StringRequest.Method.GET, url, new SearchHitsWeekResponseListener(
				this, urlKey), new SearchHitsWeekErrorListener(this));
		// The ".2" suffix matches requestType 2. The tag is cancelled before the new request takes
		// it.
		String tag = getClass().getName() + ".2";
		cancelRequests(tag);
		shRequest.setTag(tag);
		enqueue(shRequest);
	}

	/**
	 * 带缓存
	 * @param keyword
	 * @param offset
	 * @param size
	 * @param useCache
	 */
	private void loadSearchTitleCached(final String keyword, int offset, int size,
									   boolean useCache) {
		StringBuffer tmpUrl = new StringBuffer(ApiUrls.tvSearchUrl).append("?page=")
				.append(offset).append("&pagesize=").append(size).append("&format=json");
		try {
			tmpUrl.append("&title=").append(URLEncoder.encode(keyword, "utf-8"));
		} catch (Exception e) {
		}
		String url = tmpUrl.toString();
		final String urlKey = Md5Utils.md5(url);

		Searchs search = null;
		// Unlike the weekly list, a cached title search is used only when isExpired reports it
		// within the 300000 limit.
		if (useCache && !CacheManager.getInstance().isExpired(urlKey, 300000L))
			search = (Searchs) CacheManager.getInstance().load(urlKey);
		// A cached result counts only with a present, non-empty data list; otherwise the network
		// request is made.
		if (search != null && search.getData()!=null
				&& search.getData().getDatalist() != null
				&& !search.getData().getDatalist().isEmpty()) {
			status = 100;
			requestType=3;
			setChanged();
			notifyObservers(search);
		} else {
			StringRequest shRequest = new SearchTitleCachedRequest(
					this, StringRequest.Method.GET, url,
					new SearchTitleCachedResponseListener(this, urlKey),
					new SearchTitleCachedErrorListener(this));
			// Cancelling the ".3" tag before it is set on the new request keeps the new request
			// out of that cancellation.
			cancelSearchTitleCached();
			String tag = getClass().getName() + ".3";
			shRequest.setTag(tag);
			enqueue(shRequest);
		}
	}

	/**
	 * 加载周间热搜榜，size 搜索数量    useCache true:支持缓存机制
	 * @param size
	 * @param useCache
	 */
	public void loadHitsWeekSized(int size, boolean useCache) {
		// The weekly list is always loaded from page 1; size only sets pagesize.
		loadHitsWeek(1, size, useCache);
	}

	/**
	 * 加载关键词搜索第一页，带缓存
	 * @param keyword
	 */
	public void loadSearchTitleFirst(String keyword) {
		// The first page is fixed at page 1 with 15 results and goes through the cache, so it
		// reports requestType 3.
		loadSearchTitleCached(keyword, 1, 15, true);
	}

	/**
	 *  加载关键词搜索
	 * @param keyword
	 * @param page
	 */
	public void loadSearchTitlePage(String keyword, int page) {
		// Later pages use a size of 15 and skip the cache, reporting requestType 1.
		loadSearchTitle(keyword, page, 15);
	}

	/**
	 * 加载关键词搜索，page 从1开始,每次size个
	 * @param keyword
	 * @param page
	 * @param size
	 */
	public void loadSearchTitle(String keyword, int page, int size) {
		// No cache is read or written on this path; SearchTitleResponseListener saves nothing.
		StringBuffer tmpUrl = new StringBuffer(ApiUrls.tvSearchUrl).append("?page=")
				.append(page).append("&pagesize=").append(size).append("&format=json");
		try {
			tmpUrl.append("&title=").append(URLEncoder.encode(keyword, "utf-8"));
		} catch (Exception e) {
		}
		StringRequest shRequest = new SearchTitleRequest(this,
				StringRequest.Method.GET, tmpUrl.toString(),
				new SearchTitleResponseListener(this),
				new SearchTitleErrorListener(this));
		// Both the cached-search tag ".3" and this method's tag ".1" are cancelled before the new
		// request is tagged, since both kinds deliver title results to the same observers.
		cancelSearchTitleCached();
		String tag = getClass().getName() + ".1";
		cancelRequests(tag);
		shRequest.setTag(tag);
		enqueue(shRequest);
	}

	/**
	 * 加载周间热搜榜，默认10条
	 */
	public void loadHitsWeekDefault(boolean useCache) {
		// A default size of 10 on page 1.
		loadHitsWeekSized(10, useCache);
	}

	/**
	 *
	 * 取消缓存 搜索结果请求
	 */
	public void cancelSearchTitleCached() {
		// This cancels only cached title searches; loadSearchTitle also calls it before queuing
		// plain title searches.
		cancelRequests(getClass().getName() + ".3");
	}
	/**
	 * 请求周间热搜榜数据，使用缓存
	 */
	public void refreshHitsWeek() {
		// This always uses the cache, so a non-empty cached list is reported first and the network
		// result follows.
		loadHitsWeekDefault(true);
	}
}
