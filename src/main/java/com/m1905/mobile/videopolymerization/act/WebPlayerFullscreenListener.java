/*
 * Records the chrome client's fullscreen state in WebPlayerActivity.isFullscreen, which
 * onBackPressed reads to decide whether back leaves fullscreen or closes the activity.
 */
package com.m1905.mobile.videopolymerization.act;

import android.view.WindowManager;

import com.m1905.mobile.videopolymerization.widget.FullscreenListener;

/**
 * 全屏切换
 */
class WebPlayerFullscreenListener implements FullscreenListener {

    final WebPlayerActivity webPlayerActivity;

    WebPlayerFullscreenListener(WebPlayerActivity webplayeractivity) {
        super();
        this.webPlayerActivity = webplayeractivity;
    }

    @Override
    public void onFullscreenToggled(boolean fullscreen) {
        // Both branches take the same window steps, showing the toolbar and setting
        // FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, so only the stored isFullscreen value differs
        // between them.
        if (fullscreen) {
            webPlayerActivity.isFullscreen = true;
            webPlayerActivity.showToolbar();
            WindowManager.LayoutParams attrs = webPlayerActivity.getWindow().getAttributes();
            // The flag is ORed into the current window attributes, so flags already set are kept.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            webPlayerActivity.getWindow().setAttributes(attrs);
            webPlayerActivity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            webPlayerActivity.isFullscreen = false;
            webPlayerActivity.showToolbar();
            WindowManager.LayoutParams attrs = webPlayerActivity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            webPlayerActivity.getWindow().setAttributes(attrs);
            webPlayerActivity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
