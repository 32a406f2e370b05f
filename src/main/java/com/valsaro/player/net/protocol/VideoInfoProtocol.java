/*
 * Fetches one video's info by vid, sends site and aid in the query, and stamps the parsed result
 * with the time it arrived.
 */
package com.valsaro.player.net.protocol;

import android.content.Context;

import com.valsaro.player.net.entity.VideoInfo;

/** A video's info and play addresses. */
public class VideoInfoProtocol extends OpenApiProtocol<VideoInfo> {
    private final long vid;
    private final int site;
    private final long aid;

    public VideoInfoProtocol(Context context, long vid, int site, long aid) {
        super(context, VideoInfo.class);
        this.vid = vid;
        this.site = site;
        this.aid = aid;
    }

    @Override
    public String makeRequest() {
        return HOST + "/video/info/" + vid + ".json" + getBaseParams() + "&site=" + site + "&aid=" + aid;
    }

    @Override
    public VideoInfo handleResponse(String response) {
        // Parsing is left to OpenApiProtocol. The stamp, in System.currentTimeMillis milliseconds,
        // is added only when parsing gave an object, so a failed reply stays null.
        VideoInfo info = super.handleResponse(response);
        if (info != null) {
            info.setCreateTime(System.currentTimeMillis());
        }
        return info;
    }
}
