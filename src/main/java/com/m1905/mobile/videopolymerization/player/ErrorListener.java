/*
 * Handles player errors by moving the view's current and target state to -1, then hiding the
 * controller and passing the error codes to it. Last, it offers the error to the view's optional
 * listener.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class ErrorListener implements IMediaPlayer.OnErrorListener {
	final SimVideoView videoView;

	ErrorListener(SimVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		DebugLog.dfmt(SimVideoView.TAG, "Error: %d, %d", what, extra);
		videoView.currentState = -1;
		videoView.targetState = -1;
		if (videoView.mediaController != null) {
			videoView.mediaController.hideController();
			videoView.mediaController.onPlayError(what, extra);
		}

		/* If an error handler has been supplied, use it and finish. */
		if (videoView.onErrorListener != null) {
			if (videoView.onErrorListener.onError(videoView.mediaPlayer, what, extra)) {
				return true;
			}
		}
		// Both paths return true, so the listener's answer never changes what the player is told.
		return true;
	}
}
