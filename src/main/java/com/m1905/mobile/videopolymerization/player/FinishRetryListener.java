/*
 * Handles the replay action on the finish view by hiding it and toggling playback through the
 * controller.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

class FinishRetryListener implements FinishCallback {
    final VideoPlayerController controller;

    FinishRetryListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinish() {
        controller.finishView.setVisibility(View.GONE);
        // After completion the player is not playing and completed is true, so togglePlayPause
        // seeks to 0 and starts, replaying from the beginning.
        controller.togglePlayPause();
    }
}
