/*
 * Lists the third-party sources of a movie, each row showing the source's icon and name. Taps on a
 * name go to the CountListener given at construction, with that row's position. Rows follow the
 * view-holder pattern. A new view is inflated only when no convert view is passed, and its
 * SourceViewHolder is kept in the view tag for reuse.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.DetailMovie;
import com.m1905.mobile.videopolymerization.listener.CountListener;

import java.util.List;

public class ThirdSourceAdapter extends BaseAdapter {
    private List<DetailMovie.DataEntity.ThirdSrcEntity> sources;
    private Context context;
    /**
     * Package-private so SourceClickListener can reach it.
     */
    CountListener listener;

    public ThirdSourceAdapter(Context context,
                              List<DetailMovie.DataEntity.ThirdSrcEntity> sources, CountListener listener) {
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
        SourceViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.v_item_tv_source_3, null);
            vh = new SourceViewHolder(this);
            vh.iconView = (ImageView) view.findViewById(R.id.source_icon);
            vh.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(vh);
        } else {
            vh = (SourceViewHolder) view.getTag();
        }
        DetailMovie.DataEntity.ThirdSrcEntity source = sources.get(i);
        // DiskCacheStrategy.SOURCE makes Glide cache the original downloaded data on disk.
        Glide.with(context).load(source.getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(vh.iconView);
        vh.nameView.setText(source.getSrcname());
        // The listener is replaced on each bind so a recycled row reports its new position.
        vh.nameView.setOnClickListener(new SourceClickListener(this, i));
        return view;
    }
}
