package com.m1905.mobile.videopolymerization.content;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps WebFragment's links inside its WebView and shows the progress bar while a page loads.
 */
class WebPageClient extends WebViewClient {
    final WebFragment fragment;

    WebPageClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
