/*
 * Stores the video cache in a local SQLite database with two tables: video rows keyed by identify,
 * and cid_Info rows keyed by cid that point to a video through videoIdentify. The constructor
 * opens one writable database through the nested open helper, which creates or upgrades the
 * schema, and every method reuses that handle. Reads build Video or CidInfo objects from cursors
 * and close the cursors in finally blocks. getVideos, getCids, getCidInfo, addVideo and addCidInfo
 * catch and log exceptions, while the delete and update methods let SQL errors reach the caller.
 */
package com.mivaro.oneplayer.mediastation.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.Video;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SQLHelper {

    private final SQLiteDatabase writableDatabase;

    public SQLHelper(Context context) {
        VideoSQLiteOpenHelper videoSQLiteOpenHelper = new VideoSQLiteOpenHelper(context);
        // getWritableDatabase runs onCreate on first use, or onUpgrade when the stored version is
        // below 2, so the tables exist before any method below queries them.
        writableDatabase = videoSQLiteOpenHelper.getWritableDatabase();
    }

    /**
     * 获取缓存视频列表，按时间戳排序
     *
     * @return 缓存中视频列表
     */
    public List<Video> getVideos() {
        List<Video> videoList = new ArrayList<>();
        // No filter is applied, and rows come back sorted by timestamp in ascending order, the SQL
        // default.
        Cursor videoCursor = writableDatabase.query("video", null, "", null, "", "", "timestamp");
        if (videoCursor != null) {
            try {
                while (videoCursor.moveToNext()) {
                    Video video = new Video();
                    video.url = videoCursor.getString(videoCursor.getColumnIndex("url"));
                    video.timestamp = ParseUtil.parseLong(videoCursor.getString(videoCursor.getColumnIndex("timestamp")));
                    video.identify = videoCursor.getString(videoCursor.getColumnIndex("identify"));
                    video.status = videoCursor.getInt(videoCursor.getColumnIndex("status"));
                    video.fileSize = ParseUtil.parseLong(videoCursor.getString(videoCursor.getColumnIndex("fileSize")));
                    videoList.add(video);
                }
            } catch (Exception e) {
                // Rows read before the failure stay in the returned list, so an error yields a
                // partial or empty list rather than null.
                LogUtils.error("mediastation : getVideos exception" + e.getMessage());
            } finally {
                if (videoCursor != null) {
                    videoCursor.close();
                }
            }
        }
        return videoList;
    }

    /**
     * 获取缓存的cid列表
     *
     * @return 缓存中cid列表
     */
    public List<String> getCids() {
        List<String> cidList = new ArrayList<>();
        Cursor cidCursor = writableDatabase.query("cid_Info", new String[]{"cid"}, "", null, "", "", "");
        if (cidCursor != null) {
            try {
                while (cidCursor.moveToNext()) {
                    final String cid = cidCursor.getString(cidCursor.getColumnIndex("cid"));
                    // Null or empty cid values are skipped, so the list may hold fewer entries
                    // than the table has rows.
                    if (!TextUtils.isEmpty(cid)) {
                        cidList.add(cid);
                    }
                }
            } catch (Exception e) {
                LogUtils.error("mediastation : getCids exception" + e.getMessage());
            } finally {
                if (cidCursor != null) {
                    cidCursor.close();
                }
            }
        }
        return cidList;
    }

    /**
     * 添加video到cache
     */
    public void addVideo(Video video) {
        try {
            LogUtils.debug("mediastation :" + video.identify + ",添加到数据库中");
            String addVideoSQL = "INSERT INTO video (fileSize, status, identify, timestamp, url) VALUES (?, ?, ?, ?, ?)";
            // identify is the primary key, so inserting a video that is already stored fails; the
            // exception is logged and the existing row is left unchanged.
            writableDatabase.execSQL(addVideoSQL, new Object[]{video.fileSize, video.status, video.identify, video.timestamp, video.url});
        } catch (Exception e) {
            LogUtils.error("mediastation : addVideo exception" + e.getMessage());
        }
    }

    /**
     * 添加cidInfo到cache
     */
    public void addCidInfo(CidInfo cidInfo) {
        try {
            String addCidInfoSQL = "INSERT INTO cid_Info (cid,expireTm,ft,videoIdentify) VALUES (?,?,?,?)";
            // expireTm is written as text and read back with getInt in getCidInfo. A second insert
            // with the same cid fails on the primary key, and a null video makes the identify
            // lookup throw; both are caught and logged like any other insert failure.
            writableDatabase.execSQL(addCidInfoSQL, new Object[]{cidInfo.cid, String.valueOf(cidInfo.expireTm), cidInfo.ft, cidInfo.video.identify});
        } catch (Exception e) {
            LogUtils.error("mediastation : addCidInfo exception" + e.getMessage());
        }
    }

    /**
     * 根据cid和ft获取cid信息及其对应的video
     */
    public CidInfo getCidInfo(String cid, int ft) {
        Cursor cidCursor = writableDatabase.query("cid_Info", null, "cid = ? AND ft = ?", new String[]{cid, ft + ""}, "", "", "");
        Cursor videoCursor = null;
        CidInfo cidInfo = null;
        try {
            // Only the first matching cid row is used. null is returned when no cid row matches,
            // when its linked video row is missing, or when any step throws.
            if (cidCursor.moveToFirst()) {
                String video_identify = cidCursor.getString(cidCursor.getColumnIndex("videoIdentify"));
                int expireTm = cidCursor.getInt(cidCursor.getColumnIndex("expireTm"));
                // The linked video is looked up by identify, its primary key, so at most one row
                // can match.
                videoCursor = writableDatabase.query("video", null, "identify = ?", new String[]{video_identify}, "", "", "");
                if (videoCursor.moveToFirst()) {
                    Video video = new Video();
                    video.identify = video_identify;
                    video.url = videoCursor.getString(videoCursor.getColumnIndex("url"));
                    video.timestamp = ParseUtil.parseLong(videoCursor.getString(videoCursor.getColumnIndex("timestamp")));
                    video.status = videoCursor.getInt(videoCursor.getColumnIndex("status"));
                    video.fileSize = videoCursor.getLong(videoCursor.getColumnIndex("fileSize"));
                    cidInfo = CidInfo.obtain();
                    cidInfo.cid = cid;
                    cidInfo.video = video;
                    cidInfo.ft = ft;
                    cidInfo.expireTm = expireTm;
                }
            }
        } catch (Exception e) {
            LogUtils.error("mediastation : getCidInfo exception" + e.getMessage());
        } finally {
            // Both cursors are closed whichever branch was taken. videoCursor stays null when the
            // cid lookup found nothing.
            if (cidCursor != null){
                cidCursor.close();
            }
            if (videoCursor != null){
                videoCursor.close();
            }
        }
        return cidInfo;
    }

    /**
     * 删除video及其cid信息
     */
    public void deleteVideo(String identify) {
        String deleteVideoSQL = "DELETE FROM video WHERE identify = ?";
        // The video row is deleted first and its cid_Info rows second. A failure in the first
        // statement throws to the caller before the cid_Info rows are touched.
        writableDatabase.execSQL(deleteVideoSQL, new Object[]{identify});
        String deleteCidInfoSQL = "DELETE FROM cid_Info WHERE videoIdentify = ?";
        writableDatabase.execSQL(deleteCidInfoSQL, new Object[]{identify});
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        String deleteVideoSQL = "DELETE FROM video";
        writableDatabase.execSQL(deleteVideoSQL);
        writableDatabase.execSQL("DELETE FROM cid_Info");
    }

    /**
     * 更新video时间戳
     */
    public void updateVideoTimestamp(Video video) {
        String deleteCidInfoSQL = "UPDATE video SET timestamp = ? WHERE identify = ?";
        // The timestamp is bound as a string. Because the column has INTEGER affinity, SQLite
        // stores numeric text as an integer.
        writableDatabase.execSQL(deleteCidInfoSQL, new Object[]{String.valueOf(video.timestamp), video.identify});
    }


    /**
     * video cache 数据库
     */
    private static class VideoSQLiteOpenHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "video_cache.db";
        /**
         * Raising this value makes the framework call onUpgrade on databases created with a lower
         * version.
         */
        private static final int    DATABASE_VERSION = 2;

        VideoSQLiteOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createVideoTable(db);
            createCidInfoTable(db);
        }

        private void createCidInfoTable(SQLiteDatabase db) {
            // IF NOT EXISTS lets this statement run again from onUpgrade without failing on a
            // database that already has the table.
            String createTable = "CREATE TABLE IF NOT EXISTS cid_Info (cid VARCHAR (255) PRIMARY KEY,videoIdentify VARCHAR (255) REFERENCES video (identify),ft INTEGER,expireTm VARCHAR (255))";
            db.execSQL(createTable);
        }

        private void createVideoTable(SQLiteDatabase db) {
            String createTable = "CREATE TABLE IF NOT EXISTS video (url TEXT,timestamp INTEGER,identify VARCHAR (255) PRIMARY KEY,status INTEGER,fileSize INTEGER)";
            db.execSQL(createTable);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading only adds cid_Info when it is missing; the video table and its rows are
            // left as they were.
            createCidInfoTable(db);
        }
    }
}
