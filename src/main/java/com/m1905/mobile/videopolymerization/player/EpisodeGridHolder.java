package com.m1905.mobile.videopolymerization.player;

import android.widget.Button;

/**
 * Holds the button found in a grid item, so a recycled row skips the findViewById lookup.
 */
class EpisodeGridHolder {
    public Button button;
    final EpisodeGridAdapter adapter;

    EpisodeGridHolder(EpisodeGridAdapter adapter) {
        this.adapter = adapter;
    }
}
