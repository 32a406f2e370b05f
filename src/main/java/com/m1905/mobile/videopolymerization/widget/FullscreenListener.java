package com.m1905.mobile.videopolymerization.widget;

/**
 * Told when a web page's video enters (true) or leaves (false) fullscreen.
 */
public interface FullscreenListener {
    void onFullscreenToggled(boolean fullscreen);
}
