/*
 * Runs a raw SQL query and turns each cursor row into an object through a RowMapper, which a
 * RowCollector appends to a caller's list. Subclasses such as BizDao call query, and closeCursor
 * is shared with their own cursor handling.
 */
package com.mivaro.sastatistics.tools.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

abstract public class QueryTemplate<T> {
	private final RowCollector collector = new ListRowCollector();

	/**
	 * Results are appended to the caller's list; no arguments are bound, so sql must be complete
	 * text.
	 */
	public final <T> void query(final String sql, final List<T> list, final RowMapper<T> rowMapper, SQLiteDatabase database) {
		runQuery(sql, collector, rowMapper, list, database);
	}

	private static <T> int runQuery(final String sql, final RowCollector collector,
									final RowMapper<T> rowMapper,
			/* Nullable */final List<T> list,
									SQLiteDatabase database) {
		// Empty SQL returns 0 without querying.
		if (TextUtils.isEmpty(sql)) {
			return 0;
		}
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = database.rawQuery(sql, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					count += 1;
					collector.collect(cursor, rowMapper, list);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapped as RuntimeException; the finally block still closes the cursor, and rows
			// already collected stay in the list.
			throw new RuntimeException(e);
		} finally {
			closeCursor(cursor);
		}

		return count;
	}

	/**
	 * Ignores a null or already closed cursor and swallows any exception from close.
	 */
	static public void closeCursor(Cursor cursor) {
		if (cursor == null || cursor.isClosed()) {
			return;
		}
		try {
			cursor.close();
		} catch (Exception e) {
			// do nothing.
		}
	}

	public interface RowMapper<T> {
		T map(Cursor cursor);
	}

	public interface RowCollector {
		<T> boolean collect(Cursor cursor, RowMapper<T> rowMapper, List<T> list);
	}

	public final class ListRowCollector implements RowCollector {

		@Override
		public final <T> boolean collect(Cursor cursor, RowMapper<T> rowMapper, List<T> list) {
			// With a null list the row is dropped, though runQuery still counts it.
			if (cursor == null || list == null) {
				return false;
			}

			T t = rowMapper.map(cursor);
			list.add(t);
			return true;
		}
	}
}
