/*
 * Receives buffering progress from the media player, stores the percentage on the video view, then
 * passes the same event on to the view's optional listener.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingUpdateListener2 implements IMediaPlayer.OnBufferingUpdateListener {
	final SimVideoView videoView;

	BufferingUpdateListener2(SimVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
		videoView.currentBufferPercentage = percent;
		if (videoView.onBufferingUpdateListener != null) {
			videoView.onBufferingUpdateListener.onBufferingUpdate(mp, percent);
		}
	}
}
