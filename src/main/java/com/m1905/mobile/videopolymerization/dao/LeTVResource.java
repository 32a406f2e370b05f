/*
 * A Serializable holder of three String values. Its fields have package access, so classes in this
 * package can read or write them directly as well as through the accessors.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class LeTVResource implements Serializable {
    String hight;
    String normal;
    /**
     * Named super_ because super is a reserved Java keyword and cannot be used as a field name.
     */
    String super_;

    public String getHight() {
        return hight;
    }

    public String getNormal() {
        return normal;
    }

    public String getSuper_() {
        return super_;
    }

    public void setHight(String hight) {
        this.hight = hight;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setSuper_(String super_) {
        this.super_ = super_;
    }
}
