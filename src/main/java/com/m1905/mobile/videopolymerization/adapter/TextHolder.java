/*
 * Caches the label of one TextArrayAdapter row and keeps a reference to that adapter.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.widget.TextView;

class TextHolder {
    final TextArrayAdapter adapter;
    TextView label;

    TextHolder(TextArrayAdapter adapter) {
        this.adapter = adapter;
    }

}
