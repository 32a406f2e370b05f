/*
 * Maps a whole detail response onto DetailTv or DetailMovie with Gson, after passing the text
 * through JsonUtils.ensureJson. Both methods swallow parse errors and return null, and Gson also
 * returns null for empty input, so callers must check for null.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.google.gson.Gson;
import com.m1905.mobile.videopolymerization.bean.DetailMovie;
import com.m1905.mobile.videopolymerization.bean.DetailTv;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

public class DetailParser {
	public static DetailTv parseDetailTv(String response) {
		response = JsonUtils.ensureJson(response);
		DetailTv detail = null;
		try {
			Gson gson = new Gson();
			detail = gson.fromJson(response, DetailTv.class);
		} catch (Exception e) {
		}
		
		return detail;
	}
	public static DetailMovie parseDetailMovie(String response) {
		response = JsonUtils.ensureJson(response);
		DetailMovie detail = null;
		try {
			Gson gson = new Gson();
			detail = gson.fromJson(response, DetailMovie.class);
		} catch (Exception e) {
		}
		
		return detail;
	}
	
	
}
