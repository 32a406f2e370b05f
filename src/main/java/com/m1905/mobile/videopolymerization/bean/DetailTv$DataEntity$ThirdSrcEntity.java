package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because DetailTv$DataEntity keeps a list of these. Dropping it breaks serializing
 * the whole detail entry.
 */
public class DetailTv$DataEntity$ThirdSrcEntity implements Serializable {

    /**
     * count is stored on its own and is never checked against the size of episcode.
     */
    private int count;
    private String icon;
    private String srcid;
    private String srcname;
    private List<DetailTv$DataEntity$ThirdSrcEntity$EpiscodeEntity> episcode;

    public int getCount() {
        return count;
    }

    /**
     * Returns null when no list was set. Callers must check before iterating.
     */
    public List<DetailTv$DataEntity$ThirdSrcEntity$EpiscodeEntity> getEpiscode() {
        return episcode;
    }

    public String getIcon() {
        return icon;
    }

    public String getSrcid() {
        return srcid;
    }

    public String getSrcname() {
        return srcname;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEpiscode(List<DetailTv$DataEntity$ThirdSrcEntity$EpiscodeEntity> episcode) {
        // Keeps the caller's list itself, so later changes to it show through here.
        this.episcode = episcode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }

    public void setSrcname(String srcname) {
        this.srcname = srcname;
    }
}
