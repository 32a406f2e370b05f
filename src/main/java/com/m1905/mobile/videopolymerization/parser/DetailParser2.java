/*
 * Static helpers that each map one response string onto one bean type, catching every exception
 * and returning null, so callers only need a null check. Most are a single Gson call. Some first
 * run the text through JsonUtils.ensureJson and the rest hand it to Gson unchanged, so callers of
 * the latter, such as DetailListener and PlayListener, call ensureJson themselves. The last method
 * walks the JSON by hand to pull three quality tiers out of a nested dispatch object.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.google.gson.Gson;
import com.m1905.mobile.videopolymerization.dao.CNTVDetail;
import com.m1905.mobile.videopolymerization.dao.FunshionDetail;
import com.m1905.mobile.videopolymerization.dao.FunshionSource;
import com.m1905.mobile.videopolymerization.dao.HuNanTVDetail;
import com.m1905.mobile.videopolymerization.dao.HuNanTVSource;
import com.m1905.mobile.videopolymerization.dao.IFengDetail;
import com.m1905.mobile.videopolymerization.dao.IQiYiDetail;
import com.m1905.mobile.videopolymerization.dao.LeTVDetail;
import com.m1905.mobile.videopolymerization.dao.LeTVResource;
import com.m1905.mobile.videopolymerization.dao.M1905Detail;
import com.m1905.mobile.videopolymerization.dao.M1906Down;
import com.m1905.mobile.videopolymerization.dao.MoviePlay;
import com.m1905.mobile.videopolymerization.dao.ShortVideo;
import com.m1905.mobile.videopolymerization.dao.SohuDetail;
import com.m1905.mobile.videopolymerization.dao.TudouDetail;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 抓包详情页面解析类
 */
public class DetailParser2 {

	public static SohuDetail parseSohuDetail(String responseString) {
		responseString = JsonUtils.ensureJson(responseString);
		SohuDetail sohuDetail = null;
		try {
			Gson gson = new Gson();
			sohuDetail = gson.fromJson(responseString, SohuDetail.class);
		} catch (Exception e) {
		}

		return sohuDetail;
	}

	/**
	 * There is no ensureJson step here, so the text must already be JSON that Gson can read as it
	 * stands, or null comes back.
	 */
	public static TudouDetail parseTudouDetail(String responseString) {
		TudouDetail tudouDetail = null;
		try {
			Gson gson = new Gson();
			tudouDetail = gson.fromJson(responseString, TudouDetail.class);
		} catch (Exception e) {
		}

		return tudouDetail;
	}

	public static LeTVDetail parseLeTVDetail(String responseString) {
		responseString = JsonUtils.ensureJson(responseString);
		LeTVDetail leTVDetail = null;
		try {
			Gson gson = new Gson();
			leTVDetail = gson.fromJson(responseString, LeTVDetail.class);
		} catch (Exception e) {
		}

		return leTVDetail;
	}

	public static IQiYiDetail parseIQiYiDetail(String responseString) {
		responseString = JsonUtils.ensureJson(responseString);
		IQiYiDetail iQiYiDetail = null;
		try {
			Gson gson = new Gson();
			iQiYiDetail = gson.fromJson(responseString, IQiYiDetail.class);
		} catch (Exception e) {
		}

		return iQiYiDetail;
	}

	public static FunshionSource parseFunshionSource(String responseString) {
		responseString = JsonUtils.ensureJson(responseString);
		FunshionSource funshionSource = null;
		try {
			Gson gson = new Gson();
			funshionSource = gson.fromJson(responseString, FunshionSource.class);
		} catch (Exception e) {
		}

		return funshionSource;
	}

	public static FunshionDetail parseFunshionDetail(String responseString) {
		responseString = JsonUtils.ensureJson(responseString);
		FunshionDetail funshionDetail = null;
		try {
			Gson gson = new Gson();
			funshionDetail = gson.fromJson(responseString, FunshionDetail.class);
		} catch (Exception e) {
		}

		return funshionDetail;
	}

	/**
	 * This one also skips ensureJson, as do the six methods after it; parseShortVideo is the next
	 * one that runs it again.
	 */
	public static IFengDetail parseIFengDetail(String responseString) {
		IFengDetail iFengDetail = null;
		try {
			Gson gson = new Gson();
			iFengDetail = gson.fromJson(responseString, IFengDetail.class);
		} catch (Exception e) {
		}

		return iFengDetail;
	}

	public static HuNanTVSource parseHuNanTVSource(String responseString) {
		HuNanTVSource huNanTVSource = null;
		try {
			Gson gson = new Gson();
			huNanTVSource = gson.fromJson(responseString, HuNanTVSource.class);
		} catch (Exception e) {
		}

		return huNanTVSource;
	}

	public static HuNanTVDetail parseHuNanTVDetail(String responseString) {
		HuNanTVDetail huNanTVDetail = null;
		try {
			Gson gson = new Gson();
			huNanTVDetail = gson.fromJson(responseString, HuNanTVDetail.class);
		} catch (Exception e) {
		}

		return huNanTVDetail;
	}

	public static CNTVDetail parseCNTVDetail(String responseString) {
		CNTVDetail cntvDetail = null;
		try {
			Gson gson = new Gson();
			cntvDetail = gson.fromJson(responseString, CNTVDetail.class);
		} catch (Exception e) {
		}

		return cntvDetail;
	}

	/**
	 * DetailListener calls this with text already passed through ensureJson, and treats a null
	 * result, null data or a null play URL alike as status 0.
	 */
	public static M1905Detail parseM1905Detail(String responseString) {
		M1905Detail m1905Detail = null;
		try {
			Gson gson = new Gson();
			m1905Detail = gson.fromJson(responseString, M1905Detail.class);
		} catch (Exception e) {
		}
		return m1905Detail;
	}

	/**
	 * PlayListener calls this after ensureJson; a null result there becomes status 0 before any
	 * URL is read from the data.
	 */
	public static MoviePlay parseMoviePlay(String responseString) {
		MoviePlay moviePlay = null;
		try {
			Gson gson = new Gson();
			moviePlay = gson.fromJson(responseString, MoviePlay.class);
		} catch (Exception e) {
		}
		return moviePlay;
	}

	public static M1906Down parseM1906Down(String responseString) {
		M1906Down m1906Down = null;
		try {
			Gson gson = new Gson();
			m1906Down = gson.fromJson(responseString, M1906Down.class);
		} catch (Exception e) {
		}
		return m1906Down;
	}

	public static ShortVideo parseShortVideo(String responseString) {
		responseString = JsonUtils.ensureJson(responseString);
		ShortVideo shortVideo = null;
		try {
			Gson gson = new Gson();
			shortVideo = gson.fromJson(responseString, ShortVideo.class);
		} catch (Exception e) {
		}

		return shortVideo;
	}

	/**
	 * 解析乐视各清晰度的播放地址
	 */

	public static LeTVResource parseLeTVResource(String response) {
		// Starts non-null and is set back to null on any failure, so callers get either all three
		// tiers filled or null, never a partly filled object.
		LeTVResource pvResource = new LeTVResource();
		try {
			JSONObject jb = new JSONObject(response);
			JSONObject jbPlayurl = jb.getJSONObject("playurl");
			JSONObject jbdispath = jbPlayurl.getJSONObject("dispatch");
			// Dispatch keys 350, 1000 and 1300 are stored as the normal, high and super tiers,
			// keeping only the first URL of each array; a missing key or an empty array throws and
			// the result becomes null.
			JSONArray normalUrls = jbdispath.getJSONArray("350");
			JSONArray highUrls = jbdispath.getJSONArray("1000");
			JSONArray superUrls = jbdispath.getJSONArray("1300");
			pvResource.setNormal(normalUrls.getString(0));
			pvResource.setHight(highUrls.getString(0).toString());
			pvResource.setSuper_(superUrls.getString(0).toString());
		} catch (Exception e) {
			pvResource = null;
		}
		return pvResource;
	}

}
