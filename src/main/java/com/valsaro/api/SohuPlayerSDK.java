package com.valsaro.api;

import android.content.Context;

import com.valsaro.player.base.AppContext;

/**
 * Entry point of the player SDK for the host app.
 */
public class SohuPlayerSDK {

    /**
     * Called once from the host's Application.onCreate, before any player is built.
     */
    public static void init(Context context) {
        AppContext.init(context.getApplicationContext());
    }
}
