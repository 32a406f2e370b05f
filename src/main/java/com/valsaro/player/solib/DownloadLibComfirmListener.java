package com.valsaro.player.solib;

/** The host's answer to the question whether the native player library may be downloaded. */
public interface DownloadLibComfirmListener {
    void onComfirm(boolean download);
}
