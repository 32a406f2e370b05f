/*
 * Starts a GET for the video source list. Its listeners report the outcome back through this
 * object's status and observers.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.config.ApiUrls;
import com.m1905.mobile.videopolymerization.config.TypeCodes;

/**
 * 获取视频源列表
 */
public class SourcesTask extends ApiBase {


    public void fetchSources() {
        // The URL is sourceListUrl, then ?format=json&versioncode= with the version code, then
        // getExtraQuery() appended with no separator, so that string must supply its own.
        StringBuffer sb = new StringBuffer(ApiUrls.sourceListUrl);
        sb.append("?format=json");
        sb.append("&versioncode=").append(TypeCodes.version.getVersionCode()).append(TypeCodes.version.getExtraQuery());

        StringRequest sr = new SourcesRequest(this, Request.Method.GET, sb.toString(), new SourcesResponseListener(this), new SourcesErrorListener(this));
        // cancelRequests runs with the class-name tag before the new request is tagged or queued,
        // so that cancellation cannot match the request built here.
        String tag = getClass().getName();
        cancelRequests(tag);
        sr.setTag(tag);
        enqueue(sr);
    }
}
