/*
 * Logs each seek-complete event under the view's tag and passes it on to the IjkVideoView's
 * seek-complete listener when one is set; it keeps no state of its own.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

/**
 * Stub to allow tracking on media player's seek complete status.
 *
 */
class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {

	final IjkVideoView owner;

	SeekCompleteListener(IjkVideoView owner) {
		this.owner = owner;
	}

	//IMediaPlayer.OnSeekCompleteListener
	@Override
	public void onSeekComplete(IMediaPlayer mp) {

		DebugLog.d(IjkVideoView.TAG, "onSeekComplete");
		if (owner.onSeekCompleteListener != null) {
			owner.onSeekCompleteListener.onSeekComplete(mp);
		}
	}
}
