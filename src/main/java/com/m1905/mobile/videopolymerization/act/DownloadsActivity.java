/*
 * Hosts a DownloadsFragment under a header for the offline cache screen. ViewUtils.inject fills
 * the @ViewInject fields and binds the @OnClick methods. onCreate therefore runs it after
 * setContentView and before initViews touches those fields. Both header click handlers leave the
 * screen through onBackPressed.
 */
package com.m1905.mobile.videopolymerization.act;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.content.DownloadsFragment;

public class DownloadsActivity extends AppCompatActivity {
    @ViewInject(R.id.ib_action_back)
    private ImageButton backButton;
    @ViewInject(R.id.top_header_tvwAction1)
    private TextView hiddenText;
    @ViewInject(R.id.top_header_title)
    private TextView titleText;
    @ViewInject(R.id.top_header_ibtnAction1)
    private ImageButton rightButton;
    @ViewInject(R.id.top_header_tvwAction2)
    private TextView doneText;

    private DownloadsFragment downloadsFragment;

    private void initXUtils() {
        ViewUtils.inject(this);
        // A new fragment is created with each activity instance, and showFragment decides whether
        // to add it or only show it.
        downloadsFragment = DownloadsFragment.newInstance(true);
    }

    private void initViews() {
        backButton.setVisibility(View.GONE);
        hiddenText.setVisibility(View.GONE);
        titleText.setText("离线缓存");
        rightButton.setVisibility(View.GONE);
        doneText.setVisibility(View.VISIBLE);
        doneText.setText("完成");
    }

    private void showFragment() {
        // Both branches commit with commitAllowingStateLoss. It does not throw if the activity
        // state was already saved, but the change can be lost when that state is restored.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // When isAdded() is false, the fragment is placed in framlayout_act_downloads under the tag
        // "tag.DownloadsFragment".
        if (downloadsFragment.isAdded())
            fragmentTransaction.show(downloadsFragment).commitAllowingStateLoss();
        else
            fragmentTransaction.add(R.id.framlayout_act_downloads, downloadsFragment,
                    "tag.DownloadsFragment")
                    .commitAllowingStateLoss();
    }

    /**
     * Reachable only if the right button is made visible again, since initViews hides it.
     */
    @OnClick(R.id.top_header_ibtnAction1)
    public void onBtnAction(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_downloads);
        initXUtils();
        initViews();
        showFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.top_header_tvwAction2)
    public void onTvwAction(View view) {
        onBackPressed();
    }
}
