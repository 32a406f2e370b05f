/*
 * One Serializable recommendation group. It holds a title, three int ids or settings, and a list
 * of BaseItem entries; the ints read 0 until set.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecoItem implements Serializable {
    private int catid;
    private List<BaseItem> listMovie;
    private int posid;
    private int style;
    private String title;

    public int getCatid() {
        return catid;
    }

    public List<BaseItem> getListMovie() {
        // A null list yields a new empty ArrayList that is not stored. Items added to it are lost
        // unless setListMovie is called. A set list is returned by reference.
        if (listMovie == null) {
            return new ArrayList<BaseItem>();
        }
        return listMovie;
    }

    public int getPosid() {
        return posid;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public void setListMovie(List<BaseItem> listMovie) {
        this.listMovie = listMovie;
    }

    public void setPosid(int posid) {
        this.posid = posid;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
