package com.valsaro.player.statistic.storage;

/** Keeps the user-action records that could not be sent. */
public class UserActionStorage extends Storage {
    public UserActionStorage(int cacheCount) {
        super(cacheCount);
    }

    @Override
    public String getFileSuffix() {
        return ".ua";
    }
}
