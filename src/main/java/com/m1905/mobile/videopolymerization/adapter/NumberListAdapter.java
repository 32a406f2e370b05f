/*
 * Shows count rows in a ListView, each a simple text item displaying its own zero-based position,
 * so a count of 3 gives 0, 1 and 2. Rows carry no data: getItem returns null and every id is 0.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class NumberListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final int count;

	public NumberListAdapter(Context context, int count) {
		this.inflater = LayoutInflater.from(context);
		this.count = count;
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as-is and only its text is replaced.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		view.setText(String.valueOf(position));
		return view;
	}
}
