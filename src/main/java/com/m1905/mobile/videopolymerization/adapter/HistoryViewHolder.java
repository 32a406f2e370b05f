/*
 * Looks up the views of one list_item_history row once, when the holder is created, so bindItem
 * and the click listener reach them without repeated searches.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;

class HistoryViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    TextView subtitleView;
    ImageView posterView;
    TextView extraView;
    ImageView checkView;
    /**
     * Takes the row tap; the check view only shows the selection state.
     */
    RelativeLayout itemLayout;

    public HistoryViewHolder(View itemView) {
        super(itemView);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_history);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_sub_title);
        posterView = (ImageView) itemView.findViewById(R.id.iv_poster);
        // Bound to the time view id; bindItem hides it.
        extraView = (TextView) itemView.findViewById(R.id.tv_time);
        checkView = (ImageView) itemView.findViewById(R.id.btn_check);
    }
}
