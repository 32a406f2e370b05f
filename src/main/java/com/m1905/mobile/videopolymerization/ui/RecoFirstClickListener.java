/*
 * Click handler for the first poster of a recommendation row: at tap time it reads entry 0 of the
 * item's movie list and passes that entry's type and id, the section and the item title to
 * RecoItemViewBinder.openDetail.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.view.View;

import com.m1905.mobile.videopolymerization.dao.RecoItem;

class RecoFirstClickListener implements View.OnClickListener {
    final RecoItemViewBinder outer;
    final RecoItem item;
    final String section;

    RecoFirstClickListener(RecoItemViewBinder recoItemViewBinder,
							RecoItem item, String section) {
		this.outer = recoItemViewBinder;
		this.item = item;
		this.section = section;
	}

	@Override
	public void onClick(View v) {
		outer.openDetail(item.getListMovie().get(0).getType(),
				item.getListMovie().get(0).getId(), section,
				item.getTitle());
	}
}
