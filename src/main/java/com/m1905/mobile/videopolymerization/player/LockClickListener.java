/*
 * Forwards a tap on the lock icon to the owner's lock callback, if one was set; otherwise the tap
 * does nothing.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

class LockClickListener implements View.OnClickListener {
    final VideoPlayerController controller;

    LockClickListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.lockListener != null) {
            controller.lockListener.onFinish();
        }
    }
}
