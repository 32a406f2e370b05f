/*
 * Holds the header title and four groups of poster, tag image, status text and title views.
 * RecoItemViewBinder.createHolder finds these views once and stores the holder as the row's tag,
 * and bindView later writes each bound item into them.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class RecoViewHolder {
    final RecoItemViewBinder outer;

	public RecoViewHolder(RecoItemViewBinder recoItemViewBinder) {
		super();
		this.outer = recoItemViewBinder;
	}

	TextView headerTitle;
	RoundedImageView poster1;
	ImageView tag1;
	TextView statusText1;
	TextView titleText1;
	RoundedImageView poster2;
	ImageView tag2;
	TextView statusText2;
	TextView titleText2;
	RoundedImageView poster3;
	ImageView tag3;
	TextView statusText3;
	TextView titleText3;
	RoundedImageView poster4;
	ImageView tag4;
	TextView statusText4;
	TextView titleText4;
}
