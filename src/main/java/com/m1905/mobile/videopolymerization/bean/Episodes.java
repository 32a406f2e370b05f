package com.m1905.mobile.videopolymerization.bean;

import java.util.List;

public class Episodes extends ReqEntity {

    /**
     * getData returns null when unset. Callers must check before iterating.
     */
    private List<Episodes$DataEntity> data;


    public void setData(List<Episodes$DataEntity> data) {
        this.data = data;
    }

    public List<Episodes$DataEntity> getData() {
        return data;
    }

}
