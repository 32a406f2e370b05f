package com.m1905.mobile.videopolymerization.base;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;

/**
 * Application subclass; onCreate restores the stored login before any activity starts.
 */
public class AppContext extends Application {

    private static AppContext instance;

    private com.intertrust.wasabi.drm.a drmLicense;

    /**
     * Keeps the parsed object only if the login has not expired, the user name and password are
     * both non-empty, and its a() equals the stored user name. Otherwise drmLicense keeps its
     * earlier value.
     */
    public void restoreLicense() {
        // instance is set on the first call and never replaced.
        if (null == instance) {
            instance = this;
        }

        if (!SettingUtils.isLoginExpired(this) && !TextUtils.isEmpty(SettingUtils.getUserName(this)) && !TextUtils.isEmpty(SettingUtils.getUserPassword(this))) {
            // Gson returns null here when the stored JSON is null or empty.
            com.intertrust.wasabi.drm.a license = new Gson().fromJson(SettingUtils.getUserJson(this), com.intertrust.wasabi.drm.a.class);
            if (license != null && SettingUtils.getUserName(this).equals(license.a())) {
                drmLicense = license;
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        restoreLicense();
    }
}
