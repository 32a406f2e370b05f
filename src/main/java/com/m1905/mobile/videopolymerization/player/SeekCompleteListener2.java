/*
 * Logs each completed seek and forwards it, with the player that raised it, to the view's optional
 * seek-complete listener; nothing else on the view changes.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class SeekCompleteListener2 implements IMediaPlayer.OnSeekCompleteListener {
	final SimVideoView videoView;

	SeekCompleteListener2(SimVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) {
		DebugLog.d(SimVideoView.TAG, "onSeekComplete");

		if (videoView.onSeekCompleteListener != null){
			videoView.onSeekCompleteListener.onSeekComplete(mp);
		}
	}
}
