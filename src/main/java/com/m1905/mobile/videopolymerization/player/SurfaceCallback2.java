/*
 * Ties the video view's player to its surface's lifecycle. Creating the surface either resumes a
 * kept player or opens the video. A change reattaches the display and starts playback once the
 * surface matches the video size. Destroying the surface releases the player unless the current
 * state is 6.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.SurfaceHolder;

class SurfaceCallback2 implements SurfaceHolder.Callback {
	final SimVideoView videoView;

	SurfaceCallback2(SimVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format,
							   int w, int h) {
		videoView.surfaceHolder = holder;

		if (videoView.mediaPlayer != null) {
			videoView.mediaPlayer.setDisplay(videoView.surfaceHolder);
		}

		videoView.surfaceWidth = w;
		videoView.surfaceHeight = h;
		// Mirrors PreparedListener's check: start only when the target state is 3 and the surface
		// exactly matches the video size.
		boolean isValidState = (videoView.targetState == 3);
		boolean hasValidSize = (videoView.videoWidth == w && videoView.videoHeight == h);
		if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
			if (videoView.seekWhenPrepared != 0) {
				videoView.seekTo(videoView.seekWhenPrepared);
			}
			videoView.start();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		videoView.surfaceHolder = holder;

		// A player kept through surfaceDestroyed in state 6 is reattached and resumed, not
		// reopened.
		if (videoView.mediaPlayer != null && videoView.currentState == 6
				&& videoView.targetState == 7) {
			videoView.mediaPlayer.setDisplay(videoView.surfaceHolder);

			videoView.resume();
		} else {
			videoView.openVideo();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		videoView.surfaceHolder = null;
		if (videoView.mediaController != null)
			videoView.mediaController.hideController();
		if (videoView.currentState != 6) {
			videoView.release(true);
		}
	}
}
