/*
 * Stores each buffering percentage reported by the player on the owning IjkVideoView, then passes
 * the same event on to the view's own buffering listener if one is set.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Updates and manages buffering and buffer progress display.
 *
 */
class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {

	final IjkVideoView owner;

	BufferingUpdateListener(IjkVideoView owner) {
		this.owner = owner;
	}

	//IMediaPlayer.OnBufferingUpdateListener
	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {

		// Stored before forwarding, so the view's field already holds the new value when the outer
		// listener runs.
		owner.currentBufferPercentage = percent;
		if (owner.onBufferingUpdateListener != null) {
			owner.onBufferingUpdateListener.onBufferingUpdate(mp, percent);
		}
	}
}
