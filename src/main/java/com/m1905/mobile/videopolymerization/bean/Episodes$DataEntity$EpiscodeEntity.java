package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;

/**
 * This has the same shape as DetailTv's episode entry but is a separate type, so a list of one
 * cannot be assigned to the other.
 */
public class Episodes$DataEntity$EpiscodeEntity implements Serializable {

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
