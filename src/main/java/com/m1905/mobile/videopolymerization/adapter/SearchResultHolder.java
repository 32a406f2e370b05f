/*
 * Caches the poster, the badge, the title and the three labelled text views of one search result
 * row for SearchResultAdapter.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class SearchResultHolder {
    RoundedImageView posterView;
    RoundedImageView badgeView;
    public TextView titleView;
    public TextView directorView;
    public TextView actorView;
    public TextView descView;
}
