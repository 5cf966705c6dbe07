/*
 * Creates and versions the SQLite database statistic_cloudytrace.db. It holds a key_value table of
 * unique string keys and a remain_data table of pending payloads tagged with a queue name. On
 * first creation it moves entries from a legacy SharedPreferences file into these tables on a pool
 * thread, then deletes the file. Prefixed keys go to remain_data and all other keys to key_value.
 * An upgrade from version 1 empties both tables, and closeCursor closes a cursor while swallowing
 * errors.
 */
package com.mivaro.statistics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.executor.ThreadPoolHolder;
import com.mivaro.statistics.tools.TraceLog;

import java.io.File;
import java.util.Map;

public final class StatisticDatabaseHelper extends SQLiteOpenHelper {
    /**
     * onCreate spells the table names out as literals, so changing a constant here changes only
     * the statements that use that constant.
     */
    private static final String TABLE_KEY_VALUES = "key_value";
    private static final String INDEX_KEY_VALUES_KEY = "key_index";

    private static final String TABLE_REMAIN_DATA = "remain_data";

    private Context context = null;

    public StatisticDatabaseHelper(Context context) {
        // Version 2 is the value onUpgrade must reach; raising it without a matching step there
        // makes opening the database throw.
        super(context, "statistic_cloudytrace.db", null, 2);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "create table " + "key_value" + " (_id INTEGER primary key autoincrement," + "key" + " text unique not null," + "value" + " text)");
        db.execSQL(
                "create table " + "remain_data" + " (_id INTEGER primary key autoincrement," + "dataType" + " text," + "value" + " text)");
        // Dropping first means the create cannot fail on an existing index of that name; the
        // column is already unique, so the index adds no new constraint.
        db.execSQL("drop index if exists " + INDEX_KEY_VALUES_KEY);
        db.execSQL("create unique index " + INDEX_KEY_VALUES_KEY + " on " + "key_value" + "(" + "key" + ")");

        // SQLiteOpenHelper calls onCreate before it stores the new version, so on a fresh database
        // this reads 0 and the migration below runs.
        if (db.getVersion() != 0) {
            return;
        }
        // Migrate data left in the old SharedPreferences store into the new tables
        try {
            // The legacy file is found by path in the app's shared_prefs directory and named after
            // CloudytraceStatisticsProcessor's canonical class name.
            File oldSp = new File(context.getFilesDir().getParent() + "/shared_prefs/" + CloudytraceStatisticsProcessor.class.getCanonicalName()
                    + ".xml");
            if (!oldSp.exists()) {
                TraceLog.verbose("StatisticDatabaseHelper:没有旧版本SharedPreferences 直接返回", new Object[0]);
                return;
            }

            final SharedPreferences sp = context.getSharedPreferences(CloudytraceStatisticsProcessor.class.getCanonicalName(), Context.MODE_PRIVATE);
            // The copy runs later on a pool thread, so onCreate returns before any row is
            // inserted, and this catch covers only the file lookup and the scheduling.
            ThreadPoolHolder.getHttpPool().execute(new SafeRunnable() {
                @Override
                public final void doWork() {
                    Map<String, ?> map = sp.getAll();
                    for (String key : map.keySet()) {
                        // String.valueOf turns each stored type into text, so an int 5 is stored
                        // as 5 and a null value as the text null.
                        String value = String.valueOf(map.get(key));
                        // Keys that are exactly a queue name are skipped; keys with a per-item
                        // prefix carry payloads, so sendcrash_id_7 becomes a remain_data row
                        // tagged sendQueueCrash.
                        if ("sendQueueCrash".equals(key) || "sendQueueCustom".equals(key) || "sendQueueJsError".equals(key) || "sendQueueSysInfo".equals(key) || "sendQueueWebView".equals(key) || "sendQueueAnr".equals(key)) {
                            continue;
                        } else if (key.startsWith("sendcrash_id_")) {
                            ContentValues values = new ContentValues();
                            values.put("dataType", "sendQueueCrash");
                            values.put("value", value);
                            db.insert("remain_data", null, values);
                        } else if (key.startsWith("sendcus_id_")) {
                            ContentValues values = new ContentValues();
                            values.put("dataType", "sendQueueCustom");
                            values.put("value", value);
                            db.insert("remain_data", null, values);
                        } else if (key.startsWith("sendJs_id_")) {
                            ContentValues values = new ContentValues();
                            values.put("dataType", "sendQueueJsError");
                            values.put("value", value);
                            db.insert("remain_data", null, values);
                        } else if (key.startsWith("sendsys_id_")) {
                            ContentValues values = new ContentValues();
                            values.put("dataType", "sendQueueSysInfo");
                            values.put("value", value);
                            db.insert("remain_data", null, values);
                        } else if (key.startsWith("sendweb_id_")) {
                            ContentValues values = new ContentValues();
                            values.put("dataType", "sendQueueWebView");
                            values.put("value", value);
                            db.insert("remain_data", null, values);
                        } else if (key.startsWith("sendanr_id_")) {
                            ContentValues values = new ContentValues();
                            values.put("dataType", "sendQueueAnr");
                            values.put("value", value);
                            db.insert("remain_data", null, values);
                        } else if (key.startsWith("sendadr_id_")) {
                            ContentValues values = new ContentValues();
                            values.put("dataType", "sendQueueAdr");
                            values.put("value", value);
                            db.insert("remain_data", null, values);
                        } else {
                            // Any other key is copied to key_value; a duplicate key fails the
                            // unique constraint and is not inserted.
                            ContentValues values = new ContentValues();
                            values.put("key", key);
                            values.put("value", value);
                            db.insert("key_value", null, values);
                        }
                    }
                    // Deletion happens only after every key has been processed, so an exception
                    // inside the loop leaves the file in place.
                    if (oldSp.exists()) {
                        TraceLog.verbose(
                                "StatisticDatabaseHelper:录入旧版本数据后删除SharedPreferences 结果：" + oldSp.delete(), new Object[0]);
                    }
                }
            });
        } catch (Exception e) {
            TraceLog.error("第一次创建数据库，读入SharedPreferences出错！");
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Moving up from version 1 clears both tables; on success, oldVersion is set to 2 so that
        // the check below passes.
        if (oldVersion < 2) {
            try {
                db.execSQL("DELETE FROM " + TABLE_KEY_VALUES);
                db.execSQL("DELETE FROM " + TABLE_REMAIN_DATA);
                oldVersion = 2;
            } catch (Exception e) {
                TraceLog.error("升级数据库，删除余留无效数据失败!");
            }
        }
        // Reached when the delete failed or when no step exists for the target version, for
        // example a future version 3; opening the database then fails with this exception.
        if (oldVersion != newVersion) {
            throw new IllegalStateException("Error upgrading the database to version " + newVersion);
        }
    }

    public static void closeCursor(Cursor cursor) {
        // Accepts null, and any exception thrown by close is dropped, so cleanup cannot replace
        // the caller's own result or error.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                /* ignored */
            }
        }
    }
}
