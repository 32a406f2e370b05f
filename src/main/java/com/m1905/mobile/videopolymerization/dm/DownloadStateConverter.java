/*
 * Column converter that lets DbUtils save and load the HttpHandler.State of a DownloadInfo;
 * DownloadManager2 registers it.
 */
package com.m1905.mobile.videopolymerization.dm;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.HttpHandler;

/**
 * Stores HttpHandler.State as its integer value() and reads it back with State.valueOf(int).
 */
class DownloadStateConverter implements com.lidroid.xutils.db.converter.ColumnConverter {

	final DownloadManager2 manager;
	
	DownloadStateConverter(DownloadManager2 manager) {
		this.manager = manager;
	}

	@Override
	public ColumnDbType getColumnDbType() {
		// INTEGER column type, matching the value() stored by toDbValue.
		return ColumnDbType.INTEGER;
	}

	public HttpHandler.State fromCursor(Cursor cursor, int index) {
		return HttpHandler.State.valueOf(cursor.getInt(index));
	}

	/**
	 * fromString looks up the constant by name, such as LOADING, and returns null for a null
	 * string.
	 */
	public HttpHandler.State fromString(String state) {
		if (state == null)
			return null;
		return HttpHandler.State.valueOf(state);
	}

	/**
	 * state must not be null, since value() is called on it directly.
	 */
	public Object toDbValue(HttpHandler.State state) {
		return Integer.valueOf(state.value());
	}

	@Override
	public Object fieldValue2ColumnValue(Object fieldValue) {
		// fieldValue must be an HttpHandler.State; the cast throws for any other type.
		return toDbValue((HttpHandler.State) fieldValue);
	}

	@Override
	public Object getFieldValue(Cursor cursor, int index) {
		// Delegates to fromCursor, reading the integer at the given column index.
		return fromCursor(cursor, index);
	}

	@Override
	public Object getFieldValue(String fieldStringValue) {
		return fromString(fieldStringValue);
	}
	
}
