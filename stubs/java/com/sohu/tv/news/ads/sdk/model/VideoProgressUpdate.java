// Stand-in for the ads SDK's progress model (not served).
package com.sohu.tv.news.ads.sdk.model;

public class VideoProgressUpdate {
    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);
    public final int position;
    public final int duration;

    public VideoProgressUpdate(int position, int duration) {
        this.position = position;
        this.duration = duration;
    }
}
