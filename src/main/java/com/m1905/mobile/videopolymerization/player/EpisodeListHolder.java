package com.m1905.mobile.videopolymerization.player;

import android.widget.Button;

/**
 * Holds the button found in a list item, so a recycled row skips the findViewById lookup.
 */
class EpisodeListHolder {
    public Button button;
    final EpisodeListAdapter adapter;
    EpisodeListHolder(EpisodeListAdapter adapter) {
        this.adapter = adapter;
    }
}
