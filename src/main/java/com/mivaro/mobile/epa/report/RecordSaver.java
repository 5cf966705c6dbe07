/*
 * Buffers tracking events into record files and moves each full file into the upload list. A
 * single instance holds the current file name, its record count and its first-record time in
 * memory, and mirrors them in SharedPreferences so they survive restarts. save() queues each event
 * on ExecutorUtil. addRecord then appends it through FileHelper, writing the system data line
 * first when the file is new. When the count reaches the maximum from Tracker's base data, the
 * file name is added to FileHelper.CAN_REPORT_FILES and a fresh UUID name takes over. Both paths
 * then ask UploadManager to upload if needed, and updateCurRecordSystemData rewrites the current
 * file's first line with fresh system data.
 */
package com.mivaro.mobile.epa.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.device.ITrackData;
import com.mivaro.mobile.epa.device.Tracker;
import com.mivaro.mobile.epa.report.model.SystemInfo;
import com.mivaro.mobile.epa.report.util.ExecutorUtil;
import com.mivaro.mobile.epa.report.util.SNLog;
import com.mivaro.mobile.epa.report.util.SPUtils;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

public class RecordSaver {

    private String              curRecordFileName;
    private SystemInfo          systemInfo;
    private Context             context;
    /**
     * Set during a first-line rewrite so that an overlapping updateCurRecordFile call returns
     * without rewriting.
     */
    private boolean             isUpdating;

    private static final String CUR_RECORD_FILE_NAME                 = "CUR_RECORD_FILE_NAME";                 //当前纪录文件名称
    private static final String CUR_RECORD_FILE_FIRST_RECORD_TIMESTAMP = "CUR_RECORD_FILE_FIRST_RECORD_TIMESTAMP";     //当前纪录文件第一条纪录的时间戳
    private static final String CUR_RECORD_FILE_RECORD_COUNT       = "CUR_RECORD_FILE_RECORD_COUNT";       //纪录条数

    /**
     * -1 means the current file has no record yet; the first append sets it.
     */
    private long                curRecordFileFirstRecordTimeStamp = -1L; // 当前纪录本文件的第一条数据的时间戳
    private int                 curRecordFileRecordCount = 0; // 当前纪录本文件的纪录数，达到上限时会触发上传。
    private ITrackData iTrackData;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so a thread that sees a non-null instance also sees its fully constructed fields.
     */
    private static volatile RecordSaver instance;

    public static RecordSaver getInstance(Context context, ITrackData iTrackData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, iTrackData}, null, changeQuickRedirect, true, 16725, new Class[]{Context.class, ITrackData.class}, RecordSaver.class);
        if (result.isSupported) {
            return (RecordSaver) result.result;
        }
        // Double-checked locking: the outer check avoids locking once the instance exists, and the
        // inner one stops a second instance when two threads pass the outer check together. Later
        // calls ignore their context and iTrackData arguments.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RecordSaver(context, iTrackData);
                }
            }
        }
        return instance;
    }

    /**
     * Static initializers run at class initialization, so lock exists before any getInstance call
     * uses it.
     */
    private static final Object lock = new Object();

    private RecordSaver(Context context, ITrackData iTrackData) {
        this.context = context;
        this.iTrackData = iTrackData;
        this.systemInfo = new SystemInfo(context);
        SharedPreferences sharedPreferences = SPUtils.getSNAgentSP(context);
        // 如果没有现存的文件名
        if (!sharedPreferences.contains(CUR_RECORD_FILE_NAME)) {
            // On first run a UUID name is stored with count 0 and timestamp -1; the file itself is
            // created only by the first addRecord.
            SharedPreferences.Editor edit = sharedPreferences.edit();
            curRecordFileName = genNewFileName();
            edit.putString(CUR_RECORD_FILE_NAME, curRecordFileName);
            edit.putLong(CUR_RECORD_FILE_FIRST_RECORD_TIMESTAMP, -1L);
            edit.putInt(CUR_RECORD_FILE_RECORD_COUNT, 0);
            edit.commit();
        } else { // 如果有现存的文件名，读取信息。
            curRecordFileFirstRecordTimeStamp = sharedPreferences.getLong(CUR_RECORD_FILE_FIRST_RECORD_TIMESTAMP,
                    -1L);
            // The file named here may already hold records written by an earlier process.
            curRecordFileName = sharedPreferences.getString(CUR_RECORD_FILE_NAME, "");
            curRecordFileRecordCount = sharedPreferences.getInt(CUR_RECORD_FILE_RECORD_COUNT, 0);
        }

    }

    private void addRecordAsync(final int eventType, final String record) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventType), record}, this, changeQuickRedirect, false, 16727, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // File and SharedPreferences work runs on the executor, off the caller's thread.
        ExecutorUtil.execute(new Runnable() {
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16736, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                addRecord(eventType, record);
            }
        });
    }

    private void addRecord(int eventType, String record) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventType), record}, this, changeQuickRedirect, false, 16728, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SNLog.v("SNReport", "addRecord: " + record);
        // 将单引号转义为 \x27
        String recordString = record.replaceAll("'","\\\\x27");
        File curRecordFile = new File(FileHelper.getRecordDir(context), curRecordFileName);
        // 如果当前文件不存在，先把系统数据添加到文件开头。
        if (!curRecordFile.exists()) {
            // The system data line becomes line one, and updateFileFirstLine later replaces it in
            // place.
            FileHelper.saveRecord(iTrackData.getSystemData().toString(), curRecordFile);
        }
        FileHelper.saveRecord(recordString, curRecordFile);

        // 更新内存中的记录数据。
        if (curRecordFileRecordCount++ == 0) {
            curRecordFileFirstRecordTimeStamp = System.currentTimeMillis();
        }

        //如果未达到上限，则只把当前状态保存到sp中
        if (!curRecordFileCanReport()) {
            saveCurState();
        } else {
            // 如果达到上限，关闭当前文件，创建一个新文件。
            finishCurRecordFileAndCreatNewOne();
        }

    }

    // 生成一个新的文件名
    private String genNewFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16729, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Random UUIDs give unique file names without scanning the directory.
        return UUID.randomUUID().toString();
    }

    //保存当前纪录文件的状态数据，并检查是否需要上传
    private void saveCurState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = SPUtils.getEditor(context);
        // The file name is not rewritten here because it changes only when a file is finished.
        edit.putLong(CUR_RECORD_FILE_FIRST_RECORD_TIMESTAMP, curRecordFileFirstRecordTimeStamp);
        edit.putInt(CUR_RECORD_FILE_RECORD_COUNT, curRecordFileRecordCount);
        edit.commit();
        UploadManager uploadMgr = UploadManager.getInstance(context);
        uploadMgr.uploadRecordsIfNeeded();
    }

    private void updateCurRecordFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //如果正在更改系统数据，则放弃此次更改
        if (isUpdating) {
            return;
        }
        isUpdating = true;
        File curRecordFile = new File(FileHelper.getRecordDir(context), curRecordFileName);
        // Only the first line changes; the records after it are kept.
        FileHelper.updateFileFirstLine(curRecordFile, iTrackData.getSystemData().toString());
        isUpdating = false;
    }

    private void finishCurRecordFileAndCreatNewOne() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16732, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        SharedPreferences sharedPreferences = SPUtils.getSNAgentSP(context);
        String canReportFilesNames = sharedPreferences.getString(FileHelper.CAN_REPORT_FILES, "");
        // The name is appended to the comma-joined ready list, e.g. "" becomes "u1" and "u1"
        // becomes "u1,u2".
        if (TextUtils.isEmpty(canReportFilesNames)) { // 第一个加入文件。
            canReportFilesNames += curRecordFileName;
        } else {// 其它加入文件走一样的逻辑，加","分隔。
            canReportFilesNames += "," + curRecordFileName;
        }

        // 重置计数器，保存新文件。
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(FileHelper.CAN_REPORT_FILES, canReportFilesNames);
        curRecordFileRecordCount = 0;
        curRecordFileFirstRecordTimeStamp = -1;
        // The new file is not created on disk until the next addRecord.
        curRecordFileName = genNewFileName();
        edit.putLong(CUR_RECORD_FILE_FIRST_RECORD_TIMESTAMP, -1L);
        edit.putInt(CUR_RECORD_FILE_RECORD_COUNT, 0);
        edit.putString(CUR_RECORD_FILE_NAME, curRecordFileName);
        edit.commit();
        // 触发上传.
        UploadManager uploadMgr = UploadManager.getInstance(context);
        uploadMgr.uploadRecordsIfNeeded();
    }

    private boolean curRecordFileCanReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16733, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Uses >= so that a stored count already above a lowered maximum still finishes the file.
        return curRecordFileRecordCount >= Tracker.Companion.baseData().getMaxCount();
    }

    public void finishAndUpload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishes the current file however few records it has; if none were written, its name
        // points to a missing file, and getCanUploadExistsFile filters it out.
        ExecutorUtil.execute(new Runnable() {
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16737, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                finishCurRecordFileAndCreatNewOne();
            }
        });
    }

    public void save(JSONObject logJsonObject, long currentTime) {
        if (PatchProxy.proxy(new Object[]{logJsonObject, new Long(currentTime)}, this, changeQuickRedirect, false, 16726, new Class[]{JSONObject.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The JSON is serialized on the caller's thread, so later changes to logJsonObject do not
        // affect the queued record.
        addRecordAsync(0, logJsonObject.toString());
    }

    public void updateCurRecordSystemData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The rewrite runs on the executor, like appends, rather than on the caller's thread.
        ExecutorUtil.execute(new Runnable() {
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16738, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                updateCurRecordFile();
            }
        });
    }

}
