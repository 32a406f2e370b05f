package com.m1905.mobile.videopolymerization.dm;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.DownHandler;

import java.io.File;

/**
 * Wraps a caller's callback. Each event first updates the DownloadInfo and writes it to the
 * database, then forwards to the delegate, then updates the notification.
 */
public class DownloadCallback extends com.lidroid.xutils.http.a.d<File> {

	final DownloadManager2 manager;
	
	/**
	 * May be null; every forward checks it.
	 */
	private com.lidroid.xutils.http.a.d<File> delegate;
	private DownloadInfo info;

	public DownloadCallback(DownloadManager2 paramDownloadManager2, DownloadInfo paramHttpHandler, com.lidroid.xutils.http.a.d paramRequestCallBack) {
		this.manager = paramDownloadManager2;
		this.info = paramHttpHandler;
		this.delegate = paramRequestCallBack;
	}

	@Override
	public void a(long paramLong1, long paramLong2, boolean paramBoolean) {
		// The state comes from the attached handler when there is one. Each event has its own
		// fixed fallback when there is not.
		DownHandler<File> localHttpHandler = this.info.getHandler();
		if (localHttpHandler != null){
			this.info.setState(localHttpHandler.a());
		}else{
			this.info.setState(DownHandler.State.LOADING);
		}
		// The first value becomes length, the second progress.
		this.info.setLength(paramLong1);
		this.info.setProgress(paramLong2);
		try {
			this.manager.db.a(this.info);
		} catch (DbException localDbException) {
		}
		if (this.delegate != null){
			this.delegate.a(paramLong1, paramLong2, paramBoolean);
		}
		// Reposts notification id 1 on every call, replacing the previous one.
		DownloadNotifier.getInstance(manager.context).notifyProgress(this.info);
	}

	@Override
	public void a(HttpException e, String paramString) {
		DownHandler<File> localHttpHandler = this.info.getHandler();
		if (localHttpHandler != null){
			this.info.setState(localHttpHandler.a());
		}else{
			this.info.setState(DownHandler.State.FAILURE);
		}
		// e must not be null, since getExceptionCode is called on it directly.
		this.info.setErrorCode(e.getExceptionCode());
		this.info.setError(paramString);
		try {
			this.manager.db.a(this.info);
		} catch (DbException localDbException) {
		}
		if (this.delegate != null){
			this.delegate.a(e, paramString);
		}
		DownloadNotifier.getInstance(manager.context).notifyFailed(this.info);
	}

	public com.lidroid.xutils.http.a.d<File> getDelegate() {
		return this.delegate;
	}

	public void setDelegate(com.lidroid.xutils.http.a.d<File> paramRequestCallBack) {
		this.delegate = paramRequestCallBack;
	}

	@Override
	public void a(com.lidroid.xutils.http.j<File> paramResponseInfo) {
		DownHandler<File> localHttpHandler = this.info.getHandler();
		if (localHttpHandler != null){
			this.info.setState(localHttpHandler.a());
		}else{
			this.info.setState(DownHandler.State.SUCCESS);
		}
		try {
			this.manager.db.a(this.info);
		} catch (DbException localDbException) {
		}
		if (this.delegate != null){
			this.delegate.a(paramResponseInfo);
		}
		DownloadNotifier.getInstance(manager.context).notifyCompleted(this.info);
	}

	@Override
	public void a(Object paramObject) {
		// Only forwarded; the record and the notification are untouched.
		if (this.delegate != null)
			this.delegate.a(paramObject);
	}

	@Override
	public void b() {
		DownHandler<File> localHttpHandler = this.info.getHandler();
		if (localHttpHandler != null){
			this.info.setState(localHttpHandler.a());
		}else{
			this.info.setState(DownHandler.State.STARTED);
		}
		// Clears any code and message left by an earlier failure.
		this.info.setErrorCode(0);
		this.info.setError("");
		try {
			this.manager.db.a(info);
		} catch (DbException localDbException) {
		}
		if (this.delegate != null){
			this.delegate.b();
		}
		DownloadNotifier.getInstance(manager.context).notifyProgress(this.info);
	}

	@Override
	public void c() {
		DownHandler<File> localHttpHandler = this.info.getHandler();
		if (localHttpHandler != null){
			this.info.setState(localHttpHandler.a());
		}else{
			this.info.setState(DownHandler.State.CANCELLED);
		}
		try {
			this.manager.db.a(this.info);
		} catch (DbException localDbException) {
		}
		if (this.delegate != null){
			this.delegate.c();
		}
		// Clears notification id 1 only.
		DownloadNotifier.getInstance(manager.context).cancelNotification(this.info);
	}
}
