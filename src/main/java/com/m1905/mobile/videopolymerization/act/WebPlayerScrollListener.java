package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.widget.ScrollChangedListener;

/**
 * 移动切换工具栏显隐
 */
class WebPlayerScrollListener implements ScrollChangedListener {
    final WebPlayerActivity webPlayerActivity;

    WebPlayerScrollListener(WebPlayerActivity webplayeractivity) {
        super();
        this.webPlayerActivity = webplayeractivity;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Hides the toolbar only when y is greater than oldY; equal or smaller values show it.
        if (y > oldY) {
            webPlayerActivity.hideToolbar();
        } else {
            webPlayerActivity.showToolbar();
        }
    }
}
