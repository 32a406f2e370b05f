package com.valsaro.player.playermanager.datasource;

public enum MediaResource$StreamType {
    /**
     * supportedBy sends M3U8 and MPEG4 to the Sohu player, and MUSIC and UNCERTAINTY to the system
     * player.
     */
    M3U8, MPEG4, MUSIC, UNCERTAINTY
}
