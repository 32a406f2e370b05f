/*
 * Hands a tap on the submit button to FeedbackFragment.submitFeedback, which validates the text
 * and sends it.
 */
package com.m1905.mobile.videopolymerization.fb.content;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final FeedbackFragment fragment;

	SubmitClickListener(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitFeedback();
	}

}
