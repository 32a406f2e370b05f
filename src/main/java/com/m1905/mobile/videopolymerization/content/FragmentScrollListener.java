/*
 * On every scroll callback, tells the fragment's scrollLayout whether the list is at its top;
 * nothing happens while scrollLayout is null, and scroll-state changes are ignored.
 */
package com.m1905.mobile.videopolymerization.content;

import android.widget.AbsListView;

class FragmentScrollListener implements AbsListView.OnScrollListener {
	final DownloadsFragment fragment;

	FragmentScrollListener(final DownloadsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment.scrollLayout != null) {
			if (fragment.isListAtTop())
				fragment.scrollLayout.setListAtTop(true);
			else
				fragment.scrollLayout.setListAtTop(false);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
