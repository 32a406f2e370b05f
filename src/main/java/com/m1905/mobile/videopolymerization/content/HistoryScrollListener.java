package com.m1905.mobile.videopolymerization.content;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cp;

/**
 * Re-runs the top-of-list check after every scroll, so needsScrollReset and the scroll layout
 * follow the list position.
 */
class HistoryScrollListener extends cp {
    final HistoryFragment fragment;

    HistoryScrollListener(HistoryFragment historyFragment) {
        fragment = historyFragment;
    }

    @Override
    public void a(RecyclerView recyclerView1, int dx, int dy) {
        if (fragment.isAtTop((RecyclerView) recyclerView1)) {
            System.out.println();
            fragment.needsScrollReset = true;
            fragment.scrollLayout.d(true);
        } else {
            fragment.needsScrollReset = false;
            fragment.scrollLayout.d(false);
        }
    }
}
