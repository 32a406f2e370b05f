package com.m1905.mobile.videopolymerization.act;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.DetailMovie.DataEntity.ThirdSrcEntity;
import com.m1905.mobile.videopolymerization.listener.CountListener;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;

import java.util.List;

class MovieDetailSourceSelectListener implements CountListener {
    final MovieDetailAct movieDetailAct;
    final List sourceList;

    MovieDetailSourceSelectListener(MovieDetailAct activity, List list) {
        movieDetailAct = activity;
        sourceList = list;
    }

    public void onCountChanged(int position) {
        // Tracked on every callback, before the popup closes, even when the current source is
        // picked again.
        AnalyticsUtils.trackSourceChange();
        movieDetailAct.sourcePopup.dismiss();
        movieDetailAct.sourceArrow.setImageResource(R.drawable.arrow_down);
        // The same index is used as playerType and list position, as in
        // MovieDetailSourceItemClickListener, so the list order must match the popup; the download
        // layout is hidden or shown again here depending on the source.
        movieDetailAct.playerType = position;
        movieDetailAct.currentSource = (ThirdSrcEntity) sourceList.get(position);
        Glide.with(movieDetailAct).load(
                ((ThirdSrcEntity) sourceList.get(position)).getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop().into(movieDetailAct.sourceIconView);
        movieDetailAct.sourceNameView.setText(((ThirdSrcEntity) sourceList.get(position)).getSrcname());

        // hide the download layout when the source isn't 1905
        if (movieDetailAct.currentSource != null && !movieDetailAct.currentSource.getSrcname().equalsIgnoreCase("1905")) {
            movieDetailAct.downloadLayout.setVisibility(View.GONE);
        } else if (movieDetailAct.currentSource != null) {
            movieDetailAct.downloadLayout.setVisibility(View.VISIBLE);
        }
    }
}
