/*
 * Looks up the views of one selectable history card once at creation, including the select box
 * that HistoryClickListener toggles. All six lookups use ids in the layout inflated by
 * SelectableHistoryAdapter. The casts require the matching view types there.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;

class SelectableHistoryViewHolder extends RecyclerView.ViewHolder {
    ImageView coverView;
    TextView titleView;
    TextView progressView;
    RelativeLayout container;
    TextView timeView;
    ImageView selectBox;

    public SelectableHistoryViewHolder(View view) {
        super(view);
        container = (RelativeLayout) view.findViewById(R.id.container);
        titleView = (TextView) view.findViewById(R.id.title);
        progressView = (TextView) view.findViewById(R.id.progress);
        coverView = (ImageView) view.findViewById(R.id.icon);
        timeView = (TextView) view.findViewById(R.id.time);
        selectBox = (ImageView) view.findViewById(R.id.select_box);
    }
}
