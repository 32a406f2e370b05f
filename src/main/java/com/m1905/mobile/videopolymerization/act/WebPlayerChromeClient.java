/*
 * Extends the fullscreen chrome client to mirror page load progress in the activity's progress
 * bar: the bar shows below 100, hides at 100, and always receives the latest value.
 */
package com.m1905.mobile.videopolymerization.act;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.m1905.mobile.videopolymerization.widget.FullscreenChromeClient;
import com.m1905.mobile.videopolymerization.widget.VideoEnabledWebView;

/**
 * 进度更新
 */
class WebPlayerChromeClient extends FullscreenChromeClient {
    final WebPlayerActivity webPlayerActivity;

    WebPlayerChromeClient(WebPlayerActivity webplayeractivity, View nonVideoLayout, ViewGroup videoLayout,
                                 View loadingView, VideoEnabledWebView webView) {
        super(nonVideoLayout, videoLayout, loadingView, webView);
        this.webPlayerActivity = webplayeractivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Example: progress 40 shows the bar at 40, 100 hides it, and a later reload reporting 10
        // shows it again.
        if (newProgress == 100) {
            if (webPlayerActivity.progressBar.getVisibility() != View.GONE) {
                webPlayerActivity.progressBar.setVisibility(View.GONE);
            }
        } else if (webPlayerActivity.progressBar.getVisibility() != View.VISIBLE) {
            webPlayerActivity.progressBar.setVisibility(View.VISIBLE);
        }
        webPlayerActivity.progressBar.setProgress(newProgress);
        // The base method is still called, so FullscreenChromeClient receives every progress value
        // too.
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
