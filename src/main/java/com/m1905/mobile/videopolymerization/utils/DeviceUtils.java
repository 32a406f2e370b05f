package com.m1905.mobile.videopolymerization.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.m1905.mobile.videopolymerization.config.DeviceInfo;

import java.util.Arrays;

/**
 * 设备相关
 */
public class DeviceUtils {
    /**
     * 系统类型/版本
     */
    public static String getOsVersion() {
        String os = "android" + "/" + Build.VERSION.RELEASE;
        return os;
    }

    /**
     * 地区/语言
     */
    public static String getLocaleInfo(Context applicationContext) {
        // The current locale's display name, a slash, then its language code.
        String locale = applicationContext.getResources().getConfiguration().locale.getDisplayName()
                + "/"
                + applicationContext.getResources().getConfiguration().locale
                .getLanguage();
        return locale;
    }



    private static void saveDeviceInfo(Context context, DeviceInfo deviceInfo) {
        StringBuffer sb = new StringBuffer();
        // Field order is model, os, language, network type, did. It must match what loadDeviceInfo
        // reads back, which joins commas inside the model or language back together.
        sb.append(deviceInfo.getModel()).append(',')
                .append(deviceInfo.getOs()).append(',')
                .append(deviceInfo.getLanguage()).append(',')
                .append(deviceInfo.getNetworkType()).append(',')
                .append(deviceInfo.getDid());
        SettingUtils.saveDeviceInfo(context, sb.toString());
    }

    /**
     * 设备型号
     */
    public static String getDeviceModel() {
        StringBuilder builder = new StringBuilder();
        builder.append(android.os.Build.MANUFACTURER)
                .append('/')
                .append(android.os.Build.MODEL);
        return builder.toString();
    }

    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        String imei;
        if (TextUtils.isEmpty(deviceId)) {
            // An empty or null device id is stored as fifteen zeros, so the did field is not left
            // empty.
            imei = "000000000000000";
        } else {
            imei = deviceId;
        }
        return imei;
    }

    /**
     * 网络类型
     */
    public static String getNetworkExtraInfo(Context context) {
        return NetworkUtils.getNetworkExtraInfo(context);
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo deviceInfo = loadDeviceInfo(context);
        return deviceInfo;
    }

    /**
     * Fixed fields come from the saved record once it exists. Network type is read fresh, and the
     * record is rewritten on every call.
     */
    private static DeviceInfo loadDeviceInfo(Context context) {
        String deviceInfo = SettingUtils.getDeviceInfo(context);
        DeviceInfo device = null;
        if (TextUtils.isEmpty(deviceInfo)) {
            device = new DeviceInfo(DeviceUtils.getDeviceModel(), DeviceUtils.getOsVersion(), DeviceUtils.getLocaleInfo(context), getNetworkExtraInfo(context), DeviceUtils.getDeviceId(context));
        } else {
            // Expects at least five comma-separated fields. The saved network type is ignored in
            // favour of the current one. Model and language may contain commas, so their parts are
            // joined back: os starts with "android/", language ends with "/" and its code.
            String[] args = deviceInfo.split(String.valueOf(','));
            int os = 1;
            while (os < args.length - 4 && !args[os].startsWith("android/")) {
                os++;
            }
            int lang = os + 1;
            while (lang < args.length - 3 && args[lang].indexOf('/') < 0) {
                lang++;
            }
            device = new DeviceInfo(TextUtils.join(",", Arrays.copyOfRange(args, 0, os)), args[os], TextUtils.join(",", Arrays.copyOfRange(args, os + 1, lang + 1)), getNetworkExtraInfo(context), args[args.length - 1]);
        }
        saveDeviceInfo(context, device);
        return device;
    }
}
