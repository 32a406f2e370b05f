/*
 * Shows the user's feedback conversation as a list and sends new messages. onCreateView inflates
 * and injects the views, and initViews then binds an adapter to the default conversation.
 * Submitting adds the reply locally, refreshes the list through refreshHandler and then syncs;
 * ReplyCallback refreshes the list again when developer replies arrive. Each resume clears the
 * reply notification and syncs.
 */
package com.m1905.mobile.videopolymerization.fb.content;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.adapter.FeedbackAdapter;
import com.m1905.mobile.videopolymerization.fb.FeedbackNotifier;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class FeedbackFragment extends Fragment {
	private FeedbackAgent feedbackAgent;
	private Conversation conversation;
	@ViewInject(R.id.contents_list)
	ListView listView;
	/**
	 * Package-visible so ReplyCallback can post to it; it is built with the fragment, so its
	 * messages run on the looper of the thread that created the fragment.
	 */
	Handler refreshHandler = new RefreshHandler(this)
	;
	@ViewInject(R.id.input_edit)
	private EditText inputEdit;

	@ViewInject(R.id.submit_button)
	private Button submitButton;

	/**
	 * Package-visible because RefreshHandler notifies it and reads its row count.
	 */
	FeedbackAdapter adapter;

	private void initViews() {
		submitButton.setOnClickListener(new SubmitClickListener(this));

		feedbackAgent = new FeedbackAgent(getActivity());
		conversation = feedbackAgent.getDefaultConversation();
		adapter = new FeedbackAdapter(getActivity(), conversation);
		listView.setAdapter(adapter);

	}

	final void submitFeedback() {
		String content = inputEdit.getText().toString();
		// Input that is empty or only whitespace, e.g. "   ", shows the prompt toast and sends
		// nothing.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
			CommonUtils.showToast(getActivity(), "我们期待您的反馈建议");
			return;
		}
		conversation.addUserReply(content);
		// Refreshing before the sync shows the new entry at once, without waiting for the network.
		refreshHandler.sendMessage(refreshHandler.obtainMessage());
		fetchReplies();
		inputEdit.setText("");
		AnalyticsUtils.trackFeedback();
	}

	private void fetchReplies() {
		conversation.sync(new ReplyCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_feedback_body,
				container, false);
		ViewUtils.inject(this, view);
		// Uses the injected views and the attached activity, so it must come after
		// ViewUtils.inject.
		initViews();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		FeedbackNotifier.getInstance().cancelNotification();
		// Fetches replies that arrived while the screen was away; the notification is cancelled
		// first because the user is now viewing them.
		fetchReplies();
		MobclickAgent.onPageStart(FeedbackFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(FeedbackFragment.class.getSimpleName());
	}

}
