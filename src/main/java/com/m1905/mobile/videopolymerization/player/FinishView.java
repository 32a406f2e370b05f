/*
 * Inflates the finish layout and gives its replay button a FinishViewClickListener built on this
 * view. setOnRetryListener only stores the callback in a package-visible field. finishAction is a
 * FinishViewCallback wrapping this view, created once per view.
 */
package com.m1905.mobile.videopolymerization.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.m1905.mobile.videopolymerization.R;

/**
 * Shown when the video has played to the end; its button replays.
 */
public class FinishView extends FrameLayout {
    FinishCallback finishCallback;
    final FinishCallback finishAction = new FinishViewCallback(this);

    public FinishView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.player_finish, this);
        findViewById(R.id.btnReplay).setOnClickListener(new FinishViewClickListener(this));
    }

    public void setOnRetryListener(FinishCallback callback) {
        finishCallback = callback;
    }
}
