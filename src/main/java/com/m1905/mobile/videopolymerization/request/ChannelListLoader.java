/*
 * Builds a channel list URL from a data type, an order, page values and three optional filters.
 * When asked to, it answers from a cached, unexpired, non-empty list. Otherwise it queues a Volley
 * request whose listeners set the status on this loader and notify its observers. Status 100 means
 * data, 0 means an empty or unparsed reply, and -1 or -2 means a failed request.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.dao.ChannelList;
import com.m1905.mobile.videopolymerization.config.ApiUrls;
import com.m1905.mobile.videopolymerization.cache.CacheManager;
import com.m1905.mobile.videopolymerization.utils.Md5Utils;

import java.net.URLEncoder;

/**
 * 视频吧数据加载，效果：加载，响应成功/失败，取消请求，重新请求
 */
public class ChannelListLoader extends ApiBase {
	private String category;

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * 加载列表数据，缓存未过期时先使用缓存
	 */

	public void loadChannels(final String mType, final String order, String classId,
			String countryId, String year, int offset, int limit,
			boolean onlyCached) {
		// For example, mType "1", order "new", offset 2 and limit 20 give tvIndexUrl +
		// "?dataType=1&order=new&page=2&pagesize=20&format=json", before the encoded filters are
		// added.
		StringBuffer tmpUrl = new StringBuffer(ApiUrls.tvIndexUrl)
				.append("?dataType=").append(mType).append("&order=")
				.append(order).append("&page=").append(offset)
				.append("&pagesize=").append(limit).append("&format=json");
		// A null classId, countryId or year is sent as an empty value.
		try {
			tmpUrl.append("&mtype=").append(
					URLEncoder.encode(classId == null ? "" : classId, "utf-8"));
			tmpUrl.append("&clime=").append(
					URLEncoder.encode(countryId == null ? "" : countryId, "utf-8"));
			tmpUrl.append("&year=")
					.append(URLEncoder.encode(year == null ? "" : year, "utf-8"));
		} catch (Exception e) {
		}

		final String url = tmpUrl.toString();
		// The cache key is the MD5 of the whole URL, so each combination of type, order, page,
		// size and filter has its own entry.
		final String urlKey = Md5Utils.md5(url);
		ChannelList channelList = null;
		// The cache is read only when onlyCached is true and the entry is younger than the 300000
		// limit passed to isExpired. Otherwise channelList stays null and the network path runs.
		if (onlyCached && !CacheManager.getInstance().isExpired(urlKey, 300000L))
			channelList = (ChannelList) CacheManager.getInstance()
					.load(urlKey);
		// A cached list with no data or an empty data list counts as a miss and falls through to a
		// network request.
		if (channelList != null && channelList.getData() != null
				&& channelList.getData().getDatalist() != null
				&& !channelList.getData().getDatalist().isEmpty()) {
			status = 100;
			setChanged();
			notifyObservers(channelList);
		} else {
			StringRequest shRequest = new ChannelListRequest(this,
					StringRequest.Method.GET, url, new ChannelListResponseListener(this),
					new ChannelListErrorListener(this));
			// The tag depends only on mType, so loads that differ in order, filters or page share
			// one tag. Cancelling that tag before it is set on the new request keeps the new
			// request out of the cancellation.
			String tag = getClass().getName() + "." + mType;
			cancelRequests(tag);
			shRequest.setTag(tag);
			enqueue(shRequest);
		}
	}

	public String getCategory() {
		return category;
	}
}
