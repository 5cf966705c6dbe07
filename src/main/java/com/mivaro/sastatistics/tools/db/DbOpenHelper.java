/*
 * Shares a single SQLiteOpenHelper for the database file com.mivaro.sastatistics.db. initialize
 * must be called before getInstance, which returns null until then. onCreate builds the bizdata
 * table that BizDao writes and reads.
 */
package com.mivaro.sastatistics.tools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.sastatistics.tools.Logger;

public class DbOpenHelper extends SQLiteOpenHelper {

    private static String tag = "DbOpenHelper";

    /**
     * onUpgrade only logs, so raising this number leaves the existing table unchanged.
     */
    private static final int version = 1;

    private static volatile DbOpenHelper instance = null;

    private DbOpenHelper(Context context) {
        super(context, "com.mivaro.sastatistics.db", null, version);
    }

    public static DbOpenHelper getInstance() {
        return instance;
    }

    /**
     * Double-checked creation: only the first Context passed is used, and later calls do nothing.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (DbOpenHelper.class) {
                if (instance == null) {
                    instance = new DbOpenHelper(context);
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // logId autoincrements, and that is the id BizDao writes back into inserted entities.
        String str = "CREATE Table bizdata(logId integer primary key autoincrement, logType integer, logUploadStatus integer, logBizContent varchar(9999), logSysContent varchar(9999))";

        db.execSQL(str);
        Logger.logInfo(tag, "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logInfo(tag, "onUpgrade");

    }


}
