/*
 * Shows each stored search record's keywords as one TextView row of a list. Rows are recycled, and
 * a HistoryHolder kept in each row's tag avoids redoing the cast. The adapter reads the caller's
 * list directly, so changes to it show after the list is redrawn.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.dao.SearchRecord;

import java.util.List;

/**
 * 历史搜索适配器
 *
 */
public class SearchHistoryAdapter extends BaseAdapter {

    /**
     * Held by reference and never null-checked, so a null list makes getCount throw.
     */
    private List<SearchRecord> records;

    public SearchHistoryAdapter(List<SearchRecord> records) {
        this.records = records;
    }

    /**
     * position must be within the list, or the list's get throws.
     */
    public SearchRecord getRecord(int position) {
        return records.get(position);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id follows the position and not the record when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retval;
        HistoryHolder holder;
        // A row is inflated only when no recycled view is offered; its holder is attached once
        // through the tag.
        if (convertView == null) {
            // The item_history root must be a TextView, because the inflated view itself is cast
            // to the label.
            retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, null);
            holder = new HistoryHolder();
            holder.label = (TextView) retval;
            retval.setTag(holder);
        } else {
            retval = convertView;
            // A recycled view always came from the branch above, so its tag holds a HistoryHolder.
            holder = (HistoryHolder) retval.getTag();
        }
        SearchRecord record = getRecord(position);
        holder.label.setText(record.getKeywords());
        return retval;
    }
}
