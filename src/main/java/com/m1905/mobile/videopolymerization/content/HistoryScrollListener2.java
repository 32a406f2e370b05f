/*
 * Scroll listener that reports to the parent whether the favorites RecyclerView is at its top.
 */
package com.m1905.mobile.videopolymerization.content;

import android.support.v7.widget.RecyclerView;

/**
 * Updates needsScrollReset and scrollLayout on every scroll, mirroring RecorderFragment.initViews.
 */
class HistoryScrollListener2 extends RecyclerView.OnScrollListener {
    final RecorderFragment fragment;

    HistoryScrollListener2(RecorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // scrollLayout is null when RecorderFragment has no parent fragment, and then nothing is
        // reported.
        if (fragment.scrollLayout == null) {
            return;
        }
        // needsScrollReset and the parent's at-top flag are always set to the same value.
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
