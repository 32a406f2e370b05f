/*
 * Per-item play statistics: a view, a real view with its loading time, heartbeats and the end.
 */
package com.valsaro.api;

public interface SohuPlayerStatCallback {
    void onVV(SohuPlayerItemBuilder builder);

    void onRealVV(SohuPlayerItemBuilder builder, int loadingTime);

    void onHeartBeat(SohuPlayerItemBuilder builder, int currentTime);

    void onEnd(SohuPlayerItemBuilder builder, int timePlayed, boolean fromUser);
}
