/*
 * Holds a live channel's names, addresses and programme text through setters. Only liveUrl,
 * lowerUrl and name can be read back; the other fields are stored with no getter.
 */
package com.valsaro.player.net.entity;

/** A live channel's current programme and play addresses. */
public class LiveVideo {
    private String icoBigPic;
    private String liveUrl;
    private String lowerUrl;
    private String name;
    private String now;
    private String soon;
    private String time;
    private int tvId;

    /**
     * Returns null until setLiveUrl is called.
     */
    public String getLiveUrl() { return liveUrl; }
    public String getLowerUrl() { return lowerUrl; }
    public String getName() { return name; }
    public void setIcoBigPic(String icoBigPic) { this.icoBigPic = icoBigPic; }
    public void setLiveUrl(String liveUrl) { this.liveUrl = liveUrl; }
    public void setLowerUrl(String lowerUrl) { this.lowerUrl = lowerUrl; }
    public void setName(String name) { this.name = name; }
    public void setNow(String now) { this.now = now; }
    public void setSoon(String soon) { this.soon = soon; }
    public void setTime(String time) { this.time = time; }
    public void setTvId(int tvId) { this.tvId = tvId; }
}
