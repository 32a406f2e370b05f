/*
 * Loads the next search result page when the list comes to rest on its last item.
 */
package com.m1905.mobile.videopolymerization.content;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
    final SearchFragment fragment;
    private boolean atBottom;

    ScrollLoadListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10, 5 visible, 15 total gives 15 == 15, so at bottom; an empty
        // list is never at bottom.
        atBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Waiting for the idle state means a fling past the end loads once; a running load or a
        // disabled footer blocks the request.
        if (fragment.footerView.isEnabled() && !fragment.loadingMore && atBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.loadPage(fragment.currentPage + 1);
        }
    }
}
