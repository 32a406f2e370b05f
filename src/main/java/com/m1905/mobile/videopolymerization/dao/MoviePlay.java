/*
 * A play response made of a URL data part, a message String and a status part. Serializing it also
 * serializes both parts, and each of those declares Serializable.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class MoviePlay implements Serializable {
    /**
     * Null until setData runs. getData returns it with no empty default.
     */
    private MoviePlay$DataEntity data;
    private String message;
    private MoviePlay$ResEntity res;

    public MoviePlay$DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public MoviePlay$ResEntity getRes() {
        return res;
    }

    public void setData(MoviePlay$DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRes(MoviePlay$ResEntity res) {
        this.res = res;
    }
}
