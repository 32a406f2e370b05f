/*
 * Parses the body of a plain title search response and reports it to SearchLoader with requestType
 * 1. Status is 100 when the server result is OK and 0 otherwise; nothing is cached on this path.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.bean.Searchs;
import com.m1905.mobile.videopolymerization.parser.SearchParser;

class SearchTitleResponseListener implements Response.Listener<String> {
    final SearchLoader loader;

    SearchTitleResponseListener(SearchLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(String response) {
        Searchs searchs = SearchParser.parseSearch(response);
        // An OK result code alone makes status 100, even if the result list is empty. Observers
        // get the parsed value, possibly null, in both cases.
        if (searchs != null && searchs.getRes() != null
                && searchs.getRes().getResult() == ResEntity.RESULT_OK) {
            loader.status = 100;
        } else {
            loader.status = 0;
        }
        loader.requestType=1;
        loader.setChanged();
        loader.notifyObservers(searchs);
    }
}
