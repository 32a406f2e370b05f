package com.m1905.mobile.videopolymerization.parser;

import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.dao.ChanMovieItem;
import com.m1905.mobile.videopolymerization.dao.FilterType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 筛选解析
 */
public class FilterParser {

	/**
	 * Builds the area, type and time filter lists for one channel type. Returns null on any parse
	 * failure, including a missing key or a type that matches none of the three branches.
	 */
	public static FilterType parseFilters(String responseString, String type) {
		List<ChanMovieItem> areaList = new ArrayList<ChanMovieItem>();
		List<ChanMovieItem> typeList = new ArrayList<ChanMovieItem>();
		List<ChanMovieItem> ageList = new ArrayList<ChanMovieItem>();
		try {
			FilterType filterType = new FilterType();
			JSONObject jsonObject = new JSONObject(responseString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");

			JSONArray jsonArray2 = null;
			JSONArray jsonArray3 = null;
			JSONArray jsonArray4 = null;
			// Each channel's filters sit at a fixed position in "data": film at 0, teleplay at 1,
			// cartoon at 3. Index 2 is never read.
			if (TypeCodes.filmType.equalsIgnoreCase(type)) {
				jsonArray2 = jsonArray.getJSONObject(0).getJSONArray("areas");
				jsonArray3 = jsonArray.getJSONObject(0).getJSONArray("type");
				jsonArray4 = jsonArray.getJSONObject(0).getJSONArray("time");
			} else if (TypeCodes.teleplayType.equalsIgnoreCase(type)) {
				jsonArray2 = jsonArray.getJSONObject(1).getJSONArray("areas");
				jsonArray3 = jsonArray.getJSONObject(1).getJSONArray("type");
				jsonArray4 = jsonArray.getJSONObject(1).getJSONArray("time");
			} else if (TypeCodes.cartoonType.equalsIgnoreCase(type)) {
				jsonArray2 = jsonArray.getJSONObject(3).getJSONArray("areas");
				jsonArray3 = jsonArray.getJSONObject(3).getJSONArray("type");
				jsonArray4 = jsonArray.getJSONObject(3).getJSONArray("time");
			}
			ChanMovieItem chanMovieItem = null;
			// With an unmatched type, jsonArray2 is still null here, so this throws and the method
			// returns null.
			for (int i = 0 ; i < jsonArray2.length() ; i++){
				chanMovieItem = new ChanMovieItem();
				// The entry's "title" is stored as the item id and its "value" as the value.
				chanMovieItem.setId(jsonArray2.getJSONObject(i).getString("title"));
				chanMovieItem.setValue(jsonArray2.getJSONObject(i).getString("value"));
				areaList.add(chanMovieItem);
			}
			for (int i = 0 ; i < jsonArray3.length() ; i++){
				chanMovieItem = new ChanMovieItem();
				chanMovieItem.setId(jsonArray3.getJSONObject(i).getString("title"));
				chanMovieItem.setValue(jsonArray3.getJSONObject(i).getString("value"));
				typeList.add(chanMovieItem);
			}
			for (int i = 0 ; i < jsonArray4.length() ; i++){
				chanMovieItem = new ChanMovieItem();
				chanMovieItem.setId(jsonArray4.getJSONObject(i).getString("title"));
				chanMovieItem.setValue(jsonArray4.getJSONObject(i).getString("value"));
				ageList.add(chanMovieItem);
			}
			filterType.setArea(areaList);
			filterType.setType(typeList);
			filterType.setAge(ageList);
			return filterType;
		} catch (Exception e) {
		}
		return null;
	}
}
