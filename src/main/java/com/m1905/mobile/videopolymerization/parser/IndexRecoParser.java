/*
 * Parses the home recommendation response into an IndexReco: the top-level message and res fields,
 * then a list of sections, each holding its own list of items. parseIndexReco returns null only
 * when the outer object fails to parse. The two helpers catch their own errors and return whatever
 * they collected up to that point, so a bad section or item shortens a list instead of failing the
 * whole response.
 */
package com.m1905.mobile.videopolymerization.parser;

import android.text.TextUtils;

import com.m1905.mobile.videopolymerization.dao.BaseItem;
import com.m1905.mobile.videopolymerization.dao.IndexReco;
import com.m1905.mobile.videopolymerization.dao.RecoItem;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页数据解析
 */
public class IndexRecoParser {
	public static IndexReco parseIndexReco(String responseString) {
		IndexReco indexReco = null;
		responseString = JsonUtils.ensureJson(responseString);
		try {
			indexReco = new IndexReco();
			JSONObject jsonObject = new JSONObject(responseString);
			indexReco.setMessage(jsonObject.optString("message",""));
			String res = jsonObject.optString("res","");
			// res comes back as text even when it is a nested object, so it is parsed again; an
			// absent res leaves did, result and sid unset on the IndexReco.
			if (!TextUtils.isEmpty(res)) {
				JSONObject resJsonObject = new JSONObject(res);
				indexReco.setDid(resJsonObject.optString("did",""));
				indexReco.setResult(resJsonObject.optInt("result",-1));
				indexReco.setSid(resJsonObject.optString("sid",""));
			}
			String data = jsonObject.optString("data","");
			indexReco.setItemList(parseRecoItems(data));
		} catch (Exception e) {
			indexReco = null;
		}
	
		return indexReco;
	}

	private static List<RecoItem> parseRecoItems(String data) {
		List<RecoItem> recoItems = new ArrayList<RecoItem>();
		try {
			// An absent data field arrives as empty text, which JSONArray rejects, so the caller
			// gets an empty section list.
			JSONArray jsonArray = new JSONArray(data);
			JSONObject itemJsonObject = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element is turned into text and parsed again, so a null or non-object
				// element throws and stops the loop, keeping only the sections added before it.
				itemJsonObject = new JSONObject(jsonArray.opt(i).toString());
				RecoItem recoItem = new RecoItem();
				recoItem.setTitle(itemJsonObject.optString("title",""));
				recoItem.setCatid(itemJsonObject.optInt("catid",-1));
				recoItem.setPosid(itemJsonObject.optInt("posid",-1));
				recoItem.setStyle(itemJsonObject.optInt("style",-1));
				String list = itemJsonObject.optString("list","");
				recoItem.setListMovie(parseBaseItems(list));
				recoItems.add(recoItem);
			}

		} catch (Exception e) {
		}

		return recoItems;
	}

	private static List<BaseItem> parseBaseItems(String list) {
		List<BaseItem> baseItems = new ArrayList<BaseItem>();
		try {
			JSONArray jsonArray = new JSONArray(list);
			JSONObject itemJsonObject = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				itemJsonObject = new JSONObject(jsonArray.opt(i).toString());
				BaseItem baseItem = new BaseItem();
				baseItem.setId(itemJsonObject.optString("id", ""));
				baseItem.setTitle(itemJsonObject.optString("title",""));
				baseItem.setImg(itemJsonObject.optString("img",""));
				baseItem.setDescription(itemJsonObject.optString("description",""));
				baseItem.setScore(itemJsonObject.optString("score",""));
				// Episode counts and isfinish fall back to 0 when absent, while the string fields
				// fall back to empty text.
				baseItem.setNewEpisode(itemJsonObject.optInt("newEpisode",0));
				baseItem.setTotalEpisodes(itemJsonObject.optInt("totalEpisodes",0));
				baseItem.setIsfinish(itemJsonObject.optInt("isfinish",0));
				baseItem.setType(itemJsonObject.optString("type",""));
				baseItems.add(baseItem);
			}
		} catch (Exception e) {
		}
	
		return baseItems;
	}
}
