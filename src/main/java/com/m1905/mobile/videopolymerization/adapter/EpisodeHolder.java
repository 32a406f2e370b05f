/*
 * Caches the number label and icon of one episode cell for reuse by EpisodeGridAdapter, together
 * with a reference to that adapter.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EpisodeHolder {
    final EpisodeGridAdapter adapter;

    TextView numberView;
    ImageView iconView;

    EpisodeHolder(EpisodeGridAdapter adapter) {
        this.adapter = adapter;
    }
}
