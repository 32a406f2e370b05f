/*
 * Parses a comment response and notifies observers with the parsed object under requestType 1.
 * Status is 100 when the data list has entries and 0 otherwise.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.Comments;
import com.m1905.mobile.videopolymerization.parser.CommentsParser;

class CommentListener implements Response.Listener<String> {
    final CommentApi api;

   CommentListener(CommentApi api) {
        super();
        this.api = api;
    }

    @Override
    public void onResponse(String response) {
        Comments comments = CommentsParser.parseComments(response);

        // 100: data loaded, 0: no data
        if (comments != null && comments.getData() != null && comments.getData().getDatalist() != null && !comments.getData().getDatalist().isEmpty()) {
            api.status = 100;
        } else
            api.status = 0;

        api.requestType = 1;
        api.setChanged();
        api.notifyObservers(comments);
    }
}
