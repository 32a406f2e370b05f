/*
 * Maps DownloadInfo records to rows of one SQLite table and back, through a singleton that fetches
 * the writable database from ValsaRoDBHelper on every call. Writes go through values(), which
 * lists the fields in the same order as COLUMNS. Reads go through query(), which rebuilds each
 * record in one of two ways depending on the full_mp4 flag. The upgrade path drops the table and
 * creates it again, so stored downloads are lost whenever the schema version changes.
 */
package com.valsaro.player.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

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

    /**
     * Synchronized so concurrent first callers share one instance; the context from the first call
     * is the one kept.
     */
    public static synchronized DownloadTable getInstatnce(Context context) {
        if (instance == null) {
            instance = new DownloadTable(context);
        }
        return instance;
    }

    /**
     * This order must match the array built in values(). task_id is left out so that the database
     * assigns it on insert.
     */
    private static final String[] COLUMNS = {"vid", "site", "sid", "title", "save_dir", "save_file_name",
            "download_url", "definition", "download_state", "total_size", "downloaded_size", "download_video_type",
            "full_mp4"};

    @Override
    public String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (task_id INTEGER PRIMARY KEY AUTOINCREMENT, vid INTEGER,"
                + " site INTEGER, sid INTEGER, title TEXT, save_dir TEXT, save_file_name TEXT, download_url TEXT,"
                + " definition INTEGER, download_state INTEGER, total_size INTEGER, downloaded_size INTEGER,"
                + " download_video_type INTEGER, full_mp4 INTEGER)";
    }

    @Override
    public List<String> getUpdateSQLs(int oldVersion, int newVersion) {
        List<String> sqls = new ArrayList<String>();
        // Ignores both version numbers: any upgrade discards every stored row and rebuilds an
        // empty table.
        sqls.add("DROP TABLE IF EXISTS " + TABLE);
        sqls.add(getCreateSQL());
        return sqls;
    }

    public List<DownloadInfo> findAll() {
        return query(null, null);
    }

    public DownloadInfo getDownloadInfoById(long taskId) {
        List<DownloadInfo> list = query("task_id = ?", String.valueOf(taskId));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DownloadInfo> getDownloadInfosbySid(long sid) {
        return query("sid = ?", String.valueOf(sid));
    }

    /** Stores a new record; returns its task id, or -1 when the insert failed. */
    public long add(DownloadInfo info) {
        return db().insert(TABLE, null, values(info));
    }

    public int updtateDownloadInfo(DownloadInfo info) {
        // Overwrites every column except task_id in the row with the record's task id. Returns the
        // number of rows changed, which is 0 when the record was never inserted or has been
        // removed.
        return db().update(TABLE, values(info), "task_id = ?", new String[] {String.valueOf(info.getTaskId())});
    }

    public int removeDownloadTask(long taskId) {
        return db().delete(TABLE, "task_id = ?", new String[] {String.valueOf(taskId)});
    }

    public int removeAll() {
        return db().delete(TABLE, null, null);
    }

    private SQLiteDatabase db() {
        return ValsaRoDBHelper.getInstance(mContext).getWritableDatabase();
    }

    private static ContentValues values(DownloadInfo info) {
        Object[] v = {info.getVid(), info.getSite(), info.getSid(), info.getTitle(), info.getSaveDir(),
                info.getSaveFileName(), info.getDownloadUrl(), info.getDefinition(), info.getDownloadState(),
                info.getTotalFileSize(), info.getDownloadedSize(), info.getDownloadVideoType(), info.isFullMp4() ? 1 : 0};
        ContentValues values = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            // Each value is stored as its string form, and the INTEGER column affinity turns
            // numeric strings back into numbers; for example, isFullMp4 true is stored as "1".
            // Null fields stay SQL NULL.
            values.put(COLUMNS[i], v[i] == null ? null : String.valueOf(v[i]));
        }
        return values;
    }

    private synchronized List<DownloadInfo> query(String where, String arg) {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        // A null arg passes no selection args, so the unfiltered findAll uses the same path. Rows
        // come back ordered by task_id, which is the order they were inserted.
        Cursor c = db().query(TABLE, null, where, arg == null ? null : new String[] {arg}, null, null, "task_id");
        try {
            while (c.moveToNext()) {
                // The one-argument constructor receives the stored URL only for full_mp4 rows and
                // null for the others. When the resulting record does not report isFullMp4, it is
                // replaced by one built from vid, site and definition, and the URL is set on it
                // afterwards.
                DownloadInfo info = new DownloadInfo(c.getInt(c.getColumnIndexOrThrow("full_mp4")) == 1
                        ? c.getString(c.getColumnIndexOrThrow("download_url")) : null);
                if (!info.isFullMp4()) {
                    info = new DownloadInfo(c.getLong(c.getColumnIndexOrThrow("vid")),
                            c.getInt(c.getColumnIndexOrThrow("site")), c.getInt(c.getColumnIndexOrThrow("definition")), null);
                    info.setDownloadUrl(c.getString(c.getColumnIndexOrThrow("download_url")));
                }
                // The fields both kinds share are copied onto whichever record was built.
                info.setTaskId(c.getLong(c.getColumnIndexOrThrow("task_id")));
                info.setSid(c.getLong(c.getColumnIndexOrThrow("sid")));
                info.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                info.setSaveDir(c.getString(c.getColumnIndexOrThrow("save_dir")));
                info.setSaveFileName(c.getString(c.getColumnIndexOrThrow("save_file_name")));
                info.setDownloadState(c.getInt(c.getColumnIndexOrThrow("download_state")));
                info.setTotalFileSize(c.getLong(c.getColumnIndexOrThrow("total_size")));
                info.setDownloadedSize(c.getLong(c.getColumnIndexOrThrow("downloaded_size")));
                info.setDownloadVideoType(c.getInt(c.getColumnIndexOrThrow("download_video_type")));
                list.add(info);
            }
        } finally {
            // Closed in finally, so a failing getColumnIndexOrThrow cannot leave the cursor open.
            c.close();
        }
        return list;
    }
}
