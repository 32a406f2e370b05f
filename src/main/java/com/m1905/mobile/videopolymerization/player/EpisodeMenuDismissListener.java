/*
 * When the episode popup is dismissed, the title and control bars come back with their default 5
 * second auto-hide.
 */
package com.m1905.mobile.videopolymerization.player;

import android.widget.PopupWindow;

class EpisodeMenuDismissListener implements PopupWindow.OnDismissListener {
    final VideoPlayerController controller;

    EpisodeMenuDismissListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        controller.showControllerDefault();
    }
}
