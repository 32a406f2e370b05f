/*
 * Keeps the pull-to-refresh spinner off during every banner pager callback, and moves the
 * indicator dots and title to each newly selected page.
 */
package com.m1905.mobile.videopolymerization.content;

import android.support.v4.view.ViewPager;

class CarouselPageListener implements ViewPager.OnPageChangeListener {
    final CategoryFragment fragment;

    CarouselPageListener(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public void onPageSelected(int position) {
        try {
            this.fragment.refreshLayout.setRefreshing(false);
            // Any exception from clearing the spinner or updating the dots is caught and dropped,
            // so a page change never throws back into the pager.
            this.fragment.selectIndicator(position);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
