/*
 * The Serializable data part of ShortVideo. It holds the video's own String fields, a list of
 * related-video entries and one ThirdSrc entry. Every accessor reads or assigns its field
 * directly, and nothing derives one value from another.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;
import java.util.List;

public class ShortVideo$DataEntity implements Serializable {
    private String cross_img;
    /**
     * desc and description are two independent fields, and setting one leaves the other unchanged.
     */
    private String desc;
    private String description;
    private String flashurl;
    private String img;
    /**
     * m3u8iphone and playurl also exist on the ThirdSrc entry. Nothing here copies or syncs the
     * two levels, so they can differ.
     */
    private String m3u8iphone;
    private String playurl;
    private List<ShortVideo$DataEntity$RelatevideoEntity> relatevideo;
    /**
     * The field name starts with a capital T, unlike the other fields. Its accessors are
     * getThirdSrc and setThirdSrc, and it stays null until set.
     */
    private ShortVideo$DataEntity$ThirdSrcEntity ThirdSrc;
    private String title;
    private String url;
    private String videoid;

    public String getCross_img() {
        return cross_img;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return description;
    }

    public String getFlashurl() {
        return flashurl;
    }

    public String getImg() {
        return img;
    }

    public String getM3u8iphone() {
        return m3u8iphone;
    }

    public String getPlayurl() {
        return playurl;
    }

    /**
     * Returns the stored list, which is null until setRelatevideo runs. Unlike the list getters in
     * MovieDetail, no empty list is substituted, so callers must check for null first.
     */
    public List<ShortVideo$DataEntity$RelatevideoEntity> getRelatevideo() {
        return relatevideo;
    }

    public ShortVideo$DataEntity$ThirdSrcEntity getThirdSrc() {
        return ThirdSrc;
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlashurl(String flashurl) {
        this.flashurl = flashurl;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setM3u8iphone(String m3u8iphone) {
        this.m3u8iphone = m3u8iphone;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setRelatevideo(List<ShortVideo$DataEntity$RelatevideoEntity> relatevideo) {
        this.relatevideo = relatevideo;
    }

    public void setThirdSrc(ShortVideo$DataEntity$ThirdSrcEntity ThirdSrc) {
        this.ThirdSrc = ThirdSrc;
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
