// Stand-in for the native player library's error codes (not served).
package com.sohu.player;

public class SohuMediaPlayerErrorDefine {
    public static final int SOHU_ERROR_NONE = 0;
    public static final int SOHU_ERROR_SOHU_CODEC = 1;
    public static final int SOHU_ERROR_SOHU_URL = 2;
    public static final int SOHU_ERROR_SOHU_SUBTITLE = 3;
    public static final int SOHU_ERROR_SOHU_TIME_SECONDS_LIMIT = 4;
    public static final int SOHU_ERROR_API_DECODE = 5;
    public static final int SOHU_ERROR_API_EGL = 6;
    public static final int SOHU_ERROR_API_CODEC = 7;
}
