/*
 * A Serializable entry of the related-video list in ShortVideo$DataEntity. It has six String
 * fields and one int, each read and written directly through its accessor, with no validation.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class ShortVideo$DataEntity$RelatevideoEntity implements Serializable {
    private String cross_img;
    private String flashurl;
    private String img;
    /**
     * An int that reads 0 until setPlayNum runs, so an unset count cannot be told from a real
     * count of 0. It also cannot hold values above 2147483647.
     */
    private int playNum;
    private String title;
    private String url;
    private String videoid;
    public String getCross_img() {
        return cross_img;
    }
    public String getFlashurl() {
        return flashurl;
    }
    public String getImg() {
        return img;
    }
    public int getPlayNum() {
        return playNum;
    }
    public String getTitle() {
        return title;
    }
    public String getUrl() {
        return url;
    }
    public String getVideoid() {
        return videoid;
    }
    public void setCross_img(String cross_img) {
        this.cross_img = cross_img;
    }
    public void setFlashurl(String flashurl) {
        this.flashurl = flashurl;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
    
}
