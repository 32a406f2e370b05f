/*
 * Click handler for a row's left cover. It keeps the item and row position from binding and, on
 * click, asks the renderer to open the entry at index position * 2, for example index 4 for row 2.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.view.View;

import com.m1905.mobile.videopolymerization.dao.ChanItem;

class FirstItemClickListener implements View.OnClickListener {
	final ChanItemRenderer owner;
	final ChanItem item;
	final int position;

	FirstItemClickListener(ChanItemRenderer owner, ChanItem item, int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.openDetail(item.getDatalist().get(position * 2)
				.getType(), item.getDatalist().get(position * 2)
				.getId());
	}

}
