/*
 * Turns a tab selection into a page change: the pager jumps to the same index with no scroll
 * animation.
 */
package com.m1905.mobile.videopolymerization.content;

import com.m1905.mobile.videopolymerization.ui.OnTabSelectedListener;

class PersonalTabSelectListener implements OnTabSelectedListener {
    final PersonalFragment fragment;

    PersonalTabSelectListener(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public void onSelected(int position) {
        this.fragment.viewPager.setCurrentItem(position, false);
    }
}
