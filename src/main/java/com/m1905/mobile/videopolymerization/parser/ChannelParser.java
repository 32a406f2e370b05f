/*
 * Turns a channel JSON response into a ChannelType holding the area filters, as id and value
 * pairs, for one source type. parseChannel picks one element of the "data" array by type and
 * copies each entry of its "area" array into a ChanMovieItem. It returns null when any step of
 * that chain fails.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.m1905.mobile.videopolymerization.dao.ChanMovieItem;
import com.m1905.mobile.videopolymerization.dao.ChannelType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelParser {
	public static ChannelType parseChannel(String response,int type){
		ChannelType detail=null;
		List<ChanMovieItem> areaList=new ArrayList<ChanMovieItem>();
		try {
			ChannelType chan=new ChannelType();
			JSONObject allJson=new JSONObject(response);
			JSONArray dataJson=allJson.getJSONArray("data");
			JSONArray areaJson = null;
			// Each source type reads the area list at its own position in "data"
			if (6==type) {
				areaJson=dataJson .getJSONObject(1).getJSONArray("area");
			}else if (11==type) {
				areaJson=dataJson .getJSONObject(0).getJSONArray("area");
			}else if (16==type) {
				areaJson=dataJson .getJSONObject(2).getJSONArray("area");
			}else if (19==type) {
				areaJson=dataJson .getJSONObject(3).getJSONArray("area");
			}else if (244==type) {
				areaJson=dataJson .getJSONObject(4).getJSONArray("area");
			}
			// For a type other than 6, 11, 16, 19 or 244, areaJson is still null here, so this
			// loop throws and the method returns null. A missing index or key ends the same way,
			// and because detail is set only after the loop, a partial list is never returned.
			for (int i = 0; i < areaJson.length(); i++) {
				ChanMovieItem item=new ChanMovieItem();
				String id=areaJson.getJSONObject(i).getString("id");
				item.setId(id);
				String value=areaJson.getJSONObject(i).getString("value");
				item.setValue(value);
				areaList.add(item);
			}
			chan.setArea(areaList);
			detail=chan;
		} catch (Exception e) {
		}
		return detail;
	}
	
}
