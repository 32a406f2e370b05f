/*
 * Suspends the banner carousel while a finger is on the banner and re-arms it afterwards. During
 * the drag it also turns pull-to-refresh off, so a refresh cannot start mid-gesture.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.MotionEvent;
import android.view.View;

class CarouselTouchListener implements View.OnTouchListener {
    final CategoryFragment fragment;

    CarouselTouchListener(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.refreshLayout.setRefreshing(false);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Removing the pending step stops the loop. The shorter 500 ms duration makes
                // pages the user moves settle faster than the 1500 ms automatic steps.
                this.fragment.cancelScroll(this.fragment.msgCode);
                this.fragment.bannerScroller.setDuration(500);
                this.fragment.refreshLayout.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
                // The loop re-arms five seconds after release, and refresh is allowed again.
                this.fragment.carouselHandler.sendEmptyMessageDelayed(this.fragment.msgCode, 5000);
                this.fragment.refreshLayout.setEnabled(true);
                break;
            // Cancel re-enables refresh and posts a new carousel step.
            case MotionEvent.ACTION_CANCEL:
                this.fragment.carouselHandler.sendEmptyMessageDelayed(this.fragment.msgCode, 5000);
                this.fragment.refreshLayout.setEnabled(true);
                break;
            default:
                // Any other action also posts a step with the same five-second delay.
                this.fragment.carouselHandler.sendEmptyMessageDelayed(this.fragment.msgCode, 5000);
                break;
        }
        // Returning false leaves the event unconsumed, so the ViewPager still performs the swipe
        // itself.
        return false;
    }
}
