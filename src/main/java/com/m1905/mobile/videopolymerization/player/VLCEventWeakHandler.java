/*
 * Dispatches player events to the VLC view's playback callback, keyed by the integer "event" in
 * each message's data. The view is held weakly through WeakHandler, so once getOwner returns null
 * every later event is dropped. Events with empty or log-only cases are consumed, so they skip the
 * default hex log line.
 */
package com.m1905.mobile.videopolymerization.player;

import android.os.Message;
import android.util.Log;

import org.videolan.vlc.util.WeakHandler;

class VLCEventWeakHandler extends WeakHandler<VLCVideoView> {

    public VLCEventWeakHandler(VLCVideoView vlcVideoView) {
        super(vlcVideoView);
    }

    @Override
    public void handleMessage(Message msg) {
        VLCVideoView vlcVideoView = getOwner();
        if(vlcVideoView == null) return;

        // A missing "event" key reads as 0 and lands in the default branch.
        switch (msg.getData().getInt("event")) {
            case 257:
                break;
            case 258:
                break;
            case 260:
                Log.d("VLCVideoView", "MediaPlayerPlaying");
                if (vlcVideoView.playbackCallback != null) {
                    vlcVideoView.playbackCallback.onPlaying();
                }
                break;
            case 261:
                Log.d("VLCVideoView", "MediaPlayerPaused");
                break;
            case 262:
                Log.d("VLCVideoView", "MediaPlayerStopped");
                break;
            case 265:
                Log.d("VLCVideoView", "MediaPlayerEndReached");
                if (vlcVideoView.playbackCallback != null) {
                    vlcVideoView.playbackCallback.onEndReached();
                }
                break;
            case 266:
                Log.d("VLCVideoView", "MediaPlayerEncounteredError");
                if (vlcVideoView.playbackCallback != null) {
                    vlcVideoView.playbackCallback.onError();
                }
                break;
            case 267:
                break;
            case 268:
                // positionChanged acts as a one-way latch; nothing here sets it back to false.
                if (!vlcVideoView.positionChanged) {
                    vlcVideoView.positionChanged = true;
                }
                break;
            case 274:
                break;
            case 12288:
                Log.d("VLCVideoView", "HardwareAccelerationError");
                // The player is released before onError, and only when a callback exists; without
                // one, this event releases nothing here.
                if (vlcVideoView.playbackCallback != null) {
                    vlcVideoView.releasePlayer();
                    vlcVideoView.playbackCallback.onError();
                }
                break;
            case 3:
                Log.d("VLCVideoView", "MediaParsedChanged");
                break;
            case 259:
                Log.d("VLCVideoView", "MediaPlayerBuffering");
                if (vlcVideoView.playbackCallback != null) {
                    // The progress is the float stored under "data" in the same bundle.
                    vlcVideoView.playbackCallback.onBuffering(msg.getData().getFloat("data"));
                }
                break;
            default:
                Log.d("VLCVideoView", String.format("Event not handled (0x%x)", msg.getData().getInt("event")));
                break;
        }
    }
}
