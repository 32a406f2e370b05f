/*
 * Holds what the player needs to start one video: a list of candidate media sources, a title,
 * start and skip times, a watch type and a bundle of typed extras. The static valueOf factories
 * build it from a live detail, an online video record or a bare uri, adding one MediaResource per
 * non-empty url, and each returns null on null or empty input. The put helpers write extras under
 * the EI keys, creating the bundle lazily, and the get helpers read them back with defaults when
 * no bundle exists.
 */
package com.valsaro.player.playermanager.datasource;

import android.os.Bundle;
import android.text.TextUtils;

import com.valsaro.player.net.entity.LiveDetail;
import com.valsaro.player.net.entity.VideoInfo;
import com.valsaro.player.solib.PlayerlibManager;
import com.valsaro.player.util.LogManager;

public class PlayInfo {

	/**
	 * Keys under which extras are stored in mExtraInfo; the trailing comment names the value type
	 * the matching put helper writes.
	 */
	public static final String EI_NEXT_EXIST = "next"; // boolean
	public static final String EI_FRONT_ADVERT_TIME = "front_advert_time"; // int

	public static final String EI_DEFINITION = "definition"; // int
	public static final String EI_DURATION_FROM_SERVER = "server_duration"; // String

	public static final String EI_URI = "uri"; // String
	public static final String EI_VID = "vid"; // int
	public static final String EI_CID = "cid"; // int
	public static final String EI_AID = "aid"; // int

	public static final String EI_CHANNELED = "channeled"; // String

	public static final String EI_PERMISSION_KEY = "permission_key"; // String

	public static final String EI_CATECODE = "catecode"; // String

	// 1 = online, 2 = local
	private int mWatchType = 1;

	/**
	 * Created by the first putExtra and stays null if nothing is ever stored.
	 */
	public Bundle mExtraInfo;
	public ResultList mResultList;

	public String mTitle = null;

	public int mStartPlayTime = 0;
	public int mSkipHeaderTime = 0;
	public int mSkipTailTime = 0;

	/**
	 * Creates the list on first use and silently skips empty uris, so a PlayInfo can exist with no
	 * sources; isEmpty reports that case.
	 */
	private void buildResultList(String uri, MediaResource.StreamType streamType,
			MediaResource.Definition definition, MediaResource.FileType fileType) {
		if (mResultList == null) {
			mResultList = new ResultList();
		}

		if (!TextUtils.isEmpty(uri)) {
			mResultList.add(uri, streamType, definition, fileType);
		}
	}

	private void clearResultList() {
		if (mResultList != null) {
			mResultList.clear();
		}
	}

	private void sortResultList() {
		if (!(mResultList == null || mResultList.isEmpty())) {
			mResultList.sort();
		}
	}

	public static PlayInfo valueOf(LiveDetail liveDetail) {
		PlayInfo playInfo = null;

		// A detail without a live section yields null rather than an empty PlayInfo.
		if (liveDetail == null || liveDetail.getVideoLive() == null) {

		} else {
			playInfo = new PlayInfo();

			playInfo.mTitle = liveDetail.getVideoLive().getName();

			// The live url is added as HIGH and the lower url as FLUENCY, both M3U8 live streams;
			// either one is dropped if empty.
			playInfo.buildResultList(liveDetail.getVideoLive().getLiveUrl(),
					MediaResource.StreamType.M3U8, MediaResource.Definition.HIGH,
					MediaResource.FileType.LIVE);

			playInfo.buildResultList(liveDetail.getVideoLive().getLowerUrl(),
					MediaResource.StreamType.M3U8, MediaResource.Definition.FLUENCY,
					MediaResource.FileType.LIVE);
			playInfo.mWatchType = 1;
		}
		return playInfo;
	}

	public static PlayInfo valueOf(VideoInfo videoInfo) {
		PlayInfo onlineInfo = null;

		if (videoInfo == null) {

		} else {
			onlineInfo = new PlayInfo();
			onlineInfo.mTitle = videoInfo.getVideo_name();
			// Skiptime
			onlineInfo.mSkipHeaderTime = videoInfo.getStart_time() * 1000;
			onlineInfo.mSkipTailTime = videoInfo.getEnd_time() * 1000;
			onlineInfo.clearResultList();

			// With the library player available all four quality urls are offered as M3U8;
			// otherwise only the download url is offered, as MPEG4, and only when the fee is 0, so
			// a paid video gives a PlayInfo with no sources.
			final boolean supported = PlayerlibManager.getInstance().isSurportSohuPlayer();

			if (supported) {
				onlineInfo.buildResultList(videoInfo.getUrl_high(),
						MediaResource.StreamType.M3U8, MediaResource.Definition.HIGH,
						MediaResource.FileType.SINGLE_NET);
				onlineInfo.buildResultList(videoInfo.getUrl_super(),
						MediaResource.StreamType.M3U8, MediaResource.Definition.SUPER,
						MediaResource.FileType.SINGLE_NET);
				onlineInfo.buildResultList(videoInfo.getUrl_original(),
						MediaResource.StreamType.M3U8, MediaResource.Definition.ORIGINAL,
						MediaResource.FileType.SINGLE_NET);
				onlineInfo.buildResultList(videoInfo.getUrl_nor(), MediaResource.StreamType.M3U8,
						MediaResource.Definition.FLUENCY, MediaResource.FileType.SINGLE_NET);
				
			} else {
				// system player: only free videos, as a single MP4
				if (videoInfo.getFee() == 0) {
					onlineInfo.buildResultList(videoInfo.getDownload_url(),
							MediaResource.StreamType.MPEG4, MediaResource.Definition.FLUENCY,
							MediaResource.FileType.SINGLE_NET);
				}
			}

			// Sorted once, after every url has been added; an empty list is left alone.
			onlineInfo.sortResultList();
			onlineInfo.mWatchType = 1;
		}

		return onlineInfo;
	}

	public static PlayInfo valueOf(final String uri, String title) {
		PlayInfo playInfo = null;
		if (TextUtils.isEmpty(uri)) {
		} else {
			playInfo = new PlayInfo();
			playInfo.mTitle = title;

			// Only uris starting with "http:/" or "https:/" count as online. Any other prefix is
			// treated as a LOCAL file.
			boolean online = uri.startsWith("http:/") || uri.startsWith("https:/");
			MediaResource.StreamType streamType = MediaResource.StreamType.UNCERTAINTY; // default
			if (online) {
			    if (uri.toLowerCase().contains("m3u8")) {
			        streamType = MediaResource.StreamType.M3U8;
			    }
			}
			playInfo.buildResultList(uri,
					streamType,
					MediaResource.Definition.FLUENCY,
					(online ? MediaResource.FileType.SINGLE_NET : MediaResource.FileType.LOCAL));

			// The uri is also kept as an extra, which only this factory does.
			playInfo.putExtra(EI_URI, uri);
			playInfo.mWatchType = (online ? 1 : 2);
		}

		return playInfo;
	}

	/**
	 * False unless putNextExist(true) was called.
	 */
	public boolean isNextExist() {
		return getBooleanFromKey(EI_NEXT_EXIST);
	}

	public boolean isEmpty() {
		return (mResultList == null || mResultList.isEmpty());
	}

	/**
	 * Reports the watch type set by the valueOf call that built this instance.
	 */
	public int getWatchType() {
		return mWatchType;
	}

	public void putExtra(String key, String value) {
		if (mExtraInfo == null) {
			mExtraInfo = new Bundle();
		}

		mExtraInfo.putString(key, value);
	}

	public void putExtra(String key, int value) {
		if (mExtraInfo == null) {
			mExtraInfo = new Bundle();
		}

		mExtraInfo.putInt(key, value);
	}

	public void putExtra(String key, boolean value) {
		if (mExtraInfo == null) {
			mExtraInfo = new Bundle();
		}

		mExtraInfo.putBoolean(key, value);
	}

	public String getStringFromKey(String key) {
		// With no bundle this returns an empty string, but a bundle that lacks the key makes
		// Bundle.getString return null, so callers can see either.
		return mExtraInfo == null ? "" : mExtraInfo.getString(key);
	}

	public int getIntFromKey(String key) {
		return mExtraInfo == null ? 0 : mExtraInfo.getInt(key, 0);
	}

	public boolean getBooleanFromKey(String key) {
		return mExtraInfo == null ? false : mExtraInfo.getBoolean(key, false);
	}

	public void putNextExist(boolean hasNext) {
		LogManager.d("PlayInfo", "exist:" + hasNext);
		putExtra(EI_NEXT_EXIST, hasNext);
	}

	public void putFrontAdvertTime(int time) {
		LogManager.d("PlayInfo", "time:" + time);
		putExtra(EI_FRONT_ADVERT_TIME, time);
	}

	public void putDurationInfo(String duration) {
		putExtra(EI_DURATION_FROM_SERVER, duration);
	}

	public void putDefaultDefinition(int definition) {
		putExtra(EI_DEFINITION, definition);
	}

	/**
	 * Each put helper overwrites any earlier value stored under the same key.
	 */
	public void putVid(int vid) {
		putExtra(EI_VID, vid);
	}

	public void putAid(int aid) {
		putExtra(EI_AID, aid);
	}

	public void putCid(int cid) {
		putExtra(EI_CID, cid);
	}

	public void putChanneled(String channeled) {
    	putExtra(EI_CHANNELED, channeled);
	}

	public void putPermissionKey(String permissionKey) {
		putExtra(EI_PERMISSION_KEY, permissionKey);
	}

	public void putCateCode(String cateCode) {
		putExtra(EI_CATECODE, cateCode);
	}

}
