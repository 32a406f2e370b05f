package com.valsaro.player.statistic.storage;

/** Keeps the play-quality records that could not be sent. */
public class PlayQualityStorage extends Storage {
    public PlayQualityStorage(int cacheCount) {
        super(cacheCount);
    }

    @Override
    public String getFileSuffix() {
        return ".pq";
    }
}
