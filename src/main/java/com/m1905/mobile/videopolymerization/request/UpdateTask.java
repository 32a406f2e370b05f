/*
 * Starts a GET for update information. Its listeners report the result through this object's
 * status and observers.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.config.ApiUrls;

/**
 * 检查更新
 */
public class UpdateTask extends ApiBase {

    public void fetchUpdate() {
        // The URL is checkUpdateUrl followed by ?notDes=1&format=json, with no other query.
        StringBuffer sb = new StringBuffer(ApiUrls.checkUpdateUrl);
        sb.append("?notDes=1&format=json");
        StringRequest sr = new UpdateRequest(this, Request.Method.GET, sb.toString(), new UpdateResponseListener(this), new UpdateErrorListener(this));
        // Cancelling by class-name tag happens before the new request is tagged or queued, so that
        // cancellation cannot match the request built here.
        String tag = getClass().getName();
        cancelRequests(tag);
        sr.setTag(tag);
        enqueue(sr);
    }

}
