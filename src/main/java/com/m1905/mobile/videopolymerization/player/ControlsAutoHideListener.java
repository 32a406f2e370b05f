/*
 * Turns a touch count into an auto-hide timer on the controller's UI handler: count 0 cancels
 * pending message 6, and any other count queues a new one five seconds out. PlayerMessageHandler
 * handles 6 by dismissing the episode menu.
 */
package com.m1905.mobile.videopolymerization.player;

import android.os.Message;

import com.m1905.mobile.videopolymerization.listener.CountListener;

class ControlsAutoHideListener implements CountListener {
	final VideoPlayerController player;

	ControlsAutoHideListener(VideoPlayerController player) {
		this.player = player;
	}

	@Override
	public void onCountChanged(int count) {
		if (count == 0) {
			// 置0，清除消息
			player.uiHandler.removeMessages(6);
		} else {
			// 置1，5秒后隐藏
			Message msg = new Message();
			msg.what = 6;
			player.uiHandler.sendMessageDelayed(msg, 5000);
		}
	}
}
