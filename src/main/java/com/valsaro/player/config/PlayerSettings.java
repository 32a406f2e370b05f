/*
 * Holds fixed player options as static fields with getters only. Nothing here assigns them after
 * the class loads, so every caller sees the same values for the life of the process.
 */
package com.valsaro.player.config;

/**
 * Player choices that the host does not change in this build.
 */
public class PlayerSettings {
    /** 0 = software decoding. */
    private static int decodeType = 0;
    private static boolean playAdvertWithSystemPlayer = true;
    private static boolean needContinuePlay = true;
    private static boolean downloadWithSo = false;

    public static int getDecodeType() {
        return decodeType;
    }

    public static boolean getPlayAdvertWithSystemPlayer() {
        return playAdvertWithSystemPlayer;
    }

    public static boolean getNeedContinuePlay() {
        return needContinuePlay;
    }

    public static boolean getDownloadWithSo() {
        return downloadWithSo;
    }
}
