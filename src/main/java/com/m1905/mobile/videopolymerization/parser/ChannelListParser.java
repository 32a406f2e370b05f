/*
 * Turns a channel-list response into a ChannelList, and returns null if any parse step throws. The
 * top-level message is copied first. The nested res object supplies did, result and sid, and Gson
 * maps the data object onto a ChanItem.
 */
package com.m1905.mobile.videopolymerization.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.m1905.mobile.videopolymerization.dao.ChanItem;
import com.m1905.mobile.videopolymerization.dao.ChannelList;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 频道解析
 */
public class ChannelListParser {
	public static ChannelList parseChannels(String responseString) {
		responseString = JsonUtils.ensureJson(responseString);
		ChannelList channelList = null;
		try {
			channelList = new ChannelList();
			JSONObject jsonObject = new JSONObject(responseString);
			channelList.setMessage(jsonObject.optString("message", ""));
			String res = jsonObject.optString("res", "");
			if (!TextUtils.isEmpty(res)) {
				// optString hands back a nested object as its JSON text, so res is parsed a second
				// time here; result falls back to -1 when absent.
				JSONObject resJsonObject = new JSONObject(res);
				channelList.setDid(resJsonObject.optString("did", ""));
				channelList.setResult(resJsonObject.optInt("result", -1));
				channelList.setSid(resJsonObject.optString("sid", ""));
			}

			String data = jsonObject.optString("data", "");
			Gson gson = new Gson();
			channelList.setData(gson.fromJson(data, ChanItem.class));
		} catch (Exception e) {
			channelList = null;
		}
		return channelList;
	}
}
