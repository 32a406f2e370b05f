/*
 * Renders a feedback conversation as a chat list with one row per reply, showing each reply in
 * either a developer bubble or a user bubble. The conversation's reply list is read on every call,
 * so replies added to it appear once the list is refreshed; a null conversation gives zero rows.
 * Rows are recycled through a FeedbackHolder stored in each view's tag.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

public class FeedbackAdapter extends BaseAdapter {
    private Context context;
    private Conversation feedback;

    public FeedbackAdapter(Context context, Conversation feedback) {
        this.context = context;
        this.feedback = feedback;
    }

    public Reply getItemAt(int position) {
        // Returns null when no conversation was given. Otherwise an out-of-range position throws
        // from the list's get.
        return (feedback == null) ? null : feedback.getReplyList().get(position);
    }

    @Override
    public int getCount() {
        return (feedback == null) ? 0 : feedback.getReplyList().size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retval;
        FeedbackHolder holder;
        if (convertView == null) {
            retval = LayoutInflater.from(context).inflate(R.layout.item_feedback, null);
            holder = new FeedbackHolder(FeedbackAdapter.this);
            holder.hintView = (TextView) retval.findViewById(R.id.feedback_hint);
            holder.userBubble = (LinearLayout) retval.findViewById(R.id.feedback_bubble_user);
            holder.userAvatar = (ImageView) retval.findViewById(R.id.feedback_avatar_user);
            holder.userText = (TextView) retval.findViewById(R.id.feedback_text_user);
            holder.devBubble = (RelativeLayout) retval.findViewById(R.id.feedback_bubble_dev);
            holder.devAvatar = (ImageView) retval.findViewById(R.id.feedback_avatar_dev);
            holder.devText = (TextView) retval.findViewById(R.id.feedback_text_dev);
            retval.setTag(holder);
        } else {
            retval = convertView;
            holder = (FeedbackHolder) retval.getTag();
        }

        Reply reply = getItemAt(position);
        if (reply != null) {
            retval.setVisibility(View.VISIBLE);
            // The hint line is hidden on every bound reply row, and nothing in this adapter ever
            // shows it.
            holder.hintView.setVisibility(View.GONE);
            // True when reply.type is "dev_reply" or a trailing part of it such as "reply"; those
            // replies go in the developer bubble.
            if ("dev_reply".endsWith(reply.type)) {
                // Both visibilities are set every time because a recycled view may have shown the
                // other kind of bubble; exactly one bubble ends up visible per row.
                holder.userBubble.setVisibility(View.GONE);
                holder.devBubble.setVisibility(View.VISIBLE);
                holder.devText.setText(reply.content);
            } else {
                holder.devBubble.setVisibility(View.GONE);
                holder.userBubble.setVisibility(View.VISIBLE);
                holder.userText.setText(reply.content);
            }
        } else {
            // A missing reply hides the whole row instead of showing empty bubbles.
            retval.setVisibility(View.GONE);
        }
        return retval;
    }

}
