/*
 * View click handler that passes each click, with its view, to the fragment's onDeleteClick.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
	final DownloadsFragment fragment;

	PrimaryClickListener(DownloadsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.onDeleteClick(view);
	}
}
