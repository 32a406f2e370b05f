/*
 * Holds the cover, badge, title and tag views of both cells of one row. ChanItemRenderer's
 * inflateHolder fills it and keeps it as the row view's tag for reuse.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class ItemViewHolder {
	final ChanItemRenderer owner;
	
	public ItemViewHolder(ChanItemRenderer owner) {
		this.owner = owner;
	}
	RoundedImageView firstCover;
	ImageView firstBadge;
	TextView firstTitle;
	TextView firstTag;
	RoundedImageView secondCover;
	ImageView secondBadge;
	TextView secondTitle;
	TextView secondTag;
}
