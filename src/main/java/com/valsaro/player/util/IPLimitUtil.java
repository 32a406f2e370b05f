package com.valsaro.player.util;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.net.entity.VideoInfo;

/**
 * A video is blocked here when it is limited by IP and the user's IP is limited.
 */
public class IPLimitUtil {
    public static boolean isIPLimit(VideoInfo videoInfo) {
        return videoInfo != null && videoInfo.getIp_limit() == 1
                && AppContext.getInstance() != null && AppContext.getInstance().getUserLimit().isIPLimit();
    }
}
