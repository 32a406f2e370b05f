package com.m1905.mobile.videopolymerization.content;

import android.view.View;

class FooterClickListener implements View.OnClickListener {

	final ChannelListFragment fragment;

	FooterClickListener(ChannelListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// loadPage disables the footer while loading, so repeated taps do not send duplicate
		// requests.
		if (fragment.footerView.isEnabled()) {
			fragment.loadPage();
		}
	}

}
