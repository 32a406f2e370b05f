package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.fb.FeedbackNotifier;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class MainFeedbackListener implements SyncListener {
    final MainAct mainActivity;

    MainFeedbackListener(MainAct mainact) {
        mainActivity = mainact;
    }

    /**
     * New developer replies are forwarded to the notifier for display; sent user replies are ignored.
     */
    public void onReceiveDevReply(List<Reply> list) {
        FeedbackNotifier.getInstance().showFeedbackReplies(list);
    }

    public void onSendUserReply(List<Reply> list) {
    }
}
