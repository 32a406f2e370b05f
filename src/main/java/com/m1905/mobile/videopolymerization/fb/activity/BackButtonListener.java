/*
 * Makes a click on the feedback screen's back button act like the system Back key.
 */
package com.m1905.mobile.videopolymerization.fb.activity;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final FeedbackActivity activity;

	BackButtonListener(FeedbackActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();

	}

}
