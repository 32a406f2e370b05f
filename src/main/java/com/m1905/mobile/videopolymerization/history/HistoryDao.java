/*
 * Stores and reads a user's favourites and play history in a local SQLite database, keeping each
 * entry in the record table under a bucket of collect or playlog and, when asked, mirroring it
 * into sync_record with an op value. Public add methods insert into record first and pass the same
 * object to the sync path only when the caller asks for sync and that insert succeeded. The sync
 * path updates the sync row if one already exists for that bucket and film id, and otherwise
 * inserts one. Each low-level helper gets a database from the shared helper, works inside a
 * transaction and closes the database in finally before returning. Those helpers are synchronized
 * on the instance, so calls on one HistoryDao run one at a time.
 */
package com.m1905.mobile.videopolymerization.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.m1905.mobile.videopolymerization.bean.DetailMovie;
import com.m1905.mobile.videopolymerization.bean.DetailTv;
import com.m1905.mobile.videopolymerization.bean.HistoryDetail;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {
    /**
     * Created once per DAO; each helper method asks it for a database and closes that database
     * before returning.
     */
    private DatabaseHelper dbHelper;

    public HistoryDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    protected boolean saveSyncMovie(DetailMovie movie, String bucket) {
        // Always writes to sync_record; the row's op is whatever op the movie object carries at
        // this point, which syncMovie sets just before calling.
        return insertMovieRecord("sync_record", movie, bucket);
    }

    protected boolean syncMovie(DetailMovie movie, String bucket, String filmOP) {
        boolean isSussess = false;
        // Requires a non-null movie plus a non-empty bucket and op; if any check fails, nothing is
        // written and false is returned. The id is read from the first data element, so
        // movie.getData() must hold at least one entry.
        if (movie != null && !TextUtils.isEmpty(String.valueOf(movie.getData().get(0).getId()))
                && !TextUtils.isEmpty(bucket) && !TextUtils.isEmpty(filmOP)) {
            // Sets op on the caller's object, so the object keeps this value after the call; the
            // insert or update that follows reads op back from this object rather than taking
            // filmOP directly.
            movie.getData().get(0).setOp(filmOP);
            // True here means "update", false means "insert".
            if (hasSyncRecord(bucket, null, String.valueOf(movie.getData().get(0).getId()))) {
                // The lookup ignores op, so an existing row for this bucket and film is
                // overwritten whatever op it held before.
                isSussess = updateSyncMovie(movie, bucket);
            } else {
                isSussess = saveSyncMovie(movie, bucket);
            }
        }
        return isSussess;
    }

    public boolean addMovieCollect(DetailMovie movie, boolean isSync) {
        // The record row gets the op the object carries before syncing, because syncMovie only
        // sets op to add afterwards. Example: a movie with null op yields a record row with null
        // op and, when isSync is true, a sync_record row with op add.
        boolean isSussess = insertMovieRecord("record", movie, "collect");
        // Both operands are plain booleans, so & gives the same answer as && here, and a failed
        // local insert never triggers a sync. The sync result is not returned, so true means only
        // that the record insert succeeded.
        if (isSync & isSussess) {
            syncMovie(movie, "collect", "add");
        }
        return isSussess;
    }

    protected boolean saveSyncTv(DetailTv movie, String bucket) {
        // Same as saveSyncMovie for a DetailTv, writing to sync_record with the op the object
        // carries.
        return insertTvRecord("sync_record", movie, bucket);
    }

    protected boolean syncTv(DetailTv movie, String bucket, String filmOP) {
        boolean isSussess = false;
        // Same guards and the same update-or-insert choice as syncMovie, applied to a DetailTv.
        if (movie != null && !TextUtils.isEmpty(String.valueOf(movie.getData().get(0).getId()))
                && !TextUtils.isEmpty(bucket) && !TextUtils.isEmpty(filmOP)) {
            movie.getData().get(0).setOp(filmOP);
            if (hasSyncRecord(bucket, null, String.valueOf(movie.getData().get(0).getId()))) {
                isSussess = updateSyncTv(movie, bucket);
            } else {
                isSussess = saveSyncTv(movie, bucket);
            }
        }
        return isSussess;
    }

    public boolean addTvCollect(DetailTv movie, boolean isSync) {
        // Inserts into record under collect; the sync runs only when it is asked for and this
        // insert reports a new row id.
        boolean isSussess = insertTvRecord("record", movie,
                "collect");
        if (isSync & isSussess) {
            syncTv(movie, "collect", "add");
        }
        return isSussess;
    }

    public boolean isCollected(String filmId) {
        // An empty or null id returns false without opening the database.
        if (TextUtils.isEmpty(filmId)) {
            return false;
        } else {
            // Matches on bucket and film id only, so a row with any op value counts as collected.
            return hasRecord("record", "collect", null, filmId);
        }
    }

    public boolean removeCollect(String filmId, boolean syncMode) {
        // Stays false when filmId is empty, in which case nothing is deleted.
        boolean result = false;
        HistoryDetail record = null;
        if (!TextUtils.isEmpty(filmId)) {
            if (syncMode) {
                List<HistoryDetail> records = getCollect(filmId);
                if (!records.isEmpty()) {
                    record = records.get(0);
                }
            }
            // Deletes every collect row for this film in record, but not in sync_record; true when
            // at least one row went away, false when none matched. The op filter is null, so rows
            // are removed whatever their op.
            result = deleteRecords("record", "collect", filmId,
                    null);
        }
        return result;
    }

    public List<HistoryDetail> getCollect(String filmId) {
        // Returns rows newest first, using the create_time then rowid ordering in queryHistory; an
        // empty list means no match or a read error.
        return queryHistory("record",
                "collect", null, filmId);
    }

    protected boolean updateSyncMovie(DetailMovie movie, String bucket) {
        // Updates the sync_record row or rows matched by film id and bucket; false if no row
        // matched.
        return updateMovieRecord("sync_record", movie, bucket);
    }

    /**
     * 添加视频(电影)播放历史记录
     */
    public boolean addMovieHistory(DetailMovie movie, boolean isSync) {
        // Same flow as addMovieCollect, but under the playlog bucket.
        boolean isSussess = insertMovieRecord("record", movie, "playlog");
        if (isSync & isSussess) {
            syncMovie(movie, "playlog", "add");
        }
        return isSussess;
    }

    protected boolean updateSyncTv(DetailTv movie, String bucket) {
        return updateTvRecord("sync_record", movie, bucket);
    }

    /**
     * 添加视频(电视)播放历史记录
     */
    public boolean addTvHistory(DetailTv movie, boolean isSync) {
        boolean isSussess = insertTvRecord("record", movie,
                "playlog");
        if (isSync & isSussess) {
            syncTv(movie, "playlog", "add");
        }
        return isSussess;
    }

    /**
     * 查询某条视频播放历史纪录
     */
    public boolean hasPlaylog(String filmid) {
        // Same empty-id shortcut as isCollected, checking the playlog bucket instead.
        if (TextUtils.isEmpty(filmid)) {
            return false;
        } else {
            return hasRecord("record", "playlog", null, filmid);
        }
    }

    public boolean removePlaylog(String filmId, boolean syncMode) {
        boolean result = false;
        HistoryDetail record = null;
        if (!TextUtils.isEmpty(filmId)) {
            if (syncMode) {
                List<HistoryDetail> records = getPlaylogFor(filmId);
                if (!records.isEmpty()) {
                    record = records.get(0);
                }
            }
            // Deletes from record only, by bucket playlog and film id; the third argument of
            // deleteRecords is the film id, unlike hasRecord, where the film id comes last.
            result = deleteRecords("record", "playlog", filmId,
                    null);
        }
        return result;
    }

    /**
     * Counts matching rows and returns true when there is at least one. A null argument drops its
     * condition, and an empty table name returns false before the database is opened. Query errors
     * are not caught here, so they propagate after the finally block has ended the transaction and
     * closed the database.
     */
    protected synchronized boolean hasRecord(String table, String bucket, String filmOp,
            String filmId) {
        long num = 0;
        if (TextUtils.isEmpty(table)) {
            return false;
        } else {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            try {
                db.beginTransaction();
                // The first condition is written without and, the later ones with it; every caller
                // here passes a non-null bucket, so the clause starts with bucket=?. Example:
                // bucket collect, op null and film id 42 give bucket=? and filmid=? with arguments
                // collect and 42.
                StringBuffer where = new StringBuffer("");
                List<String> whereArgs = new ArrayList();
                if (bucket != null) {
                    where.append("bucket").append("=?");
                    whereArgs.add(bucket);
                }
                if (filmOp != null) {
                    where.append(" and ").append("op").append("=?");
                    whereArgs.add(filmOp);
                }
                if (filmId != null) {
                    where.append(" and ").append("filmid").append("=?");
                    whereArgs.add(filmId);
                }
                // Selects all columns only to count them; values are bound through the ?
                // placeholders rather than pasted into the SQL.
                Cursor cursor = db.query(table, null, where.toString(), whereArgs.toArray(new String[0]), null, null, null);
                num = cursor.getCount();
                cursor.close();
                // Marks the read transaction successful so that endTransaction commits rather than
                // rolls back; nothing is written either way.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            if (num > 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Rebuilds DetailMovie objects from matching rows, newest first. Each row fills the first data
     * element of a fresh DetailMovie, so the constructor must supply that element. Any exception
     * during the read is caught, the transaction is not marked successful, and the list holds the
     * rows read before the failure.
     */
    protected synchronized List<DetailMovie> getMovieRecords(String table, String bucket,
            String filmOp, String filmId) {
        List<DetailMovie> list = new ArrayList();
        if (!TextUtils.isEmpty(table)) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            try {
                db.beginTransaction();
                StringBuffer where = new StringBuffer("");
                List<String> whereArgs = new ArrayList();
                if (bucket != null) {
                    where.append("bucket").append("=?");
                    whereArgs.add(bucket);
                }
                if (filmOp != null) {
                    where.append(" and ").append("op").append("=?");
                    whereArgs.add(filmOp);
                }
                if (filmId != null) {
                    where.append(" and ").append("filmid").append("=?");
                    whereArgs.add(filmId);
                }
                // Sorted by create_time descending, then rowid descending, so among rows with the
                // same create_time the one inserted last comes first.
                Cursor cursor = db.query(table, null, where.toString(),
                        whereArgs.toArray(new String[0]), null, null,
                        "create_time DESC , rowid DESC", null);
                while (cursor.moveToNext()) {
                    DetailMovie movie = new DetailMovie();
                    // filmid is read back with getInt into setId.
                    movie.getData().get(0)
                            .setId(cursor.getInt(cursor.getColumnIndex("filmid")));
                    movie.getData().get(0)
                            .setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    movie.getData()
                            .get(0)
                            .setType(cursor.getInt(cursor
                                    .getColumnIndex("type")));
                    movie.getData()
                            .get(0)
                            .setMovieid(cursor.getString(cursor
                                    .getColumnIndex("mdb_id")));
                    movie.getData()
                            .get(0)
                            .setWatchTime(cursor.getString(cursor
                                    .getColumnIndex("watch_time")));
                    movie.getData()
                            .get(0)
                            .setImg(cursor.getString(cursor
                                    .getColumnIndex("img_path")));
                    movie.getData()
                            .get(0)
                            .setFlackthumb(cursor.getString(cursor
                                    .getColumnIndex("img_horizontal_path")));
                    // The play_url column is loaded into the url field.
                    movie.getData()
                            .get(0)
                            .setUrl(cursor.getString(cursor
                                    .getColumnIndex("play_url")));
                    movie.getData()
                            .get(0)
                            .setScore(cursor.getString(cursor
                                    .getColumnIndex("score")));
                    movie.getData()
                            .get(0)
                            .setBmonth(cursor.getString(cursor
                                    .getColumnIndex("bmonth")));
                    // create_time comes back as the stored string, which the insert and update
                    // methods fill with epoch seconds when the object has no add time.
                    movie.getData()
                            .get(0)
                            .setAddtime(cursor.getString(cursor
                                    .getColumnIndex("create_time")));
                    movie.getData()
                            .get(0)
                            .setTerminal(cursor.getString(cursor
                                    .getColumnIndex("terminal")));
                    movie.getData()
                            .get(0)
                            .setBucket(cursor.getString(cursor
                                    .getColumnIndex("bucket")));
                    movie.getData()
                            .get(0)
                            .setOp(cursor.getString(cursor
                                    .getColumnIndex("op")));
                    list.add(movie);
                }
                cursor.close();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                System.out.println();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
        return list;
    }

    /**
     * All playlog entries in record for this film, newest first, as HistoryDetail objects.
     */
    public List<HistoryDetail> getPlaylogFor(String filmId) {
        return queryHistory("record",
                "playlog", null, filmId);
    }

    /**
     * Uses the same filtering and ordering as getMovieRecords, but maps each row to a
     * HistoryDetail and also reads sourcetype, watchcount, videomodule and webplay, which
     * getMovieRecords does not. An exception during the read yields the rows gathered so far.
     */
    protected synchronized List<HistoryDetail> queryHistory(String table, String bucket,
            String filmOp, String filmId) {
        List<HistoryDetail> list = new ArrayList();
        if (!TextUtils.isEmpty(table)) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            try {
                db.beginTransaction();
                StringBuffer where = new StringBuffer("");
                List<String> whereArgs = new ArrayList();
                if (bucket != null) {
                    where.append("bucket").append("=?");
                    whereArgs.add(bucket);
                }
                if (filmOp != null) {
                    where.append(" and ").append("op").append("=?");
                    whereArgs.add(filmOp);
                }
                if (filmId != null) {
                    where.append(" and ").append("filmid").append("=?");
                    whereArgs.add(filmId);
                }
                Cursor cursor = db.query(table, null, where.toString(),
                        whereArgs.toArray(new String[0]), null, null,
                        "create_time DESC , rowid DESC", null);
                while (cursor.moveToNext()) {
                    HistoryDetail record = new HistoryDetail();
                    // The int film id is turned into a string by concatenation, so id 42 becomes
                    // the text 42.
                    record.setId("" + cursor.getInt(cursor
                            .getColumnIndex("filmid")));
                    record.setVideoName(cursor.getString(cursor.getColumnIndex("title")));
                    record.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    record.setWatchtime(cursor.getString(cursor
                            .getColumnIndex("watch_time")));
                    record.setImgpath(cursor.getString(cursor
                            .getColumnIndex("img_path")));
                    record.setAddtime(cursor.getString(cursor
                            .getColumnIndex("create_time")));
                    // sourcetype is stored from getRecordertype on insert and read back into
                    // setRecordertype here.
                    record.setRecordertype(cursor.getInt(cursor
                            .getColumnIndex("sourcetype")));
                    record.setWatchcount(cursor.getInt(cursor
                            .getColumnIndex("watchcount")));
                    record.setVideomodule(cursor.getString(cursor
                            .getColumnIndex("videomodule")));
                    // webplay holds the int from getWebPlay and is handed to setIsWeb unchanged.
                    record.setIsWeb(cursor.getInt(cursor
                            .getColumnIndex("webplay")));
                    list.add(record);
                }
                cursor.close();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                System.out.println();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
        return list;
    }

    /**
     * The op column is taken from the object itself, not from bucket. A null movie or an empty
     * table or bucket returns false without writing.
     */
    protected synchronized boolean insertMovieRecord(String table, DetailMovie movie, String bucket) {
        if (TextUtils.isEmpty(table) || movie == null || TextUtils.isEmpty(bucket)) {
            return false;
        }
        long resultId = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every field is read from the first data element, so getData() must not be empty.
        values.put("filmid", movie.getData().get(0).getId());
        values.put("type", movie.getData().get(0).getType());
        values.put("title", movie.getData().get(0).getTitle());
        values.put("mdb_id", movie.getData().get(0).getMovieid());
        values.put("img_path", movie.getData().get(0).getImg());
        values.put("img_horizontal_path", movie.getData().get(0).getFlackthumb());
        values.put("play_url", movie.getData().get(0).getPlayurl());
        values.put("watch_time", movie.getData().get(0).getWatchTime());
        values.put("score", movie.getData().get(0).getScore());
        values.put("bmonth", movie.getData().get(0).getBmonth());
        values.put("sourcetype", Integer.valueOf(movie.getData().get(0).getRecordertype()));
        // Movie rows always start with watchcount 0 and with videomodule set to
        // TypeCodes.filmType, whereas TV rows take both values from the object.
        values.put("watchcount", Integer.valueOf(0));
        values.put("videomodule", TypeCodes.filmType);
        // When the object has no add time, create_time becomes the current Unix time in whole
        // seconds, as a string; 1234567 milliseconds gives 1234.
        values.put("create_time", FormatUtils.isEmptyOrNull(movie.getData().get(0).getAddtime()) ? String.valueOf(System.currentTimeMillis() / 1000) : movie.getData().get(0).getAddtime());
        // An empty or null terminal is stored as ANDROID.
        values.put("terminal", FormatUtils.isEmptyOrNull(movie.getData().get(0).getTerminal()) ? "ANDROID" : movie.getData().get(0).getTerminal());
        values.put("bucket", bucket);
        values.put("op", movie.getData().get(0).getOp());
        values.put("webplay", Integer.valueOf(movie.getData().get(0).getWebPlay()));
        try {
            db.beginTransaction();
            // insert returns the new row id, or -1 when the row could not be written; a thrown
            // exception leaves resultId at 0. Either way the result below is false.
            resultId = db.insert(table, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            System.out.println();
        } finally {
            db.endTransaction();
            db.close();
        }
        // True only for a positive row id.
        return resultId > 0;
    }

    /**
     * Writes the same columns as insertMovieRecord, taken from a DetailTv, with the same guards,
     * the same create_time and terminal defaults and the same false result on failure.
     */
    protected synchronized boolean insertTvRecord(String table, DetailTv movie, String bucket) {
        if (TextUtils.isEmpty(table) || movie == null || TextUtils.isEmpty(bucket)) {
            return false;
        }
        long resultId = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("filmid", movie.getData().get(0).getId());
        values.put("type", movie.getData().get(0).getType());
        values.put("title", movie.getData().get(0).getTitle());
        values.put("mdb_id", movie.getData().get(0).getMovieid());
        values.put("img_path", movie.getData().get(0).getImg());
        values.put("img_horizontal_path", movie.getData().get(0).getFlackthumb());
        values.put("play_url", movie.getData().get(0).getPlayurl());
        values.put("watch_time", movie.getData().get(0).getWatchTime());
        values.put("score", movie.getData().get(0).getScore());
        values.put("bmonth", movie.getData().get(0).getBmonth());
        values.put("create_time", FormatUtils.isEmptyOrNull(movie.getData().get(0).getAddtime()) ? String.valueOf(System.currentTimeMillis() / 1000) : movie.getData().get(0).getAddtime());
        values.put("terminal", FormatUtils.isEmptyOrNull(movie.getData().get(0).getTerminal()) ? "ANDROID" : movie.getData().get(0).getTerminal());
        values.put("bucket", bucket);
        values.put("op", movie.getData().get(0).getOp());
        values.put("sourcetype", Integer.valueOf(movie.getData().get(0).getRecordertype()));
        // Unlike movies, watchcount and videomodule come from the TV object.
        values.put("watchcount", Integer.valueOf(movie.getData().get(0).getWatchCount()));
        values.put("videomodule", movie.getData().get(0).getVideomodule());
        values.put("webplay", Integer.valueOf(movie.getData().get(0).getWebPlay()));
        try {
            db.beginTransaction();
            resultId = db.insert(table, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            System.out.println();
        } finally {
            db.endTransaction();
            db.close();
        }
        return resultId > 0;
    }

    // Checks whether the sync table already holds a matching record
    protected boolean hasSyncRecord(String bucket, String filmOp, String filmId) {
        // The sync methods in this class pass a null op, so the check matches on bucket and film
        // id alone.
        return hasRecord("sync_record", bucket, filmOp, filmId);
    }

    /**
     * Deletes rows matching the non-null filters and returns true when at least one row was
     * removed. The argument order is bucket, film id, op, and later conditions are joined with
     * and, so bucket comes first; every caller here passes one. Exceptions are not caught and
     * propagate after the database is closed.
     */
    protected synchronized boolean deleteRecords(String table, String bucket, String filmId,
            String filmOp) {
        if (TextUtils.isEmpty(table)) {
            return false;
        }
        long resultId = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            StringBuffer where = new StringBuffer("");
            List<String> whereArgs = new ArrayList();
            if (bucket != null) {
                where.append("bucket").append("=?");
                whereArgs.add(bucket);
            }
            if (filmId != null) {
                where.append(" and ").append("filmid").append("=?");
                whereArgs.add(filmId);
            }
            if (filmOp != null) {
                where.append(" and ").append("op").append("=?");
                whereArgs.add(filmOp);
            }
            // delete returns the number of rows removed, so 0 means nothing matched.
            resultId = db.delete(table, where.toString(),
                    whereArgs.toArray(new String[0]));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return resultId > 0;
    }

    /**
     * Rewrites the row or rows keyed by film id and bucket. filmid and bucket are not in the value
     * set, nor are watchcount, videomodule and webplay, so those keep their stored values. Returns
     * true when at least one row changed; exceptions are not caught.
     */
    protected synchronized boolean updateMovieRecord(String table, DetailMovie movie,
            String bucket) {
        if (TextUtils.isEmpty(table) || movie == null || TextUtils.isEmpty(bucket)) {
            return false;
        }
        long resultId = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", movie.getData().get(0).getType());
        values.put("title", movie.getData().get(0).getTitle());
        values.put("mdb_id", movie.getData().get(0).getMovieid());
        values.put("img_path", movie.getData().get(0).getImg());
        values.put("img_horizontal_path", movie.getData().get(0).getFlackthumb());
        values.put("play_url", movie.getData().get(0).getPlayurl());
        values.put("watch_time", movie.getData().get(0).getWatchTime());
        values.put("score", movie.getData().get(0).getScore());
        values.put("bmonth", movie.getData().get(0).getBmonth());
        values.put("sourcetype", Integer.valueOf(movie.getData().get(0).getRecordertype()));
        // An empty add time refreshes create_time to the current second, which moves the row to
        // the front of the newest-first order.
        values.put("create_time", FormatUtils.isEmptyOrNull(movie.getData().get(0).getAddtime()) ? String.valueOf(System.currentTimeMillis() / 1000) : movie.getData().get(0).getAddtime());
        values.put("terminal", FormatUtils.isEmptyOrNull(movie.getData().get(0).getTerminal()) ? "ANDROID" : movie.getData().get(0).getTerminal());
        values.put("op", movie.getData().get(0).getOp());
        try {
            db.beginTransaction();
            // The film id is passed as a string to fill the bound where argument; every row with
            // that id and bucket is updated, not just one.
            resultId = db.update(table, values, "filmid=? and bucket=? ", new String[]{String.valueOf(movie.getData().get(0).getId()), bucket});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return resultId > 0;
    }

    /**
     * Same as updateMovieRecord for a DetailTv, except that sourcetype is also left out of the
     * value set, so a TV update keeps the stored sourcetype.
     */
    protected synchronized boolean updateTvRecord(String table, DetailTv movie, String bucket) {
        if (TextUtils.isEmpty(table) || movie == null || TextUtils.isEmpty(bucket)) {
            return false;
        }
        long resultId = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", movie.getData().get(0).getType());
        values.put("title", movie.getData().get(0).getTitle());
        values.put("mdb_id", movie.getData().get(0).getMovieid());
        values.put("img_path", movie.getData().get(0).getImg());
        values.put("img_horizontal_path", movie.getData().get(0).getFlackthumb());
        values.put("play_url", movie.getData().get(0).getPlayurl());
        values.put("watch_time", movie.getData().get(0).getWatchTime());
        values.put("score", movie.getData().get(0).getScore());
        values.put("bmonth", movie.getData().get(0).getBmonth());
        values.put("create_time", FormatUtils.isEmptyOrNull(movie.getData().get(0).getAddtime()) ? String.valueOf(System.currentTimeMillis() / 1000) : movie.getData().get(0).getAddtime());
        values.put("terminal", FormatUtils.isEmptyOrNull(movie.getData().get(0).getTerminal()) ? "ANDROID" : movie.getData().get(0).getTerminal());
        values.put("op", movie.getData().get(0).getOp());
        try {
            db.beginTransaction();
            resultId = db.update(table, values, "filmid=? and bucket=? ", new String[]{String.valueOf(movie.getData().get(0).getId()), bucket});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return resultId > 0;
    }

    public List<DetailMovie> getPlaylogMovies(String filmId) {
        // Returns the playlog rows for one film as DetailMovie objects; a null filmId returns
        // every playlog row.
        return getMovieRecords("record", "playlog", null,
                filmId);
    }

    public List<HistoryDetail> getPlaylog() {
        // A null op and a null film id leave only the bucket condition, so every playlog row in
        // record is returned, newest first.
        return queryHistory("record",
                "playlog", null, null);
    }
}
