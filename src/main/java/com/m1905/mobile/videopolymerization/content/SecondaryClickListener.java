/*
 * View click handler that passes each click, with its view, to the fragment's onSelectAllClick.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
	final DownloadsFragment fragment;

	SecondaryClickListener(DownloadsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.onSelectAllClick(view);
	}
}
