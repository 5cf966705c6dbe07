/*
 * Stores and reads download task records (DownloadInfo) through a Dao obtained from the database
 * helper that DownloadManager's singleton supplies. Most per-id getters and setters go through
 * queryById. Getters return one field of the loaded row, or a default (0, empty string,
 * STATUS_DEFAULT) when no row exists. Setters load the row, change one field and write it back
 * through update, doing nothing for an unknown id. Each SQLException is logged and swallowed, so
 * callers see null, an empty result or a default instead of an exception.
 */
package com.mivaro.mobile.download.core;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.download.DownloadManager;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.ormlite.dao.Dao;
import com.mivaro.ormlite.stmt.QueryBuilder;
import com.mivaro.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;

public class DownloadSql
{
    private static final String     TAG      = "DownloadSql";

    /**
     * Initialized before the constructor body runs, so the helper is ready when the Dao is
     * requested.
     */
    private SuningDBHelper          dbHelper = DownloadManager.getInstance().getSuningDBHelper();
    Dao<DownloadInfo, Integer>      taskDao;

    public DownloadSql(Context context)
    {
        try
        {
            // If getDao throws, the exception is only logged and taskDao stays null for the life
            // of this object.
            taskDao = dbHelper.getDao(DownloadInfo.class);
        }
        catch (SQLException e)
        {
            if (SuningLog.logEnabled) SuningLog.e(TAG, e);
        }
    }

    public void closeDatabase() {
        // Closes the helper obtained from DownloadManager rather than anything created by this
        // class.
        dbHelper.close();
    }

    /**
     * Returns the rows whose package-name column equals packname, sorted by the orderBy column
     * when one is given. The result is null when the query throws, otherwise a list that may be
     * empty.
     */
    public List<DownloadInfo> queryByPackName(String  packname, String orderBy, boolean asc) {
        QueryBuilder<DownloadInfo, Integer> quertBuilder = taskDao.queryBuilder();
        List<DownloadInfo> listAll = null;

        try {
            // A null or empty orderBy leaves the query unsorted, which is how queryPackName calls
            // it.
            if(!TextUtils.isEmpty(orderBy))
                quertBuilder.orderBy(orderBy, asc);
            Where<DownloadInfo, Integer> where = quertBuilder.where().eq(DownloadInfo.PACKAGENAME, packname);
            if (SuningLog.logEnabled) SuningLog.i(this, "----where.getStatement()---:" + where.getStatement());
            listAll = where.query();
        } catch (SQLException e) {
            if (SuningLog.logEnabled) SuningLog.e(TAG, e);
        }

        return listAll;
    }

	public List<DownloadInfo> queryPackName(String packageName) {
		return queryByPackName(packageName, null,false);
    }

    /**
     * Returns null both for an unknown id and when the lookup throws, so callers cannot tell the
     * two apart.
     */
    private DownloadInfo queryById(int id)
    {
        DownloadInfo task = null;

        try
        {
            task = taskDao.queryForId(id);
        }
        catch (SQLException e)
        {
            if (SuningLog.logEnabled) SuningLog.e(TAG, e);
        }

        return task;
    }

    public void update(DownloadInfo newTask){
        try{
            // update writes the object's fields to the row with its id; refresh then reloads that
            // row into the same object.
            taskDao.update(newTask);
            taskDao.refresh(newTask);
        }catch (SQLException e)
        {
            if (SuningLog.logEnabled) SuningLog.e(TAG, e);
        }
    }

    public void insert(DownloadInfo newTask) {
        try{
            // createIfNotExists does not create a second row when one with the same id is already
            // stored.
            taskDao.createIfNotExists(newTask);
        }catch (SQLException e)
        {
            if (SuningLog.logEnabled) SuningLog.e(TAG, e);
        }
    }

    public void delete(DownloadInfo newTask) {
        try{
            taskDao.delete(newTask);
        }catch (SQLException e) {
            if (SuningLog.logEnabled) SuningLog.e(TAG, e);
        }
    }

    /**
     * Read-modify-write on one row: load by id, change the status and store it back. An unknown id
     * is ignored, and the update methods below follow the same pattern for their own field.
     */
    public void updateStatus(int id, int status)
    {
        DownloadInfo task = queryById(id);
        if (task != null)
        {
            task.setStatus(status);
            update(task);
        }
    }

    public void updateFileSize(int id, long filesize)
    {
        final DownloadInfo task = queryById(id);
        if (task != null)
        {
            task.setFilesize(filesize);
            update(task);
        }
    }

    public void updateFileName(int id, String fileName)
    {
        final DownloadInfo task = queryById(id);
        if (task != null)
        {
            task.setFileName(fileName);
            update(task);
        }
    }
    public void updateFileDir(int id, String fileDir)
    {
        final DownloadInfo task = queryById(id);
        if (task != null)
        {
            task.setFiledir(fileDir);
            update(task);
        }
    }
    public void updateDownloadLength(int id, Integer downloadLength)
    {
        final DownloadInfo task = queryById(id);
        if (task != null)
        {
            task.setDownlength(downloadLength);
            update(task);
        }
    }

    /**
     * Loads every stored task, returning null if the query throws.
     */
    public List<DownloadInfo> getAllApp()
    {
        List<DownloadInfo> taskAll = null;
        try
        {
            taskAll = taskDao.queryForAll();
        }
        catch (SQLException e)
        {
            if (SuningLog.logEnabled) SuningLog.e(TAG, e);
        }

        if (taskAll != null)
        {
            //用HashSet去重
            HashSet<DownloadInfo> h = new HashSet<DownloadInfo>(taskAll);
            // Duplicates are judged by DownloadInfo's equals and hashCode, and refilling the list
            // from the HashSet drops the order the query returned.
            taskAll.clear();
            taskAll.addAll(h);
        }

        return taskAll;
    }

    /**
     * Returns 0 when the id has no row.
     */
    public Integer getDownloadLengthData(int id)
    {
        Integer downloadLength = 0;
        final DownloadInfo task = queryById(id);
        if (task != null)
            downloadLength = task.getDownlength();
        return downloadLength;
    }

    public boolean isExist(int id)
    {
        final DownloadInfo task = queryById(id);
        if (task == null)
            return false;
        else
            return true;
    }

    /**
     * 0 signals that no row exists for the id.
     */
    public long getCreateTime(int id)
    {
        long time = 0;
        final DownloadInfo task = queryById(id);
        if (task != null)
            time = task.getCreatetime();
        return time;
    }

    public DownloadInfo getDownloadData(int id)
    {
        return queryById(id);
    }

    /**
     * A missing row gives the same value as a row that holds STATUS_DEFAULT.
     */
    public int getStatus(int id)
    {
        int status = DownloadInfo.STATUS_DEFAULT;
        final DownloadInfo task = queryById(id);
        if (task != null)
            status = task.getStatus();
        return status;
    }

    public long getFileSize(int id)
    {
        long filesize = 0;
        final DownloadInfo task = queryById(id);
        if (task != null)
            filesize = task.getFilesize();
        return filesize;
    }

    public String getFileName(int id) {
        String filename = "";
        final DownloadInfo task = queryById(id);
        if (task != null)
            filename = task.getFileName();
        return filename;
    }

	/**
	 * sUri is compared with the package-name column. The file name of the first match is returned,
	 * or an empty string when nothing matches or the query throws.
	 */
	public String getFileName(String sUri) {
		List<DownloadInfo> list = null;
		try {
			list = taskDao.queryForEq(DownloadInfo.PACKAGENAME, sUri);
		} catch (SQLException e) {
			if (SuningLog.logEnabled) SuningLog.e(this, e);
		}
		String filename = "";

		if (list != null && list.size() > 0)
			filename = list.get(0).getFileName();
		return filename;
	}

    /**
     * Empty string when the id has no row.
     */
    public String getFileDir(int id)
    {
        String filedir = "";
        final DownloadInfo task = queryById(id);
        if (task != null)
            filedir = task.getFiledir();
        return filedir;
    }
}
