package com.m1905.mobile.videopolymerization.base;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;

/**
 * Application subclass; onCreate restores the stored login before any activity starts.
 */
public class AppContext extends Application {

    private static AppContext instance;

    private User drmLicense;

    /**
     * Keeps the parsed object only if the login has not expired, the user name and password are
     * both non-empty, and its user name equals the stored one. Otherwise drmLicense keeps its
     * earlier value.
     */
    public void restoreLicense() {
        // instance is set on the first call and never replaced.
        if (null == instance) {
            instance = this;
        }

        if (!SettingUtils.isLoginExpired(this) && !TextUtils.isEmpty(SettingUtils.getUserName(this)) && !TextUtils.isEmpty(SettingUtils.getUserPassword(this))) {
            // Gson returns null here when the stored JSON is null or empty.
            User license = new Gson().fromJson(SettingUtils.getUserJson(this), User.class);
            if (license != null && SettingUtils.getUserName(this).equals(license.getData().getUsername())) {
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
