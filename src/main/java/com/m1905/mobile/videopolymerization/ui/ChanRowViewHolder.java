/*
 * Holds the cover, badge, title and status views of a row's three cells.
 * ChanRowRenderer.createViewHolder fills it and stores it as the row's tag, so recycled rows skip
 * view lookups.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class ChanRowViewHolder  {
	RoundedImageView firstCover ;
	ImageView firstBadge;
	TextView firstTitle;
	TextView firstStatus ;
	RoundedImageView secondCover ;
	ImageView secondBadge;
	TextView secondTitle;
	TextView secondStatus ;
	RoundedImageView thirdCover ;
	ImageView thirdBadge;
	TextView thirdTitle;
	TextView thirdStatus ;
	final ChanRowRenderer owner;
	
	public ChanRowViewHolder(ChanRowRenderer owner) {
		this.owner = owner;
	}
}
