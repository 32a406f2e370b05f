package com.m1905.mobile.videopolymerization.dm;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.HttpHandler;

/**
 * Mirror of DownloadStateConverter: the state is stored as its integer value() and read back with
 * State.valueOf.
 */
class QueueStateConverter implements com.lidroid.xutils.db.converter.ColumnConverter {

	final DownloadQueue queue;
	
	QueueStateConverter(DownloadQueue paramDownloadManager2) {
		this.queue = paramDownloadManager2;
	}

	@Override
	public ColumnDbType getColumnDbType() {
		return ColumnDbType.INTEGER;
	}

	public HttpHandler.State fromCursor(Cursor paramCursor, int paramInt) {
		return HttpHandler.State.valueOf(paramCursor.getInt(paramInt));
	}

	/**
	 * null in gives null out.
	 */
	public HttpHandler.State fromString(String paramState) {
		if (paramState == null)
			return null;
		return HttpHandler.State.valueOf(paramState);
	}

	/**
	 * paramState must not be null.
	 */
	public Object toDbValue(HttpHandler.State paramState) {
		return Integer.valueOf(paramState.value());
	}

	@Override
	public Object fieldValue2ColumnValue(Object paramObject) {
		return toDbValue((HttpHandler.State) paramObject);
	}

	@Override
	public Object getFieldValue(Cursor paramCursor, int paramInt) {
		return fromCursor(paramCursor, paramInt);
	}

	@Override
	public Object getFieldValue(String paramString2) {
		return fromString(paramString2);
	}
	
}
