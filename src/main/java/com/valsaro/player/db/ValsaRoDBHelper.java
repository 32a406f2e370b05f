/*
 * Single shared SQLiteOpenHelper for the local video database, built on a DatabaseContext so the
 * file lives under files/databases. getInstance creates it once under a class lock, and later
 * calls return the same object regardless of the context given. getTables supplies the table
 * definitions, used by onCreate for create statements and by onUpgrade for version upgrade
 * statements.
 */
package com.valsaro.player.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valsaro.player.util.LogManager;

import java.util.List;

/**
 * 视频本地数据库，单例数据库帮助类
 */

public class ValsaRoDBHelper extends SQLiteOpenHelper
{
    public static final String TAG = "ValsaRoDBHelper";
    public static final String DB_NAME = "sohutv.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases created with a lower value.
     */
    private static final int DB_VERSION = 5;
    private Context mContext;
    private static ValsaRoDBHelper mInstance;

    private ValsaRoDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }

    public synchronized static ValsaRoDBHelper getInstance(Context context) {
        if (mInstance == null) {
            DatabaseContext dbcontext = new DatabaseContext(context);
            mInstance = new ValsaRoDBHelper(dbcontext, DB_NAME, null, DB_VERSION);
        }
        return mInstance;
    }

    private AbstractTable<?>[] getTables() {
        // The download table gets the wrapped DatabaseContext stored in mContext.
        AbstractTable<?>[] tables = { DownloadTable.getInstatnce(mContext) };
        return tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogManager.d(TAG, "onCreate");
        AbstractTable<?>[] tables = getTables();
        for (AbstractTable<?> table : tables) {
            db.execSQL(table.getCreateSQL());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogManager.d(TAG, "onUpgrade oldVersion " + oldVersion + " ,newVersion: " + newVersion);
        AbstractTable<?>[] tables = getTables();
        List<String> updateSQLs = null;
        for (AbstractTable<?> table : tables) {
            updateSQLs = table.getUpdateSQLs(oldVersion, newVersion);
            // A null list stops the loop, so later tables get no upgrade statements; an empty list
            // only skips this table.
            if (updateSQLs == null) {
                break;
            }
            if (updateSQLs != null && updateSQLs.size() > 0) {
                for (String sql : updateSQLs) {
                    db.execSQL(sql);
                }
            }
        }
    }
}
