/*
 * A response type that adds a data payload and a message String to what it inherits from
 * ResEntity. getData returns null until setData runs.
 */
package com.m1905.mobile.videopolymerization.dao;

import com.m1905.mobile.videopolymerization.bean.ResEntity;

public class M1906Down extends ResEntity {
    private M1906Down$DataEntity data;
    private String message;

    public M1906Down$DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(M1906Down$DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
