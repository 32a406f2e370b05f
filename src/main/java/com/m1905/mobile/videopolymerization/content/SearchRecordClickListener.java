/*
 * Reruns a past search: the tapped history record's keywords are passed to the fragment's
 * applyKeyword.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobile.videopolymerization.dao.SearchRecord;

/**
 * 搜索历史点击事件
 */
class SearchRecordClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    SearchRecordClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchRecord history = fragment.historyAdapter.getRecord(position);
        // A null record from the adapter skips the search instead of passing a null keyword.
        if (history != null) {
            fragment.applyKeyword(history.getKeywords());
        }
    }
}
