/*
 * Holds the container, icon and name views of one TV source row; it is kept as the row view's tag.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TvSourceViewHolder {
    LinearLayout container;
    ImageView iconView;
    TextView nameView;
    final TvSourceAdapter adapter;

    TvSourceViewHolder(TvSourceAdapter adapter) {
        this.adapter = adapter;
    }
}
