/*
 * Binds watch-history entries to card rows in a RecyclerView, each showing a title, a progress
 * line, a relative time and a cover image. onCreateViewHolder and onBindViewHolder only forward to
 * createHolder and bindHolder. Those inflate v_item_history_card_3 and fill a
 * HistoryCardViewHolder from the entry at the same index of the list held from the constructor.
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

import java.util.List;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private List<HistoryDetail> details;
    private Context context;

    public HistoryRecyclerAdapter(Context context, List<HistoryDetail> details) {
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

    /**
     * The cast holds because createHolder is the only source of holders for this adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HistoryCardViewHolder) holder, position);
    }

    public void bindHolder(HistoryCardViewHolder holder, int position) {
        holder.titleView.setText(details.get(position).getVideoName());
        int duration = 0;
        // An empty or null watch time leaves duration at 0; a non-numeric one makes parseInt throw
        // NumberFormatException.
        if (!FormatUtils.isEmptyOrNull(details.get(position).getWatchtime())) {
            duration = Integer.parseInt(details.get(position).getWatchtime());
        }
        // Cartoon and teleplay entries get the 集 label and variety entries the 期 label, both
        // numbered with getWatchcount() as is; any other module gets an empty label.
        String episodeNumber = details.get(position).getVideomodule()
                .equals(TypeCodes.cartoonType) || details.get(position)
                .getVideomodule().equals(TypeCodes.teleplayType) ? "第" + details.get(position).getWatchcount() + "集 " : details.get(position).getVideomodule().equals(TypeCodes.varietyType) ? "第" + details.get(position).getWatchcount() + "期 " : "";
        // Durations of 0 or less are passed as 1, which formats to 00:00:00.
        holder.progressView.setText(
                "观看至" + episodeNumber + formatDuration(duration <= 0 ? 1 : duration));
        long time = 0;
        // Add time is multiplied by 1000 before formatting; a missing value passes 0 to
        // getRelativeDate.
        if (FormatUtils.isEmptyOrNull(details.get(position).getAddtime()) == false) {
            time = Long.parseLong(details.get(position).getAddtime());
            time *= 1000;
        }
        holder.timeView.setText(FormatUtils.getRelativeDate(time));

        // Loading, empty-URI and failure all show the same v_default_image_3_2 drawable, and the
        // thumbnail URL is built for 200 by 160.
        BaseApplication.getInstance().getImageLoader().displayImage(
                CommonUtils.buildThumbUrlForSize(details.get(position).getImgpath(), context, 200,
                        160), holder.coverView, new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.v_default_image_3_2).showImageForEmptyUri(
                R.drawable.v_default_image_3_2).showImageOnFail(R.drawable.v_default_image_3_2).build());
    }

    public HistoryCardViewHolder createHolder(ViewGroup viewGroup, int i) {
        View rowView = inflater.inflate(R.layout.v_item_history_card_3, viewGroup, false);
        return new HistoryCardViewHolder(rowView);
    }

    /**
     * Splits milliseconds with integer division and drops anything under a second: 3725000 gives
     * 3725 s, then 1 h, 2 min and 5 s, so "01:02:05".
     */
    protected String formatDuration(int ms) {
        int seconds = ms / 1000;
        int hour = seconds / 60 / 60;
        int minute = (seconds - hour * 60 * 60) / 60;
        int second = seconds - hour * 60 * 60 - minute * 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }
}
