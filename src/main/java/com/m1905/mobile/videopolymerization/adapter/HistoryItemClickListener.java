/*
 * Toggles selection of the row at the position captured at bind time: it flips the id's flag,
 * updates the check view and adds or removes the position string, then reports the new selected
 * count if a listener is set.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.view.View;

import com.m1905.mobile.videopolymerization.bean.HistoryDetail;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final int position;
    final HistoryViewHolder holder;

    HistoryItemClickListener(HistoryAdapter adapter, int position, HistoryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectionState
                .get(adapter.items.get(position).getId())) {
            adapter.selectionState.put(adapter.items.get(position).getId(),
                    false);
            holder.checkView.setSelected(false);
            // remove(Object) drops the first equal string; a missing one leaves the list
            // unchanged.
            adapter.selectedPositions.remove(String.valueOf(position));
        } else {
            adapter.selectionState.put(adapter.items.get(position).getId(),
                    true);
            holder.checkView.setSelected(true);
            adapter.selectedPositions.add(String.valueOf(position));
        }

        if (adapter.listener != null) {
            adapter.listener.onSelectionChanged(adapter.getSelectedCount());
        }

    }
}
