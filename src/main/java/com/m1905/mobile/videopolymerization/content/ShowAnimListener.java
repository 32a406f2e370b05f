package com.m1905.mobile.videopolymerization.content;

import android.view.View;
import android.view.animation.Animation;

/**
 * The mirror of HideOnAnimationEndListener: the bar shows as the slide-in starts and takes taps
 * once it has arrived.
 */
class ShowAnimListener implements Animation.AnimationListener {
    final PersonalFragment fragment;

    ShowAnimListener(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.bottomBar.setEnabled(true);
    }
}
