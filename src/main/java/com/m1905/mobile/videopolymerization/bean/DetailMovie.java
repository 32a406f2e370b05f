package com.m1905.mobile.videopolymerization.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影详情
 */

public class DetailMovie extends ReqEntity {

    private List<DetailMovie$DataEntity> data;

    public List<DetailMovie$DataEntity> getData() {

        // Only a null list is replaced, by one empty entry that is kept. An empty list is returned
        // as is, so get(0) can still throw.
        if (data == null) {
            data = new ArrayList<>();
            data.add(new DetailMovie$DataEntity());
        }

        return data;
    }

    public void setData(List<DetailMovie$DataEntity> data) {
        this.data = data;
    }

}
