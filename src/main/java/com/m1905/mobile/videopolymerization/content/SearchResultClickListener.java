/*
 * Searches for a tapped suggestion by passing its title to applyKeyword, and records a search-rank
 * analytics event on every tap.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobile.videopolymerization.bean.Searchs;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;

/**
 * 推荐词点击事件监听
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    SearchResultClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Searchs.DataEntity.DatalistEntity hotWord = fragment.suggestAdapter.getItemAt(position);
        if (hotWord != null) {
            fragment.applyKeyword(hotWord.getTitle());
        }
        // Sits outside the null check, so the event is tracked even when no entry exists at the
        // position.
        AnalyticsUtils.trackSearchRank();
    }
}
