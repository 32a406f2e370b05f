/*
 * Applies a tapped association entry's title as the search keyword through the fragment's
 * applyKeyword.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobile.videopolymerization.bean.Searchs;

/**
 * 联想标题点击事件监听
 */
class SearchTitleClickListener implements  AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    SearchTitleClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Searchs.DataEntity.DatalistEntity associatedWord = fragment.associationAdapter.getEntity(position);
        // An entry the adapter returns as null is skipped, so nothing is searched for that tap.
        if (associatedWord != null) {
            fragment. applyKeyword(associatedWord.getTitle());
        }
    }
}
