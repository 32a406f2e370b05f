/*
 * Consumes every touch by returning true, so the view it is set on never runs its own touch or
 * click handling.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.MotionEvent;
import android.view.View;

class TouchSwallowListener implements View.OnTouchListener {
    final PersonalFragment fragment;

    TouchSwallowListener(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
