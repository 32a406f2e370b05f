/*
 * Every method has an empty body, so any event a subclass does not override is dropped silently.
 * Being a class, it lets the player call any event without checking what the host implements.
 */
package com.valsaro.api;

/**
 * What ValsaRoPlayer tells its host; the host overrides the calls it wants.
 */
public class SohuPlayerMonitor {
    public void onBuffering(int percent) {}
    public void onDecodeChanged(boolean isHardDecode, int errorCode, int currentPos) {}
    public void onError(SohuPlayerError error) {}
    public void onLoadFail(SohuPlayerLoadFailure failure) {}
    public void onPreparing() {}
    public void onPrepared() {}
    public void onPlay() {}
    public void onPause() {}
    public void onStop() {}
    public void onComplete() {}
    /**
     * Receives the builder of the item whose playback ended.
     */
    public void onPlayOver(SohuPlayerItemBuilder builder) {}
    public void onAppPlayStart() {}
    public void onAppPlayOver() {}
    public void onPausedAdvertShown() {}
    /** Position and duration in ms. */
    public void onProgressUpdated(int currentPosition, int duration) {}
    public void onSkipHeader() {}
    public void onSkipTail() {}
    public void onDefinitionChanged() {}
    public void onLoadSuccess() {}
    public void onStartLoading() {}
    /**
     * Whether the player has an item before and after the current one.
     */
    public void onPreviousNextStateChange(boolean hasPrevious, boolean hasNext) {}
}
