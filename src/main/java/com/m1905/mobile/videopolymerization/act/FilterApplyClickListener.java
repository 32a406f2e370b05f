/*
 * Runs FilterAct.loadData on click, but only while the footer view is enabled; a disabled footer
 * makes the click do nothing.
 */
package com.m1905.mobile.videopolymerization.act;

import android.view.View;

class FilterApplyClickListener implements View.OnClickListener {
    final FilterAct filterActivity;

    FilterApplyClickListener(FilterAct filterAct) {
        this.filterActivity = filterAct;
    }

    public void onClick(View view) {
        if (filterActivity.footerView.isEnabled()) {
            filterActivity.loadData();
        }
    }
}
