/*
 * Holds one rank row's number and title views, kept in the row's tag.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.widget.TextView;

class RankViewHolder {
	public TextView rankView;
	public TextView titleView;

}
