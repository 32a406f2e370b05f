/*
 * Works in onScroll, which fires on every scroll callback rather than only on state changes, so
 * showError or hideError runs repeatedly while the list moves.
 */
package com.m1905.mobile.videopolymerization.content;

import android.widget.AbsListView;

/**
 * Once the banner header scrolls off, showError gets the
 * category's type code, and at the top hideError runs.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final CategoryFragment fragment;

    ListScrollListener(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position 0 is the banner header added in initViews, so any other first position means
        // the banner is off screen.
        if (firstVisibleItem != 0) {
            // The type codes match those CategoryFragment.onClick sends for "more". For recommend
            // or any other category nothing is shown once scrolled, while hideError still runs at
            // the top.
            if ("teleplay".equalsIgnoreCase(this.fragment.category)) {
                this.fragment.showError(this.fragment.getView(), "6");
            } else if ("film".equalsIgnoreCase(this.fragment.category)) {
                this.fragment.showError(this.fragment.getView(), "11");
            } else if ("variety".equalsIgnoreCase(this.fragment.category)) {
                this.fragment.showError(this.fragment.getView(), "16");
            } else if ("cartoon".equalsIgnoreCase(this.fragment.category)) {
                this.fragment.showError(this.fragment.getView(), "19");
            }
        } else {
            this.fragment.hideError(this.fragment.getView());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
