/*
 * Caches the five views of one comment row so CommentAdapter can rebind a recycled view without
 * repeating findViewById lookups; it also keeps a reference to its adapter.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentHolder {
    final CommentAdapter adapter;
    ImageView avatarView;
    TextView userView;
    TextView contentView;
    TextView timeView;
    TextView sourceView;

    CommentHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
