/*
 * Turns gestures on the player surface into controller actions: a double tap toggles play/pause, a
 * single tap toggles the controls, and a scroll either changes volume or seeks. The first scroll
 * picks the mode from its dominant axis and stores it in the controller's gestureMode, and later
 * scroll events reuse it; nothing here resets it.
 */
package com.m1905.mobile.videopolymerization.player;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 控制手势，左右滑动快进快退，上下滑动调节音量
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final VideoPlayerController player;

	GestureListener(VideoPlayerController player) {
		this.player = player;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		player.togglePlayPause();
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// 按下时不动作
		return super.onDown(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		Log.i("onScroll", "e1-" + e1.getX() + ":" + e1.getY() + "e2-" + e2.getX() + ":" + e2.getRawY()
				+ "=distanceX" + distanceX + ":" + distanceY);

		float absX = Math.abs(distanceX);
		float absY = Math.abs(distanceY);

		Log.i("isAdjustAudio", "isAdjustAudio:" + player.gestureMode);
		// After completion, scrolls are ignored and super is not called.
		if (player.completed) {
			return false;
		}

		// 根据滑动偏移量来控制
		// 0: 尚未确定, 1: 调节音量, 2: 快进快退
		switch (player.gestureMode) {
			case 0:
				// Ties go to seeking. The volume delta is total vertical travel scaled by screen
				// width: dragging up from y 400 to 200 on a 1080-wide screen gives 200*3/1080,
				// about 0.56.
				if (absX < absY) {
					player.gestureMode = 1;
					player.adjustAudio((e1.getY() - (int) e2.getY()) * 3 / player.screenWidth);
				} else {
					player.gestureMode = 2;

					// distanceX is the previous x minus the current x, so a negative value means
					// the finger moved right, which seeks forward.
					if (distanceX < 0) {
						player.forward(absX);
					} else if (distanceX > 0) {
						player.rewind(absX);
					}
				}
				break;

			case 1:
				player.adjustAudio((e1.getY() - (int) e2.getY()) * 3 / player.screenWidth);
				break;

			case 2:
				if (distanceX < 0) {
					player.forward(absX);
				} else if (distanceX > 0) {
					player.rewind(absX);
				}
				break;
			default:
				break;
		}

		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		player.toggleController();
		return super.onSingleTapUp(e);
	}
}
