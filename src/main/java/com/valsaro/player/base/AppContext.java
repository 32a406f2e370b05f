package com.valsaro.player.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valsaro.player.config.Constants;
import com.valsaro.player.util.LogManager;

/**
 * The SDK's hold on the host application's context.
 */
public class AppContext {
    private static AppContext instance;
    private final Context context;

    private AppContext(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null || instance.context != context) {
            instance = new AppContext(context);
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return instance == null ? null : instance.context;
    }

    private final UserLimit userLimit = new UserLimit();
    private boolean sohuAppExist;

    public UserLimit getUserLimit() {
        return userLimit;
    }

    /**
     * The code names no address that tells whether the user's IP is limited, so the user stays
     * unlimited; a video's own ip_limit still applies only together with this.
     */
    public void updateUserLimit(Context context) {
        LogManager.d("AppContext", "user ip limit: " + userLimit.isIPLimit());
    }

    /** Whether the external video app is installed in a version the SDK can hand over to. */
    public void checkSohuAppExist(Context context) {
        boolean exist = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(Constants.PACKAGENAME, 0);
            exist = info != null && info.versionCode >= Constants.VERSON_SOHU_LOWEST;
        } catch (PackageManager.NameNotFoundException e) {
            exist = false;
        }
        sohuAppExist = exist;
    }

    public boolean isSohuAppExist() {
        return sohuAppExist;
    }

    /** Tells an installed external app that the SDK is starting. */
    public void sendWakeupApp() {
        if (sohuAppExist) {
            Intent intent = new Intent("com.sohu.sohuvideo.action.WAKEUP");
            intent.setPackage(Constants.PACKAGENAME);
            context.sendBroadcast(intent);
        }
    }

    /** The user's limits as the server reports them. */
    public static class UserLimit {
        private volatile boolean ipLimit;

        public boolean isIPLimit() {
            return ipLimit;
        }
    }
}
