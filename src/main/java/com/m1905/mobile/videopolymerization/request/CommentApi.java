/*
 * Builds the comment-list GET request from film id, page and page size, attaches the
 * comment-specific request and listeners, and queues it under the class-name tag.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.config.ApiUrls;

public class CommentApi extends ApiBase {

    public void getComments(String movieId, int page, int limit) {
        StringBuffer url = new StringBuffer(ApiUrls.commentUrl);
		// For movieId 42, page 1 and limit 20 the query reads ?filmid=42&pi=1&ps=20&format=json.
		// The values are appended without URL encoding.
		url.append("?filmid=").append(movieId);
		url.append("&pi=").append(page);    
		url.append("&ps=").append(limit);
		url.append("&format=json");
        StringRequest request = new CommentRequest(this, Request.Method.GET, url.toString(), new CommentListener(this), new CommentErrorListener(this));
        String tag = this.getClass().getName();
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }
}
