/*
 * Holds three text values, info, isothercdn and status, each read and written through a plain
 * getter and setter with no checks; any value never set stays null.
 */
package com.m1905.mobile.videopolymerization.dao;

public class HuNanTVDetail {
    private String info;
    private String isothercdn;
    private String status;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIsothercdn() {
        return isothercdn;
    }

    public void setIsothercdn(String isothercdn) {
        this.isothercdn = isothercdn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
