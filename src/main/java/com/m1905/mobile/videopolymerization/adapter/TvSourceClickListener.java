/*
 * Passes a tap on a TV source name to the adapter's CountListener with the row position fixed when
 * the row was bound.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.view.View;

class TvSourceClickListener implements View.OnClickListener {
    final TvSourceAdapter adapter;
    final int position;

    TvSourceClickListener(TvSourceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onCountChanged(position);
    }
}
