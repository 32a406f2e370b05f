/*
 * Caches the icon and name views of one source row; it is stored as the row view's tag for reuse.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SourceViewHolder {
    ImageView iconView;
    TextView nameView;
    final ThirdSourceAdapter adapter;

    SourceViewHolder(ThirdSourceAdapter adapter) {
        this.adapter = adapter;
    }
}
