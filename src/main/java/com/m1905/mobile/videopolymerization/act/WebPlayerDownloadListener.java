/*
 * Hands any non-empty download URL the WebView offers to the system DownloadManager, taking the
 * MIME type from the response or, if that is empty, from the URL's file extension.
 */
package com.m1905.mobile.videopolymerization.act;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;

class WebPlayerDownloadListener implements DownloadListener {
    final WebPlayerActivity webPlayerActivity;

    WebPlayerDownloadListener(WebPlayerActivity webplayeractivity) {
        webPlayerActivity = webplayeractivity;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // A null or empty URL is dropped without any notice to the user.
        if (!TextUtils.isEmpty(url)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            if (!TextUtils.isEmpty(mimetype)) {
                request.setMimeType(mimetype);
            } else {
                // Example: with no mimetype, a URL path ending in clip.mp4 yields extension mp4
                // and type video/mp4; an extension with no mapping leaves the type unset.
                String extensionMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        android.webkit.MimeTypeMap.getFileExtensionFromUrl(url));
                if (!TextUtils.isEmpty(extensionMimeType))
                    request.setMimeType(extensionMimeType);
            }
            request.setShowRunningNotification(true);
            // The notification stays up while downloading and after completion, and
            // allowScanningByMediaScanner lets the finished file be indexed by the media scanner.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            request.allowScanningByMediaScanner();
            ((DownloadManager) webPlayerActivity.getSystemService(Context.DOWNLOAD_SERVICE))
                    .enqueue(request);
        }
    }
}
