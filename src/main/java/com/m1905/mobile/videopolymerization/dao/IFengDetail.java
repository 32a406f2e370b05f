/*
 * Holds six String values, among them a category id, a column name, a poster, a ratio, an id and a
 * play URL, each read and written through a plain getter and setter. Nothing is parsed or checked:
 * ratio stays text, and any value never set reads null.
 */
package com.m1905.mobile.videopolymerization.dao;

public class IFengDetail {
    private String categoryId;
    private String columnName;
    private String largePoster;
    private String ratio;
    private String videoid;
    private String videoplayurl;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getLargePoster() {
        return largePoster;
    }

    public void setLargePoster(String largePoster) {
        this.largePoster = largePoster;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoplayurl() {
        return videoplayurl;
    }

    public void setVideoplayurl(String videoplayurl) {
        this.videoplayurl = videoplayurl;
    }
}
