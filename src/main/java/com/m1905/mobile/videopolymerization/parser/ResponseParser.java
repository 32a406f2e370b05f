/*
 * Reads the common envelope of server responses: the nested "res" result, the top-level "message",
 * or both together as a ReqEntity. parseReqEntity tries Gson on "res" first and, if anything
 * throws, falls back to parseResEntity's field-by-field read. parseMessage never returns null,
 * only the server's message or a fixed default.
 */
package com.m1905.mobile.videopolymerization.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.m1905.mobile.videopolymerization.bean.ReqEntity;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	
	public static ResEntity parseResEntity(String response) {
		response = JsonUtils.ensureJson(response);
		ResEntity res = null;
		try {
			JSONObject responseJson = new JSONObject(response);
			String resJson = responseJson.optString("res", "");
			// An absent or empty "res" returns null rather than a ResEntity full of defaults.
			if (TextUtils.isEmpty(resJson)) {
				return null;
			}
			res = new ResEntity();
			JSONObject resItem = new JSONObject(resJson);
			res.setBid(resItem.optString("bid", ""));
			// result falls back to -1 when absent or not numeric, which looks the same as a real
			// -1.
			res.setResult(resItem.optInt("result", -1));
			res.setSid(resItem.optString("sid", ""));
		} catch (Exception e) {
			return null;
		}
		return res;
	}
	
	public static ReqEntity parseReqEntity(String response) {
		response = JsonUtils.ensureJson(response);
		ReqEntity req = null;
		try {
			req = new ReqEntity();
			JSONObject json = new JSONObject(response);
			req.setMessage(json.optString("message", ""));
			String resString = json.optString("res", "");
			Gson gson = new GsonBuilder().create();
			// A missing "res" gives "" and Gson returns null, so the ReqEntity comes back with a
			// null res without reaching the fallback.
			req.setRes(gson.fromJson(resString, ResEntity.class));
		} catch (Exception e) {
			// The fallback gives a ReqEntity with only res set and the message left unset, or null
			// when res cannot be read either.
			ResEntity res = parseResEntity(response);
			if (res != null) {
				req = new ReqEntity();
				req.setRes(res);
			} else {
				req = null;
			}
		}
		return req;
	}
	
	public static String parseMessage(String response) {
		// Kept when the text is not JSON or has no "message".
		String message = "未知错误";
		response = JsonUtils.ensureJson(response);
		try {
			JSONObject json = new JSONObject(response);
			message = json.optString("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}
}
