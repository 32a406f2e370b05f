/*
 * Runs the code button's countdown for ChangePhoneFragment. Each tick writes the seconds left on
 * the button and marks the timer as running; finishing clears the flag and re-enables the button
 * through resetCodeButton.
 */
package com.m1905.mobile.videopolymerization.content;

import android.os.CountDownTimer;

/**
 * 验证码发送计数器
 * 
 */
class CodeCountDownTimer extends CountDownTimer {

	final ChangePhoneFragment fragment;
	private boolean running;

	public CodeCountDownTimer(ChangePhoneFragment fragment,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void onFinish() {
		running = false;
		fragment.resetCodeButton();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		running = true;
		// Integer division drops the fraction, so 59400 ms left shows as 59/60.
		fragment.getCodeButton.setText(millisUntilFinished / 1000 + "/60");
	}

}
