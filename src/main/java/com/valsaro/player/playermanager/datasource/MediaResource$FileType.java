package com.valsaro.player.playermanager.datasource;

public enum MediaResource$FileType {
    SINGLE_NET, // one url
    /**
     * supportedBy returns SUPPORT_BY_NONE for this type whatever the stream type.
     */
    MULTI_NET, // some url to play sequence
    DOWNLOADED,
    LIVE,
    CACHED,
    LOCAL // such as asset, files, sdcard
}
