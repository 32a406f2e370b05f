package com.valsaro.player.util;

/**
 * Play addresses are signed for a limited time after the video info was fetched.
 */
public class M3U8Util {
    /** How long a fetched address stays valid, in ms. */
    private static final long DOOR_CHAIN = 2L * 60 * 60 * 1000;

    public static long getDoorChain() {
        return DOOR_CHAIN;
    }

    /** True if the address fetched at createTime (ms) is no longer valid when remaining ms have played. */
    public static boolean isExpired(long createTime, long doorChain, long remaining) {
        return System.currentTimeMillis() + Math.max(0, remaining) - createTime > doorChain;
    }
}
