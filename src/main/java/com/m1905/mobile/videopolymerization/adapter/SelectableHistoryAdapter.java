/*
 * Shows watch-history cards with a select box and tracks which rows are checked. Selection lives
 * in two structures shared with HistoryClickListener: selectionMap maps each entry id to its
 * checked state, and selectedKeys lists checked row positions as strings. bindHolder paints the
 * box from the map and attaches a listener that toggles both and reports the count. clearSelection
 * and selectAll reset both structures and redraw every row.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.HistoryDetail;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.FormatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectableHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Seeded with false for every id in the constructor; entries sharing an id share one flag.
     */
    Map<String, Boolean> selectionMap = new HashMap<String, Boolean>();
    /**
     * Holds positions as strings, filled by the click listener and by selectAll.
     */
    ArrayList<String> selectedKeys = new ArrayList<String>();
    OnSelectionChangeListener selectionListener;
    private final LayoutInflater inflater;
    /**
     * Package-private so the click listener can read the id at a row's position.
     */
    List<HistoryDetail> details;

    private Context context;

    public SelectableHistoryAdapter(Context context, List<HistoryDetail> details) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.details = details;
        // Every id is put in the map here, since later reads of a row's flag expect an entry to
        // exist.
        for (HistoryDetail detail : details) {
            selectionMap.put(detail.getId(), false);
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelectableHistoryViewHolder) holder, position);
    }

    public void bindHolder(SelectableHistoryViewHolder holder, int position) {
        holder.titleView.setText(details.get(position).getVideoName());
        int duration = 0;
        if (!FormatUtils.isEmptyOrNull(details.get(position).getWatchtime())) {
            duration = Integer.parseInt(details.get(position).getWatchtime());
        }
        // Film and short entries get no label; every other module gets the 集 label built from
        // getWatchcount() + 1.
        String episodeNumber = details.get(position).getVideomodule()
                .equals(TypeCodes.filmType) || details.get(position).getVideomodule()
                .equals(TypeCodes.shortType) ? "" : "第" + (details.get(position).getWatchcount()
                + 1) + "集 ";
        holder.progressView.setText(
                "观看至" + episodeNumber + formatDuration(duration <= 0 ? 1 : duration));
        long time = 0;
        if (!FormatUtils.isEmptyOrNull(details.get(position).getAddtime())) {
            time = Long.parseLong(details.get(position).getAddtime());
            time *= 1000;
        }
        holder.timeView.setText(FormatUtils.getRelativeDate(time));
        BaseApplication.getInstance().getImageLoader().displayImage(
                CommonUtils.buildThumbUrlForSize(details.get(position).getImgpath(), context, 200,
                        160), holder.coverView, new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.v_default_image_6_4).showImageForEmptyUri(
                R.drawable.v_default_image_6_4).showImageOnFail(R.drawable.v_default_image_6_4).build());

        // The box is shown on every bind; ids missing from the map leave its selected state as the
        // recycled view had it.
        holder.selectBox.setVisibility(View.VISIBLE);
        if (selectionMap.containsKey(details.get(position).getId())) {
            if (selectionMap.get(details.get(position).getId())) {
                holder.selectBox.setSelected(true);
            } else {
                holder.selectBox.setSelected(false);
            }
        }
        // A new listener per bind captures this row's current position and holder.
        holder.container.setOnClickListener(new HistoryClickListener(this, position, holder));
    }

    public void setSelectionListener(OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    public SelectableHistoryViewHolder createHolder(ViewGroup viewGroup, int i) {
        View rowView = inflater.inflate(R.layout.v_item_history_card_3, viewGroup, false);
        return new SelectableHistoryViewHolder(rowView);
    }

    /**
     * Counts per row rather than per map entry, so two rows sharing a selected id count twice.
     */
    public int getSelectedCount() {
        int selectedCount = 0;
        for (HistoryDetail detail : details) {
            if (selectionMap.get(detail.getId())) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * Same integer split as the other history adapter: 59999 ms gives 59 s, so "00:00:59".
     */
    protected String formatDuration(int ms) {
        int seconds = ms / 1000;
        int hour = seconds / 60 / 60;
        int minute = (seconds - hour * 60 * 60) / 60;
        int second = seconds - hour * 60 * 60 - minute * 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    public void clearSelection() {
        // Replacing the value of an existing key is not a structural change to a HashMap, so it
        // does not disturb the entry iteration.
        for (Map.Entry<String, Boolean> entry : selectionMap.entrySet()) {
            if (entry.getValue()) {
                selectionMap.put(entry.getKey(), false);
            }
        }
        this.selectedKeys.clear();
        notifyDataSetChanged();
    }

    /**
     * Keys become "0" to n-1, where n is the number of rows, so rows that share an id each get
     * their own key.
     */
    public void selectAll() {
        selectedKeys.clear();
        int i = 0;
        // Marks every seeded id, including ids whose rows appear more than once.
        for (Map.Entry<String, Boolean> entry : selectionMap.entrySet()) {
            selectionMap.put(entry.getKey(), true);
        }
        while (i < details.size()) {
            selectedKeys.add(String.valueOf(i));
            i++;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Boolean> getSelectionMap() {
        return selectionMap;
    }

    /**
     * Returns the live list that the adapter and click listener keep changing.
     */
    public ArrayList<String> getSelectedKeys() {
        return selectedKeys;
    }
}
