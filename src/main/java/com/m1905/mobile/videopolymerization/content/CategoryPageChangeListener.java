/*
 * Keeps the category buttons in step with the pager: whenever a page becomes selected, by swipe or
 * by setCurrentItem, the matching button is highlighted through selectTab.
 */
package com.m1905.mobile.videopolymerization.content;

import android.support.v4.view.ViewPager;

class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {

    final VideoCategoryFragment fragment;

    CategoryPageChangeListener(VideoCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }
}
