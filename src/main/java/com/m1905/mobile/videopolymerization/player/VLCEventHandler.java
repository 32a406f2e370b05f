/*
 * Turns the integer "event" in each message's data into state-handler work: event 260 replaces any
 * pending what 2, which VLCStateHandler maps to onPlayerPlaying.
 */
package com.m1905.mobile.videopolymerization.player;

import android.os.Handler;
import android.os.Message;

class VLCEventHandler extends Handler{
	final VLCVideoView videoView;

	VLCEventHandler(VLCVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg == null || msg.getData() == null){
			return;
		}

		switch (msg.getData().getInt("event")) {
			// 开始播放
			case 260:
				// Removing first means a burst of 260 events queues only one call.
				videoView.stateHandler.removeMessages(2);
				videoView.stateHandler.sendEmptyMessage(2);
				break;
			default:
				break;
		}
	}
}
