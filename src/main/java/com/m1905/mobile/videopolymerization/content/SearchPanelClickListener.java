/*
 * On click, loads the fragment's requestPage again, but only when its messageIcon is visible;
 * otherwise the click does nothing.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;

class SearchPanelClickListener implements View.OnClickListener {

    final SearchFragment fragment;

    SearchPanelClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.messageIcon.getVisibility() == View.VISIBLE) {
            fragment.loadPage(fragment.requestPage);
        }
    }
}
