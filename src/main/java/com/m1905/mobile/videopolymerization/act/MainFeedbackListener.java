package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.fb.FeedbackNotifier;
import com.umeng.fb.d_2;
import com.umeng.fb.f.m;

import java.util.List;

class MainFeedbackListener implements d_2 {
    final MainAct mainActivity;

    MainFeedbackListener(MainAct mainact) {
        mainActivity = mainact;
    }

    /**
     * Lists passed to a are forwarded to the notifier for display; b ignores its list.
     */
    public void a(List<m> list) {
        FeedbackNotifier.getInstance().showFeedbackReplies(list);
    }

    public void b(List<m> list) {
    }
}
