/*
 * Same mapping as DownloadStateConverter, but registered by DownloadQueue: a State becomes its
 * integer value() in an INTEGER column.
 */
package com.m1905.mobile.videopolymerization.dm;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.HttpHandler;

class QueueStateConverter implements com.lidroid.xutils.db.converter.ColumnConverter {

	final DownloadQueue queue;
	
	QueueStateConverter(DownloadQueue queue) {
		this.queue = queue;
	}

	@Override
	public ColumnDbType getColumnDbType() {
		return ColumnDbType.INTEGER;
	}

	public HttpHandler.State fromCursor(Cursor cursor, int index) {
		// Reads the column as an int and maps it back through State.valueOf(int).
		return HttpHandler.State.valueOf(cursor.getInt(index));
	}

	public HttpHandler.State fromString(String state) {
		// A null string gives null; otherwise the constant is looked up by name.
		if (state == null)
			return null;
		return HttpHandler.State.valueOf(state);
	}

	/**
	 * state must not be null.
	 */
	public Object toDbValue(HttpHandler.State state) {
		return Integer.valueOf(state.value());
	}

	@Override
	public Object fieldValue2ColumnValue(Object fieldValue) {
		// fieldValue must be an HttpHandler.State, as the cast requires.
		return toDbValue((HttpHandler.State) fieldValue);
	}

	@Override
	public Object getFieldValue(Cursor cursor, int index) {
		return fromCursor(cursor, index);
	}

	@Override
	public Object getFieldValue(String fieldStringValue) {
		return fromString(fieldStringValue);
	}
	
}
