package com.m1905.mobile.videopolymerization.content;

import android.support.v4.view.eb;

/**
 * Forwards the pager's selected position to the fragment so the matching button is highlighted.
 */
class CategoryPageChangeListener implements eb {

    final VideoCategoryFragment fragment;

    CategoryPageChangeListener(VideoCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int i) {

    }

    @Override
    public void a(int i, float v, int i1) {

    }

    @Override
    public void b(int i) {
        fragment.selectTab(i);
    }
}
