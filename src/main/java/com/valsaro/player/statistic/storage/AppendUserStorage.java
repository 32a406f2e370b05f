package com.valsaro.player.statistic.storage;

/** Keeps the append-user records that could not be sent. */
public class AppendUserStorage extends Storage {
    public AppendUserStorage(int cacheCount) {
        super(cacheCount);
    }

    @Override
    public String getFileSuffix() {
        return ".au";
    }
}
