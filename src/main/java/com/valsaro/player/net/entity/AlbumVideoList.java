/*
 * One list of album videos with a count; getVideos returns null while the list is unset.
 */
package com.valsaro.player.net.entity;

import java.util.List;

public class AlbumVideoList {
    private int count;
    private List<AlbumVideo> videos;

    public int getCount() { return count; }
    public List<AlbumVideo> getVideos() { return videos; }
}
