// Stand-in for the native player library (not served): it reports no support, so the SDK plays with the system player.
package com.sohu.player;

import com.valsaro.player.widget.ValsaRoView;

public class SohuMediaPlayer {
    private static SohuMediaPlayer instance;
    private SohuMediaPlayerListener listener;

    public static synchronized SohuMediaPlayer getInstance() {
        if (instance == null) {
            instance = new SohuMediaPlayer();
        }
        return instance;
    }

    public boolean isSupportSohuPlayer() {
        return false;
    }

    public void setAppFilesPath(String path) {
    }

    public void setPlayListener(SohuMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void init(int width, int height) {
    }

    public void setDataSource(SohuMediaPlayerItem item) {
    }

    public void setDisplay(ValsaRoView view) {
    }

    public void prepare(int startPos) {
        prepareAsync(startPos);
    }

    /** No engine: every prepare fails as not supported. */
    public void prepareAsync(int startPos) {
        if (listener != null) {
            listener.onError(SohuMediaPlayerErrorDefine.SOHU_ERROR_API_DECODE);
        }
    }

    public boolean play() {
        return false;
    }

    public boolean pause() {
        return false;
    }

    public boolean stop() {
        return true;
    }

    public void release() {
    }

    public void seekTo(int msec) {
    }

    public int getDuration() {
        return 0;
    }

    public int getPlayPostion() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int GetAudioSessionId() {
        return 0;
    }

    public int GetCurrentSpeed() {
        return 0;
    }

    public Object GetMediacodecObj() {
        return null;
    }
}
