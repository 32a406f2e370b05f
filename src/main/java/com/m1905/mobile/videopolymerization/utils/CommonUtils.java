/*
 * Static helpers for the UI and playback layers. They convert dp to pixels, size views and
 * thumbnail URLs to a share of the screen width, and pick a play type for a site and area from
 * Sources. Other helpers check the app version against stored settings, validate strings and read
 * assets and traffic counters. The thumbnail helpers all split a URL at "thumb_" and read width
 * and height as its second and third underscore fields. checkAppVersion reads and writes the
 * version record through SettingUtils and TypeCodes.version.
 */
package com.m1905.mobile.videopolymerization.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Toast;

import com.m1905.mobile.videopolymerization.bean.Sources;
import com.m1905.mobile.videopolymerization.config.StoragePaths;
import com.m1905.mobile.videopolymerization.config.TypeCodes;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Shared by every caller of showToast, so it keeps whichever Context created it first.
     */
    private static Toast toast;
    private static int unsetIndex = -1;
    private static float thumbRatio = 3.0F;
    private static float ratioScale = 3.0F;
    private static int columnCount = 2;

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel, for example density 1.5 with 3 dp
     * gives 4.5 + 0.5, so 5.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(density * dp + 0.5F);
    }

    /**
     * Expects ".../thumb_a_w_h_x[_y]". The width and height fields are replaced with one column's
     * width and a height that keeps the original aspect ratio. Returns "" when there is no
     * "thumb_" or fewer than four fields follow it. Reads up to params[3], so four fields are
     * needed.
     */
    public static String buildThumbUrlForScreen(String thumbUrl, int dpMargin, Context context, int columnCount) {
        String newThumbUrl = "";
        String[] thumbUrls = thumbUrl.split("thumb_");
        if(thumbUrls.length <= 1) {
            return newThumbUrl;
        } else {
            String[] params = thumbUrls[1].split("_");
            if(params.length <= 3) {
                return newThumbUrl;
            } else {
                // Example: a 1080-pixel screen, margin 40 and two columns give 520. With width
                // field 600 and height field 400, picHeight is 520 * 400 / 600 = 346 after integer
                // division. A width field of 0 throws ArithmeticException, and non-numeric fields
                // throw NumberFormatException.
                int screenWidth = (getScreenWidth(context) - dpMargin) / columnCount;
                int picHeight = screenWidth * Integer.parseInt(params[2]) / Integer.parseInt(params[1]);
                // Keeps the first field and the fourth, plus the fifth when present. Any fields
                // after the fifth are dropped.
                newThumbUrl = params.length > 4?thumbUrls[0] + "thumb_" + params[0] + "_" + screenWidth + "_" + picHeight + "_" + params[3] + "_" + params[4]:thumbUrls[0] + "thumb_" + params[0] + "_" + screenWidth + "_" + picHeight + "_" + params[3];
                return newThumbUrl;
            }
        }
    }

    /**
     * Works like buildThumbUrlForScreen, but the caller supplies the new width and height
     * directly, and an empty or null URL returns "".
     */
    public static String buildThumbUrlForSize(String thumbUrl, Context context, int screenWidth, int picHeight) {
        String newThumbUrl = "";
        if(FormatUtils.isEmptyOrNull(thumbUrl)) {
            return newThumbUrl;
        } else {
            String[] thumbUrls = thumbUrl.split("thumb_");
            if(thumbUrls.length <= 1) {
                return newThumbUrl;
            } else {
                String[] params = thumbUrls[1].split("_");
                if(params.length <= 3) {
                    return newThumbUrl;
                } else {
                    newThumbUrl = params.length > 4?thumbUrls[0] + "thumb_" + params[0] + "_" + screenWidth + "_" + picHeight + "_" + params[3] + "_" + params[4]:thumbUrls[0] + "thumb_" + params[0] + "_" + screenWidth + "_" + picHeight + "_" + params[3];
                    return newThumbUrl;
                }
            }
        }
    }

    /**
     * Only the first data entry's source list is searched. A matching site whose play type is H5
     * returns "H5" at once. Otherwise the last matching entry with a non-empty black area and a
     * play type other than "no" supplies two comma lists. Example: black area "bj,sh", play type
     * "SDK,H5" and area "sh" give "SDK", because the play types are checked in list order. The
     * method returns "no" when no lists were found, and "" when the area is not listed or no
     * listed type is H5 or SDK.
     */
    public static String resolvePlayType(String siteId, Sources sources, String area) {
        String[] blackArea = null;
        String[] playType = null;
        if(!sources.getData().isEmpty() && sources.getData().get(0).getSourceList() != null && !sources.getData().get(0).getSourceList().isEmpty()) {
            for(int i = 0; i < sources.getData().get(0).getSourceList().size(); ++i) {
                if(siteId.equalsIgnoreCase(sources.getData().get(0).getSourceList().get(i).getSite_id())) {
                    if("H5".equalsIgnoreCase(sources.getData().get(0).getSourceList().get(i).getPlay_type())) {
                        return "H5";
                    }

                    if(!"".equalsIgnoreCase(sources.getData().get(0).getSourceList().get(i).getBlack_area()) && !"".equalsIgnoreCase(sources.getData().get(0).getSourceList().get(i).getPlay_type()) && !"no".equalsIgnoreCase(sources.getData().get(0).getSourceList().get(i).getPlay_type())) {
                        blackArea = sources.getData().get(0).getSourceList().get(i).getBlack_area().split(",");
                        playType = sources.getData().get(0).getSourceList().get(i).getPlay_type().split(",");
                    }
                }
            }
        }

        if(blackArea == null || playType == null) {
            return "no";
        }

        for(int i = 0; i < blackArea.length; ++i) {
            if(area.equalsIgnoreCase(blackArea[i])) {
                for(int j = 0; j < playType.length; ++j) {
                    if(playType[j].equalsIgnoreCase("H5")) {
                        return "H5";
                    }

                    if(playType[j].equalsIgnoreCase("SDK")) {
                        return "SDK";
                    }
                }
            }
        }

        return "";
    }

    /**
     * The stored record has the form "min,interval". If the stored minimum is below the in-memory
     * minimum, AppUpdater.update() runs. Otherwise the stored values and the installed package's
     * version are copied into TypeCodes.version. A malformed record throws NumberFormatException
     * from parseLong.
     */
    public static void checkAppVersion(Context context) {
        String versionInfo = SettingUtils.getVersionUpdateInfo(context);
        if(!TextUtils.isEmpty(versionInfo)) {
            String[] versionInfos = versionInfo.split(String.valueOf(','));
            long versionCode = Long.parseLong(versionInfos[0]);
            long interval = Long.parseLong(versionInfos[1]);
            if(versionCode < TypeCodes.version.getVersionMini()) {
                AppUpdater.update();
            } else {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    TypeCodes.version.setVersionMini(versionCode);
                    TypeCodes.version.setLastUpdate(interval);
                    TypeCodes.version.setVersionCode(packageInfo.versionCode);
                    TypeCodes.version.setVersionName(packageInfo.versionName);
                } catch (PackageManager.NameNotFoundException exception) {
                    Logger.logInfo(exception.getMessage());
                }
            }
        }

        // Always runs, so the record is rewritten from TypeCodes.version even when an update was
        // triggered.
        SettingUtils.saveVersionUpdateInfo(context);
    }

    /**
     * One static Toast is reused, so quick successive calls replace the text instead of queueing.
     */
    public static void showToast(Context context, String message) {
        if(context != null) {
            if(toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
                toast.setDuration(Toast.LENGTH_SHORT);
            }

            toast.show();
        }

    }

    /**
     * The view must already have layout params. Example: width 520 with ratio 16:9 gives a height
     * of 9/16 * 520 = 292.5, truncated to 292.
     */
    public static void setViewRatioSize(View view, Context context, int dpMargin, int columnCount, int wRatioPar, int hRatioPar) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (getScreenWidth(context) - dpMargin) / columnCount;
        layoutParams.height = (int)((float)hRatioPar / wRatioPar * layoutParams.width);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Matches 11 digits starting with 13, 14, 17 or 18 followed by any digit, or 15 followed by
     * any digit except 4, for example "13812345678".
     */
    public static boolean isMobileNumber(String mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Reads the stream into a buffer sized by available() and decodes it as UTF-8. Any exception
     * is printed and "" is returned.
     */
    public static String readAssetText(Context context, String filePath) {
        String json = "";

        try (InputStream stream = context.getResources().getAssets().open(filePath)) {
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            json = new String(buffer, "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return json;
    }

    /**
     * Takes the part after the last "/" and drops its final six characters, so "dir/clip01.movie"
     * gives "clip01". A name without "/", or a last part shorter than six characters, gives ""
     * because the exception is swallowed.
     */
    public static String getNameWithoutSuffix(String entityName) {
        String name = "";

        try {
            String[] parts = entityName.split("/");
            if(parts != null && parts.length > 1) {
                name = parts[parts.length - 1].substring(0, parts[parts.length - 1].length() - 6);
            }
        } catch (Exception exception) {
        }

        return name;
    }

    /**
     * Needs only the width and height fields. Returns "1" when the width is greater than the
     * height, and "2" otherwise, including square images. A width field of 0 throws
     * ArithmeticException in the height calculation.
     */
    public static String getThumbOrientation(String thumbUrl, int dpMargin, Context context, int columnCount) {
        String orientation = "";
        String[] thumbUrls = thumbUrl.split("thumb_");
        if(thumbUrls.length <= 1) {
            return orientation;
        } else {
            String[] params = thumbUrls[1].split("_");
            if(params.length <= 2) {
                return orientation;
            } else {
                int screenWidth = (getScreenWidth(context) - dpMargin) / columnCount;
                int picHeight = screenWidth * Integer.parseInt(params[2]) / Integer.parseInt(params[1]);
                orientation = Integer.parseInt(params[1]) > Integer.parseInt(params[2])?"1":"2";
                return orientation;
            }
        }
    }

    /**
     * Returns the shorter of the two sides, so the result does not change between portrait and
     * landscape.
     */
    public static int getMinScreenSide(Context activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels > metrics.heightPixels?metrics.heightPixels:metrics.widthPixels;
    }

    /**
     * The pattern allows zero digits, so an empty string counts as numeric.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * The primary list is checked first, so an id present in both lists is classified "black". Ids
     * in neither list give "".
     */
    public static String classifySiteType(String copyright) {
        String type = "";

        int i;
        for(i = 0; i < StoragePaths.typeIdsPrimary.length; ++i) {
            if(StoragePaths.typeIdsPrimary[i].equalsIgnoreCase(copyright)) {
                type = "black";
                return type;
            }
        }

        for(i = 0; i < StoragePaths.typeIdsSecondary.length; ++i) {
            if(StoragePaths.typeIdsSecondary[i].equalsIgnoreCase(copyright)) {
                type = "h5";
                return type;
            }
        }

        return type;
    }

    public static long getTrafficKb(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;

        try {
            ai = pm.getApplicationInfo("com.m1905.mobile.videopolymerization", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }

        // Gives 0 when per-UID statistics are unsupported. Otherwise it returns total device
        // received bytes in KB, e.g. 2048 bytes gives 2.
        return TrafficStats.getUidRxBytes(ai.uid) == TrafficStats.UNSUPPORTED?0L:TrafficStats.getTotalRxBytes() / 1024L;
    }

    public static boolean isSoftKeyDevice(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        // A device counts as soft-key only when it has neither a permanent menu key nor a
        // hardware back key.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }
}
