/*
 * A Serializable payload holding three URL-named Strings and an int isdownload. It is carried as
 * the data part of the download response class in this package, and each accessor reads or writes
 * one field directly.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class M1906Down$DataEntity implements Serializable {
    private String d_hdUrl;
    private String d_sdUrl;
    private String d_soonUrl;
    /**
     * Stored as given, with no range check. It reads 0 until setIsdownload runs.
     */
    private int isdownload;

    public String getD_hdUrl() {
        return d_hdUrl;
    }

    public String getD_sdUrl() {
        return d_sdUrl;
    }

    public String getD_soonUrl() {
        return d_soonUrl;
    }

    public int getIsdownload() {
        return isdownload;
    }

    public void setD_hdUrl(String d_hdUrl) {
        this.d_hdUrl = d_hdUrl;
    }

    public void setD_sdUrl(String d_sdUrl) {
        this.d_sdUrl = d_sdUrl;
    }

    public void setD_soonUrl(String d_soonUrl) {
        this.d_soonUrl = d_soonUrl;
    }

    public void setIsdownload(int isdownload) {
        this.isdownload = isdownload;
    }
}
