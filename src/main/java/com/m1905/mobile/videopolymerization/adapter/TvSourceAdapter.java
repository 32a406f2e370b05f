/*
 * Lists the sources of a TV title with icon and name. Taps on a name go through
 * TvSourceClickListener to the CountListener, with that row's position. It follows the view-holder
 * pattern with the holder in the view tag. On every bind it sets the name view's height from the
 * screen width.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.DetailTv;
import com.m1905.mobile.videopolymerization.listener.CountListener;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;

import java.util.List;

public class TvSourceAdapter extends BaseAdapter {
    private List<DetailTv.DataEntity.ThirdSrcEntity> sources;
    private Context context;
    /**
     * Package-private so TvSourceClickListener can reach it.
     */
    CountListener listener;

    public TvSourceAdapter(Context context,
                              List<DetailTv.DataEntity.ThirdSrcEntity> sources, CountListener listener) {
        this.context = context;
        this.sources = sources;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving an empty list view.
        return sources == null ? 0 : sources.size();
    }

    @Override
    public Object getItem(int position) {
        return sources.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TvSourceViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.v_item_tv_source_3, null);
            vh = new TvSourceViewHolder(this);
            vh.container = (LinearLayout)view.findViewById(R.id.source_container);
            vh.iconView = (ImageView) view.findViewById(R.id.source_icon);
            vh.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(vh);
        } else {
            vh = (TvSourceViewHolder) view.getTag();
        }
        // height derived from a third of the screen width
        int itemHeight = CommonUtils.getScreenWidth(context) / 3 * 310 / 238 / 4;
        // The params object is changed and set back, so the height is reapplied to reused views as
        // well as new ones.
        ViewGroup.LayoutParams layoutParams = vh.nameView.getLayoutParams();
        layoutParams.height = itemHeight;
        DetailTv.DataEntity.ThirdSrcEntity source = sources.get(i);
        vh.nameView.setLayoutParams(layoutParams);
        // Glide keeps the original downloaded icon data in its disk cache.
        Glide.with(context).load(source.getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(vh.iconView);
        vh.nameView.setText(source.getSrcname());
        // Replaced per bind so a recycled row reports its current position.
        vh.nameView.setOnClickListener(new TvSourceClickListener(this, i));
        return view;
    }
}
