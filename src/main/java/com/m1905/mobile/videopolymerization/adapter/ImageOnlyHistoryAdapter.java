/*
 * Shows watch-history entries as cards that keep only the title and cover. It inflates the same
 * v_item_history_card_3 layout as the other history adapters and hides the progress and time
 * views. onCreateViewHolder and onBindViewHolder forward to createHolder and bindHolder, which
 * read the entry at the same index of the list given to the constructor.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.HistoryDetail;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ImageOnlyHistoryAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private List<HistoryDetail> details;
    private Context context;

    public ImageOnlyHistoryAdapter(Context context, List<HistoryDetail> details) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.details = details;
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
        bindHolder((ImageOnlyViewHolder) holder, position);
    }

    public void bindHolder(ImageOnlyViewHolder holder, int position) {
        holder.titleView.setText(details.get(position).getVideoName());
        // Both views are hidden on every bind, so no holder of this adapter ever shows them,
        // recycled or not.
        holder.progressView.setVisibility(View.GONE);
        holder.timeView.setVisibility(View.GONE);
        // TextUtils.isEmpty covers both null and empty paths. Those skip the image loader and set
        // the placeholder directly, which also replaces any cover left from a recycled row.
        if (!TextUtils.isEmpty(details.get(position).getImgpath())) {
            BaseApplication.getInstance().getImageLoader().displayImage(
                    CommonUtils.buildThumbUrlForSize(details.get(position).getImgpath(), context,
                            200, 160), holder.coverView,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.v_default_image_3_2)
                            .showImageForEmptyUri(R.drawable.v_default_image_3_2)
                            .showImageOnFail(R.drawable.v_default_image_3_2).build());
        } else {
            holder.coverView.setImageResource(R.drawable.v_default_image_3_2);
        }

    }

    public ImageOnlyViewHolder createHolder(ViewGroup viewGroup, int i) {
        View rowView = inflater.inflate(R.layout.v_item_history_card_3, viewGroup, false);
        return new ImageOnlyViewHolder(rowView);
    }
}
