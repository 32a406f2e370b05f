package com.m1905.mobile.videopolymerization.dm;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.HttpHandler;

/**
 * Stores HttpHandler.State as its integer value() and reads it back with State.valueOf(int).
 */
class DownloadStateConverter implements com.lidroid.xutils.db.converter.ColumnConverter {

	final DownloadManager2 manager;
	
	DownloadStateConverter(DownloadManager2 paramDownloadManager2) {
		this.manager = paramDownloadManager2;
	}

	@Override
	public ColumnDbType getColumnDbType() {
		return ColumnDbType.INTEGER;
	}

	public HttpHandler.State fromCursor(Cursor paramCursor, int paramInt) {
		return HttpHandler.State.valueOf(paramCursor.getInt(paramInt));
	}

	/**
	 * A null string gives a null state.
	 */
	public HttpHandler.State fromString(String paramState) {
		if (paramState == null)
			return null;
		return HttpHandler.State.valueOf(paramState);
	}

	/**
	 * paramState must not be null, since value() is called on it directly.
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
