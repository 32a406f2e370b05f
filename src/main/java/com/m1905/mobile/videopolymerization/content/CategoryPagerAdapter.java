package com.m1905.mobile.videopolymerization.content;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.v;

/**
 * Serves pages straight from the fragment's categories list. That list must be filled before the
 * pager asks for pages or counts.
 */
public class CategoryPagerAdapter extends af {

    final VideoCategoryFragment fragment;

    public CategoryPagerAdapter(VideoCategoryFragment fragment, v fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment a(int position) {
        // Returns the same instance each time, so a position always maps to one fixed fragment.
        return fragment.categories.get(position);
    }

    @Override
    public int b() {
        return fragment.categories.size();
    }

    @Override
    public CharSequence c(int position) {
        // Titles are only the position as text, for example "2" for film.
        return String.valueOf(position);
    }

}
