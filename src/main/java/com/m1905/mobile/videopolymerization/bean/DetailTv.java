package com.m1905.mobile.videopolymerization.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情
 */

public class DetailTv extends ReqEntity {

    /**
     * Stays null until set or until the first getData call fills it.
     */
    private List<DetailTv$DataEntity> data;



    /**
     * Never returns null: falls back to a list holding one empty entry.
     */
    public List<DetailTv$DataEntity> getData() {
        if(data==null){
            // The fallback is stored in the field, so later calls return this same list.
            data=new ArrayList<>();
            data.add(new DetailTv$DataEntity());
        }
        return data;
    }

    public void setData(List<DetailTv$DataEntity> data) {
        this.data = data;
    }
}
