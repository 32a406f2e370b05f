/*
 * Handles a timeout for a WebViewLoader. Any message stops its timer, sets status 0 and notifies
 * observers; the loader's setChanged override also destroys the web view.
 */
package com.m1905.mobile.videopolymerization.parser;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
    final WebViewLoader webViewLoader;

    TimeoutHandler(WebViewLoader webviewloader)
    {
        webViewLoader = webviewloader;
    }

    @Override
    public void handleMessage(Message message)
    {
        webViewLoader.timer.cancel();
        webViewLoader.status = 0;
        webViewLoader.setChanged();
        webViewLoader.notifyObservers();
        super.handleMessage(message);
    }
}
