/*
 * Builds the personal center screen: a header with avatar and nickname sits above a three-page
 * tabbed pager, inside a ScrollableLayout that collapses the header as content scrolls. onCreate
 * must run initViews before initScrollBehavior, because the latter wires listeners and the adapter
 * onto the views and adapter that initViews creates. The user receiver is registered last and
 * unregistered in onDestroy. updateUserInfo serves both the initial setup and UIReceiver, which
 * calls it on user-change broadcasts. The scroll offset survives recreation through the
 * "arg.LastScrollY" bundle key.
 */
package com.m1905.mobile.videopolymerization.act;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.base.BaseAct;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.content.HistoryFragment;
import com.m1905.mobile.videopolymerization.content.OfflineCacheFragment;
import com.m1905.mobile.videopolymerization.content.RecorderFragment;
import com.m1905.mobile.videopolymerization.content.ScrollableFragment;
import com.m1905.mobile.videopolymerization.ui.CropCircleTransformation;
import com.m1905.mobile.videopolymerization.ui.RandomPicker;
import com.m1905.mobile.videopolymerization.ui.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.noties.scrollable.ScrollableLayout;

public class PersonalCenterAct extends BaseAct implements View.OnClickListener {

    private ImageView settingsButton;
    private ImageView avatarView;
    private TextView nicknameView;

    SlidingTabLayout tabLayout;

    RelativeLayout headerLayout;
    ViewPager viewPager;
    ContentPagerAdapter pagerAdapter;

    ScrollableLayout scrollableLayout;

    /**
     * Nickname and avatar share one login listener. The saved Y offset is applied through post, so
     * it runs after the layout has been measured and the scrollable range is known.
     */
    private void initScrollBehavior(Bundle savedInstanceState) {
        PersonalCenterLoginClickListener loginClickListener = new PersonalCenterLoginClickListener(this);
        nicknameView.setOnClickListener(loginClickListener);
        avatarView.setOnClickListener(loginClickListener);

        tabLayout.setSelectedIndicatorColors(0xDADADA, 0x1488CA);
        tabLayout.setCustomTabColorizer(new PersonalCenterColorProvider(this));
        // Dragging the tab strip drives the scrollable layout, so the header can be collapsed from
        // the tabs as well as from the content.
        scrollableLayout.setDraggableView(tabLayout);
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set first, so the tab layout builds its tabs from a ready adapter.
        tabLayout.setViewPager(viewPager);

        scrollableLayout.setCanScrollVerticallyDelegate(new PersonalCenterCanScrollListener(this));

        scrollableLayout.setOnScrollChangedListener(new PersonalCenterScrollListener(this));

        if (null != savedInstanceState) {
            // getInt returns 0 for a missing key, so a bundle without it restores to the top.
            int y = savedInstanceState.getInt("arg.LastScrollY");
            scrollableLayout.post(new PersonalCenterScrollTask(this, y));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // initScrollBehavior reads this value back when the activity is recreated.
        outState.putInt("arg.LastScrollY", scrollableLayout.getScrollY());
        super.onSaveInstanceState(outState);
    }

    /**
     * Kept so onDestroy can unregister it; it is null before registration and after teardown.
     */
    private PersonalCenterAct$UIReceiver userReceiver;

    private void registerUserReceiver() {
        userReceiver = new PersonalCenterAct$UIReceiver(this);
        IntentFilter filter = new IntentFilter("com.m1905.mobile.videopolymerization.action.USER_CHANGED");
        // An app-internal broadcast: since Android 14 such a receiver must say it is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(userReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(userReceiver, filter);
        }
    }

    private void initViews() {
        avatarView = (ImageView) findView(this, R.id.iv_avatar);
        settingsButton = (ImageView) findView(this, R.id.btn_settings);
        nicknameView = (TextView) findView(this, R.id.tv_nickname);

        tabLayout = (SlidingTabLayout) findView(this, R.id.tab_layout);
        headerLayout = (RelativeLayout) findView(this, R.id.include_header_layout);
        viewPager = (ViewPager) findView(this, R.id.vp_content_holder);
        // The adapter is built here but attached to the pager only in initScrollBehavior.
        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), getResources(),
                createTabFragments()
        );
        scrollableLayout = (ScrollableLayout) findView(this, R.id.av_behavior_layout);

        // Fills the header at start; later refreshes come through UIReceiver.
        updateUserInfo();
    }

    /**
     * Package-visible so the receiver can call it. With no user, or a result other than RESULT_OK,
     * nothing is changed, so the views keep whatever they last showed.
     */
    final void updateUserInfo() {
        User user = BaseApplication.getInstance().getCurrentUser();
        if (user != null && user.getRes().getResult() == ResEntity.RESULT_OK) {
            Glide.with(this)
                    .load(user.getData().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(this)})
                    .into(avatarView);

            nicknameView.setText(user.getData().getNickname());
        }
    }

    /**
     * After recreation the fragment manager may still hold the pages, so each is looked up by tag
     * and built fresh only when absent. Each new page takes the next value from a RandomPicker
     * over the random_arrays resource.
     */
    private List<ScrollableFragment> createTabFragments() {
        FragmentManager fm = getSupportFragmentManager();
        RandomPicker picker = new RandomPicker(getResources().getIntArray(R.array.random_arrays));
        ArrayList<ScrollableFragment> fragments = new ArrayList<>();

        RecorderFragment recorder = (RecorderFragment)
                fm.findFragmentByTag("tag.RecorderFragment");
        if (recorder == null) recorder = RecorderFragment.newInstance(picker.nextValue());

        OfflineCacheFragment offlineCache = (OfflineCacheFragment)
                fm.findFragmentByTag("tag.ScrollViewFragment");
        if (offlineCache == null) offlineCache = OfflineCacheFragment.newInstance(picker.nextValue());

        HistoryFragment historyFragment = (HistoryFragment)
                fm.findFragmentByTag("tag.HistoryFragment");
        if (historyFragment == null)
            historyFragment = HistoryFragment.newInstance(picker.nextValue());

        // The page order is history, recorder, offline cache, which differs from the order in
        // which the pages were looked up and created.
        ScrollableFragment[] pages = new ScrollableFragment[]{
                historyFragment,
                recorder,
                offlineCache
        };

        Collections.addAll(fragments, pages);
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_activity_personal_center);
        initViews();
        initScrollBehavior(savedInstanceState);
        // Registered after the views exist, because a broadcast calls updateUserInfo, which writes
        // to avatarView and nicknameView.
        registerUserReceiver();
    }

    @Override
    protected void onDestroy() {
        // Skipped when registration never happened, since unregisterReceiver throws for a receiver
        // that is not registered.
        if (userReceiver != null) {
            unregisterReceiver(userReceiver);
            userReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
