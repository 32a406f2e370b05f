package com.valsaro.player.widget;

import android.content.Context;

/**
 * The surface of the system player.
 */
public class SystemVideoView extends VideoView {
    public SystemVideoView(Context context) {
        super(context);
    }
}
