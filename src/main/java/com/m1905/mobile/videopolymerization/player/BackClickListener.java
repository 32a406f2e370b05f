/*
 * Closes the hosting screen when the title bar's back button is tapped, by finishing the
 * controller's activity context, which must therefore be an Activity.
 */
package com.m1905.mobile.videopolymerization.player;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VideoPlayerController controller;

    BackClickListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        ((Activity) controller.activityContext).finish();
    }
}
