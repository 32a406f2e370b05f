package com.valsaro.player.db;

import android.content.Context;
import android.database.Cursor;

import com.valsaro.api.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's downloaded videos.
 */
public class DownloadTable extends AbstractTable<DownloadInfo> {
    static final String TABLE = "download";
    private static DownloadTable instance;
    private final Context mContext;

    private DownloadTable(Context context) {
        mContext = context;
    }

    public static synchronized DownloadTable getInstatnce(Context context) {
        if (instance == null) {
            instance = new DownloadTable(context);
        }
        return instance;
    }

    @Override
    public String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (task_id INTEGER PRIMARY KEY AUTOINCREMENT, vid INTEGER,"
                + " site INTEGER, title TEXT, save_dir TEXT, save_file_name TEXT, download_video_type INTEGER, sid INTEGER,"
                + " definition INTEGER, full_mp4 INTEGER)";
    }

    @Override
    public List<String> getUpdateSQLs(int oldVersion, int newVersion) {
        List<String> sqls = new ArrayList<String>();
        sqls.add("DROP TABLE IF EXISTS " + TABLE);
        sqls.add(getCreateSQL());
        return sqls;
    }

    public DownloadInfo getDownloadInfoById(long taskId) {
        List<DownloadInfo> list = query("task_id = ?", String.valueOf(taskId));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DownloadInfo> getDownloadInfosbySid(long sid) {
        return query("sid = ?", String.valueOf(sid));
    }

    private List<DownloadInfo> query(String where, String arg) {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        Cursor c = ValsaRoDBHelper.getInstance(mContext).getReadableDatabase().query(TABLE, null, where,
                new String[] {arg}, null, null, "task_id");
        try {
            while (c.moveToNext()) {
                list.add(new DownloadInfo(c.getLong(c.getColumnIndexOrThrow("task_id")),
                        c.getLong(c.getColumnIndexOrThrow("vid")), c.getInt(c.getColumnIndexOrThrow("site")),
                        c.getString(c.getColumnIndexOrThrow("title")), c.getString(c.getColumnIndexOrThrow("save_dir")),
                        c.getString(c.getColumnIndexOrThrow("save_file_name")),
                        c.getInt(c.getColumnIndexOrThrow("download_video_type")), c.getLong(c.getColumnIndexOrThrow("sid")),
                        c.getInt(c.getColumnIndexOrThrow("definition")), c.getInt(c.getColumnIndexOrThrow("full_mp4")) == 1));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
