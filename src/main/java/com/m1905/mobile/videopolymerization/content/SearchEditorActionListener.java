/*
 * Starts a search in SearchFragment and records it with AnalyticsUtils when the keyboard's search
 * action or an Enter key reaches the search field.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for a soft-keyboard action, so it is checked for null before its key code
        // is read.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // A hardware Enter reaches here on key-down and key-up: only key-down searches, and
            // both are consumed.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                fragment.startSearch();
                AnalyticsUtils.trackSearch();
            }
            return true;
        }
        // Other actions return false and keep their default handling.
        return false;
    }
}
