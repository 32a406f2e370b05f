package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the episcode list entries must stay Serializable as well.
 */
public class Episodes$DataEntity implements Serializable {

    /**
     * count is set on its own and is not kept in step with episcode's size.
     */
    private int count;
    private String srcid;
    private String srcname;
    private List<Episodes$DataEntity$EpiscodeEntity> episcode;

    public int getCount() {
        return count;
    }

    /**
     * Returns null when no list was set.
     */
    public List<Episodes$DataEntity$EpiscodeEntity> getEpiscode() {
        return episcode;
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

    public void setEpiscode(List<Episodes$DataEntity$EpiscodeEntity> episcode) {
        this.episcode = episcode;
    }

    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }

    public void setSrcname(String srcname) {
        this.srcname = srcname;
    }
}
