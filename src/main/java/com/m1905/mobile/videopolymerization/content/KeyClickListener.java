/*
 * On click, passes a fixed key string to the about fragment's openQqService.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;

class KeyClickListener implements View.OnClickListener {
    final AboutFragment target;

    KeyClickListener(AboutFragment aboutFragment) {
        this.target = aboutFragment;
    }

    @Override
    public void onClick(View view) {
        target.openQqService("dH80XD46ay7CLxRy3Rv9TSz1k7fjjYsf");
    }
}
