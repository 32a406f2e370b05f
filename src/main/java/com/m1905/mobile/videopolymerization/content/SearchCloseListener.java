/*
 * Reloads the search suggestions on click, but only while the fragment's suggestion status icon is
 * visible; otherwise the click does nothing.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;

/**
 * 状态图标可见时，点击重新加载推荐loadSuggestions()
 */
class SearchCloseListener implements View.OnClickListener {

    final SearchFragment fragment;

    SearchCloseListener(SearchFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (fragment.suggestStatusIcon.getVisibility() == View.VISIBLE) {
           fragment. loadSuggestions();
        }
    }
}
