/*
 * Wraps an application Context so SQLite database files resolve to a databases folder inside the
 * app's files directory rather than the default location; both openOrCreateDatabase overloads go
 * through getDatabasePath, so any database opened via this wrapper lands in that folder.
 */
package com.valsaro.player.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.valsaro.player.util.LogManager;

import java.io.File;

/**
 * 自定义上下文，将数据库建到应用files目录下的databases目录
 */
class DatabaseContext extends ContextWrapper
{
    public DatabaseContext(Context base) {
        super(base);
    }

    //重载getDatabasePath，数据库文件放在files/databases下
    @Override
    public File getDatabasePath(String name) {
        File file = new File(getFilesDir().getAbsolutePath(), "databases");
        // mkdirs returns false once the folder already exists, so isSuccess is false on later
        // calls; it is only logged.
        boolean isSuccess = file.mkdirs();
        File dbFile = new File(file, name);
        LogManager.d(ValsaRoDBHelper.TAG, "dbFile path:"+dbFile.getAbsolutePath() + isSuccess);
        return dbFile;
    }

    //重载openOrCreateDatabase
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode and factory arguments are not used; the database opens with no cursor factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @SuppressLint("NewApi")
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), null,
                                                                    errorHandler);
    }
}
