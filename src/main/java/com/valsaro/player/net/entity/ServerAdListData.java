/*
 * Gson target for the ad list reply; getAds returns an empty list rather than null.
 */
package com.valsaro.player.net.entity;

import java.util.ArrayList;

public class ServerAdListData {
    private ArrayList<ServerAdDetail> ads = new ArrayList<ServerAdDetail>();

    public ArrayList<ServerAdDetail> getAds() {
        return ads == null ? new ArrayList<ServerAdDetail>() : ads;
    }
}
