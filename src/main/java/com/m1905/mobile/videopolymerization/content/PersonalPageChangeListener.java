/*
 * Connects the personal pager to its segment control and bottom bar. A selected page selects the
 * matching segment, and during scrolling the bottom bar is reset and shown only on page index 2,
 * and hidden on every other page.
 */
package com.m1905.mobile.videopolymerization.content;

import android.support.v4.view.ViewPager;

class PersonalPageChangeListener implements ViewPager.OnPageChangeListener {
    final PersonalFragment fragment;

    PersonalPageChangeListener(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs for the leftmost visible page on every scroll callback, so initViews is called many
        // times during one swipe.
        this.fragment.pagerAdapter.getChannel(position).initViews();
        if (position != 2) {
            this.fragment.hideBottomBar();
            return;
        }
        this.fragment.resetBottomBar();
        this.fragment.showBottomBar();
    }

    @Override
    public void onPageSelected(int position) {
        this.fragment.segmentControl.setSelectedIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
