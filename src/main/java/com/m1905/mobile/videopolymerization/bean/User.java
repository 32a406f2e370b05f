/*
 * Pairs ReqEntity's res and message with a single User$DataEntity, which is null until setData
 * runs.
 */
package com.m1905.mobile.videopolymerization.bean;

public class User extends ReqEntity {

    private User$DataEntity data;

    public User$DataEntity getData() {
        return data;
    }

    public void setData(User$DataEntity data) {
        this.data = data;
    }
}
