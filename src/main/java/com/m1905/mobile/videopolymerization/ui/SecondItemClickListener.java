/*
 * Click handler for a row's right cover. On click it opens the entry at index position * 2 + 1
 * through the renderer, for example index 5 for row 2, and does nothing when that entry is null.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.view.View;

import com.m1905.mobile.videopolymerization.dao.ChanItem;

class SecondItemClickListener implements View.OnClickListener {

	final ChanItemRenderer owner;
	final ChanItem item;
	final int position;

	SecondItemClickListener(ChanItemRenderer owner, ChanItem item, int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (item.getDatalist().get(position * 2 + 1) != null) {
			owner.openDetail(item.getDatalist().get(position * 2 + 1)
					.getType(), item.getDatalist().get(position * 2 + 1)
					.getId());
		}

	}

}
