package com.valsaro.player.util;

import android.text.TextUtils;

import com.valsaro.player.config.Constants;

/**
 * Adds the parameters the CDN expects to a media address.
 */
public class CdnUtils {
    /** url with plat, partner, sver and, for downloads, dl=1 added to its query. */
    public static String fillCdnparameter(String url, boolean forDownload) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
        sb.append("plat=").append(Constants.PLAT).append("&partner=").append(Constants.PARTNER)
                .append("&sver=").append(Constants.SDK_VERSION_NAME);
        if (forDownload) {
            sb.append("&dl=1");
        }
        return sb.toString();
    }
}
