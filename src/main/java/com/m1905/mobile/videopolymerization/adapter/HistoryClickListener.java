/*
 * Toggles the selection of one history row when its container is tapped, working directly on the
 * package-private state of SelectableHistoryAdapter. The row's id is flipped in selectionMap and
 * the select box mirrors it. The position string is added to or removed from selectedKeys, and
 * then the optional listener receives the recount from getSelectedCount.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
    final SelectableHistoryAdapter adapter;
    final int position;
    final SelectableHistoryViewHolder holder;

    HistoryClickListener(SelectableHistoryAdapter adapter, int position,
            SelectableHistoryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectionMap.get(adapter.details.get(position).getId())) {
            adapter.selectionMap.put(adapter.details.get(position).getId(), false);
            holder.selectBox.setSelected(false);
            // remove(Object) drops the first string equal to this position, undoing the earlier
            // add.
            adapter.selectedKeys.remove(String.valueOf(position));
        } else {
            adapter.selectionMap.put(adapter.details.get(position).getId(), true);
            holder.selectBox.setSelected(true);
            adapter.selectedKeys.add(String.valueOf(position));
        }
        if (adapter.selectionListener != null) {
            adapter.selectionListener.onSelectionCountChanged(adapter.getSelectedCount());
        }
    }
}
