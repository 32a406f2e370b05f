/*
 * Caches the poster and title views of one related-film list row, together with the adapter that
 * created the holder.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class RelatedFilmListViewHolder {
	RoundedImageView posterView;
	TextView titleView;
	final RelatedFilmListAdapter adapter;

	RelatedFilmListViewHolder(RelatedFilmListAdapter adapter) {
		this.adapter = adapter;
	}
}
