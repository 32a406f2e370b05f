package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;

/**
 * Serializable because DetailTv$DataEntity holds these through ThirdSrcEntity lists. Without it,
 * serializing that entity fails.
 */
public class DetailTv$DataEntity$ThirdSrcEntity$EpiscodeEntity implements Serializable {

    /**
     * Episode numbers are kept as text, so compare them as numbers only after parsing.
     */
    private String episodeNumber;
    private String id;
    private String type;

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
