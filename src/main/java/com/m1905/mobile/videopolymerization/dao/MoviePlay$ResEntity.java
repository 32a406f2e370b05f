/*
 * A Serializable status part of MoviePlay. It holds a result int, two id Strings, and bid typed as
 * Object.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class MoviePlay$ResEntity implements Serializable{
    /**
     * Declared as Object, so any value can be stored, and callers must check its runtime type
     * before casting. If it holds an object that is not Serializable, serializing the enclosing
     * object throws NotSerializableException.
     */
    private Object bid;
    private int result;
    private String sid;
    private String uid;

    public Object getBid() {
        return bid;
    }

    public int getResult() {
        return result;
    }

    public String getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public void setBid(Object bid) {
        this.bid = bid;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
