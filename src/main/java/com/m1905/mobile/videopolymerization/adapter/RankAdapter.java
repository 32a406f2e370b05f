/*
 * Lists ranking entries with a one-based rank number and a title. Rows are recycled through a
 * RankViewHolder stored as the view's tag; the first three positions get their own rank
 * backgrounds and all later ones share one.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.Searchs.DataEntity.DatalistEntity;

import java.util.List;

public class RankAdapter extends BaseAdapter {

	private List<DatalistEntity> items;

	public RankAdapter(List<DatalistEntity> items) {
		this.items = items;

	}

	public DatalistEntity getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so layout_ attributes on the item's root are ignored.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_rank_item, null);
			holder = new RankViewHolder();
			holder.rankView = (TextView) convertView
					.findViewById(R.id.item_rank_index);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_rank_text);

			convertView.setTag(holder);
		} else {

			holder = (RankViewHolder) convertView.getTag();
		}

		// Position 0 shows rank 1, so the switch below matches zero-based positions: 0, 1 and 2
		// get the first three badges.
		holder.rankView.setText(String.valueOf(position + 1));

		switch (position) {
		case 0:
			holder.rankView.setBackgroundResource(R.drawable.ico_number1);
			break;
		case 1:
			holder.rankView.setBackgroundResource(R.drawable.ico_number2);

			break;
		case 2:
			holder.rankView.setBackgroundResource(R.drawable.ico_number3);

			break;

		default:
			holder.rankView.setBackgroundResource(R.drawable.ico_number04);
			break;
		}

		DatalistEntity rank = getItemAt(position);
		// A null or empty title shows a fixed placeholder instead.
		if (TextUtils.isEmpty(rank.getTitle())) {
			holder.titleView.setText("未知");
		} else {
			holder.titleView.setText(rank.getTitle());
		}
		return convertView;
	}
}
