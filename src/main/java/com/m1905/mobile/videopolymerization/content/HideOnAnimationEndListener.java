/*
 * Drives the bottom bar during its hide animation. The bar is disabled while the animation runs,
 * so it cannot be tapped mid-slide. At the end it is set to GONE and enabled again, ready for the
 * next time it is shown.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
    final PersonalFragment fragment;

    HideOnAnimationEndListener(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.bottomBar.setVisibility(View.GONE);
        this.fragment.bottomBar.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.bottomBar.setEnabled(false);
    }
}
