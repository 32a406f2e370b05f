/*
 * Pairs the inherited res and message with a list of EpisodeDetail$DataEntity. getData returns
 * null until setData runs.
 */
package com.m1905.mobile.videopolymerization.bean;

import java.util.List;

public class EpisodeDetail extends ReqEntity {
    private List<EpisodeDetail$DataEntity> data;

    public List<EpisodeDetail$DataEntity> getData() {
        return data;
    }

    public void setData(List<EpisodeDetail$DataEntity> data) {
        this.data = data;
    }
}
