/*
 * Status block held by each ReqEntity: an int result plus the sid, bid and uid strings.
 */
package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;

public class ResEntity implements Serializable {
    /**
     * result starts at 0, which equals RESULT_OK, so a ResEntity whose result was never set still
     * compares as OK.
     */
    public static final int RESULT_OK=0;
    private int result;
    private String sid;
    private String bid;
    private String uid;

    public String getBid() {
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

    public void setBid(String bid) {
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
