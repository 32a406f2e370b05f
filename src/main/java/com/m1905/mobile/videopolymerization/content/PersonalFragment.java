/*
 * Shows the personal page: the signed-in user's avatar and name, a three-page pager of history,
 * recorder and downloads lists under a scrollable header, a storage usage bar and a bottom bar
 * that slides in and out. onCreateView injects the annotated views. onViewCreated then finds the
 * rest, builds the pager, wires the listeners and registers a receiver that refreshes the user
 * panel on a user-changed broadcast; onDestroyView unregisters it. On each resume the inherited
 * tag picks the first page and is then cleared, and storage usage is recomputed.
 */
package com.m1905.mobile.videopolymerization.content;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.CollectActivity;
import com.m1905.mobile.videopolymerization.act.DownloadsActivity;
import com.m1905.mobile.videopolymerization.act.HistroyActivity;
import com.m1905.mobile.videopolymerization.act.InfoActivity;
import com.m1905.mobile.videopolymerization.act.LoginAndRegisterAct;
import com.m1905.mobile.videopolymerization.act.SettingAct;
import com.m1905.mobile.videopolymerization.base.BaseFragment;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.ui.CropCircleTransformation;
import com.m1905.mobile.videopolymerization.ui.CustomViewPager;
import com.m1905.mobile.videopolymerization.ui.RandomPicker;
import com.m1905.mobile.videopolymerization.ui.SegmentControl;
import com.m1905.mobile.videopolymerization.ui.SlidingTabLayout;
import com.m1905.mobile.videopolymerization.utils.FormatUtils;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;
import com.m1905.mobile.videopolymerization.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.noties.scrollable.ScrollableLayout;

@SuppressLint("ValidFragment")
public class PersonalFragment extends BaseFragment implements
        View.OnClickListener, ru.noties.scrollable.ListAtTopListener {
    public PersonalFragment() {
    }

    public PersonalFragment(String tag) {
        super(tag);
    }

    /**
     * This field, storageProgress and storageText are filled by ViewUtils.inject in onCreateView,
     * not by findViews.
     */
    @ViewInject(R.id.bottom_bar)
    View bottomBar;
    @ViewInject(R.id.storage_usage)
    private ProgressBar storageProgress;
    @ViewInject(R.id.storage_text)
    private TextView storageText;
    private UIReceiver userReceiver;
    private View rootView;
    ScrollableLayout scrollableLayout;
    RelativeLayout userPanel;
    ImageView avatarView;
    TextView nicknameView;
    SlidingTabLayout tabLayout;
    SegmentControl segmentControl;
    CustomViewPager viewPager;
    TitledPagerAdapter pagerAdapter;
    private ImageView settingsButton;
    private ImageView menuButton;

    public class UIReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The panel is refreshed only when the action matches and a network is available;
            // otherwise the broadcast is ignored.
            if ("com.m1905.mobile.videopolymerization.action.USER_CHANGED".equals(intent.getAction())
                    && NetworkUtils.isNetworkAvailable()) {
                refreshUserInfo();
            }
        }

    }

    /**
     * The views and the receiver are set up once, in onViewCreated.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void reload() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; rootView is kept because findViews looks up the
        // other views through it.
        rootView = inflater.inflate(R.layout.fragment_personal, null);
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // findViews must run first: it creates pagerAdapter and scrollableLayout, which
        // setupListeners uses.
        super.onViewCreated(view, savedInstanceState);
        findViews();
        setupListeners(savedInstanceState);
        registerUserReceiver();
    }

    @Override
    public void setListAtTop(boolean atTop) {
        scrollableLayout.setIsChildtop(atTop);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so each created view registers and
        // unregisters exactly one receiver.
        getActivity().unregisterReceiver(userReceiver);
        super.onDestroyView();
    }

    private void registerUserReceiver() {
        userReceiver = new UIReceiver();
        IntentFilter intentFilter = new IntentFilter("com.m1905.mobile.videopolymerization.action.USER_CHANGED");
        // An app-internal broadcast: since Android 14 such a receiver must say it is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(userReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(userReceiver, intentFilter);
        }
    }

    private void findViews() {
        // These lookups need rootView, so this runs only after onCreateView.
        avatarView = (ImageView) findView(rootView, R.id.avatar);
        settingsButton = (ImageView) findView(rootView, R.id.setting);
        menuButton = (ImageView) findView(rootView, R.id.menu);
        nicknameView = (TextView) findView(rootView, R.id.nickname);
        tabLayout = (SlidingTabLayout) findView(rootView, R.id.tabs);
        userPanel = (RelativeLayout) findView(rootView, R.id.user_panel);
        viewPager = (CustomViewPager) findView(rootView, R.id.pager);
        segmentControl = (SegmentControl) findView(rootView, R.id.segmentControl);

        viewPager.setScanScroll(false);
        viewPager.addOnPageChangeListener(new PersonalPageChangeListener(this));
        // The adapter is built here but attached to the pager in setupListeners.
        pagerAdapter = new TitledPagerAdapter(getChildFragmentManager(),
                this.getResources(), createTabFragments());

        scrollableLayout = (ScrollableLayout) findView(rootView, R.id.scrollable_layout);
        scrollableLayout.setOnTouchListener(new TouchSwallowListener(this));

        segmentControl.setOnSegmentControlClickListener(new PersonalTabSelectListener(this));

        // Only the downloads tag is applied this early; selectInitialTab handles all three tags
        // again on resume.
        if (tag.equals("downloads")) {
            viewPager.setCurrentItem(2);
        }
        refreshUserInfo();
    }

    /**
     * Called once while the views are set up and again by UIReceiver on each user-changed
     * broadcast.
     */
    final void refreshUserInfo() {
        BaseApplication app = BaseApplication.getInstance();
        User user = app.getCurrentUser();
        // A missing user or a result other than RESULT_OK counts as signed out: the avatar is
        // cleared and the fixed prompt text is shown.
        if (null == user || user.getRes().getResult() != ResEntity.RESULT_OK) {
            avatarView.setImageDrawable(null);
            nicknameView.setText("登录/注册");
        } else {
            // The avatar URL is loaded with Glide, cropped by CropCircleTransformation, and its
            // downloaded source is kept in the disk cache.
            Glide.with(this).load(user.getData().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .bitmapTransform(new CropCircleTransformation(this.getActivity()))
                    .into(avatarView);
            // The nickname is shown when present; if it is null or empty, the mobile number is
            // shown instead.
            if (!FormatUtils.isEmptyOrNull(user.getData().getNickname())) {
                nicknameView.setText(user.getData().getNickname());
            } else {
                nicknameView.setText(user.getData().getMobile());
            }
        }
    }

    private void selectInitialTab() {
        // Page indices follow the list order in createTabFragments: 0 history, 1 recorder, 2
        // downloads.
        if (tag.equals("history")) {
            viewPager.setCurrentItem(0);
        } else if (tag.equals("collection")) {
            viewPager.setCurrentItem(1);
        } else if (tag.equals("downloads")) {
            viewPager.setCurrentItem(2);
        }
        // The tag is cleared so that a later resume keeps the page the user is on instead of
        // jumping back.
        tag = "";
    }

    private List<ScrollableFragment> createTabFragments() {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        // One picker supplies a value to the recorder and the history fragment, but only to those
        // newly created here.
        RandomPicker picker = new RandomPicker(
                this.getResources().getIntArray(R.array.history_emptyview));
        List<ScrollableFragment> fragmentList = new ArrayList<ScrollableFragment>();
        // Fragments already held by the child FragmentManager under their tags are reused, for
        // example after recreation, so new copies are not stacked on top.
        RecorderFragment recorderFragment = (RecorderFragment) fragmentManager
                .findFragmentByTag("tag.RecorderFragment");
        if (recorderFragment == null) {
            recorderFragment = RecorderFragment.newInstance(picker.nextValue());
        }
        DownloadsFragment downloadFragment = (DownloadsFragment) fragmentManager
                .findFragmentByTag("tag.DownloadsFragment");
        if (null == downloadFragment) {
            downloadFragment = DownloadsFragment.newInstance(false);
        }
        HistoryFragment historyFragment = (HistoryFragment) fragmentManager
                .findFragmentByTag("tag.HistoryFragment");
        if (null == historyFragment) {
            historyFragment = HistoryFragment.newInstance(picker.nextValue());
        }
        // This order fixes the page indices used by selectInitialTab and by the menu button in
        // onClick.
        Collections.addAll(fragmentList, new ScrollableFragment[] { historyFragment,
                recorderFragment, downloadFragment });

        return fragmentList;
    }


    final void updateStorageInfo() {
        // A maximum of 1000 gives the bar a resolution of a tenth of a percent.
        storageProgress.setMax(1000);
        boolean showInternal = SettingUtils.getInternalDownPath();
        long availableSize;
        long totalSize;

        if (showInternal) {
            availableSize = StorageUtils.getInternalAvailableSize(getActivity());
            totalSize = StorageUtils.getInternalTotalSize(getActivity());
        } else {
            availableSize = StorageUtils.getExternalAvailableSize(getActivity());
            totalSize = StorageUtils.getExternalTotalSize(getActivity());
        }

        // Progress is used * 1000 / total. For example, total 32 GB and available 8 GB give 24 *
        // 1000 / 32 = 750. A total of zero or less gives 0, which avoids dividing by zero.
        int progress = totalSize <= 0 ? 0
                : (int) ((totalSize - availableSize) * storageProgress.getMax() / totalSize);

        storageProgress.setProgress(progress);

        // The used part is green. A full-width space then separates it from the remaining part.
        storageText.setText(buildStyledText(
                "已使用" + FormatUtils.formatFileSize(totalSize - availableSize),
                R.color.default_style_green));
        storageText.append("　");
        // red when no more than a tenth of the space is left
        storageText.append(buildStyledText("剩余" + FormatUtils.formatFileSize(availableSize) + "可用",
                (totalSize <= 0 || (float) availableSize / totalSize <= .1f) ? R.color.default_style_red
                        : R.color.color_gray));
    }

    final void showBottomBar() {
        // The slide-in starts only while the bar is not already visible, so repeated calls do not
        // restart it.
        if (bottomBar.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_in_bottom);
            anim.setAnimationListener(new ShowAnimListener(this));
            bottomBar.startAnimation(anim);
        }
    }

    /**
     * A slide-out still running is ended at once, so the bar is GONE and showBottomBar can bring
     * it back.
     */
    final void resetBottomBar() {
        if (!bottomBar.isEnabled()) {
            bottomBar.clearAnimation();
        }
    }

    final void hideBottomBar() {
        // The slide-out starts only while the bar is not GONE and is enabled, the same flag
        // resetBottomBar checks.
        if (bottomBar.getVisibility() != View.GONE && bottomBar.isEnabled()) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_out_bottom);
            anim.setAnimationListener(new HideOnAnimationEndListener(this));
            bottomBar.startAnimation(anim);
        }
    }

    private SpannableString buildStyledText(CharSequence text, int colorId) {
        SpannableString spannable = new SpannableString(text);
        // The color span covers the whole text, from 0 to its length.
        spannable.setSpan(new ForegroundColorSpan(this.getResources().getColor(colorId)), 0,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void setupListeners(Bundle savedInstanceState) {
        nicknameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        // The tab colorizer and the scroll listener get this fragment, so they can call back into
        // it.
        tabLayout.setSelectedIndicatorColors(0xdadada, 0x1488ca);
        tabLayout.setCustomTabColorizer(new PersonalScrollColorProvider(this));

        // Drags on the tab strip are passed to the scrollable layout.
        scrollableLayout.setDraggableView(tabLayout);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        scrollableLayout.setOnScrollChangedListener(new PersonalScrollListener(this));

        // Restores the offset saved under "arg.LastScrollY" in onSaveInstanceState. It is posted
        // rather than applied now, so it runs after this setup has finished.
        if (savedInstanceState != null) {
            int lastScrollY = savedInstanceState.getInt("arg.LastScrollY");
            scrollableLayout.post(new PersonalScrollRunnable(this, lastScrollY));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("arg.LastScrollY", scrollableLayout.getScrollY());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the usage bar reflects changes made while the fragment was in
        // the background.
        updateStorageInfo();
        selectInitialTab();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname:
            case R.id.avatar:
                User currentUser = BaseApplication.getInstance().getCurrentUser();
                // Uses the same signed-in test as refreshUserInfo: signed-out users go to login
                // and register, signed-in users go to their info page.
                if (currentUser == null || currentUser.getRes().getResult() != ResEntity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(),
                            LoginAndRegisterAct.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.setting:
                startActivity(new Intent(this.getActivity(), SettingAct.class));
                break;
            case R.id.menu:
                // The activity opened depends on the current page; any index other than 0, 1 or 2
                // opens nothing.
                final int currentItem = viewPager.getCurrentItem();
                switch (currentItem) {
                    case 0:
                        startActivity(new Intent(this.getActivity(), HistroyActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(this.getActivity(), CollectActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(this.getActivity(), DownloadsActivity.class));
                        break;
                    default:
                        break;
                }
                break;
        }
    }

}
