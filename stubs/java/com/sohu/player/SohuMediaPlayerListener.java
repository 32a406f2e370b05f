// Stand-in for the native player library's callback interface (not served).
package com.sohu.player;

public interface SohuMediaPlayerListener {
    void onBufferingUpdate(int percent);

    void onPrepared();

    void onError(int error);

    void onCompletion();

    void onSeekComplete();

    void onVideoSizeChanged(int width, int height);
}
