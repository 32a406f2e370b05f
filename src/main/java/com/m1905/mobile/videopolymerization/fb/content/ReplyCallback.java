/*
 * Sync listener that ignores the result of sending user replies and posts to the fragment's
 * refresh handler when developer replies arrive, so the list redraws on that handler's thread.
 */
package com.m1905.mobile.videopolymerization.fb.content;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class ReplyCallback implements SyncListener {
	final FeedbackFragment fragment;

	ReplyCallback(FeedbackFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSendUserReply(List<Reply> replyList) {

	}

	@Override
	public void onReceiveDevReply(List<Reply> allReplies) {
		// 开发者有新反馈,通知界面更新
		fragment.refreshHandler.sendMessage(fragment.refreshHandler.obtainMessage());
	}

}
