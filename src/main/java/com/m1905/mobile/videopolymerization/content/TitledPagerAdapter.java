/*
 * Presents a list of ScrollableFragment channels as pager pages. Each position returns the list's
 * own fragment instance. Its internal name comes from getTitle, and its tab title comes from
 * getPageTitle using the held Resources. getChannel gives callers the same instances the pager
 * shows.
 */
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
    private final List<ScrollableFragment> channels;
    private final Resources resources;

    public TitledPagerAdapter(FragmentManager fragmentManager, Resources resources, List<ScrollableFragment> list) {
        super(fragmentManager);
        this.resources = resources;
        this.channels = list;
    }

    public ScrollableFragment getChannel(int position) {
        return this.channels.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages; the other methods index the list directly.
        return this.channels != null ? this.channels.size() : 0;
    }

    @Override
    public String makeFragmentName(int position) {
        return this.channels.get(position).getTitle();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.channels.get(position).getPageTitle(this.resources);
    }

    @Override
    public Fragment createFragment(int position) {
        // No new fragment is created; the pager receives the instance held in the list at that
        // position.
        return getChannel(position);
    }
}
