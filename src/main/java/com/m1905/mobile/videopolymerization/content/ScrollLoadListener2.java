/*
 * Asks ChannelListFragment for the next page when scrolling stops with the last item in view and
 * the footer enabled. onScroll records whether the bottom has been reached, and
 * onScrollStateChanged acts on it.
 */
package com.m1905.mobile.videopolymerization.content;

import android.widget.AbsListView;

class ScrollLoadListener2 implements AbsListView.OnScrollListener {

	private boolean atBottom;

	final ChannelListFragment fragment;

	ScrollLoadListener2(ChannelListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (fragment.footerView.isEnabled() && atBottom
				&& scrollState == SCROLL_STATE_IDLE) {
			fragment.loadPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The item count includes the footer view. With 21 items, a first visible position of 14
		// plus 7 visible items equals 21, which counts as the bottom; an empty list (0 items)
		// never does.
		atBottom = totalItemCount > 0
				&& (firstVisibleItem + visibleItemCount) == totalItemCount;
	}

}
