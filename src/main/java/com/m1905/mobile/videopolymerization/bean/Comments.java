package com.m1905.mobile.videopolymerization.bean;

/**
 * Response wrapper holding one page of comments in data.
 */
public class Comments extends ReqEntity {
    private Comments$DataEntity data;

    public Comments$DataEntity getData() {
        return data;
    }

    public void setData(Comments$DataEntity data) {
        this.data = data;
    }


}
