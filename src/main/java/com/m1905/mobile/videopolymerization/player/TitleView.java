/*
 * Inflates the title layout. Both getters look up the title text and back button on every call
 * instead of caching them. onTitleClickListener is only held here, and this class wires no clicks.
 */
package com.m1905.mobile.videopolymerization.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;

/**
 * Top bar with the back button and the video title.
 */
public class TitleView extends FrameLayout {
    OnTitleClickListener onTitleClickListener;

    public TitleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.player_title, this);
    }

    public TextView getTvTitle() {
        return (TextView) findViewById(R.id.tvwTitle);
    }

    public View getImgBtnBack() {
        return findViewById(R.id.imgBtnBack);
    }
}
