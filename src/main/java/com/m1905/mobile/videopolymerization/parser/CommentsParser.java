/*
 * Builds a Comments object from a response whose "res", "message" and "data" fields sit at the top
 * level. parseComments reads this envelope and passes the "data" text to parseCommentsData, which
 * reads the paging numbers and turns each remaining key's value into a CommentEntity with Gson. A
 * failure in the envelope returns null. A failure inside parseCommentsData only leaves data null,
 * and the Comments is still returned.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.google.gson.Gson;
import com.m1905.mobile.videopolymerization.bean.Comments;
import com.m1905.mobile.videopolymerization.bean.Comments.CommentEntity;
import com.m1905.mobile.videopolymerization.bean.Comments.DataEntity;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CommentsParser {

	public static Comments parseComments(String response) {
		response = JsonUtils.ensureJson(response);
		Comments comments = null;
		try {
			comments = new Comments();
			JSONObject resultJson = new JSONObject(response);
			String res = resultJson.optString("res", "");
			Gson gson = new Gson();
			// "res" is handed to Gson as text; a missing key gives "", for which Gson returns
			// null, so getRes() can be null even on success.
			comments.setRes(gson.fromJson(res, ResEntity.class));
			comments.setMessage(resultJson.optString("message", ""));
			// optString gives the nested object back as JSON text, which parseCommentsData parses
			// again; a missing "data" gives "", that parse throws, and data ends up null.
			comments.setData(parseCommentsData(resultJson.optString("data", "")));
		} catch (Exception e) {
			return null;
		}
		return comments;
	}
	
	private static DataEntity parseCommentsData(String response) {
		DataEntity data = null;
		try {
			data = new DataEntity();
			JSONObject dataJson = new JSONObject(response);
			data.setPi(dataJson.optInt("pi", 0));
			data.setPs(dataJson.optInt("ps", 0));
			data.setTotalPages(dataJson.optInt("totalPages", 0));
			data.setCount(dataJson.optString("count", ""));
			// Every key other than the paging fields holds one comment
			Iterator<String> commentsIterator = dataJson.keys();
			List<CommentEntity> comments = new ArrayList<CommentEntity>();
			Gson gson = new Gson();
			while (commentsIterator.hasNext()) {
				Object commentKey = commentsIterator.next();
				if (commentKey.toString().equalsIgnoreCase("pi")) {
					continue;
				}
				if (commentKey.toString().equalsIgnoreCase("ps")) {
					continue;
				}
				if (commentKey.toString().equalsIgnoreCase("count")) {
					continue;
				}
				if (commentKey.toString().equalsIgnoreCase("totalPages")) {
					continue;
				}
				// "now" is not stored but must be skipped as well; otherwise its value would go to
				// Gson as a comment, and a non-object value would make the whole data step return
				// null.
				if (commentKey.toString().equalsIgnoreCase("now")) {
					continue;
				}
				String commentString = dataJson
						.optString(commentKey.toString());

				CommentEntity comment = gson.fromJson(commentString,
						CommentEntity.class);
				// Gson returns null for an empty value, so such keys are dropped rather than added
				// as empty comments.
				if (comment != null) {
					comments.add(comment);
				}
			}
			data.setDatalist(comments);
		} catch (Exception e) {
			return null;
		}
		
		return data;
	}
}
