package com.m1905.mobile.videopolymerization.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.LoginAndRegisterAct;
import com.m1905.mobile.videopolymerization.base.BaseFragment;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CacheUtils;
import com.m1905.mobile.videopolymerization.utils.FormatUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

/**
 * 1, 在WIFI网络下自动播放视频
 * 2, 允许在手机网络下载
 * 3, 清除缓存
 * 4，意见反馈、关于、免责声明
 * 5，根据登陆状态，显示登陆或者注销
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private RelativeLayout clearCacheRow;
    private RelativeLayout feedbackRow;
    private RelativeLayout aboutRow;
    private RelativeLayout disclaimerRow;
    private SwitchButton playSwitch;//当前仅WIFI下播放视频
    private SwitchButton notifySwitch;
    private SwitchButton downloadSwitch;//允许在手机网络下下载视频
    private Button loginButton;
    private Button logoutButton;
    private TextView cacheSizeText;

    private StringCallback host;

    /**
     * rootView must already be inflated by onCreateView, because every lookup runs against it.
     */
    private void bindViews() {
        clearCacheRow = findView(rootView, R.id.clear_cache_row);
        feedbackRow = findView(rootView, R.id.feedback_row);
        aboutRow = findView(rootView, R.id.about_row);
        disclaimerRow = findView(rootView, R.id.disclaimer_row);
        cacheSizeText = findView(rootView, R.id.cache_size);
        loginButton = findView(rootView, R.id.login_button);
        logoutButton = findView(rootView, R.id.logout_button);
        playSwitch = findView(rootView, R.id.play_switch);
        downloadSwitch = findView(rootView, R.id.download_switch);
        notifySwitch = findView(rootView, R.id.notification_switch);
    }

    private void setupListeners() {
        // Switch states are set before their listeners are attached, so loading them saves nothing
        // and pauses no download.
        playSwitch.setChecked(SettingUtils.getWifiPlay());
        playSwitch.setOnCheckedChangeListener(new PlaySwitchListener(this));
        downloadSwitch.setChecked(SettingUtils.getMobileDown());
        downloadSwitch.setOnCheckedChangeListener(new DownloadSwitchListener(this));
        loginButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        // An empty or null size shows the bare label; otherwise the size is appended in
        // parentheses.
        if (FormatUtils.isEmptyOrNull(getCacheSize())) {
            cacheSizeText.setText("清除缓存");
        } else {
            cacheSizeText.setText("清除缓存（" + getCacheSize() + ")");
        }
        clearCacheRow.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        disclaimerRow.setOnClickListener(this);
    }

    /**
     * 获取APP缓存文件的大小
     */
    private String getCacheSize() {
        // If CacheUtils throws, "0" is returned, so the label still shows a size instead of
        // failing.
        String cacheSize = "0";
        try {
            cacheSize = CacheUtils.getTotalCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    @Override
    public void loadData() {
        host.notifyIds("title", "软件设置");
        // Views are bound only here, not in onCreateView, so no field is usable before loadData
        // runs.
        initViews();
    }

    @Override
    public void reload() {

    }

    public void initViews() {
        bindViews();
        setupListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement StringCallback; any other host throws
        // ClassCastException here.
        host = (StringCallback) activity;
    }

    @Override
    public void onResume() {
        com.umeng.analytics.f.a(SettingsFragment.class.getSimpleName());
        // The buttons are set from the current user each time this runs, so they follow a user set
        // elsewhere.
        if (BaseApplication.getInstance().getCurrentUser() != null) {
            loginButton.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        com.umeng.analytics.f.b(SettingsFragment.class.getSimpleName());
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache_row:
                // The app cache, external cache and files directory are all cleared before the
                // size is measured again for the label.
                CacheUtils.clearAppCache(getActivity().getApplication());
                CacheUtils.clearExternalCache(getActivity().getApplication());
                CacheUtils.clearFilesDir(getActivity().getApplication());
                ToastUtils.showToast(getActivity(), "已清除缓存");
                if (FormatUtils.isEmptyOrNull(getCacheSize())) {
                    cacheSizeText.setText("清除缓存");
                } else {
                    cacheSizeText.setText("清除缓存（" + getCacheSize() + ")");
                }
                break;
            case R.id.feedback_row:
                // These rows only send a page name to the host activity.
                host.notifyId("FeedBack");
                break;
            case R.id.about_row:
                host.notifyId("About");
                break;
            case R.id.disclaimer_row:
                host.notifyId("Disclaimer");
                break;
            case R.id.login_button:
                startActivity(new Intent(getActivity(), LoginAndRegisterAct.class));
                break;
            case R.id.logout_button:
                // Logging out clears the user and swaps the buttons at once, without waiting for
                // the next refresh.
                BaseApplication.getInstance().setCurrentUser(null);
                loginButton.setVisibility(View.VISIBLE);
                logoutButton.setVisibility(View.GONE);
                AnalyticsUtils.trackUserLogout();
                ToastUtils.showToast(getActivity(), "已注销");
                break;
        }
    }
}
