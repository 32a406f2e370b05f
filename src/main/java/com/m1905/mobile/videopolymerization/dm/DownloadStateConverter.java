package com.m1905.mobile.videopolymerization.dm;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.DownHandler;

/**
 * Stores DownHandler.State as its integer value() and reads it back with State.valueOf(int).
 */
class DownloadStateConverter implements com.lidroid.xutils.db.a.e {

	final DownloadManager2 manager;
	
	DownloadStateConverter(DownloadManager2 paramDownloadManager2) {
		this.manager = paramDownloadManager2;
	}

	@Override
	public ColumnDbType a() {
		return ColumnDbType.INTEGER;
	}

	public DownHandler.State fromCursor(Cursor paramCursor, int paramInt) {
		return DownHandler.State.valueOf(paramCursor.getInt(paramInt));
	}

	/**
	 * A null string gives a null state.
	 */
	public DownHandler.State fromString(String paramState) {
		if (paramState == null)
			return null;
		return DownHandler.State.valueOf(paramState);
	}

	/**
	 * paramState must not be null, since value() is called on it directly.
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
