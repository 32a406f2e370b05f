package com.m1905.mobile.videopolymerization.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.m1905.mobile.videopolymerization.R;

/**
 * Bottom control bar: play/pause, times, seek bar, quality line, episode menu and next episode.
 * VideoPlayerController.bindViews finds and wires its views. The episode items show only after
 * release (an episode list was set); suspend hides the stream items while a local file plays.
 */
public class ControllerView extends FrameLayout {
    private final View quality;
    private final View menu;
    private final View next;

    public ControllerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.player_controller, this);
        quality = findViewById(R.id.tv_quality);
        menu = findViewById(R.id.tv_menu);
        next = findViewById(R.id.iv_lock);
    }

    public void suspend() {
        quality.setVisibility(GONE);
        menu.setVisibility(GONE);
        next.setVisibility(GONE);
    }

    public void resume() {
        quality.setVisibility(VISIBLE);
    }

    public void release() {
        quality.setVisibility(VISIBLE);
        menu.setVisibility(VISIBLE);
        next.setVisibility(VISIBLE);
    }
}
