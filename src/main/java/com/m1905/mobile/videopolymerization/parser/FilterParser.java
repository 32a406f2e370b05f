/*
 * Builds a FilterType holding the area, type and time filter options for one content type. The
 * data array keeps one object per content type at fixed positions, and the type argument picks
 * which position is read. Each entry's title and value become a ChanMovieItem's id and value. A
 * missing key, a short array or an unmatched type ends in null rather than a partial result.
 */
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

	public static FilterType parseFilters(String responseString, String type) {
		List<ChanMovieItem> areaList = new ArrayList<ChanMovieItem>();
		List<ChanMovieItem> typeList = new ArrayList<ChanMovieItem>();
		List<ChanMovieItem> ageList = new ArrayList<ChanMovieItem>();
		try {
			FilterType filterType = new FilterType();
			JSONObject jsonObject = new JSONObject(responseString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");

			JSONArray areasJson = null;
			JSONArray typesJson = null;
			JSONArray timesJson = null;
			// Film reads index 0, teleplay index 1 and cartoon index 3; index 2 is not read by any
			// branch, and a data array shorter than the chosen index throws.
			if (TypeCodes.filmType.equalsIgnoreCase(type)) {
				areasJson = jsonArray.getJSONObject(0).getJSONArray("areas");
				typesJson = jsonArray.getJSONObject(0).getJSONArray("type");
				timesJson = jsonArray.getJSONObject(0).getJSONArray("time");
			} else if (TypeCodes.teleplayType.equalsIgnoreCase(type)) {
				areasJson = jsonArray.getJSONObject(1).getJSONArray("areas");
				typesJson = jsonArray.getJSONObject(1).getJSONArray("type");
				timesJson = jsonArray.getJSONObject(1).getJSONArray("time");
			} else if (TypeCodes.cartoonType.equalsIgnoreCase(type)) {
				areasJson = jsonArray.getJSONObject(3).getJSONArray("areas");
				typesJson = jsonArray.getJSONObject(3).getJSONArray("type");
				timesJson = jsonArray.getJSONObject(3).getJSONArray("time");
			}
			ChanMovieItem chanMovieItem = null;
			// With an unmatched type, areasJson is still null here, so this throws and the method
			// returns null.
			for (int i = 0 ; i < areasJson.length() ; i++){
				chanMovieItem = new ChanMovieItem();
				// The title goes into the id field and the value into value; the type and time
				// loops below repeat the same mapping.
				chanMovieItem.setId(areasJson.getJSONObject(i).getString("title"));
				chanMovieItem.setValue(areasJson.getJSONObject(i).getString("value"));
				areaList.add(chanMovieItem);
			}
			for (int i = 0 ; i < typesJson.length() ; i++){
				chanMovieItem = new ChanMovieItem();
				chanMovieItem.setId(typesJson.getJSONObject(i).getString("title"));
				chanMovieItem.setValue(typesJson.getJSONObject(i).getString("value"));
				typeList.add(chanMovieItem);
			}
			for (int i = 0 ; i < timesJson.length() ; i++){
				chanMovieItem = new ChanMovieItem();
				chanMovieItem.setId(timesJson.getJSONObject(i).getString("title"));
				chanMovieItem.setValue(timesJson.getJSONObject(i).getString("value"));
				ageList.add(chanMovieItem);
			}
			// The three lists are attached only after all three loops finish, so a failure in any
			// loop returns null instead of a half-filled FilterType.
			filterType.setArea(areaList);
			filterType.setType(typeList);
			filterType.setAge(ageList);
			return filterType;
		} catch (Exception e) {
		}
		return null;
	}
}
