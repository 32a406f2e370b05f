/*
 * Keeps the search fragment's action button and clear-text control in step with whether the search
 * input has focus.
 */
package com.m1905.mobile.videopolymerization.content;

import android.text.TextUtils;
import android.view.View;

import com.m1905.mobile.videopolymerization.R;

/**
 * 搜索框焦点变化监听
 */
class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchFragment fragment;

    SearchFocusListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes from views other than search_input are ignored.
        switch (v.getId()) {
            case R.id.search_input:
                // Selected only while the input is focused and holds text; losing focus always
                // deselects it.
                fragment.actionButton.setSelected(hasFocus && !TextUtils.isEmpty(fragment.searchInput.getText().toString()));
                if (hasFocus) {
                    // Gaining focus always shows the clear control.
                    if (fragment.clearText.getVisibility() != View.VISIBLE) {
                        fragment.clearText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On blur the control is hidden only while the home panel is visible, so it
                    // stays on screen over other panels.
                    if (fragment.homePanel.getVisibility() == View.VISIBLE && fragment.clearText.getVisibility() != View.GONE) {
                        fragment.clearText.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
