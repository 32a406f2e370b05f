/*
 * A Serializable holder of three Strings (m3u8iphone, playurl, thumb), kept in the ThirdSrc field
 * of ShortVideo$DataEntity.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class ShortVideo$DataEntity$ThirdSrcEntity implements Serializable {
    private String m3u8iphone;
    private String playurl;
    private String thumb;

    public String getM3u8iphone() {
        return m3u8iphone;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setM3u8iphone(String m3u8iphone) {
        this.m3u8iphone = m3u8iphone;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
