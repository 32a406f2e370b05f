/*
 * Holds a live channel and its programme list through setters. Only the channel has a getter, so
 * time, count, page and the programme items can be written through this class's API but not read
 * back through it.
 */
package com.valsaro.player.net.entity;

import java.util.ArrayList;

/** A live channel with its programme list. */
public class LiveDetail {
    private LiveVideo videoLive;
    private String time;
    private int count;
    private int page;
    private ArrayList<LiveDetailItem> liveDetails;

    public LiveVideo getVideoLive() { return videoLive; }
    public void setVideoLive(LiveVideo videoLive) { this.videoLive = videoLive; }
    public void setTime(String time) { this.time = time; }
    public void setCount(int count) { this.count = count; }
    public void setPage(int page) { this.page = page; }
    public void setLiveDetails(ArrayList<LiveDetailItem> liveDetails) { this.liveDetails = liveDetails; }

    /** One programme. */
    public static class LiveDetailItem {
        /**
         * The items have setters only as well.
         */
        private int id;
        private String name;
        private String startDate;

        public void setId(int id) { this.id = id; }
        public void setName(String name) { this.name = name; }
        public void setStartDate(String startDate) { this.startDate = startDate; }
    }
}
