/*
 * Reacts to touches on the quality menu's options by managing that menu's delayed auto-close.
 */
package com.m1905.mobile.videopolymerization.player;

import android.os.Message;

import com.m1905.mobile.videopolymerization.listener.CountListener;

class QualityMenuCallback implements CountListener {
    final VideoPlayerController controller;

    QualityMenuCallback(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onCountChanged(int count) {
        // The control bar is hidden on every count change, whatever the count.
        controller.hideController();
        // 7: hide the quality menu
        if (count == 0) {
            // A count of 0 cancels any pending auto-close, so the menu stays open until dismissed
            // some other way.
            controller.uiHandler.removeMessages(7);
        } else {
            Message msg = new Message();
            msg.what = 7;
            // A non-zero count posts a fresh close message for 5 seconds later.
            controller.uiHandler.sendMessageDelayed(msg, 5000);
        }
    }
}
