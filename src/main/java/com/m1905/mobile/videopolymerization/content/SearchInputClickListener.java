/*
 * On click, loads the fragment's requestPage through loadPage, but only while its footerView is
 * enabled.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;

class SearchInputClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchInputClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.footerView.isEnabled()) {
            fragment.loadPage(fragment.requestPage);
        }
    }
}
