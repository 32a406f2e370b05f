/*
 * Base class for the response holders DetailTv, EpisodeDetail, Episodes and User. It gives each
 * one the res status object and a message, both null until set.
 */
package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;

public class ReqEntity implements Serializable {
    private ResEntity res;
    private String message;

    public String getMessage() {
        return message;
    }

    public ResEntity getRes() {
        return res;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRes(ResEntity res) {
        this.res = res;
    }
}
