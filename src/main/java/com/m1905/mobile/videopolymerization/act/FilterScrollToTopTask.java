/*
 * Runnable that jumps an AbsListView back to its first row, skipping setSelection when row 0 is
 * already the first visible position.
 */
package com.m1905.mobile.videopolymerization.act;

import android.widget.AbsListView;

class FilterScrollToTopTask implements Runnable {

    final FilterAct filterActivity;
    final AbsListView listView;

    FilterScrollToTopTask(FilterAct filterAct, AbsListView listView) {
        filterActivity = filterAct;
        this.listView = listView;
    }

    public void run() {
        if (listView.getFirstVisiblePosition() > 0)
            listView.setSelection(0);
    }
}
