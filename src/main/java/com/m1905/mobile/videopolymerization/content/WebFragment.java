/*
 * Hosts a video-capable WebView that loads homeUrl. Its chrome client is given the progress bar
 * and the normal and video layouts for full-screen playback. onAttach replaces the default URL
 * with WebPlayActivity's playUrl when attached to that activity. loadData clears the host's title
 * and builds the WebView, and onDestroy tears it down.
 */
package com.m1905.mobile.videopolymerization.content;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.WebPlayActivity;
import com.m1905.mobile.videopolymerization.base.BaseFragment;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;
import com.m1905.mobile.videopolymerization.widget.FullscreenChromeClient;
import com.m1905.mobile.videopolymerization.widget.VideoEnabledWebView;

/**
 * 加载网页视频的页面
 */
public class WebFragment extends BaseFragment implements
        View.OnClickListener {

    private StringCallback host;
    private View rootView;
    /**
     * Kept unless onAttach finds a WebPlayActivity; an empty value means nothing is loaded.
     */
    private String homeUrl = "movies.example";
    private VideoEnabledWebView webView;
    /**
     * Package-visible; handed to the chrome client together with the two layouts.
     */
    ProgressBar progressBar;
    private FullscreenChromeClient chromeClient;

    @TargetApi(21)
    private void initWebView() {
        progressBar = (ProgressBar) findView(rootView, R.id.web_progress_bar);
        webView = (VideoEnabledWebView) findView(rootView, R.id.wv_web_page);
        // JavaScript and DOM storage are enabled for page scripts, and a wide viewport with
        // overview mode fits the page to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.setHapticFeedbackEnabled(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // A fixed mobile Chrome user agent replaces the WebView's default one.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.0.1; GT-I9508 Build/LRX22C; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.121 Mobile Safari/537.36");
        webView.setHapticFeedbackEnabled(false);
        webView.setWebViewClient(new WebPageClient(this));
        View nonVideoLayout = findView(rootView, R.id.non_video_layout);
        ViewGroup videoLayout = (ViewGroup) findView(rootView, R.id.video_layout);

        // Built only after both layouts and the progress bar are found, since the client takes all
        // three.
        chromeClient = new VideoProgressChromeClient(this, nonVideoLayout, videoLayout, progressBar);
        // 设置切换横竖屏监听
        chromeClient.setFullscreenListener(new WindowFullscreenListener(this));
        webView.setWebChromeClient(chromeClient);

        // Without a network only a toast appears; the WebView is still configured but loads
        // nothing, and reload is empty, so nothing retries here.
        if (NetworkUtils.isNetworkAvailable()) {
            if (!TextUtils.isEmpty(homeUrl)) {
                webView.loadUrl(homeUrl);
            }
        } else {
            ToastUtils.showToast(getActivity(), "无网络连接");
        }
    }

    @Override
    public void loadData() {
        host.notifyIds("title", "");
        initWebView();
    }

    @Override
    public void reload() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (StringCallback) activity;
        if (activity instanceof WebPlayActivity) {
            // onAttach precedes onCreateView, and initWebView needs the rootView that onCreateView
            // sets, so the URL is in place before it is read.
            homeUrl = ((WebPlayActivity) activity).playUrl;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        // Null when initWebView never ran; setting it to null afterwards makes a repeated teardown
        // a no-op.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(false);
            // Loading is stopped and child views removed before destroy, which is the last call
            // made on the WebView.
            webView.stopLoading();
            webView.removeAllViews();
            webView.clearCache(true);
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
