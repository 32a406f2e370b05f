/*
 * Binds history entries to RecyclerView rows with checkbox-style multi-select. Selection is
 * tracked twice: selectionState maps each item id to a flag, and selectedPositions lists selected
 * row positions as strings. Binding reads the map; HistoryItemClickListener updates both on a tap
 * and reports getSelectedCount to the listener; selectAll and clearSelection reset both and rebind
 * every row. The items list is held by reference, and each id in it needs a map entry before a
 * count or a click, since both unbox the stored flag.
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
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    List<HistoryDetail> items;
    private Context context;
    /**
     * Keyed by id, so rows sharing an id share one flag: selecting one of two rows with id "7"
     * makes getSelectedCount return 2 while selectedPositions holds one position.
     */
    Map<String, Boolean> selectionState = new HashMap<String, Boolean>();
    /**
     * Strings rather than Integers, so ArrayList.remove(Object) removes by value and not by index.
     */
    ArrayList<String> selectedPositions = new ArrayList<String>();
    OnSelectionChangedListener listener;

    public HistoryAdapter(Context context, List<HistoryDetail> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        for (HistoryDetail item : items) {
            selectionState.put(item.getId(), false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        bindItem((HistoryViewHolder) itemHolder, position);
    }

    /**
     * Hides the subtitle and time views, loads a 200×160 thumbnail with the history placeholder
     * for loading, empty and failed images, and shows the check view. A new listener capturing
     * this position is attached on every bind.
     */
    public void bindItem(HistoryViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getVideoName());
        holder.subtitleView.setVisibility(View.GONE);
        holder.extraView.setVisibility(View.GONE);
        BaseApplication
                .getInstance()
                .getImageLoader()
                .displayImage(
                        CommonUtils.buildThumbUrlForSize(
                                items.get(position).getImgpath(), context, 200, 160),
                        holder.posterView,
                        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_history_default)
                                .showImageForEmptyUri(R.drawable.pic_history_default)
                                .showImageOnFail(R.drawable.pic_history_default).build());
        holder.checkView.setVisibility(View.VISIBLE);
        // An id missing from the map leaves whatever check state the recycled holder already had.
        if (selectionState.containsKey(items.get(position).getId())) {
            if (selectionState.get(items.get(position).getId())) {
                holder.checkView.setSelected(true);
            } else {
                holder.checkView.setSelected(false);
            }
        }

        holder.itemLayout.setOnClickListener(new HistoryItemClickListener(this, position, holder));
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public HistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_item_history, parent, false);
        return new HistoryViewHolder(itemView);
    }

    public int getSelectedCount() {
        int count = 0;
        // Counts over items rather than over the map, so each row adds one even when ids repeat.
        for (HistoryDetail item : items) {
            count = selectionState.get(item.getId()) ? count + 1 : count;
        }
        return count;
    }

    public void clearSelection() {
        // Replacing the value of an existing key is not a structural change, so the entrySet
        // iteration stays valid; selectAll relies on the same rule.
        for (Map.Entry<String, Boolean> m : selectionState.entrySet()) {
            if (m.getValue()) {
                selectionState.put(m.getKey(), false);
            }
        }
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Example: with three items every flag becomes true and selectedPositions becomes "0", "1",
     * "2". Neither this nor clearSelection calls the selection listener.
     */
    public void selectAll() {
        selectedPositions.clear();
        int i = 0;
        for (Map.Entry<String, Boolean> m : selectionState.entrySet()) {
            selectionState.put(m.getKey(), true);
        }
        // Positions are counted from items, so rows that share an id each get their own position.
        while (i < items.size()) {
            selectedPositions.add(String.valueOf(i));
            i = i + 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Both getters return the live collections, not copies.
     */
    public Map<String, Boolean> getSelectionState() {
        return selectionState;
    }

    public ArrayList<String> getSelectedPositions() {
        return selectedPositions;
    }
}
