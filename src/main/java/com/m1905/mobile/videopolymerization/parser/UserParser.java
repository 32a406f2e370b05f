/*
 * Maps a user response onto User with Gson; if that throws, it rebuilds a User from the envelope
 * alone through ResponseParser. The result is null when Gson finds no content, or when the
 * fallback finds no "res".
 */
package com.m1905.mobile.videopolymerization.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

public class UserParser {
	public static User parseUser(String response) {
		response = JsonUtils.ensureJson(response);
		User user = null;
		try {
			Gson gson = new GsonBuilder().create();
			user = gson.fromJson(response, User.class);
		} catch (Exception e) {
			// Fall back to the bare result entity and message
			ResEntity res = ResponseParser.parseResEntity(response);
			String message = ResponseParser.parseMessage(response);
			// Without a readable res the fallback gives up and null is returned, even when a
			// message exists.
			if (res != null) {
				user = new User();
				user.setRes(res);
				user.setMessage(message);
			}
		}
		return user;
	}
}
