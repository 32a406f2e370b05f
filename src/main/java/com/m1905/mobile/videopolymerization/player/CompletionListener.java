/*
 * Reacts to playback reaching its end. It sets the view's current and target state to the same
 * value, hides the media controller and notifies it, then calls the view's optional completion
 * listener.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class CompletionListener implements IMediaPlayer.OnCompletionListener {
	final SimVideoView videoView;

	CompletionListener(SimVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		DebugLog.d(SimVideoView.TAG, "onCompletion");
		videoView.currentState = 5;
		videoView.targetState = 5;
		if (videoView.mediaController != null) {
			videoView.mediaController.hideController();
			videoView.mediaController.onCompleted();
		}
		if (videoView.onCompletionListener != null) {
			// The view's own player is passed on here, not the mp argument.
			videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
		}
	}
}
