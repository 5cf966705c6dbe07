/*
 * Serves two SQLite tables, "key_value" and "remain_data", through a ContentProvider, mapping URI
 * path codes 0 and 1 under the authority from ProviderContract to the table of the same name.
 * Query, insert, delete and update log and swallow exceptions, returning null or -1 instead of
 * throwing. Writes synchronize on the provider instance and notify a URI from ProviderContract
 * after a change, so observers of either table learn of inserts, updates and deletes.
 */
package com.mivaro.statistics.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.mivaro.statistics.storage.ProviderContract;
import com.mivaro.statistics.storage.StatisticDatabaseHelper;
import com.mivaro.statistics.tools.TraceLog;

public class StatisticContentProvider extends ContentProvider {

    /**
     * Both stay null when onCreate fails; query, insert, delete and update then log the resulting
     * exception and return their failure value.
     */
    private StatisticDatabaseHelper dbHelper;
    private UriMatcher uriMatcher;


    @Override
    public boolean onCreate() {
        try {
            Context context = getContext();

            // Codes 0 and 1 are the switch labels used by every operation; any other path gives
            // NO_MATCH and falls to the default branch.
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(ProviderContract.getAuthority(context), "key_value", 0);
            uriMatcher.addURI(ProviderContract.getAuthority(context), "remain_data", 1);

            dbHelper = new StatisticDatabaseHelper(context);
            return true;
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("StatisticContentProvider.onCreate", e);
            return false;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null for an unmatched URI or a failed query; the caller owns and must close a
        // returned cursor.
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
            switch (uriMatcher.match(uri)) {
                case 0:
                    cursor = sqLiteDatabase.query("key_value", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case 1:
                    cursor = sqLiteDatabase.query("remain_data", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("StatisticContentProvider.query", e);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri resUri = null;
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                case 0:
                    // CONFLICT_REPLACE deletes any row that clashes on a unique or primary key
                    // before inserting, so writing an existing key overwrites it.
                    long rowId = sqLiteDatabase.insertWithOnConflict("key_value", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    // insertWithOnConflict returns -1 on failure, so only a positive row id yields
                    // a URI made of the table URI plus that id.
                    if (rowId > 0) {
                        resUri = ContentUris.appendId(ProviderContract.KeyValueColumns.getUri().buildUpon(), rowId).build();
                        getContext().getContentResolver().notifyChange(resUri, null);
                    } else {
                        TraceLog.warn("Error: Failed to insert row into " + uri);
                    }
                    break;
                case 1:
                    long rowId2 = sqLiteDatabase.insertWithOnConflict("remain_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    if (rowId2 > 0) {
                        resUri = ContentUris.appendId(ProviderContract.RemainDataColumns.getUri().buildUpon(), rowId2).build();
                        getContext().getContentResolver().notifyChange(resUri, null);
                    } else {
                        TraceLog.warn("Error: Failed to insert row into " + uri);
                    }
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("StatisticContentProvider.insert", e);
        }
        return resUri;
    }

    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        // Opened outside the try, so a failure here propagates to the caller.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        int rowid = 0;
        try {
            try {
                // Rows go through insert inside one transaction; insert synchronizes on the same
                // instance, so the nested call re-enters the lock. Since insert swallows its own
                // errors, a failing row is left out of the count and the transaction is still
                // marked successful.
                sqLiteDatabase.beginTransaction();
                for (int i = 0, len = values.length; i < len; i++) {
                    ContentValues value = values[i];
                    if (insert(uri, value) != null) {
                        rowid++;
                    }
                }
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                TraceLog.logThrowableWithTag("StatisticContentProvider.bulkInsert", e);
            }
        } finally {
            sqLiteDatabase.endTransaction();
        }
        // Counts rows that produced a URI; with 3 values and one failing, the result is 2.
        return rowid;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {

        // -1 signals an unmatched URI or an exception, distinct from 0 rows deleted.
        int rowId = -1;
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

            switch (uriMatcher.match(uri)) {
                case 0:
                    // A null selection deletes every row of the table.
                    rowId = sqLiteDatabase.delete("key_value", selection, selectionArgs);
                    if (rowId > 0) {
                        Uri resUri = ProviderContract.KeyValueColumns.getUri();
                        // Notifies the table URI rather than a row URI, since several rows may be
                        // affected.
                        getContext().getContentResolver().notifyChange(resUri, null);
                    } else {
                        TraceLog.warn("Error: Failed to delete row " + uri);
                    }
                    break;
                case 1:
                    rowId = sqLiteDatabase.delete("remain_data", selection, selectionArgs);
                    if (rowId > 0) {
                        Uri resUri = ProviderContract.RemainDataColumns.getUri();
                        getContext().getContentResolver().notifyChange(resUri, null);
                    } else {
                        TraceLog.warn("Error: Failed to delete row " + uri);
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            TraceLog.logThrowableWithTag("StatisticContentProvider.delete", e);
        }
        return rowId;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Same return rule as delete: the affected row count, or -1 for an unmatched URI or an
        // exception.
        int rowId = -1;
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

            switch (uriMatcher.match(uri)) {
                case 0:
                    rowId = sqLiteDatabase.update("key_value", values, selection, selectionArgs);
                    if (rowId > 0) {
                        Uri resUri = ProviderContract.KeyValueColumns.getUri();
                        getContext().getContentResolver().notifyChange(resUri, null);
                    } else {
                        TraceLog.warn("Error: Failed to update row " + uri);
                    }
                    break;
                case 1:
                    rowId = sqLiteDatabase.update("remain_data", values, selection, selectionArgs);
                    if (rowId > 0) {
                        Uri resUri = ProviderContract.RemainDataColumns.getUri();
                        getContext().getContentResolver().notifyChange(resUri, null);
                    } else {
                        TraceLog.warn("Error: Failed to update row " + uri);
                    }
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("StatisticContentProvider.update", e);
        }
        return rowId;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }
}
