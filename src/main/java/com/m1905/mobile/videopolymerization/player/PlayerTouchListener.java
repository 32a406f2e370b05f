/*
 * Feeds each touch on the player to the controller's gesture detector and calls handleTouchUp for
 * any event the detector does not consume.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
	final VPMPlayer player;

	PlayerTouchListener(VPMPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!player.getMediaManager().gestureDetector.onTouchEvent(event)) {
			//处理手势结束
			player.getMediaManager().handleTouchUp(event);
		}
		// Returning true keeps the rest of the gesture coming here.
		return true;
	}
}
