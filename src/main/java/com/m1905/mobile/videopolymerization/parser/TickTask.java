/*
 * A timer task that posts an empty what-0 message to the loader's timeoutHandler, so timeout
 * handling runs on that handler's thread.
 */
package com.m1905.mobile.videopolymerization.parser;

import java.util.TimerTask;

class TickTask extends TimerTask {
    final VideoLoader loader;

    TickTask(VideoLoader videoloader)
    {
        loader = videoloader;
    }

    @Override
    public void run()
    {
        loader.timeoutHandler.sendEmptyMessage(0);
    }
}
