/*
 * Keeps the history screen's select-all and delete button labels in step with the adapter's
 * selected count, switching the select-all label when all items are selected and adding the count
 * to the delete label.
 */
package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.adapter.OnSelectionChangeListener;

class HistorySelectionHandler implements OnSelectionChangeListener {
    final HistroyActivity histroyActivity;

    HistorySelectionHandler(HistroyActivity histroyactivity) {
        histroyActivity = histroyactivity;
    }

    public void onSelectionCountChanged(int count) {
        // Requiring count != 0 keeps an empty list, where 0 equals getItemCount, on the plain
        // select-all label.
        if (count != 0 && count == histroyActivity.adapter.getItemCount()) {
            histroyActivity.selectAllButton.setText("\u53D6\u6D88\u5168\u9009");
        } else {
            histroyActivity.selectAllButton.setText("\u5168\u9009");
        }
        StringBuffer stringbuffer = new StringBuffer("\u5220\u9664");
        // Example: 2 selected gives the base label plus (2); zero leaves the base label alone.
        if (count > 0)
            stringbuffer.append("(").append(count).append(")");
        histroyActivity.deleteButton.setText(stringbuffer.toString());
    }
}
