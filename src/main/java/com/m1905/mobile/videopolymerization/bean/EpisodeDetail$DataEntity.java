/*
 * One episode entry of an EpisodeDetail response: five String fields with plain getters and
 * setters, including id and srcid alongside url and h5Url. It is a separate type from the
 * EpiscodeEntity classes in DetailTv and Episodes, so a list of one cannot be assigned to a list
 * of the other.
 */
package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;

public class EpisodeDetail$DataEntity implements Serializable {

    private String episodeNumber;
    private String h5Url;
    private String id;
    private String srcid;
    private String url;

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getId() {
        return id;
    }

    public String getSrcid() {
        return srcid;
    }

    public String getUrl() {
        return url;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
