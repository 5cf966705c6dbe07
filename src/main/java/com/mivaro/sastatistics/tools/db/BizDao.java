/*
 * Stores and manages log entries in the bizdata table of the database obtained from
 * DatabaseHolder. Each write (insertLogs, markUploadedByIds, markUploadedByType, deleteByIds)
 * compiles one statement, runs it inside a transaction and reports success as a boolean. An
 * exception or a -1 result leaves the transaction unmarked, so endTransaction in the finally block
 * rolls it back, and the compiled statement is closed there as well. The reads
 * (selectUploadedByType through the inherited query template, selectIds and countAll) catch their
 * own exceptions and return an empty or partial list, null, or zero. logUploadStatus is 0 for
 * unmarked rows and 1 for rows marked as uploaded; the mark methods only move rows from 0 to 1.
 */
package com.mivaro.sastatistics.tools.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.mivaro.sastatistics.tools.Logger;
import com.mivaro.sastatistics.tools.entity.BizDbDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk数据库表的操作工具类
 */
public class BizDao extends QueryTemplate<BizDbDataEntity> {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object; only
     * selectUploadedByType needs the instance, since it uses the inherited query and rowMapper,
     * while the other operations are static.
     */
    private static volatile BizDao instance = null;

    /**
     * Turns each cursor row into a BizDbDataEntity for selectUploadedByType.
     */
    private EntityRowMapper rowMapper = new EntityRowMapper();

    private BizDao() {
    }

    /**
     * Binds logType, logUploadStatus, logBizContent and logSysContent to parameters 1 to 4, each
     * turned into text with + "". SQLite's integer column affinity stores numeric text such as "3"
     * as the integer 3. needBind adds logId as parameter 5 for the update form's where clause.
     */
    private static void bindEntity(SQLiteStatement sqLiteStatement, BizDbDataEntity entity, boolean needBind) {
        sqLiteStatement.bindString(1, entity.getLogType() + "");
        sqLiteStatement.bindString(2, entity.getLogUploadStatus() + "");
        sqLiteStatement.bindString(3, entity.getLogBizContent() + "");
        sqLiteStatement.bindString(4, entity.getLogSysContent() + "");
        if (needBind) {
            sqLiteStatement.bindString(5, entity.getLogId() + "");
        }
    }

    public static BizDao getInstance() {
        if (null == instance) {
            synchronized (BizDao.class) {
                if (null == instance) {
                    instance = new BizDao();
                }
            }
        }
        return instance;
    }

    /**
     * 批量插入
     *
     * @param entityList 需要插入的日志列表
     * @return
     */
    public static boolean insertLogs(List<BizDbDataEntity> entityList) {
        // logId is left to autoincrement; insertOrUpdate writes each generated id back into its
        // entity.
        return insertOrUpdate("insert into bizdata(logType,logUploadStatus" + ",logBizContent,logSysContent) values(?,?,?,?)", entityList);
    }

    /**
     * 批量更新发送成功的日志状态
     *
     * @param ids 日志id
     * @return true: 成功  false：失败
     */
    public static boolean markUploadedByIds(long[] ids) {
        // The logUploadStatus=0 condition makes marking an already marked row a no-op that affects
        // zero rows.
        final String updateStatusSQL = "update bizdata set logUploadStatus=1 where logId=? and logUploadStatus=0";
        SQLiteDatabase database = DatabaseHolder.getInstance().getDatabase();
        boolean result = true;
        SQLiteStatement sqLiteStatement = null;

        try {
            //批量更新日志状态为上送成功
            sqLiteStatement = database.compileStatement(updateStatusSQL);
            database.beginTransaction();
            // Every id reuses the same compiled statement, so the whole batch commits together or
            // not at all.
            for (long id : ids) {
                sqLiteStatement.bindString(1, String.valueOf(id));
                long updateResult = sqLiteStatement.executeUpdateDelete();
                if (updateResult == -1) {
                    // Returning here skips setTransactionSuccessful, so endTransaction in finally
                    // rolls back the updates already made for earlier ids.
                    return false;
                }
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("BizDao", "batch update status by id, exception :", e);
            result = false;
        } finally {
            // endTransaction has its own try so that a failure there still lets the statement be
            // closed.
            try {
                if (database != null) {
                    database.endTransaction();
                }
            } catch (Exception endE) {
                Log.e("BizDao", "batch update status by id, end exception :", endE);
            }
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
        }

        return result;

    }

    /**
     * 更新已上传的数据为可删除状态
     */
    public static boolean markUploadedByType(int type) {
        // A single statement marks every unmarked row of the given type, and the updated count is
        // logged.
        final String updateStatusSQL =
                "update bizdata set logUploadStatus=1 where logType=? and logUploadStatus=0";
        SQLiteDatabase database = DatabaseHolder.getInstance().getDatabase();
        boolean result = true;
        SQLiteStatement sqLiteStatement = null;
        try {
            //批量更新日志状态为上送成功
            sqLiteStatement = database.compileStatement(updateStatusSQL);
            database.beginTransaction();

            sqLiteStatement.bindString(1, String.valueOf(type));
            long updateResult = sqLiteStatement.executeUpdateDelete();
            Logger.logDebug(
                    "BizDao",
                    "update by logtype(" + type + ") result>" + updateResult);

            // Only a non-failing result marks the transaction successful; otherwise endTransaction
            // rolls the update back.
            if (updateResult == -1) {
                result = false;
            } else {
                database.setTransactionSuccessful();
            }

        } catch (Exception e) {
            Log.e("BizDao", "batch update status by type, exception :", e);
            result = false;
        } finally {
            try {
                if (database != null) {
                    database.endTransaction();
                }
            } catch (Exception endE) {
                Log.e("BizDao", "batch update status by type, end exception :", endE);
            }
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
        }

        return result;
    }


    /**
     * 插入或更新log中的信息
     *
     * @param sql        执行的语句
     * @param entityList 日志列表
     * @return true: 成功  false：失败
     */
    private static boolean insertOrUpdate(String sql, List<BizDbDataEntity> entityList) {
        // A null list returns false without touching the database; an empty list runs an empty
        // transaction and returns true.
        if (entityList == null) {
            return false;
        }
        SQLiteDatabase database = DatabaseHolder.getInstance().getDatabase();
        boolean result = true;
        SQLiteStatement sqLiteStatement = null;
        try {
            sqLiteStatement = database.compileStatement(sql);
            database.beginTransaction();
            for (BizDbDataEntity entity : entityList) {
                // The SQL is compared with the exact update text to decide whether logId is bound
                // as parameter 5; any other SQL, including insertLogs' insert, binds four
                // parameters.
                if ("update bizdata set logType=?,logUploadStatus=?,logBizContent=?,logSysContent=? where logId=?".equals(sql)) {
                    bindEntity(sqLiteStatement, entity, true);
                } else {
                    bindEntity(sqLiteStatement, entity, false);

                }
                long insertResult = sqLiteStatement.executeInsert();
                Logger.logDebug(
                        "BizDao",
                        "insert result>" + insertResult + ";info>" + entity.insertLog());
                // Returning here skips the commit, so the batch rolls back, yet entities earlier
                // in the list keep the logIds already set on them.
                if (insertResult == -1) {
                    return false;
                }

                // The generated row id goes back into the entity so callers can later mark or
                // delete that row by id.
                entity.setLogId(insertResult);

            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("BizDao", "batch insert or update log, exception :", e);
            result = false;
        } finally {
            try {
                if (database != null) {
                    database.endTransaction();
                }
            } catch (Exception endE) {
                Log.e("BizDao", "batch insert or update log, end exception :", endE);
            }
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
        }

        return result;
    }

    /**
     * 通过logID批量删除日志
     *
     * @param logIdArray 需要删除的logid
     * @return true 删除成功； false 删除失败
     */
    public static boolean deleteByIds(long[] logIdArray) {
        // Null or empty input returns false with no database access, unlike insertOrUpdate, where
        // an empty list counts as success.
        if (logIdArray == null || logIdArray.length == 0) {
            return false;
        }
        boolean result = true;
        SQLiteDatabase mDatabase = DatabaseHolder.getInstance().getDatabase();
        SQLiteStatement deleteStatement = null;
        try {
            String deleteSQL = "delete from bizdata where logId=?";
            deleteStatement = mDatabase.compileStatement(deleteSQL);
            mDatabase.beginTransaction();

            for (long logId : logIdArray) {
                deleteStatement.bindLong(1, logId);
                // An id with no matching row deletes nothing and is not treated as an error.
                deleteStatement.executeUpdateDelete();
            }
            mDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("BizDao", " batch delete log by Id , exception: ", e);
            result = false;
        } finally {
            try {
                if (mDatabase != null) {
                    mDatabase.endTransaction();
                }
            } catch (Exception endE) {
                Log.e("BizDao", " batch delete log by Id , end exception: ", endE);
            }
            if (deleteStatement != null) {
                deleteStatement.close();
            }
        }

        return result;
    }

    /**
     * 根据日志类型 与 限制条数  查询上报失败的日志
     *
     * @param logType 需要查询的日志类型
     * @param maxSize 需要查询的日志大小
     * @return 查询结果
     */
    public final List<BizDbDataEntity> selectUploadedByType(int logType, int maxSize) {
        // 查询语句

        String excuteSql;
        List<BizDbDataEntity> logBeanList = new ArrayList<BizDbDataEntity>();
        // The subselect picks the greatest logSysContent, by descending order and limit 1, among
        // marked rows (status 1) of the type; the outer select returns up to maxSize of those rows
        // that share it. For example, with contents "a", "b", "b" it returns the two "b" rows.
        // logType and maxSize are ints, so only their decimal text enters the SQL.
        excuteSql = "select * from bizdata where logType=" + logType + " and logUploadStatus =  1 and logSysContent =  (select logSysContent from bizdata where logType=" + logType + " and logUploadStatus =  1 group by logSysContent having count(logSysContent) >=0 order by logSysContent desc limit  1)  limit " + maxSize;

        try {
            SQLiteDatabase mDatabase = DatabaseHolder.getInstance().getDatabase();
            // query rethrows failures as RuntimeException, caught below, so a failure yields an
            // empty list or the rows collected before it.
            query(excuteSql, logBeanList, rowMapper, mDatabase);
        } catch (Exception e) {
            Log.e("BizDao", "select upload log by type and size, exception: ",  e);
        }
        Logger.logDebug(
                "BizDao",
                "selectUploadFailLogByLogTypeAndMaxSize logType：" + logType + "   result：" + logBeanList.size());

        return logBeanList;
    }



    /**
     * 查询数据表前count行的数据id
     *
     * @param count
     */
    public static long[] selectIds(long count) {
        // Returns null, not an empty array, when there are no rows or the query fails.
        String query = "select logId from bizdata limit ?";
        Logger.logDebug("BizDao", "selectIds count：" + String.valueOf(count));
        String queryArgs[] = {String.valueOf(count)};
        Cursor cursor = null;
        long ids[] = null;
        try {
            SQLiteDatabase mDatabase = DatabaseHolder.getInstance().getDatabase();
            cursor = mDatabase.rawQuery(query, queryArgs);
            if (cursor != null && cursor.getCount() > 0) {
                ids = new long[cursor.getCount()];
                int index = 0;
                while (cursor.moveToNext()) {
                    // The array is sized from getCount, so index stays within bounds as each row
                    // is read.
                    ids[index++] = cursor.getLong(cursor.getColumnIndex("logId"));
                }
            }
        } catch (Exception e) {
            Log.e("BizDao", "select log by count, exception: ", e);
        } finally {
            closeCursor(cursor);
        }
        return ids;
    }

    /**
     * 查询日志总数
     *
     * @return
     */
    public static long countAll() {
        // Read with getInt and widened to long; an empty table or a failure gives 0.
        String query = "select count(*) from bizdata";
        String queryArgs[] = {};
        Cursor cursor = null;
        int count = 0;
        try {
            SQLiteDatabase mDatabase = DatabaseHolder.getInstance().getDatabase();
            cursor = mDatabase.rawQuery(query, queryArgs);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e("BizDao", "counts all, exception: ", e);
        } finally {
            closeCursor(cursor);
        }

        Logger.logDebug("BizDao", "count: " + String.valueOf(count));

        return count;
    }

    /**
     * Columns are looked up by name, so the mapping holds for select * whatever the column order;
     * logId is read with getInt.
     */
    private final class EntityRowMapper implements RowMapper {

        @Override
        public final Object map(Cursor cursor) {
            BizDbDataEntity entity = new BizDbDataEntity();
            entity.setLogId(cursor
                    .getInt(cursor.getColumnIndex("logId")));
            entity.setLogType(cursor
                    .getInt(cursor.getColumnIndex("logType")));
            entity.setLogUploadStatus(cursor
                    .getInt(cursor.getColumnIndex("logUploadStatus")));
            entity.setLogBizContent(cursor
                    .getString(cursor.getColumnIndex("logBizContent")));
            entity.setLogSysContent(cursor
                    .getString(cursor.getColumnIndex("logSysContent")));
            return entity;
        }
    }
}
