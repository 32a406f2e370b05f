package com.valsaro.player.statistic.storage;

/** Keeps the play records that could not be sent. */
public class VideoPlayStorage extends Storage {
    public VideoPlayStorage(int cacheCount) {
        super(cacheCount);
    }

    @Override
    public String getFileSuffix() {
        return ".vp";
    }
}
