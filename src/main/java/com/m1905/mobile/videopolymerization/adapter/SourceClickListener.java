/*
 * Forwards a tap on a source row to the adapter's CountListener, passing the row position captured
 * when the row was bound.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.view.View;

class SourceClickListener implements View.OnClickListener {
    final ThirdSourceAdapter adapter;
    final int position;

    SourceClickListener(ThirdSourceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onCountChanged(position);
    }
}
