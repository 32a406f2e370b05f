/*
 * Each scroll change of the WebView is forwarded to at most one ScrollChangedListener, and setting
 * a new one replaces the old.
 */
package com.m1905.mobile.videopolymerization.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView whose pages may play video fullscreen (see FullscreenChromeClient) and that reports its
 * scrolling.
 */
public class VideoEnabledWebView extends WebView {
    private ScrollChangedListener scrollListener;

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The WebView handles the scroll first, so the listener sees it already applied.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(x, y, oldX, oldY);
        }
    }
}
