/*
 * Keeps download records in memory and in download.db, and starts, resumes, cancels and removes
 * their transfers. start and resume each build an HttpUtils download that reports through a
 * DownloadCallback, which uses this object's db and context. Record changes are written back to
 * the database, with DbException ignored. DownloadService.getDownloadManager creates the instance
 * and cancels every loaded record at once.
 */
package com.m1905.mobile.videopolymerization.dm;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;
import com.m1905.mobile.videopolymerization.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 只用一个线程下载
 */
public class DownloadManager2 {

	Context context;
	
	/**
	 * Shared with DownloadCallback, which saves the record on every event, including each progress
	 * tick.
	 */
	com.lidroid.xutils.DbUtils db;
	
	/**
	 * getDownloadInfos hands out this same list, so callers see and can change it directly.
	 */
	private List<DownloadInfo> downloadList;
	private int maxThreads = 1;

	DownloadManager2(Context context) {
		// DownloadStateConverter stores HttpHandler.State in an INTEGER column. It is handed over
		// here, before the rows below are read.
		com.lidroid.xutils.db.converter.ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class, new DownloadStateConverter(this));
		this.context = context;
		this.maxThreads = 1;

		db = com.lidroid.xutils.DbUtils.create(this.context, "download.db", 1, new DownloadDbUpgradeListener(this));
		try {
			this.downloadList = this.db.findAll(com.lidroid.xutils.db.sqlite.Selector.from(DownloadInfo.class));
		} catch (DbException e) {
			this.downloadList = null;
		}
		// A DbException or a null result both leave an empty list, so the other methods can use
		// the list without a null check.
		if (this.downloadList == null)
			this.downloadList = new ArrayList<DownloadInfo>();
	}

	public DownloadInfo getDownloadInfo(int index) {
		return this.downloadList.get(index);
	}

	/**
	 * cancel never adds or removes list entries, so iterating the live list here is not disturbed.
	 */
	public void cancelAll() {
		Iterator<DownloadInfo> iterator = this.downloadList.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			cancel((iterator.next()));
		}
	}

	public void cancel(DownloadInfo info) {
		// Finished records are left untouched, so a completed or failed row keeps that state.
		if ((info.getState() == HttpHandler.State.FAILURE) || (info.getState() == HttpHandler.State.SUCCESS))
			return;
		HttpHandler<File> handler = info.getHandler();
		// With no handler, or when isCancelled() is true, the state becomes CANCELLED here. Otherwise this
		// method does not set the state.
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
	 * Each start builds a fresh HttpUtils instance and handler. There is no duplicate check, so starting
	 * the same DownloadInfo twice adds it to the list twice.
	 */
	public void start(DownloadInfo info, com.lidroid.xutils.http.callback.RequestCallBack callBack) {
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils(this.context);
		httpUtils.configRequestThreadPoolSize(this.maxThreads);
		// resume is passed as false, so isResume() is not used here; resume() passes it.
		HttpHandler<File> handler = httpUtils.download(info.getUrl(), info.getPath(), false,
				info.isRename(), new DownloadCallback(this, info, callBack));
		// The handler and its state are stored before saving, so the row and later cancel calls
		// see the live transfer.
		info.setHandler(handler);
		info.setState(handler.getState());
		this.downloadList.add(info);
		try {
			this.db.saveOrUpdate(info);
		} catch (DbException e) {
		}
		DownloadNotifier.getInstance(this.context).notifyAdded(info);
	}

	/**
	 * @param module 模块
	 */
	public void createAndStartDownload(String filmId, String img, int definition, String url, String title_film, String path,
			String h5url, int source, String module, boolean resume, boolean rename, com.lidroid.xutils.http.callback.RequestCallBack callBack) {
		DownloadInfo info = new DownloadInfo(filmId, img, definition, url, title_film, path, h5url, source, module, resume,
				rename);
		start(info, callBack);
	}

	/**
	 * @param module 模块
	 */
	public void addDownloadToDefaultDir(String filmId, String img, int definition, String url, String title_film, String h5url,
			int source, String module, boolean resume, boolean rename, com.lidroid.xutils.http.callback.RequestCallBack callBack) {
		// getDownloadDir already ends with "/", so ".../download/v/" plus "Film" gives
		// ".../download/v/Film".
		createAndStartDownload(filmId, img, definition, url, title_film, getDownloadDir() + title_film, h5url, source, module, resume,
				rename, callBack);
	}

	/**
	 * @param module 模块
	 */
	public void addDownload(String filmId, String img, int definition, String url, String title_film, String h5url, int source,
			String module, boolean resume, com.lidroid.xutils.http.callback.RequestCallBack callBack) {
		addDownloadToDefaultDir(filmId, img, definition, url, title_film, h5url, source, module, resume, false, callBack);
	}

	/**
	 * 批量删除
	 */
	public void removeAll(List<DownloadInfo> infos, BatchListener listener) {
		if (infos == null || infos.isEmpty())
			return;
		// Copying lets a caller pass getDownloadInfos() itself: remove() shrinks that list, which
		// would otherwise skip entries in this index loop.
		infos = new ArrayList<DownloadInfo>(infos);
		int total = infos.size();
		if (listener != null)
			listener.onStart();
		for (int j = 0; j < total; j++) {
			// Progress is reported before each item, counting from 1: three items give (3,1),
			// (3,2), (3,3), then onFinish.
			if (listener != null)
				listener.onProgress(total, j + 1);
			DownloadInfo info = infos.get(j);
			remove(info);
			com.lidroid.xutils.util.FileUtils.deleteFile(info.getPath());
			// Also deletes the temp file path that HttpHandler.getTempPath derives from the target
			// path.
			com.lidroid.xutils.util.FileUtils.deleteFile(HttpHandler.getTempPath(info.getPath()));
		}
		if (listener != null)
			listener.onFinish();
	}

	/**
	 * 检查数据库，判断是否下载过
	 */
	public boolean containsFilm(String filmId) {
		// Reads the database rather than the in-memory list; a DbException counts as not found.
		boolean found = false;
		try {
			List list = this.db.findAll(com.lidroid.xutils.db.sqlite.Selector.from(DownloadInfo.class).where("filmId", "=", filmId));
			if (list != null && !list.isEmpty()) {
				found = true;
			}
		} catch (DbException e) {
		}
		return found;
	}

	public void saveAll() {
		Iterator<DownloadInfo> iterator = this.downloadList.iterator();
		for (;;) {
			if (!iterator.hasNext()) {
				try {
					this.db.saveOrUpdateAll(this.downloadList);
				} catch (DbException e) {
				}
				return;
			}
			DownloadInfo info = iterator.next();
			HttpHandler<File> handler = info.getHandler();
			// Records without a handler keep the state they already hold; all records are then
			// written in one saveOrUpdateAll call.
			if (handler != null)
				info.setState(handler.getState());
		}
	}

	public void remove(DownloadInfo info) {
		// Cancels a running transfer, drops the first list entry with an equal id, and deletes the
		// row; files on disk stay, unlike in removeAll.
		HttpHandler<File> handler = info.getHandler();
		if ((handler != null) && (!handler.isCancelled()))
			handler.cancel();
		this.downloadList.remove(info);
		try {
			this.db.delete(info);
		} catch (DbException e) {
		}
	}

	/**
	 * Unlike start, this does not add the record to the list or post notifyAdded, and it passes
	 * isResume() to download().
	 */
	public void resume(DownloadInfo info, com.lidroid.xutils.http.callback.RequestCallBack callBack) {
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils(this.context);
		httpUtils.configRequestThreadPoolSize(this.maxThreads);
		HttpHandler<File> handler = httpUtils.download(info.getUrl(), info.getPath(),
				info.isResume(), info.isRename(), new DownloadCallback(this, info, callBack));
		info.setHandler(handler);
		info.setState(handler.getState());
		try {
			this.db.saveOrUpdate(info);
		} catch (DbException e) {
		}
	}

	public List<DownloadInfo> getDownloadInfos() {
		return downloadList;
	}

	public int size() {
		return this.downloadList.size();
	}

	/**
	 * 获取下载目录
	 */
	public String getDownloadDir(){
		StringBuffer dir = new StringBuffer("");
		if(SettingUtils.getInternalDownPath()){
			dir.append(StorageUtils.getInternalStoragePath(context));
		} else {
			dir.append(StorageUtils.getExternalStoragePath(context));
		}
		// With storage path /sdcard and package a.b the result is
		// /sdcard/Android/data/a.b/download/v/; mkdirs creates any missing folders on each call.
		dir.append("/Android/data/").append(context.getPackageName()).append("/download/v/");
		new File(dir.toString()).mkdirs();
		return dir.toString();
	}
	
}
