/*
 * Finishes the flip animation that UpdateAppDialog starts when the percent label is tapped. The
 * action label is made visible as the animation starts, so both faces can rotate together over the
 * 1500 ms. The percent label is removed from layout only when the animation ends.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.view.View;

class FlipAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
	final UpdateAppDialog dialog;

	FlipAnimatorListener(UpdateAppDialog updateAppDialog) {
		dialog = updateAppDialog;
	}

	/**
	 * Together with onAnimationEnd, this swaps the percent label for the action label.
	 */
	public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
		dialog.actionText.setVisibility(View.VISIBLE);
	}

	public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
		dialog.progressText.setVisibility(View.GONE);
	}

	public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
	}

	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
	}
}
