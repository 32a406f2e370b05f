package com.m1905.mobile.videopolymerization.ui;

import android.view.View;

class FlipAnimatorListener implements com.nineoldandroids.a.b {
	final UpdateAppDialog dialog;

	FlipAnimatorListener(UpdateAppDialog updateAppDialog) {
		dialog = updateAppDialog;
	}

	/**
	 * Together with b, this swaps the percent label for the action label.
	 */
	public void a(com.nineoldandroids.a.a animator) {
		dialog.actionText.setVisibility(View.VISIBLE);
	}

	public void b(com.nineoldandroids.a.a animator) {
		dialog.progressText.setVisibility(View.GONE);
	}

	public void c(com.nineoldandroids.a.a animator) {
	}
}
