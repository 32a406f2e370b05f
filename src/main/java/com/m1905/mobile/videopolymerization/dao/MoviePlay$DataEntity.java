/*
 * A Serializable holder for three URL Strings (hdUrl, sdUrl, soonUrl), used as the data part of
 * MoviePlay. Each field is null until its setter runs.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class MoviePlay$DataEntity implements Serializable {
    private String hdUrl;
    private String sdUrl;
    private String soonUrl;

    public String getHdUrl() {
        return hdUrl;
    }

    public String getSdUrl() {
        return sdUrl;
    }

    public String getSoonUrl() {
        return soonUrl;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

    public void setSoonUrl(String soonUrl) {
        this.soonUrl = soonUrl;
    }
}
