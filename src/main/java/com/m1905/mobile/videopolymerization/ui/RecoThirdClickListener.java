/*
 * Click handler for the third poster: at tap time it reads entry 2 of the item's movie list and
 * hands its type and id, with the section and item title, to RecoItemViewBinder.openDetail, which
 * starts the matching screen.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.view.View;

import com.m1905.mobile.videopolymerization.dao.RecoItem;

class RecoThirdClickListener implements View.OnClickListener {
    final RecoItemViewBinder outer;
    final RecoItem item;
    final String section;

    RecoThirdClickListener(RecoItemViewBinder recoItemViewBinder,
							RecoItem item, String section) {
		super();
		this.outer = recoItemViewBinder;
		this.item = item;
		this.section = section;
	}

	@Override
	public void onClick(View v) {
		outer.openDetail(item.getListMovie().get(2).getType(),
				item.getListMovie().get(2).getId(), section,
				item.getTitle());
	}

}
