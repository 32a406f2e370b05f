/*
 * Maps a search response onto Searchs with Gson. When Gson throws, it falls back to
 * ResponseParser's res entity, so the caller still gets a Searchs carrying only res. It returns
 * null only when that fallback also yields nothing.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.google.gson.Gson;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.bean.Searchs;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

/**
 * 查询结果解析
 */
public class SearchParser {
	public static Searchs parseSearch(String responseString) {
		responseString = JsonUtils.ensureJson(responseString);
		Searchs searchs = null;
		try {
			Gson gson = new Gson();
			searchs = gson.fromJson(responseString, Searchs.class);
		} catch (Exception e) {
			ResEntity res = ResponseParser.parseResEntity(responseString);
			if (res != null) {
				searchs = new Searchs();
				searchs.setRes(res);
			}
		}

		return searchs;
	}
}
