/*
 * Runs the control bar's timed work on the main looper. Code 1 hides the controller, and code 2
 * refreshes the progress widgets and re-posts itself once per second while the bar is visible and
 * the user is not dragging. The codes match MSG_HIDE_CONTROLLER and MSG_UPDATE_PROGRESS in
 * VideoPlayerController, which posts and removes these messages.
 */
package com.m1905.mobile.videopolymerization.player;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final VideoPlayerController controller;

    ProgressHandler(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        long pos;
        switch (msg.what) {
            case 1:
                // A drag on the seek bar suppresses the auto-hide; SeekListener re-arms it when
                // the drag ends.
                if (!controller.tracking) {
                    controller.hideController();
                }
                break;
            case 2:
                // Returns the playback position in ms, or 0 when there is no player or a drag is
                // in progress.
                pos = controller.updateProgress();

                // The loop ends here when the bar is hidden or a drag starts; showController or
                // SeekListener restarts it.
                if (!controller.tracking && controller.controllerShowing) {
                    msg = obtainMessage(2);
                    // Aligns the next tick to the next whole second: at position 3450 ms the delay
                    // is 1000 - 450 = 550 ms, so the next update lands at 4000 ms and the clock
                    // text changes on the second.
                    sendMessageDelayed(msg, 1000L - pos % 1000L);
                    controller.updatePlayPauseIcon();
                }
                break;
        }
    }
}
