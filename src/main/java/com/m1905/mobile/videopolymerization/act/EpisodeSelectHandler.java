/*
 * Handles a user's episode pick. After the network check it releases the current player, stores
 * the new index and episode on the activity, and requests that episode's detail through the
 * activity's fetcher.
 */
package com.m1905.mobile.videopolymerization.act;

import android.net.ConnectivityManager;

import com.m1905.mobile.videopolymerization.player.OnEpisodeSelectedListener;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

class EpisodeSelectHandler implements OnEpisodeSelectedListener{
	final TelePlayAct activity;

    EpisodeSelectHandler(TelePlayAct activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onEpisodeSelected(int position) {
        // Goes on only on Wi-Fi or when the wifi-play setting is off. Otherwise it
        // shows the toast and keeps the current episode.
        if (!(NetworkUtils.getNetworkType(activity) == ConnectivityManager.TYPE_WIFI || !SettingUtils.getWifiPlay())) {
            ToastUtils.showToast(activity, "无网络连接");
            return;
        }

        //统计换集次数
        AnalyticsUtils.trackEpisodeChange();

        // The old player is released before the activity's index and current episode are replaced.
        activity.player.releasePlayer();
        activity.episodeIndex = position;
        // position indexes the activity's episode list directly, so a value outside its size
        // throws here. The detail request that follows uses this episode's id and the list's
        // srcid.
        activity.currentEpisode = activity.episodesEntity.getEpiscode().get(position);
        //分集详情请求
        activity.episodeFetcher.getEpisodeDetail(String.valueOf(activity.detailTv.getData().get(0).getId()), activity.moduleName, activity.currentEpisode.getId(), activity.episodesEntity.getSrcid());
    }
}
