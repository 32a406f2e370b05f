/*
 * After every scroll, tells the parent scroll layout whether the history list is at its top, and
 * sets the fragment's needsScrollReset to match. It does nothing until onCreateView has set
 * scrollLayout.
 */
package com.m1905.mobile.videopolymerization.content;

import android.support.v7.widget.RecyclerView;

class HistoryScrollListener extends RecyclerView.OnScrollListener {
    final HistoryFragment fragment;

    HistoryScrollListener(HistoryFragment historyFragment) {
        fragment = historyFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.scrollLayout == null) {
            return;
        }
        if (fragment.isAtTop(recyclerView)) {
            System.out.println();
            fragment.needsScrollReset = true;
            fragment.scrollLayout.setListAtTop(true);
        } else {
            fragment.needsScrollReset = false;
            fragment.scrollLayout.setListAtTop(false);
        }
    }
}
