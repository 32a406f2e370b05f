// Stand-in for the Umeng analytics page tracker (not served): page start and end.
package com.umeng.analytics;

public class f {
    public static void a(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void b(String page) {
        MobclickAgent.onPageEnd(page);
    }
}
