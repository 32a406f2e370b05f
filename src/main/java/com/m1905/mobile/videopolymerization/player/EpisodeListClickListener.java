/*
 * Handles a tap on a list episode button. It records the position as the popup's selected index,
 * passes it to the popup's selectListener, which must already be set, and then dismisses the
 * popup.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

class EpisodeListClickListener implements View.OnClickListener {

    final EpisodeListAdapter adapter;
    final int position;

    EpisodeListClickListener(EpisodeListAdapter adapter, int position) {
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
