/*
 * A search result with a data list and two counts. filmnum and num are plain ints that nothing
 * here checks against the list's size.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.util.ArrayList;
import java.util.List;

public class Search {
    private List<SearchItem> datalist;
    private int filmnum;
    private int num;

    public List<SearchItem> getDatalist() {
        // With a null field this returns a fresh empty list each time, not kept, so callers can
        // always iterate it safely.
        if (datalist == null) {
            return new ArrayList<SearchItem>();
        }
        return datalist;
    }

    public int getFilmnum() {
        return filmnum;
    }

    public int getNum() {
        return num;
    }

    public void setDatalist(List<SearchItem> datalist) {
        this.datalist = datalist;
    }

    public void setFilmnum(int filmnum) {
        this.filmnum = filmnum;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
