/*
 * Inflates the fast-forward layout once and writes a seek target into its text view. The time
 * string comes from VideoPlayerController.formatTime, and each call replaces the previous text.
 */
package com.m1905.mobile.videopolymerization.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;

/**
 * Centre overlay showing the target time of a swipe seek.
 */
public class FastForwardView extends FrameLayout {
    private final TextView time;

    public FastForwardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.player_fast_forward, this);
        time = (TextView) findViewById(R.id.tvFastForwardTime);
    }

    public void showForward(int positionMs) {
        // The text is ">> " followed by whatever formatTime returns for positionMs. showRewind
        // only changes the prefix to "<< ".
        time.setText(">> " + VideoPlayerController.formatTime(positionMs));
    }

    public void showRewind(int positionMs) {
        time.setText("<< " + VideoPlayerController.formatTime(positionMs));
    }
}
