/*
 * Feeds a list view from the item list of an IndexReco. Each row is rendered through a new
 * RecoItemViewBinder with the stored category name and flag.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.m1905.mobile.videopolymerization.dao.IndexReco;
import com.m1905.mobile.videopolymerization.ui.RecoItemViewBinder;

/**
 * Recommendation adapter whose rows skip the first list item.
 */
public class RecoAdapter extends BaseAdapter {
    private Context context;
    private IndexReco reco;
    /**
     * Never changed in this class, so every row is bound with false.
     */
    private boolean flag = false;
    private String categoryName;
    public RecoAdapter(Context context, IndexReco reco, String categoryName) {
        this.context = context;
        this.reco = reco;
        this.categoryName = categoryName;
    }

    public void setReco(IndexReco reco) {
        this.reco = reco;
        notifyDataSetChanged();
    }

    /**
     * A null list gives 0, and the max keeps a list of zero or one items at 0; 5 items give 4
     * rows.
     */
    @Override
    public int getCount() {
        return reco.getItemList() == null ? 0
                : Math.max(0, reco.getItemList().size() - 1);
    }

    /**
     * Shifted by one to match the rows drawn by getView.
     */
    @Override
    public Object getItem(int i) {
        return reco.getItemList().get(i + 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // rows skip the first item of the list
        return new RecoItemViewBinder(context).bindView(reco.getItemList().get(i + 1), view, categoryName, flag);
    }
}
