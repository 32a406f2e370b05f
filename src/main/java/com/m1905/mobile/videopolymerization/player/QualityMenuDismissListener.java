/*
 * When the quality popup is dismissed, the title and control bars are shown again with the default
 * 5 second auto-hide.
 */
package com.m1905.mobile.videopolymerization.player;

import android.widget.PopupWindow;

class QualityMenuDismissListener implements PopupWindow.OnDismissListener {
    final VideoPlayerController controller;

    QualityMenuDismissListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        controller.showControllerDefault();
    }
}
