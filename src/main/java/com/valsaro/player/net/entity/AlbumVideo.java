/*
 * Read-only description of one video in an album: ids, name, order, length and picture addresses.
 * There are no setters or constructor arguments, so unset numbers read 0 and unset strings read
 * null.
 */
package com.valsaro.player.net.entity;

public class AlbumVideo {
    private long vid;
    private int site;
    private String video_name;
    private int video_order;
    private int time_length;
    private String hor_original_pic;
    private String ver_big_pic;
    private String hor_high_pic;

    public long getVid() { return vid; }
    public int getSite() { return site; }
    public String getVideo_name() { return video_name; }
    public int getVideo_order() { return video_order; }
    public int getTime_length() { return time_length; }
    public String getHor_original_pic() { return hor_original_pic; }
    public String getVer_big_pic() { return ver_big_pic; }
    public String getHor_high_pic() { return hor_high_pic; }
}
