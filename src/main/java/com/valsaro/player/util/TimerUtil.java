/*
 * Keeps one process-wide map of named stopwatches, each made on its first lookup. Each Timer adds
 * up its running spans on the elapsedRealtime clock, which keeps counting through deep sleep.
 * Pause and start can alternate freely, while stop or restart set the total back to zero.
 */
package com.valsaro.player.util;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Named stopwatches that can be paused.
 */
public class TimerUtil {
    private static final HashMap<String, Timer> timers = new HashMap<String, Timer>();

    public static long getCurrentTime() {
        return SystemClock.elapsedRealtime();
    }

    public static synchronized Timer getTimerByTag(String tag) {
        Timer timer = timers.get(tag);
        if (timer == null) {
            timer = new Timer();
            timers.put(tag, timer);
        }
        return timer;
    }

    public static class Timer {
        private long accumulated;
        /**
         * -1 marks a paused or stopped timer; any value of 0 or more is the clock reading when the
         * current span began.
         */
        private long startedAt = -1;

        public synchronized void start() {
            if (startedAt < 0) startedAt = getCurrentTime();
        }

        public synchronized void restart() {
            accumulated = 0;
            startedAt = getCurrentTime();
        }

        public synchronized void pause() {
            if (startedAt >= 0) {
                accumulated += getCurrentTime() - startedAt;
                startedAt = -1;
            }
        }

        /** Stops and returns the time counted, in ms. */
        public synchronized long stop() {
            long duration = getDuration();
            accumulated = 0;
            startedAt = -1;
            return duration;
        }

        public synchronized long getDuration() {
            // Started at 1000 with 300 already banked, a read at 1500 gives 300 + 500 = 800.
            return accumulated + (startedAt >= 0 ? getCurrentTime() - startedAt : 0);
        }
    }
}
