/*
 * Routes the toolbar back button to onBackPressed, so in fullscreen a click leaves fullscreen
 * before it would close the player.
 */
package com.m1905.mobile.videopolymerization.act;

import android.view.View;

/**
 * 返回上一层
 */
class WebPlayerBackClickListener implements View.OnClickListener {
    final WebPlayerActivity webPlayerActivity;

    WebPlayerBackClickListener(WebPlayerActivity webplayeractivity) {
        super();
        this.webPlayerActivity = webplayeractivity;
    }

    public void onClick(View view) {
        webPlayerActivity.onBackPressed();
    }
}
