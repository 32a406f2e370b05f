/*
 * Keeps search keywords with their last search time and search count in the record_search table.
 * saveKeyword and saveRecord look up the keyword first, then insert it with a count of one or
 * update it with the stored count plus one. getRecentRecords reads the ten newest, and
 * clearHistory deletes every row. Each low-level method opens the database, works inside a
 * transaction, then ends the transaction and closes the database in finally. These methods are
 * synchronized on the store, so calls through one instance don't overlap.
 */
package com.m1905.mobile.videopolymerization.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.m1905.mobile.videopolymerization.dao.SearchRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchRecordStore {

	private DatabaseHelper dbHelper;
	
	public SearchRecordStore(Context cx){
		dbHelper = new DatabaseHelper(cx);
	}
	
	/**
	 * Returns the number of deleted rows; a null where clause deletes every row.
	 */
	protected synchronized int deleteAll(){
		int result = 0;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			database.beginTransaction();
			result = database.delete("record_search", null, null);
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
			database.close();
		}
		return result;
	}
	
	/**
	 * 更新搜索记录
	 * @param rcd 用于更新的搜索记录
	 * @return 更新结果：>0 表示更新 <= 0 表示更新失败
	 */
	protected synchronized int updateRecord(SearchRecord rcd){
		int result = 0;
		if(rcd == null || TextUtils.isEmpty(rcd.getKeywords())){
			return result;
		}
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("search_keywords", rcd.getKeywords());
		values.put("search_time", rcd.getSearchTime());
		values.put("search_times", rcd.getSearchTimes());
		try {
			database.beginTransaction();
			// Matches the keyword exactly, so the result is 0 when no row has it; time and count
			// overwrite the stored values.
			result = database.update("record_search", values, "search_keywords=? ", new String[]{rcd.getKeywords()});
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
			database.close();
		}
		return result;
	}
	
	/**
	 * 插入一条或多条搜索记录
	 * @param rcdList 待插入的搜索记录
	 * @return 被插入的个数
	 */
	protected synchronized int insertRecords(List<SearchRecord> rcdList){
		int result = 0;
		if(rcdList == null){
			return result;
		}
		
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			database.beginTransaction();
			// One ContentValues is reused, but all three keys are set again for each record, so no
			// value carries over from the previous one.
			ContentValues values = new ContentValues();
			Iterator<SearchRecord> iter = rcdList.iterator();
			while(iter.hasNext()){
				SearchRecord rcd = iter.next();
				// Null records and empty keywords are skipped and not counted, so the result can
				// be lower than the list size.
				if(rcd == null || TextUtils.isEmpty(rcd.getKeywords())){
					continue;
				}
				values.put("search_keywords", rcd.getKeywords());
				values.put("search_time", rcd.getSearchTime());
				values.put("search_times", rcd.getSearchTimes());
				long id = database.insert("record_search", null, values);
				// insert returns -1 on failure, such as a keyword that already exists, so only
				// rows actually written are counted.
				if(id > 0){
					++result;
				}
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
			database.close();
		}
		return result;

	}
	
	protected synchronized List<SearchRecord> queryRecords(String keywords, int limit) {
		
		List<SearchRecord> resultList = new ArrayList<SearchRecord>();
		
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		try {
			database.beginTransaction();
			String selection = "";
			List<String> argsList = new ArrayList<String>();
			StringBuffer sb = null;
			// A null or empty keyword leaves the selection empty, so no filter applies; any other
			// keyword must match exactly, not as a prefix.
			if(!TextUtils.isEmpty(keywords)){
				sb = new StringBuffer();
				sb.append("search_keywords").append("=?");
				argsList.add(keywords);
				selection = sb.toString();
			}
			String[] selectionArgs = argsList.toArray(new String[0]);
			Cursor cursor = database.query("record_search", null, selection, selectionArgs, null, null, 
					"search_time DESC ,search_times DESC", limit > 0 ? String.valueOf(limit):null);
			while(cursor.moveToNext()){
				SearchRecord rcd = new SearchRecord();
				rcd.setKeywords(cursor.getString(cursor.getColumnIndex("search_keywords")));
				rcd.setSearchTime(cursor.getLong(cursor.getColumnIndex("search_time")));
				rcd.setSearchTimes(cursor.getLong(cursor.getColumnIndex("search_times")));
				resultList.add(rcd);
			}
			cursor.close();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
			database.close();
		}
		return resultList;	
	
	}
	
	/**
	 * 保存搜索词。 1. 如果此前有相同搜索词保存过，会自动累计此词被搜索的次数 2. 如果此前没用相同搜索词被保存过，会自动保存此搜索词，搜索次数设置为1
	 * 次
	 * @param skw 搜索词
	 * @return 是否保存成功
	 */
	public boolean saveKeyword(String skw){
		// Time is stored in whole seconds, e.g. 1500 ms becomes 1; the count of 1 is replaced by
		// the stored count plus one if the keyword exists.
		return saveRecord(new SearchRecord(skw, System.currentTimeMillis()/1000, 1));
	}
	
	/**
	 * 获取最近的10条搜索记录
	 */
	public List<SearchRecord> getRecentRecords(){
		return queryRecords(null, 10);
	}
		
	/**
	 * 保存搜索记录。 1. 如果此前保存过相同搜索词，则会在已保存的搜索条目上累计被搜索的次数 2. 如果此前未保存过相同搜索词，则会保存新的一条搜索记录，并且搜索次数默认为1
	 * @param rcd 待保存的搜索记录
	 * @return 是否保存成功
	 */
	public boolean saveRecord(SearchRecord rcd){
		boolean result = false;
		if(rcd == null || TextUtils.isEmpty(rcd.getKeywords())){
			return result;
		}
		// The keyword is the primary key, so this returns at most one row.
		List<SearchRecord> list = queryRecords(rcd.getKeywords(), -1);
		if(list.isEmpty()){
			// queryRecords returns a new ArrayList, so the empty result can be filled and passed
			// to insertRecords.
			list.add(rcd);
			if(insertRecords(list) > 0){
				result = true;
			}
		}else{
			SearchRecord sr = list.get(0);
			// Replaces the incoming count rather than adding to it: a keyword stored with 4
			// searches is saved with 5, and takes the new record's time.
			rcd.setSearchTimes(sr.getSearchTimes() + 1);
			if(updateRecord(rcd) > 0){
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 清除搜索记录历史
	 */
	public void clearHistory(){
		deleteAll();
	}
}
