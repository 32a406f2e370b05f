/*
 * Reports touch phases on a popup view to a CountListener: down and move send 0, up sends 1, and
 * other actions such as cancel send nothing. With ControlsAutoHideListener, this holds off
 * auto-hide while the finger is down and restarts the timer on release.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.MotionEvent;
import android.view.View;

import com.m1905.mobile.videopolymerization.listener.CountListener;

class OverlayTouchListener implements View.OnTouchListener {
	final SelectorPopup owner;
	final CountListener listener;

	OverlayTouchListener(SelectorPopup selectorPopup, CountListener listener) {
		owner = selectorPopup;
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			listener.onCountChanged(0);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			listener.onCountChanged(1);
		}
		// 返回真的时候，点击事件不会继续传递
		return false;
	}
}
