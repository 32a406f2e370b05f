package com.valsaro.player.widget;

import android.content.Context;

/**
 * The surface of the native player.
 */
public class ValsaRoView extends VideoView {
    public ValsaRoView(Context context) {
        super(context);
    }
}
