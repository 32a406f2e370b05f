package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

/**
 * Listens for and processes playback problems.
 *
 */
class VideoErrorListener implements IMediaPlayer.OnErrorListener {

	final IjkVideoView owner;

	VideoErrorListener(IjkVideoView owner) {
		this.owner = owner;
	}

	//IMediaPlayer.OnErrorListener
	@Override
	public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {

		// Both current and target state become -1 so later state checks treat the view as failed.
		DebugLog.dfmt(IjkVideoView.TAG, "Error: %d, %d", framework_err, impl_err);
		// -1: error state
		owner.currentState = -1;
		owner.targetState = -1;
		// The controller is hidden first, then shown again with both error codes.
		if (owner.mediaController != null) {
			//have controller, delegate handling
			owner.mediaController.hideController();
			owner.mediaController.onPlayError(framework_err, impl_err);
		}
		//notify user
		if ((owner.onErrorListener != null) && owner.onErrorListener.onError(owner.mediaPlayer, framework_err, impl_err)
				|| (owner.getWindowToken() == null) || (framework_err != 200)) {
			// nothing else is done here
		}

		//return true: Android media doc notes that MediaPlayer onCompletion should not be called then
		return true;
	}
}
