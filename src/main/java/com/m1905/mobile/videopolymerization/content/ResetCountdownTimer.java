/*
 * Same countdown as the registration one, bound to ResetPasswordFragment: ticks relabel its code
 * button, and finishing re-enables it through resetCodeButton.
 */
package com.m1905.mobile.videopolymerization.content;

import android.os.CountDownTimer;

class ResetCountdownTimer extends CountDownTimer {

    final ResetPasswordFragment owner;
    /**
     * Read through isRunning() by the fragment's resetForm() to decide whether the code button may
     * be reset.
     */
    private boolean running;

    public ResetCountdownTimer(ResetPasswordFragment owner, long millisInFuture, long countDownInterval) {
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
        owner.codeButton.setText(millisUntilFinished / 1000 + "/60");
    }
}
