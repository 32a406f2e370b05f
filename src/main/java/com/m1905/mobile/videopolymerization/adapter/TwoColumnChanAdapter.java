/*
 * Lays a channel's data list out as rows of two. Drawing goes to a new ChanItemRenderer per row,
 * which gets the whole ChanItem and the row position.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.m1905.mobile.videopolymerization.dao.ChanItem;
import com.m1905.mobile.videopolymerization.ui.ChanItemRenderer;

public class TwoColumnChanAdapter extends BaseAdapter {
    private Context context;
    private ChanItem chanItem;
    /**
     * Never changed here, so false is always passed to the renderer.
     */
    private boolean flag = false;
    public TwoColumnChanAdapter(Context context, ChanItem chanItem) {
        this.context = context;
        this.chanItem = chanItem;
    }

    public void setChanItem(ChanItem chanItem) {
        this.chanItem = chanItem;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list gives 0 rows; 5 items give 5 % 2 = 1, so 5 / 2 + 1 = 3 rows, while 4
     * items give 2.
     */
    @Override
    public int getCount() {
        if (chanItem.getDatalist() == null || chanItem.getDatalist().size() == 0) return 0;
        // one row per two items, rounded up
        return chanItem.getDatalist().size() % 2 != 0 ? chanItem.getDatalist().size()
                / 2 + 1 : chanItem.getDatalist().size() / 2;
    }

    /**
     * Looks up the data list by the position passed in, not by the first item of that row.
     */
    @Override
    public Object getItem(int i) {
        return chanItem.getDatalist().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        return new ChanItemRenderer(context).getView(chanItem, convertView, position, flag);
    }
}
