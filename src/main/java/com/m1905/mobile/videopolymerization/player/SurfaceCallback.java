package com.m1905.mobile.videopolymerization.player;

import android.view.SurfaceHolder;

/**
 * Listens to the changing state of the display surface on which the video is
 *  played.
 *
 */
class SurfaceCallback implements SurfaceHolder.Callback {

	final IjkVideoView owner;

	SurfaceCallback(IjkVideoView owner) {
		this.owner = owner;
	}

	//SurfaceHolder.Callback
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

		// The new holder is handed to an existing player on every surface change.
		owner.surfaceHolder = holder;
		if (owner.mediaPlayer != null) {
			owner.mediaPlayer.setDisplay(owner.surfaceHolder);
		}

		owner.surfaceWidth = w;
		owner.surfaceHeight = h;
		// 3: prepared
		boolean isValidState = (owner.targetState == 3);
		boolean hasValidSize = (owner.videoWidth == w) && (owner.videoHeight == h);
		// Starts only when the target state is prepared (3) and the surface exactly matches the
		// video size; seekWhenPrepared 0 means no seek.
		if ((owner.mediaPlayer != null) && isValidState && hasValidSize) {
			if (owner.seekWhenPrepared != 0) {
				owner.seekTo(owner.seekWhenPrepared);
			}
			owner.start();
			if (owner.mediaController != null && owner.mediaController.isControllerShowing()) {
				owner.mediaController.hideController();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Only a suspended player (6) with resume requested (7) is reattached; every other case
		// reopens the video from scratch.
		owner.surfaceHolder = holder;

		//reset to continue playback
		// 6: suspended, 7: resume requested
		if ((owner.mediaPlayer != null) && (owner.currentState == 6) && (owner.targetState == 7)) {

			owner.mediaPlayer.setDisplay(owner.surfaceHolder);
			owner.resume();
		}
		else {
			owner.openVideo();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// after we return from this we can't use the surface any more
		owner.surfaceHolder = null;
		if (owner.mediaController != null) {
			owner.mediaController.hideController();
		}

		// A suspended player survives surface loss so surfaceCreated can resume it; any other
		// state is released.
		if (owner.currentState != 6) {
			owner.release(true);
		}
	}
}
