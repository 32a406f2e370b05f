/*
 * Opens the app's local SQLite database and defines the record, sync_record, record_search and
 * record_source tables. onCreate creates all four tables. onUpgrade drops them and rebuilds them
 * empty when the version rises, so stored rows are lost on each schema change. SearchRecordStore
 * reads and writes record_search through this helper.
 */
package com.m1905.mobile.videopolymerization.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		// Fixed file name and schema version 3; raising the version makes the framework call
		// onUpgrade on existing databases.
		this(context, "1905.db", null, 3);
	}

	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	protected void createRecordTable(SQLiteDatabase db) {
		// Rows are keyed by filmid together with bucket, so the same film can appear once per
		// bucket; both key columns are not null here.
		String createRecordTableSQL = "create table record("
				+ "filmid varchar(50) not null, "
				+ "type integer , "
				+ "sourcetype integer , "
				+ "title text , " + "mdb_id varchar(50) , "
				+ "watchcount integer , " + "img_path text , "
				+ "img_horizontal_path text , " + "play_url text , "
				+ "videomodule text , "
				+ "watch_time text , " + "score text , " + "bmonth integer , "
				+ "create_time text , " + "webplay integer , " + "terminal text , " + "bucket text not null, "
				+ "op text , "
				+ "primary key(filmid,bucket))";
		db.execSQL(createRecordTableSQL);
	}

	protected void createSyncRecordTable(SQLiteDatabase db) {
		// Has the same columns as record, but filmid and bucket carry no not-null constraint.
		String createSyncRecordTableSQL = "create table sync_record("
				+ "filmid varchar(50) , "
				+ "type integer , "
				+ "title text , "
				+ "sourcetype integer , "
				+ "mdb_id varchar(50) , " + "img_path text , "
				+ "img_horizontal_path text , " + "videomodule text , "
				+ "watchcount integer , " + "play_url text , "
				+ "watch_time text , " + "score text , " + "bmonth integer , "
				+ "create_time text , " + "terminal text , " + "webplay integer , "
				+ "bucket text , " + "op text , "
				+ "primary key(filmid,bucket))";
		db.execSQL(createSyncRecordTableSQL);
	}

	protected void createRecordSearchTable(SQLiteDatabase db) {
		// search_keywords is the primary key, so a keyword has at most one row and a second insert
		// of it fails; this is why SearchRecordStore updates keywords it already holds.
		String createSearchHisTableSQL = "create table record_search("
				+ "search_keywords varchar(50) primary key , "
				+ "search_time long , "
				+ "search_times long)";
		db.execSQL(createSearchHisTableSQL);
	}

	protected void createRecordSourceTable(SQLiteDatabase db) {
		String createSourceHisTableSQL = "create table record_source("
				+ "id varchar(50) primary key , "
				+ "site_id int , "
				+ "name varchar(50), "
				+ "logo text, "
				+ "white varchar(50), "
				+ "black_area text, "
				+ "uploard text, "
				+ "play_type text)";
		db.execSQL(createSourceHisTableSQL);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createRecordTable(db);
		createSyncRecordTable(db);
		createRecordSearchTable(db);
		createRecordSourceTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version rise, e.g. 2 to 3, drops all four tables and recreates them through
		// onCreate.
		if (oldVersion < newVersion) {
			db.execSQL("drop table if exists record");
			db.execSQL("drop table if exists sync_record");
			db.execSQL("drop table if exists record_search");
			db.execSQL("drop table if exists record_source");
			onCreate(db);
		}
	}

}
