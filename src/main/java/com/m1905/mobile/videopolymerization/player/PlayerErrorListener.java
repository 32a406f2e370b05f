/*
 * Recovers from playback errors by swapping player types once. Under type 1000 it stops simView,
 * switches to 1001 and resumes from seekPosition. Under 1001 it stops ijkView, switches back to
 * 1000 and reports error (1, 0) without retrying.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import com.m1905.mobile.videopolymerization.utils.CommonUtils;

class PlayerErrorListener implements IMediaPlayer.OnErrorListener {

	final VPMPlayer player;

	PlayerErrorListener(VPMPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		if (player.playerType == 1000) {
			player.simView.pause();
			player.simView.stopPlayback();
			//播放错误，如果是IJK播放器，则使用vlc播放器重新播放
			CommonUtils.showToast(player.getContext(), "咳咳。。。 换一个。。。");
			player.mediaManager.hideError();
			player.releasePlayer();
			// The type changes after releasePlayer and before continuePlay, so the restart sees
			// the new type.
			player.playerType = 1001;
			player.mediaManager.hideInfo();
			player.continuePlay(player.seekPosition);
		} else if (player.playerType == 1001) {
			player.ijkView.pause();
			player.ijkView.stopPlayback();
			//播放错误
			CommonUtils.showToast(player.getContext(), "咳咳。。。 再换一个。。。");
			player.mediaManager.hideError();
			player.releasePlayer();
			player.playerType = 1000;
			player.mediaManager.onPlayError(1, 0);
			player.mediaManager.hideInfo();
		}
		// Any other type reaches here with nothing done.
		return true;
	}
}
