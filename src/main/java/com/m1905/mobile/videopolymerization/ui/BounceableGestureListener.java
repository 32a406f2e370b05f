/*
 * Scrolls a BounceableLinearLayout vertically while the finger drags, by half the scroll distance.
 * It consumes the down event and no other gesture.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class BounceableGestureListener implements GestureDetector.OnGestureListener {
	final BounceableLinearLayout layout;

	BounceableGestureListener(BounceableLinearLayout bounceableLayout) {
		layout = bounceableLayout;
	}

	/**
	 * Returning true makes GestureDetector.onTouchEvent report the down event as handled, so a
	 * view that returns that result keeps getting the rest of the gesture.
	 */
	public boolean onDown(MotionEvent event) {
		return true;
	}

	public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX,
			float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent event) {
	}

	public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX,
			float distanceY) {
		// The offset is about half the drag distance, truncated toward zero. For example,
		// distanceY 10.5 gives (10.0 / 2) = 5 pixels, and distanceY 1.2 gives 0.35, which becomes
		// 0.
		layout.smoothScrollBy(0, (int) ((distanceY - 0.5D) / 2.0D));
		return false;
	}

	public void onShowPress(MotionEvent event) {
	}

	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
}
