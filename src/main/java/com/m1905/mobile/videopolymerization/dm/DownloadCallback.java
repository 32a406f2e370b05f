/*
 * Relays xUtils download events for one DownloadInfo into that record. Each event sets the state,
 * taken from the attached HttpHandler if there is one and otherwise fixed per event. It then
 * writes the event's fields, saves the row through the manager's db, forwards the event to the
 * optional delegate, and finally updates the notification, so the row is written before the
 * delegate runs.
 */
package com.m1905.mobile.videopolymerization.dm;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

public class DownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<File> {

	/**
	 * Supplies the db and context used by every callback; both are package-private fields of
	 * DownloadManager2.
	 */
	final DownloadManager2 manager;
	
	private com.lidroid.xutils.http.callback.RequestCallBack<File> delegate;
	private DownloadInfo info;

	public DownloadCallback(DownloadManager2 manager, DownloadInfo info, com.lidroid.xutils.http.callback.RequestCallBack delegate) {
		this.manager = manager;
		this.info = info;
		this.delegate = delegate;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// The handler is stored by DownloadManager2 only after download() returns, so an event
		// arriving earlier finds null and uses the event's fixed state, LOADING here.
		HttpHandler<File> handler = this.info.getHandler();
		if (handler != null){
			this.info.setState(handler.getState());
		}else{
			this.info.setState(HttpHandler.State.LOADING);
		}
		// total and current are byte counts; with total 1000 and current 250 the saved row shows a
		// quarter done.
		this.info.setLength(total);
		this.info.setProgress(current);
		// A failed save is ignored so the delegate and the notification still get the event.
		try {
			this.manager.db.saveOrUpdate(this.info);
		} catch (DbException ignored) {
		}
		if (this.delegate != null){
			this.delegate.onLoading(total, current, isUploading);
		}
		DownloadNotifier.getInstance(manager.context).notifyProgress(this.info);
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		HttpHandler<File> handler = this.info.getHandler();
		if (handler != null){
			this.info.setState(handler.getState());
		}else{
			this.info.setState(HttpHandler.State.FAILURE);
		}
		// e is dereferenced here, so onFailure needs a non-null exception.
		this.info.setErrorCode(e.getExceptionCode());
		this.info.setError(msg);
		try {
			this.manager.db.saveOrUpdate(this.info);
		} catch (DbException ignored) {
		}
		if (this.delegate != null){
			this.delegate.onFailure(e, msg);
		}
		DownloadNotifier.getInstance(manager.context).notifyFailed(this.info);
	}

	public com.lidroid.xutils.http.callback.RequestCallBack<File> getDelegate() {
		return this.delegate;
	}

	public void setDelegate(com.lidroid.xutils.http.callback.RequestCallBack<File> delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> responseInfo) {
		HttpHandler<File> handler = this.info.getHandler();
		if (handler != null){
			this.info.setState(handler.getState());
		}else{
			this.info.setState(HttpHandler.State.SUCCESS);
		}
		try {
			this.manager.db.saveOrUpdate(this.info);
		} catch (DbException ignored) {
		}
		if (this.delegate != null){
			this.delegate.onSuccess(responseInfo);
		}
		DownloadNotifier.getInstance(manager.context).notifyCompleted(this.info);
	}

	/**
	 * The tag goes only to the delegate; super is not called.
	 */
	@Override
	public void setUserTag(Object userTag) {
		if (this.delegate != null)
			this.delegate.setUserTag(userTag);
	}

	@Override
	public void onStart() {
		HttpHandler<File> handler = this.info.getHandler();
		if (handler != null){
			this.info.setState(handler.getState());
		}else{
			this.info.setState(HttpHandler.State.STARTED);
		}
		// Clearing the previous attempt's error means a task that failed before and is resumed
		// shows no stale message.
		this.info.setErrorCode(0);
		this.info.setError("");
		try {
			this.manager.db.saveOrUpdate(info);
		} catch (DbException ignored) {
		}
		if (this.delegate != null){
			this.delegate.onStart();
		}
		DownloadNotifier.getInstance(manager.context).notifyProgress(this.info);
	}

	@Override
	public void onCancelled() {
		HttpHandler<File> handler = this.info.getHandler();
		if (handler != null){
			this.info.setState(handler.getState());
		}else{
			this.info.setState(HttpHandler.State.CANCELLED);
		}
		try {
			this.manager.db.saveOrUpdate(this.info);
		} catch (DbException ignored) {
		}
		if (this.delegate != null){
			this.delegate.onCancelled();
		}
		DownloadNotifier.getInstance(manager.context).cancelNotification(this.info);
	}
}
