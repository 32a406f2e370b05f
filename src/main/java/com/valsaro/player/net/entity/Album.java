/*
 * Read-only album fields: the class has getters only, so nothing in this code assigns them. Unset
 * ints read 0 and the string reads null.
 */
package com.valsaro.player.net.entity;

public class Album {
    private int cid;
    private String cate_code;
    private int ip_limit;
    private int mobile_limit;
    private int is_download;

    public int getCid() { return cid; }
    public String getCate_code() { return cate_code; }
    public int getIp_limit() { return ip_limit; }
    public int getMobile_limit() { return mobile_limit; }
    public int getIs_download() { return is_download; }
}
