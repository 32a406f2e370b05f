package com.m1905.mobile.videopolymerization.content;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 搜索框输入监听：输入变化时加载联想词
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Same rule as SearchFocusListener: the action button turns into "clear" while the
        // focused field holds text.
        fragment.actionButton.setSelected(fragment.searchInput.hasFocus() && !TextUtils.isEmpty(s));
        fragment.loadAssociations();
    }
}
