/*
 * When the animation it listens to ends, it empties the fragment's search history list, refreshes
 * that list's adapter and hides the history panel.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;
import android.view.animation.Animation;

class SearchAnimationListener implements Animation.AnimationListener {

    final SearchFragment fragment;

    SearchAnimationListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing before notifyDataSetChanged lets the adapter redraw with no rows before the
        // panel is hidden.
        fragment.historyRecords.clear();
        fragment.historyAdapter.notifyDataSetChanged();
        fragment.historyPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
