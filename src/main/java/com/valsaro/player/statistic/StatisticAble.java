package com.valsaro.player.statistic;

import java.io.Serializable;

/**
 * A log record the SDK sends to its statistics server.
 */
public interface StatisticAble extends Serializable {
    /** 0 user action, 1 play, 2 play quality, 3 append user. */
    int getItemType();

    boolean needSendRealtime();

    /** The GET address that reports this record. */
    String toUrl();
}
