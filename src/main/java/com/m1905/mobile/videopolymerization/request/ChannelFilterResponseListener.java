/*
 * Parses the body of a filtered channel list response, sets the ChannelVideoLoader status from it,
 * and passes the parsed list to the loader's observers.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.dao.ChannelList;
import com.m1905.mobile.videopolymerization.parser.ChannelListParser;

class ChannelFilterResponseListener implements Response.Listener<String> {
    final ChannelVideoLoader loader;

    ChannelFilterResponseListener(ChannelVideoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(String response) {
        ChannelList list = ChannelListParser.parseChannels(response);
        // 100 needs a parsed list whose data list is present and non-empty; anything less,
        // including a null parse, sets 0. The parsed value goes to observers either way.
        if (list != null && list.getData() != null && list.getData().getDatalist() != null && !list.getData().getDatalist().isEmpty()) {
            loader.status = 100;
        } else {
            loader.status = 0;
        }
        loader.setChanged();
        loader.notifyObservers(list);
    }
}
