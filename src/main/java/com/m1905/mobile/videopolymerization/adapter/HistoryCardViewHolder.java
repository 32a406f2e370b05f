/*
 * Caches the views of one history card row so binding does not look them up by id again. The
 * fields are package-visible so the adapter in this package can set them directly.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the views of v_item_history_card_3. The icon there must be a RoundedImageView, or the cast
 * throws ClassCastException.
 */
class HistoryCardViewHolder extends RecyclerView.ViewHolder {
    RoundedImageView coverView;
    TextView titleView;
    TextView progressView;
    RelativeLayout container;
    TextView timeView;

    public HistoryCardViewHolder(View view) {
        super(view);
        // A view id missing from the inflated layout leaves its field null, and the casts fix the
        // view type each id must have.
        container = (RelativeLayout) view.findViewById(R.id.container);
        titleView = (TextView) view.findViewById(R.id.title);
        progressView = (TextView) view.findViewById(R.id.progress);
        coverView = (RoundedImageView) view.findViewById(R.id.icon);
        timeView = (TextView) view.findViewById(R.id.time);
    }
}
