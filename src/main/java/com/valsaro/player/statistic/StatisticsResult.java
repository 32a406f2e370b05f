/*
 * An immutable, Serializable snapshot of LogService's counters, built together with the reason it
 * is sent, so it can travel as an intent extra.
 */
package com.valsaro.player.statistic;

import java.io.Serializable;

/** LogService's counts at one moment, broadcast with the cause. */
public class StatisticsResult implements Serializable {
    public final String cause;
    public final int received;
    public final int realtimeSent;
    public final int saved;
    public final int sentFromFile;
    public final int savedFailed;
    public final int logFiles;

    /**
     * The arguments follow field order, so the counts must be passed in exactly this sequence.
     */
    public StatisticsResult(String cause, int received, int realtimeSent, int saved, int sentFromFile, int savedFailed,
            int logFiles) {
        this.cause = cause;
        this.received = received;
        this.realtimeSent = realtimeSent;
        this.saved = saved;
        this.sentFromFile = sentFromFile;
        this.savedFailed = savedFailed;
        this.logFiles = logFiles;
    }
}
