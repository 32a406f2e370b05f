/*
 * On any player info event during non-local playback, checks connectivity. If the network is gone,
 * it releases the player and shows a disconnection toast.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import com.m1905.mobile.videopolymerization.utils.NetworkUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

class NetworkInfoListener implements IMediaPlayer.OnInfoListener {
	final VPMPlayer player;

	NetworkInfoListener(VPMPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		if (!player.localPlayback) {
			if (!NetworkUtils.isNetworkAvailable()) {
				player.releasePlayer();
				ToastUtils.showToast(player.getContext(), "网络链接断开");
			}
		}
		// Always returns false, reporting the event as not handled.
		return false;
	}
}
