/*
 * Counts down the wait after a registration code is sent: each tick writes the seconds left on
 * RegisterFragment's code button, and onFinish gives the button back through resetCodeButton.
 */
package com.m1905.mobile.videopolymerization.content;

import android.os.CountDownTimer;

class CodeCountdownTimer extends CountDownTimer {

    final RegisterFragment owner;
    private boolean running;

    public CodeCountdownTimer(RegisterFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onFinish() {
        running = false;
        owner.resetCodeButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        running = true;
        // Integer division drops the fraction, so 45300 ms left shows "45/60".
        owner.codeButton.setText(millisUntilFinished / 1000 + "/60");
    }
}
