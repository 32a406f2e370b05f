/*
 * Shows a plain string array as a list of single-label rows inflated from item_city, recycling
 * rows through a TextHolder in each view's tag. getCount treats a null array as empty, while
 * getItem and getView index the array directly by position.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;

/**
 * 简单的字符串数组适配器
 * 
 */
public class TextArrayAdapter extends BaseAdapter {

    private Context context;

    private String[] items;

    public TextArrayAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retval;
        TextHolder holder;
        if (convertView == null) {
            retval = LayoutInflater.from(context).inflate(R.layout.item_city, null);
            holder = new TextHolder(this);
            holder.label = (TextView) retval.findViewById(R.id.textView);
            retval.setTag(holder);
        } else {
            retval = convertView;
            holder = (TextHolder) retval.getTag();
        }
        // Rebinds the label on every call, so a recycled row never keeps the text of the position
        // it showed before.
        holder.label.setText(items[position]);
        return retval;
    }
}
