/*
 * Records the new video size and sample aspect ratio on the view and reapplies its layout.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class VideoSizeChangeListener implements IMediaPlayer.OnVideoSizeChangedListener {
	final SimVideoView videoView;

	VideoSizeChangeListener(SimVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
		DebugLog.dfmt(SimVideoView.TAG, "onVideoSizeChanged: (%dx%d)", width, height);
		// The size is read back from the player rather than from the width and height arguments,
		// which are only logged.
		videoView.videoWidth = mp.getVideoWidth();
		videoView.videoHeight = mp.getVideoHeight();
		videoView.videoSarNum = sarNum;
		videoView.videoSarDen = sarDen;
		// A zero dimension skips layout here, so an unknown size does not reach setVideoLayout.
		if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
			videoView.setVideoLayout(videoView.videoLayout);
		}
	}
}
