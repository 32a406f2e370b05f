/*
 * Maps state messages for the VLC view to its methods: what 1 calls onPlayerStopped, 2 calls
 * onPlayerPlaying and 3 calls hideBuffering, while other codes are ignored. VLCEventHandler posts
 * what 2.
 */
package com.m1905.mobile.videopolymerization.player;

import android.os.Handler;
import android.os.Message;

class VLCStateHandler extends Handler {
	final VLCVideoView videoView;

	VLCStateHandler(VLCVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				videoView.onPlayerStopped();
				break;
			case 2:
				videoView.onPlayerPlaying();
				break;
			case 3:
				videoView.hideBuffering();
				break;
			default:
				break;
		}
	}
}
