/*
 * Maps the response onto Sources with Gson. If Gson throws, it returns a Sources holding only the
 * ResEntity that ResponseParser extracts, and returns null when that yields nothing as well.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.google.gson.Gson;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.bean.Sources;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

/**
 * 剧集解析
 */
public class SourcesParser {
	public static Sources parseSources(String responseString) {
		responseString = JsonUtils.ensureJson(responseString);
		Sources sources = null;
		try {
			Gson gson = new Gson();
			sources = gson.fromJson(responseString, Sources.class);
		} catch (Exception e) {
			ResEntity res = ResponseParser.parseResEntity(responseString);
			if (res != null) {
				sources = new Sources();
				sources.setRes(res);
			}
		}

		return sources;
	}
}
