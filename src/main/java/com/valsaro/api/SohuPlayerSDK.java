package com.valsaro.api;

import android.content.Context;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.solib.DownloadLibComfirmListener;
import com.valsaro.player.solib.LibLoadListener;
import com.valsaro.player.solib.PlayerlibManager;

/**
 * Entry point of the player SDK for the host app.
 */
public class SohuPlayerSDK {

    /**
     * Called once from the host's Application.onCreate, before any player is built.
     */
    public static void init(Context context) {
        AppContext.init(context.getApplicationContext());
    }

    /**
     * Loads the native player library; the listener hears the steps on the calling thread's looper.
     * When it asks for the download, answer with downloadSohuPlayerLib.
     */
    public static void initSohuPlayer(SohuPlayerLibLoadListener listener) {
        PlayerlibManager.getInstance().load(new LibLoadListener(new SohuPlayerLibHandler(listener)) {
            @Override
            public void onAskForDownload(DownloadLibComfirmListener l) {
                pendingConfirm = l;
                super.onAskForDownload(l);
            }
        });
    }

    private static DownloadLibComfirmListener pendingConfirm;

    /** The answer to onAskForDownload: true downloads the library, false cancels. */
    public static void downloadSohuPlayerLib(boolean download) {
        DownloadLibComfirmListener l = pendingConfirm;
        pendingConfirm = null;
        if (l != null) {
            l.onComfirm(download);
        }
    }
}
