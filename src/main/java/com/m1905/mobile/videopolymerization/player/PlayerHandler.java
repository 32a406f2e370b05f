/*
 * Seeks simView when a message arrives, using the message's what code itself as the seek position.
 */
package com.m1905.mobile.videopolymerization.player;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {
	final VPMPlayer player;

	PlayerHandler(VPMPlayer player) {
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		player.simView.seekTo(msg.what);
	}
}
