/*
 * On any message, redraws the fragment's feedback list and scrolls to its last row; both
 * submitting and incoming replies post here.
 */
package com.m1905.mobile.videopolymerization.fb.content;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final FeedbackFragment fragment;

	RefreshHandler(FeedbackFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.adapter.notifyDataSetChanged(); // 刷新ListView
		// An empty adapter has count 0, so the selection goes to row 0 rather than -1.
		fragment.listView.setSelection(fragment.adapter.getCount() > 0 ? fragment.adapter.getCount() - 1
				: 0); // 滚动到ListView最末尾

	}

}
