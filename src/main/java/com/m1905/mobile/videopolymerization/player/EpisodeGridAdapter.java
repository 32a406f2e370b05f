/*
 * Feeds the episode picker's grid with one button per entry in the owning EpisodeSelectWindow's
 * episode list. It reads that list and the selected index from the popup's fields on every call,
 * so after the popup swaps its data, a notifyDataSetChanged is enough to redraw. Each row keeps
 * its button in a holder stored as the view tag, and each bind attaches a new click listener that
 * carries that row's position.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.Episodes;

class EpisodeGridAdapter extends BaseAdapter {
    final EpisodeSelectWindow popup;

    EpisodeGridAdapter(EpisodeSelectWindow popup) {
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return popup.data.getEpiscode().size();
    }

    @Override
    public Object getItem(int position) {
        return popup.data.getEpiscode().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpisodeGridHolder holder;
        if (convertView == null) {
            // A new view is inflated only when there is no recycled one; passing a null parent
            // means the grid is not used as the root when the item is inflated.
            convertView = LayoutInflater.from(popup.context).inflate(R.layout.episode_item_grid, null);
            holder = new EpisodeGridHolder(this);
            holder.button = (Button) convertView.findViewById(R.id.episode_item);

            convertView.setTag(holder);
        } else {
            holder = (EpisodeGridHolder) convertView.getTag();
        }

        Episodes.DataEntity.EpiscodeEntity video = popup.data.getEpiscode().get(position);

        holder.button.setText(video.getEpisodeNumber());

        // The else branch is needed because a recycled button may still be marked selected from
        // the row it showed before.
        if (position == popup.selectedIndex) {
            holder.button.setSelected(true);
        } else {
            holder.button.setSelected(false);
        }

        // A new listener is attached on every bind, so a recycled button reports its current
        // position and not an old one.
        holder.button.setOnClickListener(new EpisodeGridClickListener(this, position));

        return convertView;
    }
}
