/*
 * Holds the SDK's shared settings and codes as static fields, and works out the partner-dependent
 * ones once, when the class is first initialized. The static block fills the partner list, then
 * sets PLAY_DOWNLOAD_INAPP and CHANNELID from PARTNER. Because PARTNER is final, those two values
 * stay fixed for the life of the class. The partner-string helpers instead read the mutable
 * SUB_PARTNER on every call, so they pick up a value assigned to it later. init() has no body and
 * only serves to force that initialization.
 */
package com.valsaro.player.config;

import android.text.TextUtils;

import com.valsaro.player.util.LogManager;

import java.util.ArrayList;

/**
 * 
 * 用来保存常量，静态变量
 * 
 */
public class Constants {

    public static final boolean TEST_STATISTIC_API = false;

    private static final String TAG    = "Constants";

    /**
     * Only the static block fills this list, and updatePlayDownloadInAPP checks PARTNER against
     * it. Entries added later do not change PLAY_DOWNLOAD_INAPP, which is computed once.
     */
    public static ArrayList<String> PARTERNOS_PLAY_DOWNLOAD_INAPP 	= new ArrayList<String>();

    public static final String SDK_VERSION_NAME 			= "4.1.0";							// sdk版本号

    public static final int SDK_VERSION_CODE 			= 7;									// sdk版本号数字表示

    public static final int SO_VERSION_CODE			= 2;									// so 版本号


    public static final String VALSARO_PACKAGENAME_FOR_PHONE = "com.sohu.valsaro";										// 搜狐视频手机版包名

    public static final String VALSARO_PACKAGENAME_FOR_PAD = "com.sohu.tv";												// 搜狐视频平板包名

    public static final int VERSON_SOHU_LOWEST = 3400;																		// sohuvideo最低版本号

    public static final int MSG_WHAT_SUCCESS 		  = 10086;		// 获取数据成功的message.what值

    public static final int MSG_WHAT_FAILED 			  = 10010;		// 获取数据失败的message.what值

    public static final int MSG_FROMSERVER 		  = 0;			// 请求数据方式：从服务器获取

    public static final int MSG_FROMCACHE 			  = 1;			// 请求数据方式：从缓存获取

    public static final int MSG_NETWORK_ERROR	  = -1;			// 网络连接错误

    /**
     * Shares the value 0 with MSG_FROMSERVER, so the number alone cannot tell these two apart.
     */
    public static final int MSG_UNKNOWN_ERROR	  = 0;			// 未知错误

    public static final int MSG_PARSE_ERROR	  	  = -2;			// 解析服务器数据错误

    public static final int MSG_SECURITY_ERROR	  = -3;			// 连接安全错误

    public static final String POID 			  	  	= "16"; // 产品标识

    public static String PLAT 					= "6";																// 平台标识

    public static final String APIKEY = "YOUR_API_KEY"; // 客户端与服务端安全的key

    public static final String PARTNER = "130041"; // 合作商ID

    /**
     * 合作商媒体id，确保合作伙伴子mediaID唯一 例:1002，不足位数需在前补0 例:1,0001,2,0002
     */
    public static String SUB_PARTNER = "";

    public static final String CHECK_CHANNEL = "120008";

    public static final String CHECK_KEY = "YOUR_CHECK_KEY";

    /**
     * The static block logs the initial value; a later assignment does not show in that log.
     */
    public static boolean DEBUG = true;

    public static final String SDKUPDATE_LIB_PREFIX = "lib";

    public static final String SDKUPDATE_LIB_SUFFIX = "_sdk";

    public static final String SDKUPDATE_LIB_PATH = "";

    /**
     * Starts false and is only ever set to true, by updatePlayDownloadInAPP during class
     * initialization. Initializers and static blocks run in text order, so this declaration must
     * stay above the static block or its "= false" would overwrite the result.
     */
    public static boolean PLAY_DOWNLOAD_INAPP = false;

    public static final int PAGESIE_FORALBUM = 20;

    public static final String OPERATING_SYSTEM_ANDROID = "2"; // 操作系统：Android

    public static final String CHANNELID_FOR_SDKLOADING = "1000120028";

    /**
     * The same ordering rule applies here. "0" is also the fallback that updateChannelid writes
     * for partners without a mapping.
     */
    public static String CHANNELID = "0"; // 根据合作商ID确定

    public static final String EXTRA_BUNDLE_OAD_ADVERT_URL = "oad_advert_url";

    public static final int CHANNEL_ID_OTHER_OPEN_API = 0;

    public static final int CHANNEL_ID_FILM = 1;  // 电影

    public static final int CHANNEL_ID_TV = 2;   // 电视剧

    public static final int CHANNEL_ID_ORIGINAL = 6;   // 搜狐原创

    public static final int CHANNEL_ID_ENT = 7; // 娱乐

    public static final int CHANNEL_ID_DOCUMENTARY = 8; // 纪录片

    public static final int CHANNEL_ID_NEWS = 9; // 新闻

    public static final int CHANNEL_ID_CARTOON = 16; // 动漫

    public static final int CHANNEL_ID_OPENCOURSE = 21; // 公开课

    public static final int CHANNEL_ID_MUSIC_OPEN_API = 24; // 音乐

    public static final int CHANNEL_ID_DEPTH = 26; // 深度播报

    public static final int CHANNEL_ID_LIVE = 9002;

    public static final int CHANNEL_ID_VIP = 9003;

    public static final int CHANNEL_ID_PODCAST = 9001;

    public static final int CHANNEL_ID_ENTERTAINMNET_OPEN_API = 13;  // 娱乐类 openapi

    public static final int CHANNEL_ID_NEWS_OPEN_API = 1300; // 新闻 openapi

    public static final int CHANNEL_ID_OTHERNEWS = 25;

    /**
     * Has the same value 13 as CHANNEL_ID_ENTERTAINMNET_OPEN_API, so one switch cannot use both as
     * case labels.
     */
    public static final int CHANNEL_ID_NEWS_CENTER = 13; // 新闻

    public static final boolean systemPreferred = true; // 优先使用系统播放器

    /**
     * 
     * 对subPartner进行重组，不足4位时在前补0，为0或无法解析时返回空串
     * 
     */
    private static final String formatSubPartner(String subPartner) {

        // Null or empty input gives the empty string before any parsing is tried.
        if (TextUtils.isEmpty(subPartner)) {
            return "";
        }

        String newSubPartner = "";

        try {
            // Non-numeric text throws here and the exception is swallowed below, so the empty
            // result stays; for example, "abc" gives "".
            int intSubPartner = Integer.parseInt(subPartner);

            // Zero in any spelling, such as "0" or "0000", keeps the empty result.
            if (intSubPartner != 0) {
                int sublength = subPartner.length();
                // Input longer than four characters keeps only the last four; for example,
                // "123456" gives "3456".
                if (sublength > 4) {
                    newSubPartner = subPartner.substring(sublength - 4);
                } else {
                    StringBuilder prefixBuilder = new StringBuilder();
                    // Shorter input is left-padded with zeros to four characters; for example, "7"
                    // gives "0007".
                    for (int i = 0; i < 4 - sublength; i++) {
                        prefixBuilder.append("0");
                    }

                    newSubPartner = prefixBuilder.append(subPartner).toString();
                }
            }
        } catch (Exception e) {
        }

        return newSubPartner;
    }

    /**
     * 
     * 获取合作商id与子id拼接后的值，子id为空、为0或无法解析时使用0000
     * 
     */
    public static final String getSwitchPartner() {
        String subPartner = SUB_PARTNER;

        // Unlike formatSubPartner, an empty value falls back to "0000", so the result always ends
        // in a four-character suffix.
        if (TextUtils.isEmpty(subPartner)) {
            subPartner = "0000";
        }

        String newSubPartner = "0000";

        try {
            int intSubPartner = Integer.parseInt(subPartner);
            // Zero or unparsable input leaves "0000"; for example, an empty SUB_PARTNER gives
            // "130041" + "0000" = "1300410000".
            if (intSubPartner != 0) {
                int sublength = subPartner.length();
                if (sublength > 4) {
                    newSubPartner = subPartner.substring(sublength - 4);
                } else {
                    newSubPartner = subPartner;
                }

                StringBuilder prefixBuilder = new StringBuilder();
                // When sublength is over four the bound is negative, so the already trimmed value
                // gets no zeros; "12" becomes "0012".
                for (int i = 0; i < 4 - sublength; i++) {
                    prefixBuilder.append("0");
                }

                newSubPartner = prefixBuilder.append(newSubPartner).toString();
            }
        } catch (Exception e) {
        }

        return PARTNER + newSubPartner;
    }

    // 合作商id加上格式化后的子id
    public static final String getRealPartner() {
        // With an empty or zero SUB_PARTNER this returns just "130041", while getSwitchPartner
        // returns "1300410000".
        return PARTNER + formatSubPartner(SUB_PARTNER);
    }

    static {
        // Runs once at class initialization, after the field initializers above it.
        // NEEDCHECKSYSTEM and PACKAGENAME are declared below it and get their values afterwards.
        LogManager.d(TAG, "start init constants");
        // At this point the list is still the empty list from its initializer; clearing it makes
        // sure it holds exactly the entries added here.
        PARTERNOS_PLAY_DOWNLOAD_INAPP.clear();
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130003");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130017");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130020");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130022");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130023");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130024");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130025");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130027");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130030");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130031");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130033");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130034");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130036");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130037");
        PARTERNOS_PLAY_DOWNLOAD_INAPP.add("130041");
        LogManager.d(TAG, "PARTNER = " + PARTNER);
        LogManager.d(TAG, "DEBUG = " + DEBUG);
        // The list must be filled before this call because updatePlayDownloadInAPP tests
        // membership. With PARTNER "130041" it finds the last entry and sets the flag to true.
        updatePlayDownloadInAPP();
        updateChannelid();

    }

    /**
     * Calling this forces class initialization, and so the static block, if it has not run yet;
     * after that it does nothing.
     */
    public static void init() {
    }

    private static void updateChannelid() {
        // Compares against the final PARTNER, so "130041" selects "1000120050". A partner mapped
        // here need not be in the list: "130014" and "130029" get a channel but do not turn on
        // in-app play.
        if ("130041".equals(PARTNER)) {
            CHANNELID = "1000120050";
        } else if ("130020".equals(PARTNER)) {
            CHANNELID = "1000120016";
        } else if ("130025".equals(PARTNER)) {
            CHANNELID = "1000120026";
        } else if ("130014".equals(PARTNER)) {
            CHANNELID = "1000120027";
        } else if ("130027".equals(PARTNER)) {
            CHANNELID = "1000120029";
        } else if ("130022".equals(PARTNER)) {
            CHANNELID = "1000120032";
        } else if ("130023".equals(PARTNER)) {
            CHANNELID = "1000120033";
        } else if ("130029".equals(PARTNER)) {
            CHANNELID = "1000120034";
        } else if ("130030".equals(PARTNER)) {
            CHANNELID = "1000120035";
        } else if ("130031".equals(PARTNER)) {
            CHANNELID = "1000120036";
        } else if ("130017".equals(PARTNER)) {
            CHANNELID = "1000120038";
        } else if ("130033".equals(PARTNER)) {
            CHANNELID = "1000120039";
        } else if ("130034".equals(PARTNER)) {
            CHANNELID = "1000120041";
        } else if ("130003".equals(PARTNER)) {
            CHANNELID = "1000120044";
        } else if ("130036".equals(PARTNER)) {
            CHANNELID = "1000120045";
        } else if ("130037".equals(PARTNER)) {
            CHANNELID = "1000120046";
        } else {
            CHANNELID = "0";
        }
        LogManager.d(TAG, "CHANNELID = " + CHANNELID);
    }

    private static void updatePlayDownloadInAPP() {
        // Only ever sets the flag to true; if PARTNER is not in the list, the flag keeps its
        // initial false.
        if (PARTERNOS_PLAY_DOWNLOAD_INAPP.contains(PARTNER)) {
            PLAY_DOWNLOAD_INAPP = true;
        }

        LogManager.d(TAG, "PLAY_DOWNLOAD_INAPP = " + PLAY_DOWNLOAD_INAPP);
    }

    public static boolean NEEDCHECKSYSTEM = true;

    /**
     * 搜狐视频Phone版包名
     */
    public static String PACKAGENAME = "com.sohu.valsaro";

    /** Result of a player-library call that succeeded. */
    public static final int TRUE = 1;

    /** Codes the native player's errors are reported under (SohuPlayer). */
    public static final int MEDIA_OK = 0;
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_SERVER_DIED = 100;
    public static final int MEDIA_INFO_SOHU_CODEC_ERROR = 10001;
    public static final int MEDIA_INFO_SOHU_SUBTITLE_ERROR = 10002;
    public static final int MEDIA_INFO_SOHU_HTTP_LIMIT = 10003;
}
