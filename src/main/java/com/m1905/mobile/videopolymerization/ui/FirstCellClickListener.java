/*
 * Handles clicks on a row's first cover: it opens the entry at index position*3 of the item's list
 * through ChanRowRenderer.openDetail and does nothing when the list is empty.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.view.View;

import com.m1905.mobile.videopolymerization.dao.ChanItem;

class FirstCellClickListener implements View.OnClickListener  {
	final ChanRowRenderer owner;
	final ChanItem item;
	final int position;

	FirstCellClickListener(ChanRowRenderer owner,ChanItem item, int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (item.getDatalist().size() > 0) {
			owner.openDetail(item.getDatalist().get(position*3).getType(), item.getDatalist().get(position*3).getId());
		}
	}
}
