/*
 * Fills a grid of episode cells, each made of a number label and an icon. Every cell's height is
 * set from the screen width, using one formula for variety shows and another for all other types.
 * setEpisodes swaps the list and refreshes the grid, and a null list gives zero cells.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.Episodes.DataEntity.EpiscodeEntity;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;

import java.util.List;

public class EpisodeGridAdapter extends BaseAdapter {

    private Context context;
    private List<EpiscodeEntity> episodes;

    public EpisodeGridAdapter(Context context, List<EpiscodeEntity> episodes) {
        this.context = context;
        this.episodes = episodes;
    }

    public void setEpisodes(List<EpiscodeEntity> episodes) {
        this.episodes = episodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (episodes == null) ? 0 : episodes.size();
    }

    @Override
    public Object getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retval;
        EpisodeHolder holder;
        if (convertView == null) {
            retval = LayoutInflater.from(context).inflate(R.layout.item_episode, null);
            holder = new EpisodeHolder(this);
            holder.numberView = (TextView) retval.findViewById(R.id.episode_number);
            holder.iconView = (ImageView) retval.findViewById(R.id.episode_icon);
            retval.setTag(holder);
        } else {
            retval = convertView;
            holder = (EpisodeHolder) retval.getTag();
        }

        EpiscodeEntity episode = episodes.get(position);
        // Only the variety code, compared ignoring case, takes the second branch. Every other
        // type, including teleplay and cartoon, is laid out as numbered episodes.
        String type = episode.getType();
        if (!type.equalsIgnoreCase(TypeCodes.varietyType)) {
            // 电视剧集数
            int itemWidth = (CommonUtils.getScreenWidth(context) - 30) / 5;
            retval.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                    itemWidth));
            holder.numberView.setText(episode.getEpisodeNumber());
        } else {
            // 综艺节目期数
            int itemWidth = ((CommonUtils.getScreenWidth(context) - 20) / 3) * 110 / 280;
            retval.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                    itemWidth));
            // Variety entries show an issue count, so the number gets the suffix 期.
            holder.numberView.setText(episode.getEpisodeNumber() + "期");
        }
        return retval;
    }
}
