package com.m1905.mobile.videopolymerization.dm;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * Wraps a caller's callback. Each event first updates the DownloadInfo and writes it to the
 * database, then forwards to the delegate, then updates the notification.
 */
public class DownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<File> {

	final DownloadManager2 manager;
	
	/**
	 * May be null; every forward checks it.
	 */
	private com.lidroid.xutils.http.callback.RequestCallBack<File> delegate;
	private DownloadInfo info;

	public DownloadCallback(DownloadManager2 paramDownloadManager2, DownloadInfo paramHttpHandler, com.lidroid.xutils.http.callback.RequestCallBack paramRequestCallBack) {
		this.manager = paramDownloadManager2;
		this.info = paramHttpHandler;
		this.delegate = paramRequestCallBack;
	}

	@Override
	public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean) {
		// The state comes from the attached handler when there is one. Each event has its own
		// fixed fallback when there is not.
		HttpHandler<File> localHttpHandler = this.info.getHandler();
		if (localHttpHandler != null){
			this.info.setState(localHttpHandler.getState());
		}else{
			this.info.setState(HttpHandler.State.LOADING);
		}
		// The first value becomes length, the second progress.
		this.info.setLength(paramLong1);
		this.info.setProgress(paramLong2);
		try {
			this.manager.db.saveOrUpdate(this.info);
		} catch (DbException localDbException) {
		}
		if (this.delegate != null){
			this.delegate.onLoading(paramLong1, paramLong2, paramBoolean);
		}
		// Reposts notification id 1 on every call, replacing the previous one.
		DownloadNotifier.getInstance(manager.context).notifyProgress(this.info);
	}

	@Override
	public void onFailure(HttpException e, String paramString) {
		HttpHandler<File> localHttpHandler = this.info.getHandler();
		if (localHttpHandler != null){
			this.info.setState(localHttpHandler.getState());
		}else{
			this.info.setState(HttpHandler.State.FAILURE);
		}
		// e must not be null, since getExceptionCode is called on it directly.
		this.info.setErrorCode(e.getExceptionCode());
		this.info.setError(paramString);
		try {
			this.manager.db.saveOrUpdate(this.info);
		} catch (DbException localDbException) {
		}
		if (this.delegate != null){
			this.delegate.onFailure(e, paramString);
		}
		DownloadNotifier.getInstance(manager.context).notifyFailed(this.info);
	}

	public com.lidroid.xutils.http.callback.RequestCallBack<File> getDelegate() {
		return this.delegate;
	}

	public void setDelegate(com.lidroid.xutils.http.callback.RequestCallBack<File> paramRequestCallBack) {
		this.delegate = paramRequestCallBack;
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> paramResponseInfo) {
		HttpHandler<File> localHttpHandler = this.info.getHandler();
		if (localHttpHandler != null){
			this.info.setState(localHttpHandler.getState());
		}else{
			this.info.setState(HttpHandler.State.SUCCESS);
		}
		try {
			this.manager.db.saveOrUpdate(this.info);
		} catch (DbException localDbException) {
		}
		if (this.delegate != null){
			this.delegate.onSuccess(paramResponseInfo);
		}
		DownloadNotifier.getInstance(manager.context).notifyCompleted(this.info);
	}

	@Override
	public void setUserTag(Object paramObject) {
		// Only forwarded; the record and the notification are untouched.
		if (this.delegate != null)
			this.delegate.setUserTag(paramObject);
	}

	@Override
	public void onStart() {
		HttpHandler<File> localHttpHandler = this.info.getHandler();
		if (localHttpHandler != null){
			this.info.setState(localHttpHandler.getState());
		}else{
			this.info.setState(HttpHandler.State.STARTED);
		}
		// Clears any code and message left by an earlier failure.
		this.info.setErrorCode(0);
		this.info.setError("");
		try {
			this.manager.db.saveOrUpdate(info);
		} catch (DbException localDbException) {
		}
		if (this.delegate != null){
			this.delegate.onStart();
		}
		DownloadNotifier.getInstance(manager.context).notifyProgress(this.info);
	}

	@Override
	public void onCancelled() {
		HttpHandler<File> localHttpHandler = this.info.getHandler();
		if (localHttpHandler != null){
			this.info.setState(localHttpHandler.getState());
		}else{
			this.info.setState(HttpHandler.State.CANCELLED);
		}
		try {
			this.manager.db.saveOrUpdate(this.info);
		} catch (DbException localDbException) {
		}
		if (this.delegate != null){
			this.delegate.onCancelled();
		}
		// Clears notification id 1 only.
		DownloadNotifier.getInstance(manager.context).cancelNotification(this.info);
	}
}
