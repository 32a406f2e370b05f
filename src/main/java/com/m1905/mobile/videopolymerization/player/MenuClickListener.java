/*
 * Opens the episode selection popup from the menu button and arranges for it to close on its own.
 */
package com.m1905.mobile.videopolymerization.player;

import android.os.Message;
import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final VideoPlayerController controller;

    MenuClickListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The current selection is refreshed before the popup is shown so it opens on the playing
        // episode.
        controller.episodeMenu.showCurrentView();
        Message msg = new Message();
        // hide the episode menu after a delay
        msg.what = 6;
        // The uiHandler receives code 6 (MSG_HIDE_MENU) 5 seconds later unless something removes
        // it first.
        controller.uiHandler.sendMessageDelayed(msg, 5000);
        controller.episodeMenu.showAtRight(controller.container);
        // Title and control bars are hidden so they do not sit under the popup;
        // EpisodeMenuDismissListener brings them back.
        controller.titleView.setVisibility(View.GONE);
        controller.controllerView.setVisibility(View.GONE);
    }
}
