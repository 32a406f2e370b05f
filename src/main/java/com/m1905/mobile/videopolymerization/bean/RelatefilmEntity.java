package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;

/**
 * One related title of a detail reply; type picks the detail screen that opens it.
 */
public class RelatefilmEntity implements Serializable {
    private String id;
    private String title;
    private String img;
    private String type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }
}
