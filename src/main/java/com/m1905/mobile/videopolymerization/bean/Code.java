/*
 * Response whose payload is one Code$DataEntity, added to what ReqEntity provides.
 */
package com.m1905.mobile.videopolymerization.bean;

public class Code extends ReqEntity {

    /**
     * Null until setData runs; getData creates no default.
     */
    private Code$DataEntity data;

    public Code$DataEntity getData() {
        return data;
    }

    public void setData(Code$DataEntity data) {
        this.data = data;
    }

}
