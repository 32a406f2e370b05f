/*
 * Gson target for the version reply: the latest version string and its download address.
 */
package com.valsaro.player.net.entity;

public class Version {
    private String updateurl;
    private String latestver;

    public String getUpdateurl() { return updateurl; }
    public String getLatestver() { return latestver; }
}
