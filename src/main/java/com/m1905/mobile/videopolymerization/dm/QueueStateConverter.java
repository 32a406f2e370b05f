package com.m1905.mobile.videopolymerization.dm;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.DownHandler;

/**
 * Mirror of DownloadStateConverter: the state is stored as its integer value() and read back with
 * State.valueOf.
 */
class QueueStateConverter implements com.lidroid.xutils.db.a.e {

	final DownloadQueue queue;
	
	QueueStateConverter(DownloadQueue paramDownloadManager2) {
		this.queue = paramDownloadManager2;
	}

	@Override
	public ColumnDbType a() {
		return ColumnDbType.INTEGER;
	}

	public DownHandler.State fromCursor(Cursor paramCursor, int paramInt) {
		return DownHandler.State.valueOf(paramCursor.getInt(paramInt));
	}

	/**
	 * null in gives null out.
	 */
	public DownHandler.State fromString(String paramState) {
		if (paramState == null)
			return null;
		return DownHandler.State.valueOf(paramState);
	}

	/**
	 * paramState must not be null.
	 */
	public Object toDbValue(DownHandler.State paramState) {
		return Integer.valueOf(paramState.value());
	}

	@Override
	public Object a(Object paramObject) {
		return toDbValue((DownHandler.State) paramObject);
	}

	@Override
	public Object b(Cursor paramCursor, int paramInt) {
		return fromCursor(paramCursor, paramInt);
	}

	@Override
	public Object b(String paramString2) {
		return fromString(paramString2);
	}
	
}
