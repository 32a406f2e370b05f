/*
 * Handles a finished system download. It acts only when the broadcast's id begins the saved
 * download info, then checks that download's status in DownloadManager. On success it opens the
 * local file as an Android package in a new activity.
 */
package com.m1905.mobile.videopolymerization.receive;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.m1905.mobile.videopolymerization.utils.SettingUtils;

/**
 * When the system download of the update package that SettingUtils remembers completes, opens the
 * installer on the downloaded file.
 */
public class UpdateAppDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        String info = SettingUtils.getAppDownloadInfo(context);
        // The trailing comma makes the prefix exact: id 12 matches "12,..." but not "123,...". A
        // missing id (-1) or empty info stops here.
        if (id < 0 || TextUtils.isEmpty(info) || !info.startsWith(id + ",")) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        try {
            if (c != null && c.moveToFirst()
                    && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                String file = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (file != null) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.parse(file), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
