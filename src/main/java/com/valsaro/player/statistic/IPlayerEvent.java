package com.valsaro.player.statistic;

/**
 * User-action codes of the statistics log.
 */
public interface IPlayerEvent {
    int STATISTICS_USER_ACTION_DOWNLOAD_OAD = 19022;
    int STATISTICS_USER_ACTION_DOWNLOAD_PAD = 19023;
}
