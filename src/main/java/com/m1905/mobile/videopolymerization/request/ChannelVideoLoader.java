/*
 * Loads channel video lists in two ways: by data type and class id through tvIndexUrl, or by
 * channel id through recommendListUrl. Each method builds a URL and takes the MD5 of that URL as a
 * cache key. When onlyCached is set and the entry is unexpired and non-empty, it reports the
 * cached list at once with status 100. Otherwise it queues a tagged Volley request. The Filter and
 * Detail listener pairs later write status 100, 0, -1 or -2 on this loader and notify its
 * observers.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.dao.ChannelList;
import com.m1905.mobile.videopolymerization.config.ApiUrls;
import com.m1905.mobile.videopolymerization.cache.CacheManager;
import com.m1905.mobile.videopolymerization.utils.Md5Utils;

import java.net.URLEncoder;

/**
 * 视频列表数据加载，效果：加载，响应成功/失败，取消请求，重新请求
 */
public class ChannelVideoLoader extends ApiBase {
	/**
	 * Only stored and returned by the setter and getter; the load methods do not read it.
	 */
	private String category;

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * 按分类加载列表数据
	 *
	 * @param mType
	 * @param classId
	 */

    public void loadChannelsByFilter(String mType, String classId, int offset, int limit,
                                      boolean onlyCached) {
        // order, clime and year are always sent empty here, so only the type, page, size and class
        // id vary. For example, mType "2", offset 1 and limit 10 give
        // "?dataType=2&order=&clime=&year=&page=1&pagesize=10&format=json".
        StringBuffer tmpUrl = new StringBuffer(ApiUrls.tvIndexUrl).append("?dataType=")
                .append(mType).append("&order=").append("").append("&clime=").append("")
                .append("&year=").append("").append("&page=").append(offset)
                .append("&pagesize=").append(limit).append("&format=json");
        try {
            // The class id is URL-encoded as UTF-8 and appended last as mtype. If encoding throws,
            // the URL goes out without an mtype value.
            tmpUrl.append("&mtype=").append(URLEncoder.encode(classId, "utf-8"));
        } catch (Exception e) {
        }
        final String url = tmpUrl.toString();
        // Hashing the full URL gives each page and class id its own cache entry.
        final String urlKey = Md5Utils.md5(url);
        ChannelList channelList = null;
        // A cached list is used only when onlyCached is true and isExpired reports the entry
        // within the 300000 limit.
        if (onlyCached && !CacheManager.getInstance().isExpired(urlKey, 300000L))
            channelList = (ChannelList) CacheManager.getInstance().load(
                    urlKey);
        // The cached list must have a present, non-empty data list to be reported. A null or empty
        // one leads to a network request instead.
        if (channelList != null && channelList.getData() != null
                && channelList.getData().getDatalist() != null
                && !channelList.getData().getDatalist().isEmpty()) {
            status = 100;
            setChanged();
            notifyObservers(channelList);
        } else {
            StringRequest request = new ChannelFilterRequest(this,
                    StringRequest.Method.GET, url,
                    new ChannelFilterResponseListener(this),
                    new ChannelFilterErrorListener(this));
            // The tag includes both mType and classId, so requests for different class ids of one
            // type keep separate tags while pages of the same class share one.
            String tag = getClass().getName() + "." + mType + "." + classId;
            cancelRequests(tag);
            request.setTag(tag);
            enqueue(request);
        }
    }

    /**
     * 按 id 加载列表数据
     * @param channelId
     * @param offset
     * @param limit
     * @param onlyCached
     */
    public void loadChannelsById(String channelId, final int offset, final int limit,
                                 boolean onlyCached) {
        // The channel id is appended without URL encoding, and offset and limit go out under the
        // pagestar and pigesize parameter names.
        StringBuffer tmpUrl = new StringBuffer(ApiUrls.recommendListUrl).append("?id=")
                .append(channelId).append("&pagestar=").append(offset)
                .append("&pigesize=").append(limit).append("&format=json");
        final String url = tmpUrl.toString();
        final String urlKey = Md5Utils.md5(url);
        ChannelList channelList = null;
        // Same cache rule as the filter load: it is used only when onlyCached is true and the
        // entry is within the 300000 limit.
        if (onlyCached && !CacheManager.getInstance().isExpired(urlKey, 300000L))
            channelList = (ChannelList) CacheManager.getInstance().load(
                    urlKey);
        if (channelList != null && channelList.getData() != null
                && channelList.getData().getDatalist() != null
                && !channelList.getData().getDatalist().isEmpty()) {
            status = 100;
            setChanged();
            notifyObservers(channelList);
        } else {
            StringRequest shRequest = new ChannelDetailRequest(this,
                    StringRequest.Method.GET, url, new ChannelDetailResponseListener(this),
                    new ChannelDetailErrorListener(this));
            // The tag holds only the channel id, so every page of one channel shares a tag. The
            // tag is cancelled before it is set on the new request.
            String tag = getClass().getName() + "." + channelId;
            cancelRequests(tag);
            shRequest.setTag(tag);
            enqueue(shRequest);
        }

    }

    public String getCategory() {
        return category;
    }

}
