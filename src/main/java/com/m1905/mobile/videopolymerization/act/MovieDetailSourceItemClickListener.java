/*
 * Handles a tap on a playback source in the movie detail popup: closes the popup, resets the
 * arrow, stores the tapped index as playerType and the list entry as currentSource, then shows
 * that source's icon and name.
 */
package com.m1905.mobile.videopolymerization.act;

import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.DetailMovie.DataEntity.ThirdSrcEntity;

import java.util.List;

class MovieDetailSourceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MovieDetailAct movieDetailAct;
    final List sourceList;

    MovieDetailSourceItemClickListener(MovieDetailAct activity, List list) {
        movieDetailAct = activity;
        sourceList = list;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        movieDetailAct.sourcePopup.dismiss();
        movieDetailAct.sourceArrow.setImageResource(R.drawable.arrow_down);
        // position is used both as playerType and as the index into sourceList, so the list must
        // follow the same order as the popup rows.
        movieDetailAct.playerType = position;
        movieDetailAct.currentSource = (ThirdSrcEntity) sourceList.get(position);
        // DiskCacheStrategy.SOURCE keeps the original downloaded image in the disk cache, and
        // centerCrop fills the icon view by cropping.
        Glide.with(movieDetailAct).load(
                ((ThirdSrcEntity) sourceList.get(position)).getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop().into(movieDetailAct.sourceIconView);
        // The download layout is hidden for other sources and shown again for the 1905 source.
        if (movieDetailAct.currentSource != null && !movieDetailAct.currentSource.getSrcname().equalsIgnoreCase("1905")) {
            movieDetailAct.downloadLayout.setVisibility(View.GONE);
        } else if (movieDetailAct.currentSource != null) {
            movieDetailAct.downloadLayout.setVisibility(View.VISIBLE);
        }
        // The name is read from the list entry again, the same object just stored as
        // currentSource.
        movieDetailAct.sourceNameView.setText(((ThirdSrcEntity) sourceList.get(position)).getSrcname());
    }
}
