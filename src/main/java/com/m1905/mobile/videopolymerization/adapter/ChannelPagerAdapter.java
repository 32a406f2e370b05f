package com.m1905.mobile.videopolymerization.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.v;

import java.util.List;

public class ChannelPagerAdapter extends af {

    private List<Fragment> fragments;

    public ChannelPagerAdapter(v fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        c();
    }

    @Override
    public int b() {
        // A null list counts as zero pages.
        return (fragments == null) ? 0 : fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        // Page titles are the index as text, e.g. position 2 gives "2".
        return String.valueOf(position);
    }
}
