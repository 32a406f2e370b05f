/*
 * Pages a fixed list of ScrollableFragment instances: each position yields the list's own
 * fragment, its tag name and page title, and callers can ask whether the page at a position can
 * scroll vertically.
 */
package com.m1905.mobile.videopolymerization.act;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.m1905.mobile.videopolymerization.content.ScrollableFragment;
import com.m1905.mobile.videopolymerization.ui.FragmentPagerAdapterBase;

import java.util.List;

class ContentPagerAdapter extends FragmentPagerAdapterBase {

    private final Resources resources;
    private final List<ScrollableFragment> items;

    public ContentPagerAdapter(FragmentManager fm, Resources resources, List<ScrollableFragment> items) {
        super(fm);
        this.resources = resources;
        this.items = items;
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException; every page method below reads
     * the same list.
     */
    public ScrollableFragment getContentAt(int index) {
        return items.get(index);
    }

    /**
     * Whether the page at the given position can scroll in the given direction.
     */
    boolean canScrollAt(int position, int direction) {
        return getContentAt(position).canScrollVertically(direction);
    }

    @Override
    public int getCount() {
        // Only this method tolerates a null list, reporting zero pages; the other methods call
        // items.get directly.
        return items != null ? items.size() : 0;
    }

    @Override
    public String makeFragmentName(int position) {
        return items.get(position).getTitle();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getPageTitle(resources);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than building a new fragment, so every call for a
        // position yields the same fragment object.
        return getContentAt(position);
    }
}
