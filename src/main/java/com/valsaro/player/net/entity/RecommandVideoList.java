package com.valsaro.player.net.entity;

import java.util.ArrayList;
import java.util.List;

public class RecommandVideoList {

    /**
     * JSON keys the protocol uses to read the matching fields of the data object.
     */
    public static final String COUNT = "count";
    public static final String RECOMMEND_DNA = "recommend_DNA";
    public static final String VIDEOS = "videos";

    private int count;

    private String recommend_DNA;

    /**
     * Starts as an empty list, so getVideos() is not null unless setVideos is given null.
     */
    private List<RecommandVideoList$RecommandVideo> videos = new ArrayList<RecommandVideoList$RecommandVideo>();

    public int getCount() {
        return count;
    }

    public String getRecommend_DNA() {
        return recommend_DNA;
    }

    public List<RecommandVideoList$RecommandVideo> getVideos() {
        return videos;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRecommend_DNA(String recommend_DNA) {
        this.recommend_DNA = recommend_DNA;
    }

    public void setVideos(List<RecommandVideoList$RecommandVideo> videos) {
        this.videos = videos;
    }


}
