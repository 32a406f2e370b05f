package com.m1905.mobile.videopolymerization.http;

import com.lidroid.xutils.HttpUtils;

/**
 * Downloads a file to a path, resuming and renaming as asked, with progress on the main thread.
 */
public class HttpDownloader extends HttpUtils {
}
