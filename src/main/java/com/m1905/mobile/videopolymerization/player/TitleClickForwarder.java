/*
 * Passes title clicks on to TitleView's own listener and drops them when none is set.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

class TitleClickForwarder implements OnTitleClickListener {
	final TitleView titleView;

	TitleClickForwarder(TitleView titleView) {
		this.titleView = titleView;
	}

	@Override
	public void onTitleClick(View view) {
		if (titleView.onTitleClickListener != null) {
			titleView.onTitleClickListener.onTitleClick(view);
		}
	}
}
