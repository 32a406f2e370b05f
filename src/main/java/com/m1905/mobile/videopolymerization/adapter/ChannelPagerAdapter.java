/*
 * Supplies a list of fragments to a view pager, one page per entry. setFragments swaps the list
 * and asks the pager to refresh, and a null list yields zero pages.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ChannelPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ChannelPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (fragments == null) ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page titles are just the zero-based index, so the first page is titled "0".
        return String.valueOf(position);
    }
}
