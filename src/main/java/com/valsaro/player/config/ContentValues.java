package com.valsaro.player.config;

public class ContentValues {
    /** The definition asked for when the user has chosen none: 2 = high (MediaResource.Definition.HIGH). */
    public static final int DEFAULT_BITRATE = 2;
}
