package com.m1905.mobile.videopolymerization.content;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.m1905.mobile.videopolymerization.ui.FragmentPagerAdapterBase;

import java.util.List;

/***
 *子fragment适配
 */
class TitledPagerAdapter extends FragmentPagerAdapterBase {
    /**
     * May be null, in which case getCount reports 0 pages.
     */
    private final List<ScrollableFragment> channels;
    private final Resources resources;

    public TitledPagerAdapter(FragmentManager fragmentManager, Resources resources, List<ScrollableFragment> list) {
        super(fragmentManager);
        this.resources = resources;
        this.channels = list;
    }

    public ScrollableFragment getChannel(int i) {
        return (ScrollableFragment) this.channels.get(i);
    }

    @Override
    public int getCount() {
        return this.channels != null ? this.channels.size() : 0;
    }

    @Override
    public String makeFragmentName(int i) {
        // The title serves as the fragment name, so two channels with the same title get the same
        // name.
        return ((ScrollableFragment) this.channels.get(i)).getTitle();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return ((ScrollableFragment) this.channels.get(i)).getPageTitle(this.resources);
    }

    @Override
    public Fragment createFragment(int i) {
        // Returns the instance already held in the list instead of building a new fragment per
        // call.
        return getChannel(i);
    }
}
