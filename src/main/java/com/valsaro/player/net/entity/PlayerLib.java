package com.valsaro.player.net.entity;

/** Where the native player library for this device's ABI is downloaded from. */
public class PlayerLib {
    private String url;

    public String getUrl() { return url; }
}
