/*
 * Shows a list of user comments, each row with an avatar, user name, content, a shortened
 * timestamp and a fixed source label. setComments replaces the backing list and refreshes the
 * view, and getCount treats a null list as empty. Rows are recycled through a CommentHolder stored
 * in each view's tag, and avatars go through the application's shared image loader.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.Comments.CommentEntity;
import com.m1905.mobile.videopolymerization.utils.TimeUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<CommentEntity> comments;

    public CommentAdapter(Context context, List<CommentEntity> comments) {
        this.comments = comments;
        this.context = context;
    }

    /**
     * The default user face is shown while the image loads, when the url is empty and when loading
     * fails. A recycled row therefore shows that face, not the previous user's avatar, until the
     * new image arrives.
     */
    private void loadAvatar(ImageView avatarView, String url) {
        BaseApplication.getInstance().getImageLoader().displayImage(url, avatarView,
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_user_face)
                        .showImageForEmptyUri(R.mipmap.default_user_face).showImageOnFail(R.mipmap.default_user_face)
                        .build());
    }

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (comments == null) ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the boxed Integer 0 rather than a comment.
        return (comments == null) ? 0 : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retval;
        CommentHolder holder;
        if (convertView == null) {
            retval = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
            holder = new CommentHolder(CommentAdapter.this);
            holder.avatarView = (ImageView) retval.findViewById(R.id.feedback_avatar);
            holder.userView = (TextView) retval.findViewById(R.id.feedback_user_name);
            holder.contentView = (TextView) retval.findViewById(R.id.feedback_content);
            holder.timeView = (TextView) retval.findViewById(R.id.feedback_time);
            holder.sourceView = (TextView) retval.findViewById(R.id.feedback_resource);
            retval.setTag(holder);
        } else {
            retval = convertView;
            holder = (CommentHolder) retval.getTag();
        }

        CommentEntity comment = comments.get(position);
        loadAvatar(holder.avatarView, comment.getUser_face());
        holder.userView.setText(comment.getUser());
        holder.contentView.setText(comment.getContent());
        // ctime must be a numeric string; anything else throws NumberFormatException out of
        // getView.
        long time = Long.valueOf(comment.getCtime());
        // Drops the first five characters of the formatted timestamp; what remains depends on the
        // format TimeUtils produces.
        holder.timeView.setText(TimeUtils.formatTimestamp(time).substring(5));
        // Every row shows the same fixed source text, whatever the comment.
        holder.sourceView.setText("来自网络");

        return retval;
    }
}
