/*
 * Handles taps on the play/pause button, acting only while the network is reported available.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

import com.m1905.mobile.videopolymerization.utils.NetworkUtils;

class PlayClickListener implements View.OnClickListener {
    final VideoPlayerController controller;

    PlayClickListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // With no network the tap is ignored entirely: playback state, finish view and control bar
        // all stay as they are.
        if (NetworkUtils.isNetworkAvailable()) {
            controller.togglePlayPause();
            controller.finishView.setVisibility(View.GONE);
            // Each accepted tap restarts the 5 second auto-hide of the control bar.
            controller.showController(5000);
        }
    }
}
