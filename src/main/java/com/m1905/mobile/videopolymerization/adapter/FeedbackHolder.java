/*
 * Caches the views of one feedback row: the hint line and, for each side of the chat, an avatar, a
 * bubble container and the message text. FeedbackAdapter toggles the two bubbles and fills in the
 * text, and the holder keeps a reference to that adapter.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FeedbackHolder {

    final FeedbackAdapter adapter;
    /**
     * 反馈提示
     */
    TextView hintView;
    /**
     * 用户头像
     */
    ImageView userAvatar;
    /**
     * 用户气泡
     */
    LinearLayout userBubble;
    /**
     * 用户消息
     */
    TextView userText;
    /**
     * 开发者头像
     */
    ImageView devAvatar;
    /**
     * 开发者气泡
     */
    RelativeLayout devBubble;
    /**
     * 开发者消息
     */
    TextView devText;

    FeedbackHolder(FeedbackAdapter adapter) {
        this.adapter = adapter;
    }

}
