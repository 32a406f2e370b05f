/*
 * Runs the response through JsonUtils.ensureJson and maps it onto an Update with Gson, returning
 * null when Gson throws.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.google.gson.Gson;
import com.m1905.mobile.videopolymerization.dao.Update;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

/**
 * 更新解析
 */
public class UpdateParser {
	public static Update parseUpdate(String responseString) {
		responseString = JsonUtils.ensureJson(responseString);
		Update update = null;
		try {
			update = new Gson().fromJson(responseString, Update.class);
		} catch (Exception e) {
		}
		return update;
	}

}
