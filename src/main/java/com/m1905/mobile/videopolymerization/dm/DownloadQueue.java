/*
 * Loads the download records from download.db into memory and offers cancel and film-lookup
 * operations on them, without starting any transfer. It opens the same database file as
 * DownloadManager2 but keeps its own list and registers QueueStateConverter for the state column.
 * DownloadService.getDownloadQueue creates it on first request.
 */
package com.m1905.mobile.videopolymerization.dm;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadQueue {

	private Context context;

	private com.lidroid.xutils.DbUtils db;

	private List<DownloadInfo> downloadList;
	private List<HashMap<String, String>> records;
	private int maxThreads = 1;

	DownloadQueue(Context context) {
		records = new ArrayList<HashMap<String, String>>();
		// Registered before the rows are read, so their state column can be turned back into
		// HttpHandler.State.
		com.lidroid.xutils.db.converter.ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class, new QueueStateConverter(this));
		this.context = context;
		this.maxThreads = 1;

		db = com.lidroid.xutils.DbUtils.create(this.context, "download.db", 1, new QueueDbUpgradeListener(this));
		try {
			this.downloadList = this.db.findAll(com.lidroid.xutils.db.sqlite.Selector.from(DownloadInfo.class));
		} catch (DbException e) {
			this.downloadList = null;
		}
		// Falls back to an empty list when the query fails or returns null.
		if (this.downloadList == null)
			this.downloadList = new ArrayList<DownloadInfo>();
	}

	public void cancelAll() {
		Iterator<DownloadInfo> iterator = this.downloadList.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			// The loop only reads the list; cancel leaves its entries in place.
			cancel((iterator.next()));
		}
	}

	/**
	 * Same rules as DownloadManager2.cancel: FAILURE and SUCCESS entries are skipped, and a
	 * missing handler or isCancelled() true sets CANCELLED directly.
	 */
	public void cancel(DownloadInfo info) {
		if ((info.getState() == HttpHandler.State.FAILURE) || (info.getState() == HttpHandler.State.SUCCESS))
			return;
		HttpHandler<File> handler = info.getHandler();
		if ((handler == null) || (handler.isCancelled()))
			info.setState(HttpHandler.State.CANCELLED);
		else
			handler.cancel();
		try {
			this.db.saveOrUpdate(info);
		} catch (DbException e) {
		}
		DownloadNotifier.getInstance(context).cancelNotification(info);
	}

	/**
	 * 检查数据库，判断是否下载过
	 */
	public boolean containsFilm(String filmId) {
		boolean found = false;
		try {
			// Matches rows by filmId in the database, not in this object's list.
			List list = this.db.findAll(com.lidroid.xutils.db.sqlite.Selector.from(DownloadInfo.class).where("filmId", "=", filmId));
			if (list != null && !list.isEmpty()) {
				found = true;
			}
		} catch (DbException e) {
		}
		return found;
	}

}
