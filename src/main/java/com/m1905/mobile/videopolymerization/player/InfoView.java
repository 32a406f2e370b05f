/*
 * Inflates the info layout and looks up its loading-text view once. setTip replaces that text with
 * any CharSequence, and nothing else in the layout is changed here.
 */
package com.m1905.mobile.videopolymerization.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;

/**
 * Centre tip with a spinner: loading, buffering speed, switching.
 */
public class InfoView extends FrameLayout {
    private final TextView tip;

    public InfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.player_info, this);
        tip = (TextView) findViewById(R.id.tvLoadingText);
    }

    public void setTip(CharSequence text) {
        tip.setText(text);
    }
}
