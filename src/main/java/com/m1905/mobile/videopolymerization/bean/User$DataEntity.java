/*
 * Account data for a User response: string fields such as nickname, email, mobile, username, token
 * and avatar, plus int counters and times, each with a plain getter and setter. The class is
 * Serializable and has no transient fields, so every field, token included, is written out
 * whenever an instance is serialized, for example inside a User. Ints default to 0 and strings to
 * null, and no getter substitutes a value.
 */
package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;

public class User$DataEntity implements Serializable {
    /**
     * neworder, paidorder, refundorder, cancelorder and successorder are independent ints. Nothing
     * here keeps any total across them consistent.
     */
    private int neworder;
    private String nickname;
    private String site;
    private String usercode;
    private String email;
    /**
     * commentcount is a String, unlike the int order counters, so arithmetic on it needs parsing
     * first.
     */
    private String commentcount;
    /**
     * vip_start_time and vip_end_time are plain ints with no check on their values. Nothing stops
     * vip_end_time from being smaller than vip_start_time.
     */
    private int vip_end_time;
    private int paidorder;
    private int refundorder;
    /**
     * An int with no range check. An instance where it was never set reports 0.
     */
    private int m1905_vip;

    private int vip_start_time;
    private String mobile;
    private int cancelorder;
    private int successorder;
    private String username;
    private String token;
    private String sp;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getNeworder() {
        return neworder;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSite() {
        return site;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getEmail() {
        return email;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public int getVip_end_time() {
        return vip_end_time;
    }

    public int getPaidorder() {
        return paidorder;
    }

    public int getRefundorder() {
        return refundorder;
    }

    public int getM1905_vip() {
        return m1905_vip;
    }

    public int getVip_start_time() {
        return vip_start_time;
    }

    public String getMobile() {
        return mobile;
    }

    public int getCancelorder() {
        return cancelorder;
    }

    public int getSuccessorder() {
        return successorder;
    }

    public String getUsername() {
        return username;
    }

    public void setNeworder(int neworder) {
        this.neworder = neworder;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public void setVip_end_time(int vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public void setPaidorder(int paidorder) {
        this.paidorder = paidorder;
    }

    public void setRefundorder(int refundorder) {
        this.refundorder = refundorder;
    }

    public void setM1905_vip(int m1905_vip) {
        this.m1905_vip = m1905_vip;
    }

    public void setVip_start_time(int vip_start_time) {
        this.vip_start_time = vip_start_time;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCancelorder(int cancelorder) {
        this.cancelorder = cancelorder;
    }

    public void setSuccessorder(int successorder) {
        this.successorder = successorder;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }
}
