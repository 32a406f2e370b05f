// Stand-in for the native player library's log switch (not served).
package com.sohu.player;

public class DLog {
    private static boolean show;

    public static void setSHOW_LOG(boolean value) {
        show = value;
    }
}
