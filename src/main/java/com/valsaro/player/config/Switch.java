/*
 * Feature switches are read from a JSON object that starts empty and is replaced as a whole when
 * the server answers. Each getter looks up its own key and uses the built-in default when that key
 * is absent. Getters called before the fetch completes, or after it returned nothing, therefore
 * give the defaults. The object is volatile so that readers on other threads see the new set once
 * it is assigned.
 */
package com.valsaro.player.config;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.player.net.protocol.SwitchProtocol;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.TaskExecutor;

/**
 * The SDK's feature switches: these defaults (the ads SDK asked for front and pause ads, no server
 * ads, continued play within the album) until the server's values arrive, which
 * requestServerSwitch fetches on the loading thread, ahead of the loads that decide what plays.
 */
public class Switch {
    private static Switch instance;
    private final Context mContext;
    /**
     * This class only replaces the object and never edits it, so a reader gets either the old set
     * or the new one, never a mix.
     */
    private volatile JsonObject server = new JsonObject();

    private Switch(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized Switch getInstance(Context context) {
        if (instance == null) {
            instance = new Switch(context);
        }
        return instance;
    }

    public void requestServerSwitch() {
        TaskExecutor.getInstance().executeImportantTask(new Runnable() {
            public void run() {
                JsonObject values = new SwitchProtocol(mContext).request();
                // A null answer keeps the previous values, so the defaults survive a failed
                // request.
                if (values != null) {
                    server = values;
                }
                LogManager.d("Switch", "server switches: " + values);
            }
        }, "requestServerSwitch");
    }

    private boolean on(String name, boolean fallback) {
        JsonElement v = server.get(name);
        // A key that is present counts as on when its integer is non-zero: 0 gives false, and 1 or
        // 2 give true. A value that cannot be read as an int makes getAsInt throw instead of using
        // the fallback.
        return v == null ? fallback : v.getAsInt() != 0;
    }

    private int value(String name, int fallback) {
        JsonElement v = server.get(name);
        return v == null ? fallback : v.getAsInt();
    }

    public boolean getAdvert() { return on("advert", true); }
    public boolean getPartnerAds() { return on("partner_ads", false); }
    public boolean getSohuAds() { return on("sdk_ads", true); }
    public boolean getOpenstopAds() { return on("openstop_ads", true); }
    /**
     * Ignores its argument and always answers true.
     */
    public boolean needRequestOAD(boolean mobile) { return true; }
    /** Front ads for online items (type 5) only. */
    public boolean canPlayAdvertByType(int type) { return type == 5; }
    public boolean getServerOAD() { return on("server_oad", false); }
    public boolean getServerPAD() { return on("server_pad", false); }
    public boolean getServerOADClickFull() { return on("server_oad_click_full", false); }
    public boolean getServerPADClickFull() { return on("server_pad_click_full", false); }
    public boolean getBackWithDialog() { return on("back_with_dialog", true); }
    public boolean getBackWithDialogForAD() { return on("back_with_dialog_ad", true); }
    public boolean getQuietDownloadAPK() { return on("quiet_download_apk", false); }
    public boolean getVideodownload() { return on("video_download", true); }
    public boolean getPartnerContinuedPlay() { return on("partner_continued_play", false); }
    public boolean getContinuedPlay() { return on("continued_play", true); }
    public boolean getIsAllowURLPlay() { return on("allow_url_play", true); }
    public boolean getPlayDownloadInExitApp() { return on("play_download_in_app", false); }
    public boolean getPlayOnliveInExitApp() { return on("play_online_in_app", false); }
    /**
     * The cap of 3 applies until the server sends server_oads_count_limit.
     */
    public int getServerOADsCountLimit() { return value("server_oads_count_limit", 3); }
    /** Seconds. */
    public int getAdvertiesTimeOut() { return value("ad_timeout", 5); }
    /** Seconds. */
    public int getFrontAdsTimeLimit() { return value("front_ads_time_limit", 60); }
    public int getCheckAppVerson() { return value("check_app_version", Constants.VERSON_SOHU_LOWEST); }
}
