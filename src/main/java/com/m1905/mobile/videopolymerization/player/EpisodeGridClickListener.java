/*
 * Handles a tap on a grid episode button. It stores the position as the popup's selected index,
 * passes it to the popup's selectListener, which must already be set, and then closes the popup.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

class EpisodeGridClickListener implements View.OnClickListener {

    final EpisodeGridAdapter adapter;
    final int position;

    EpisodeGridClickListener(EpisodeGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.popup.setSelectedIndex(position);
        adapter.popup.selectListener.onEpisodeSelected(position);
        adapter.popup.dismiss();
    }
}
