/*
 * Maps an episode response onto EpisodeDetail or an Episodes list with Gson, after passing the
 * text through JsonUtils.ensureJson. Each method returns null when Gson throws or finds no
 * content, so a null result covers both a malformed and an empty response.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.google.gson.Gson;
import com.m1905.mobile.videopolymerization.bean.EpisodeDetail;
import com.m1905.mobile.videopolymerization.bean.Episodes;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

public class EpisodeParser {

	public static EpisodeDetail parseEpisodeDetail(String response) {
		response = JsonUtils.ensureJson(response);
		EpisodeDetail detail = null;
		try {
			Gson gson = new Gson();
			detail = gson.fromJson(response, EpisodeDetail.class);
		} catch (Exception e) {
		}
		
		return detail;
	}
	
	public static Episodes parseEpisodes(String response) {
		response = JsonUtils.ensureJson(response);
		Episodes detail = null;
		try {
			Gson gson = new Gson();
			detail = gson.fromJson(response, Episodes.class);
		} catch (Exception e) {
		}
		
		return detail;
	}

}
