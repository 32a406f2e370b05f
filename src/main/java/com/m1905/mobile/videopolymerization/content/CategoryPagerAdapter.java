/*
 * Supplies the category pager with pages taken directly from VideoCategoryFragment's categories
 * list, so that list must be filled before the adapter is attached.
 */
package com.m1905.mobile.videopolymerization.content;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    final VideoCategoryFragment fragment;

    public CategoryPagerAdapter(VideoCategoryFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.categories.get(position);
    }

    @Override
    public int getCount() {
        return fragment.categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is just the index as text, for example "2" for the third page.
        return String.valueOf(position);
    }

}
