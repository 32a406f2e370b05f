/*
 * Handles clicks on a row's second cover: it opens the entry at position*3+1 through
 * ChanRowRenderer.openDetail, but only when the list reaches that index and the entry there is
 * non-null.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.view.View;

import com.m1905.mobile.videopolymerization.dao.ChanItem;

class SecondCellClickListener implements View.OnClickListener  {
	final ChanRowRenderer owner;
	final ChanItem item;
	final int position;

	SecondCellClickListener(ChanRowRenderer owner, ChanItem item, int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (item.getDatalist().size() > position*3+1 && (item.getDatalist().get(position*3+1) != null)) {
			owner.openDetail(item.getDatalist().get(position*3+1).getType(), item.getDatalist().get(position*3+1).getId()); 
		}
	}
}
