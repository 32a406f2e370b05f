/*
 * A response type that adds a data payload and a message String to what it inherits from
 * ResEntity. getData returns null until setData runs.
 */
package com.m1905.mobile.videopolymerization.dao;

import com.m1905.mobile.videopolymerization.bean.ResEntity;

public class ShortVideo extends ResEntity {
    private ShortVideo$DataEntity data;
    private String message;
    public ShortVideo$DataEntity getData() {
        return data;
    }
    public String getMessage() {
        return message;
    }
    public void setData(ShortVideo$DataEntity data) {
        this.data = data;
    }
    public void setMessage(String message) {
        this.message = message;
    }
}
