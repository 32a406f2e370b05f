/*
 * Fetches a video's details over the network and reduces them to an open video info holding the
 * vid and the definitions the video can be played in. It also exposes the APK download address.
 * fetchOpenVideoInfo returns null when the IP limit check trips, when the video's album cannot be
 * fetched, or when any step throws.
 */
package com.valsaro.api;

import android.content.Context;
import android.text.TextUtils;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.net.entity.Album;
import com.valsaro.player.net.entity.VideoInfo;
import com.valsaro.player.net.protocol.AlbumProtocol;
import com.valsaro.player.net.protocol.VideoInfoProtocol;
import com.valsaro.player.sohuvideoapp.SohuAppUtil;
import com.valsaro.player.util.ArrayUtil;
import com.valsaro.player.util.IPLimitUtil;

import java.util.ArrayList;
import java.util.List;

public class SohuPlayerAPI {

	/**
	 * 根据vid获取开放视频数据
	 * 
	 * @param vid
	 * @param auth
	 * @return 获取失败时返回null
	 */
	public static SohuOpenVideoInfo fetchOpenVideoInfo(long vid, int auth) {

		SohuOpenVideoInfo tmpVideo = null;

		try {
			VideoInfo originVideo = new VideoInfoProtocol(
					AppContext.getContext(), vid, auth, 0).request();

			if (IPLimitUtil.isIPLimit(originVideo)) {
				return null;
			}

			// The album is requested only to confirm that it exists; its data is not used.
			if (originVideo.getAid() > 0) {
				Album originAlbum = new AlbumProtocol(AppContext.getContext(),
						originVideo.getAid()).request();
				if (originAlbum == null) {
					return null;
				}
			}

			tmpVideo = new SohuOpenVideoInfo();

			tmpVideo.setVid(originVideo.getVid());

			// The codes 1, 2, 4 and 8 match the definition values used by SohuPlayVideoByApp. For
			// example, a video with only normal and super URLs gives [1, 4].
			List<Integer> definition = new ArrayList<Integer>();
			if (!TextUtils.isEmpty(originVideo.getUrl_nor())
					|| !TextUtils.isEmpty(originVideo.getUrl_nor_mp4())) {
				definition.add(1);
			}
			if (!TextUtils.isEmpty(originVideo.getUrl_high())
					|| !TextUtils.isEmpty(originVideo.getUrl_high_mp4())) {
				definition.add(2);
			}
			if (!TextUtils.isEmpty(originVideo.getUrl_super())
					|| !TextUtils.isEmpty(originVideo.getUrl_super_mp4())) {
				definition.add(4);
			}
			if (!TextUtils.isEmpty(originVideo.getUrl_original())
					|| !TextUtils.isEmpty(originVideo.getUrl_original_mp4())) {
				definition.add(8);
			}

			int size = definition.size();
			// When no URL of any quality is present, the supported definitions are left unset.
			if (size > 0) {
				Integer[] arr = new Integer[size];
				definition.toArray(arr);
				tmpVideo.setSupportDefinitions(ArrayUtil.intValues(arr));
			}

		} catch (Exception e) {
			e.printStackTrace();
			tmpVideo = null;
		}
		return tmpVideo;
	}
	
	/**
	 * 获取搜狐视频下载APK地址
	 * @param context
	 * @return 获取APK下载地址，返回字符串格式，下载失败，返回的是一个空的字符串！
	 */
	public static String getDownloadUrl(Context context) {
		String downloadUrl[] = SohuAppUtil.getDownloadAPKUrl(context);
		if (downloadUrl == null) {
			return "";
		}
		// Only the first address in the returned array is used.
		return downloadUrl[0];
	}
}
