/*
 * Parses the body of a channel list response and reports it to the ChannelListLoader, setting
 * status 100 for a non-empty list and 0 otherwise.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.dao.ChannelList;
import com.m1905.mobile.videopolymerization.parser.ChannelListParser;

class ChannelListResponseListener implements Response.Listener<String> {
	final ChannelListLoader loader;

	ChannelListResponseListener(ChannelListLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onResponse(String response) {
		ChannelList list = ChannelListParser.parseChannels(response);
		// Both branches pass the parsed list, which may be null, to observers. Only the status
		// differs: 100 needs a non-empty data list, while a null parse, missing data or an empty
		// list give 0.
		if (list != null && list.getData() != null && list.getData().getDatalist() != null && !list.getData().getDatalist().isEmpty()) {
			loader.status = 100;
			loader.setChanged();
			loader.notifyObservers(list);
		} else {
			loader.status = 0;
			loader.setChanged();
			loader.notifyObservers(list);
		}
	}
}
