/*
 * Hosts the feedback screen: onCreate inflates the layout, injects the annotated views, sets a
 * fixed title and wires the back button, and onResume and onPause report the session to analytics.
 */
package com.m1905.mobile.videopolymerization.fb.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.m1905.mobile.videopolymerization.R;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends AppCompatActivity {
	@ViewInject(R.id.back_button)
	private ImageView backButton;

	@ViewInject(R.id.title_text)
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// Injection looks up the annotated IDs in the inflated layout, so it must follow
		// setContentView; before it runs, both view fields are null.
		ViewUtils.inject(this);
		titleText.setText("意见反馈");
		backButton.setOnClickListener(new BackButtonListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
