package com.m1905.mobile.videopolymerization.content;

import android.support.v7.widget.RecyclerView;

/**
 * Updates needsScrollReset and scrollLayout on every scroll, mirroring HistoryFragment2.initViews.
 */
class HistoryScrollListener2 extends RecyclerView.OnScrollListener {
    final HistoryFragment2 fragment;

    HistoryScrollListener2(HistoryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.isAtTop(recyclerView)) {
            System.out.println();
            fragment.needsScrollReset = true;
            // scrollLayout is not null-checked; onCreateView sets it before adding this listener.
            fragment.scrollLayout.d(true);
        } else {
            fragment.needsScrollReset = false;
            fragment.scrollLayout.d(false);
        }
    }
}
