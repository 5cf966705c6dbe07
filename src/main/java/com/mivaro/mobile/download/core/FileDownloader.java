/*
 * Runs one download job on a shared thread pool and keeps its stored record and broadcasts in step
 * with its progress. downloadFile stores the waiting status and queues the task. run then calls
 * checkDownloadData, which loads the save directory, URL and any saved progress, and then
 * startDownload. startDownload goes through initDownload, which works out the file size and name,
 * checks free space, sizes the local file and starts a DownloadThread from the saved offset.
 * Status changes go through updateStatus, which sets the field, the record and the database row
 * and then broadcasts. pause and cancle change status and flags that initDownload checks before it
 * does any work.
 */
package com.mivaro.mobile.download.core;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.R;
import com.mivaro.mobile.download.utils.BroadcastUtil;
import com.mivaro.mobile.download.utils.DownloadUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;

public class FileDownloader implements Runnable {
    public static final String TAG = "FileDownloader";
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownloadProgressListener mListener;
    private String mDownloadUrl;
    private long mCreateTime = 0;
    private String mFileSaveDir;
    private String mFileName;
    private DownloadThread mThread;
    private File mSaveFile;
    /**
     * Bytes already downloaded: restored from the stored record on resume, reset to 0 when the
     * local file is gone, and grown by appendDownloadSize.
     */
    private int downloadSize = 0;
    /**
     * Total file size in bytes; it stays 0 until connectToGetFileSize or the stored record
     * supplies it, and initDownload fails the job while it is 0 or less.
     */
    private long mFileSize = 0;
    private DownloadSql mDao;
    //正在文件下载所处的状态
    private int mStatus = DownloadInfo.STATUS_DEFAULT;
    /**
     * Reference to this object, handed to the DownloadThread and to the listener when the download
     * finishes.
     */
    public FileDownloader mFileDownloader;
    /**
     * Possible results of checkStore: any exception while reading free space maps to -1, too
     * little space to 0, and enough space to 1.
     */
    private static final int CHECK_STORE_STATE_NO_PERMISSION = -1;
    private static final int CHECK_STORE_STATE_STORAGE_SPACE_SMALL = 0;
    private static final int CHECK_STORE_STATE_SUCC = 1;
    private boolean mCancleFlag = false;
    private DownloadInfo mOldDownloadInfo;
    /**
     * The record that is written to the database and sent in every status broadcast.
     */
    private DownloadInfo mNewDownloadData;
    private Handler mHandler;
    /**
     * Allows exactly one retry after a connect timeout; it is cleared again when the second
     * attempt also fails.
     */
    private boolean mRetred = false;

    /**
     * Set when pause arrives while the job is connecting, default or warming up, so that
     * initDownload can store the pause after preparation instead of starting the thread.
     */
    private boolean mPreparePause = false;

    public Context mContext;

    private String mDownloadNetType;

    /**
     * True once connectToGetFileSize got a 200 without a host change, so initDownload can skip the
     * extra request in checkIsSameHost.
     */
    private boolean mHasCheckHost = false;

    public String getDownloadNetType() {
        return mDownloadNetType;
    }

    public void setDownloadNetType(String mDownloadNetType) {
        this.mDownloadNetType = mDownloadNetType;
    }

    /**
     * Takes the database helper from the service and copies the starting status from the given
     * record; the URL and directory are not read until run calls checkDownloadData.
     */
    public FileDownloader(Context context, DownloadInfo downloadInfo, DownloadProgressListener listener, Handler handler) {
        mDao = SuningDownloadService.getmDownloadSql();
        mContext = context;
        mFileDownloader = this;
        mNewDownloadData = downloadInfo;
        mListener = listener;
        mStatus = downloadInfo.getStatus();
        mHandler = handler;
    }

    /**
     * 开始下载文件
     *
     * @return 已下载文件大小
     */
    private synchronized int startDownload() {
        // When changeQuickRedirect routes this call, PatchProxy's result is returned and the body
        // is not run; every other method here opens the same way.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2916, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        try {
            URL url = new URL(DownloadUtil.toUtf8String(mDownloadUrl));
            // initDownload returns -1 only when it got past the host check and either started a
            // thread or found nothing left to fetch; any other value is returned to the caller as
            // it is.
            int result = initDownload(url);
            if (-1 != result) {
                return result;
            }
            if (downloadSize >= mFileSize) { //避免断点续传时出现相当文件已经下载完成，但是其状态却不是完成，而会继续向服务器请求的情况
                downloadFinish();
            } else {
                // The retry branch runs only if the status is connect timeout at this point: the
                // first time it stores retry, waits one second and re-enters, and the second time
                // it clears the flag and stores failure.
                if (mStatus == DownloadInfo.STATUS_CONNECT_TIMEOUT) {
                    if (!mRetred) {
                        mRetred = true;
                        updateStatus(DownloadInfo.STATUS_CONNECT_RETRY);
                        Thread.sleep(1000);
                        startDownload();
                    } else {
                        setRetred(false);
                        updateStatus(DownloadInfo.STATUS_FAIL);
                    }
                }
            }
        } catch (UnknownHostException e) {
            if (SuningDownloadService.hasNetwork()) {
                updateStatus(DownloadInfo.STATUS_FAIL);
            } else {
                updateStatus(DownloadInfo.STATUS_NO_NETWORK);
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        } catch (MalformedURLException e) {
            if (SuningDownloadService.hasNetwork()) {
                updateStatus(DownloadInfo.STATUS_FAIL);
            } else {
                updateStatus(DownloadInfo.STATUS_NO_NETWORK);
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        } catch (InterruptedException e) {
            if (SuningDownloadService.hasNetwork()) {
                updateStatus(DownloadInfo.STATUS_FAIL);
            } else {
                updateStatus(DownloadInfo.STATUS_NO_NETWORK);
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        } catch (FileNotFoundException e) {
            if (SuningDownloadService.hasNetwork()) {
                updateStatus(DownloadInfo.STATUS_FAIL);
            } else {
                updateStatus(DownloadInfo.STATUS_NO_NETWORK);
            }

            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        } catch (ConnectTimeoutException e) {
            updateStatus(DownloadInfo.STATUS_CONNECT_TIMEOUT);
            if (!mRetred) {
                mRetred = true;
                updateStatus(DownloadInfo.STATUS_CONNECT_RETRY);
                startDownload();
            } else {
                setRetred(false);
                updateStatus(DownloadInfo.STATUS_FAIL);
            }
        } catch (IOException e) {
            if (SuningDownloadService.hasNetwork()) {
                updateStatus(DownloadInfo.STATUS_FAIL);
            } else {
                updateStatus(DownloadInfo.STATUS_NO_NETWORK);
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
        return downloadSize;
    }

    /**
     * Broadcasts the connecting status, sends the request and reads the file name and size from
     * the response. The size is taken only on a 200 response whose final host, after any redirect,
     * matches the first one. A size of 0 or less throws, and the catch below then skips the record
     * update. On any failure mFileSize keeps its old value, and initDownload treats that as
     * failure.
     */
    private void connectToGetFileSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2917, new Class[0], void.class).isSupported) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            mNewDownloadData.setStatus(DownloadInfo.STATUS_CONNECTING);//通知界面开始解析文件名，重新刷新界面
            noticeDownloadResult();
            conn = getConnection();
            String oldHost = conn.getURL().getHost();
            int code = conn.getResponseCode();
            // The name and save file are set before the size check, so mSaveFile exists even when
            // the size request fails.
            mFileName = getFileName(conn);
            mSaveFile = new File(mFileSaveDir, mFileName);
            String newHost = conn.getURL().getHost();
            if (code == 200 && oldHost.equals(newHost)) {
                mHasCheckHost = true;
                mFileSize = conn.getContentLength();
                if (mFileSize <= 0) {
                    throw new RuntimeException("Unkown file size ");
                }
            }

            mNewDownloadData.setFilesize(mFileSize);
            mNewDownloadData.setFileName(mFileName);
            // Stores the record without broadcasting; the connecting broadcast above has already
            // refreshed the screen.
            updateDBData(false);
        } catch (IOException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Writes the whole record to the database and broadcasts it only when isUpdateUI is true.
     */
    private void updateDBData(boolean isUpdateUI) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpdateUI ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2918,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        mDao.update(mNewDownloadData);
        if (isUpdateUI){
            noticeDownloadResult();
        }
    }

    public void noticeDownloadResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2919, new Class[0], void.class).isSupported) {
            return;
        }
        BroadcastUtil.sendDownloadStatusBroadcast(mContext, mNewDownloadData);
    }

    private void updateFileName(int fildId, String fileName) {
        if (PatchProxy.proxy(new Object[]{new Integer(fildId), fileName}, this, changeQuickRedirect, false, 2920,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        mNewDownloadData.setFileName(fileName);
        mDao.updateFileName(fildId, fileName);
    }

    private void updateFileSize(int fildId, long fileSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(fildId), new Long(fileSize)}, this, changeQuickRedirect, false, 2921,
                new Class[]{int.class, long.class}, void.class).isSupported) {
            return;
        }
        mNewDownloadData.setFilesize(fileSize);
        mDao.updateFileSize(fildId, fileSize);
    }

    /**
     * Uses the URL's last path segment. If that is blank, for example when the URL ends in '/', it
     * scans the response headers by index until a null value and looks for a content-disposition
     * header. For example, a header value of attachment; filename=../App.APK is lowercased, the
     * pattern captures ../app.apk, and baseNameOf returns app.apk; any quotes in the value are
     * kept. If no usable name is found, a random UUID with .tmp is used.
     */
    private String getFileName(HttpURLConnection conn) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{conn}, this, changeQuickRedirect, false, 2922,
                new Class[]{HttpURLConnection.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String filename = mDownloadUrl.substring(mDownloadUrl.lastIndexOf('/') + 1);
        //获取真正的下载文件名
        if (filename == null || "".equals(filename.trim())) {//如果获取不到文件名称
            for (int i = 0; ; i++) {
                String mine = conn.getHeaderField(i);
                if (mine == null) break;
                if ("content-disposition".equalsIgnoreCase(conn.getHeaderFieldKey(i))) {
                    Matcher m = Pattern.compile(".*filename=(.*)").matcher(mine.toLowerCase());
                    if (m.find()) {
                        String headerName = baseNameOf(m.group(1));
                        if (headerName != null) return headerName;
                        break;
                    }
                }
            }
            filename = UUID.randomUUID() + ".tmp";//默认取一个文件名
        }
        return filename;
    }

    /**
     * Keeps the part after the last '/' or '\', so a/b\c.apk gives c.apk. It returns null when
     * that part is blank, "." or "..", and otherwise returns it untrimmed.
     */
    private static String baseNameOf(String name) {
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String baseName = name.substring(index + 1);
        String trimmed = baseName.trim();
        if (trimmed.length() == 0 || ".".equals(trimmed) || "..".equals(trimmed)) {
            return null;
        }
        return baseName;
    }

    public long getmFileSize() {
        return mFileSize;
    }

    //得到已下载的数据长度
    public int getDownloadSize() {
        return downloadSize;
    }

    //将新下载的数据长度增加到downloadSize中
    public synchronized void appendDownloadSize(int downloadSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(downloadSize)}, this, changeQuickRedirect, false, 2923,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.downloadSize += downloadSize;
        mNewDownloadData.setDownlength(this.downloadSize);
    }

    //保存已下载长度
    public synchronized void saveLogFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2924, new Class[0], void.class).isSupported) {
            return;
        }
        mDao.updateDownloadLength(mNewDownloadData.getPrivateFileId(), this.downloadSize);
    }

    //暂停下载
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2925, new Class[0], void.class).isSupported) {
            return;
        }
        if (mStatus == DownloadInfo.STATUS_CONNECTING || mStatus == DownloadInfo.STATUS_DEFAULT || mStatus == DownloadInfo.STATUS_WARM_UP) {
            mPreparePause = true;
        } else {
            mPreparePause = false;
        }
        updateStatus(DownloadInfo.STATUS_PAUSE);
        ThreadPoolExecutor executor = FileDownloadManage.getThreadPoolExecutor(mContext);
        executor.remove(FileDownloader.this);
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Order matters: the field, then the record, then the database row, and only then the
     * broadcast, so listeners read the new status.
     */
    public void updateStatus(int newStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(newStatus)}, this, changeQuickRedirect, false, 2926,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.mStatus = newStatus;
        if (SuningLog.logEnabled) {
            SuningLog.d(TAG, "mNewDownloadData.getApkId()==" + mNewDownloadData.getPrivateFileId() + " mStatus==" + newStatus);
        }
        mNewDownloadData.setStatus(this.mStatus);
        mDao.updateStatus(mNewDownloadData.getPrivateFileId(), this.mStatus);//更新状态和时间
        noticeDownloadResult();
    }

    /**
     * Sets the flag that initDownload checks, broadcasts the cancelled record before deleting it
     * from the database, removes the task from the queue if it has not started, and deletes the
     * local file on a separate thread.
     */
    public void cancle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2927, new Class[0], void.class).isSupported) {
            return;
        }
        mCancleFlag = true;
        mStatus = DownloadInfo.STATUS_CANCEL;
        mNewDownloadData.setStatus(mStatus);
        noticeDownloadResult();
        mDao.delete(mNewDownloadData);
        ThreadPoolExecutor executor = FileDownloadManage.getThreadPoolExecutor(mContext);
        executor.remove(FileDownloader.this);//取消任务
        new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2938, new Class[0], void.class).isSupported) {
                    return;
                }
                DownloadUtil.deleteFile(mSaveFile);//删除文件
            }
        }.start();
    }

    /**
     * Stores and broadcasts the finished status before telling the listener.
     */
    public void downloadFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2928, new Class[0], void.class).isSupported) {
            return;
        }
        updateStatus(DownloadInfo.STATUS_FINISH);
        mListener.onDownloadFinished(mFileDownloader);
    }

    public DownloadInfo getmNewDownloadData() {
        return mNewDownloadData;
    }

    /**
     * Entry point for starting a job: the waiting status is stored and broadcast before the task
     * is queued, so listeners see the wait before run begins.
     */
    public void downloadFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2929, new Class[0], void.class).isSupported) {
            return;
        }
        updateStatus(DownloadInfo.STATUS_WAIT);
        ThreadPoolExecutor executor = FileDownloadManage.getThreadPoolExecutor(mContext);
        executor.execute(this);
    }

    public boolean isCancleFlag() {
        return mCancleFlag;
    }

    public void setRetred(boolean mRetred) {
        this.mRetred = mRetred;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2930, new Class[0], void.class).isSupported) {
            return;
        }
        checkDownloadData();//检测下载文件状态
        startDownload();//开始下载文件
    }

    /**
     * 重定向检测主机名
     *
     * @param downloadUrl
     */
    private boolean checkIsSameHost(String downloadUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{downloadUrl}, this, changeQuickRedirect, false, 2931,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isSameHost = true;

        HttpURLConnection conn = null;
        try {
            conn = getConnection();
            String oldHost = conn.getURL().getHost();
            conn.getResponseCode();
            String newHost = conn.getURL().getHost();

            isSameHost = oldHost.equals(newHost);
        } catch (IOException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return isSameHost;
    }

    public DownloadThread getDownloadThread() {
        return mThread;
    }

    /**
     * 初始化下载
     *
     * @return
     * @throws IOException
     */
    private synchronized int initDownload(URL url) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2932,
                new Class[]{URL.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (mCancleFlag || mStatus == DownloadInfo.STATUS_PAUSE || mStatus == DownloadInfo.STATUS_NO_NETWORK) {
            return downloadSize;
        }

        // Cleared so that only this attempt's size request can let it skip the separate host
        // check.
        mHasCheckHost = false;
        DownloadInfo dbData = mDao.getDownloadData(mNewDownloadData.getPrivateFileId());
        // A stored row with size 0 or no row at all means the size must be fetched; a row with a
        // size reuses the known name and restarts from 0 when the local file is missing.
        if (dbData != null && dbData.getFilesize() == 0) {
            connectToGetFileSize();//获取要下载文件的大小，可能时候将完成状态置为解析文件长度状态
        } else if (dbData == null) {
            mDao.insert(mNewDownloadData);
            connectToGetFileSize();//获取要下载文件的大小，可能时候将完成状态置为解析文件长度状态
        } else {
            if (mSaveFile == null) {
                if (TextUtils.isEmpty(mFileName)) {
                    mFileName = getFileNameByURL();
                }
                mSaveFile = new File(mFileSaveDir, mFileName);
            }
            if (!mSaveFile.exists()) {
                downloadSize = 0;
            }
        }
        // A size of 0 or less here means the size request failed, was not a 200, or left the host.
        if (mFileSize <= 0) {
            updateStatus(DownloadInfo.STATUS_FAIL);
            return downloadSize;
        }
        //检查存储空间是否足够
        int checkState = checkStore(mFileSaveDir, mFileSize);
        if (checkState == CHECK_STORE_STATE_STORAGE_SPACE_SMALL) {//空间不足
            updateStatus(DownloadInfo.STATUS_FAIL);
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.obj = mContext.getString(R.string.no_sdcard_volume);
                msg.what = 11;
                mHandler.sendMessage(msg);
            }
            return downloadSize;
        } else if(checkState == CHECK_STORE_STATE_NO_PERMISSION ) {
            updateStatus(DownloadInfo.STATUS_FAIL);
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.obj = mContext.getString(R.string.no_sdcard_permission);
                msg.what = 11;
                mHandler.sendMessage(msg);
            }
            return downloadSize;
        }
        //空间足够时，会到这里
        if (mFileSize > 0) {
            // Sizes the local file to the full length up front, so every byte range has room
            // before any data is written.
            RandomAccessFile randOut = new RandomAccessFile(mSaveFile, "rw");
            randOut.setLength(mFileSize);//本地化对应待下载文件大小
            randOut.close();
        }

        // A pause that arrived during preparation has already stored status 4.
        if (mStatus == DownloadInfo.STATUS_PAUSE) {
            mPreparePause = false;
            return downloadSize;
        }
        // Stored without a broadcast, so listeners do not see this change.
        mStatus = DownloadInfo.STATUS_CONNECTING;
        mDao.updateStatus(mNewDownloadData.getPrivateFileId(), mStatus);

        // The short-circuit skips the second request when connectToGetFileSize has already checked
        // the host during this attempt.
        if (mHasCheckHost || checkIsSameHost(mDownloadUrl)) {
            // 如果已经进入解析阶段之后，再点击暂停，保存下解析阶段暂停的状态，防止状态 bug
            if (mPreparePause) {
                mPreparePause = false;
                updateStatus(DownloadInfo.STATUS_PAUSE);
                return 0;
            }
            // 开启新线程下载文件
            if (downloadSize < mFileSize){
                // The thread covers bytes 0 to mFileSize-1 and starts at downloadSize; for
                // example, with a size of 1000 and 400 bytes saved, it gets 0 to 999 starting at
                // 400.
                mThread = new DownloadThread(mFileDownloader, url, mSaveFile, 0, mFileSize - 1, downloadSize);
                FileDownloader downloader = mFileDownloader;
                DownloadInfo info = downloader.getmNewDownloadData();
                if (info != null) {
                    boolean isApk = info.isAPKFile();
                    String packageName = info.getPackageName();

                    // Only an APK of this app's own package gets the higher priority.
                    if (isApk && mContext.getPackageName().equalsIgnoreCase(
                            packageName)) {
                        mThread.setPriority(Thread.MAX_PRIORITY);
                    } else {
                        mThread.setPriority(Thread.NORM_PRIORITY);
                    }
                }
                mThread.start();
            }else {
                // Nothing is left to fetch; startDownload then sees downloadSize >= mFileSize and
                // calls downloadFinish.
                mThread = null;
            }

            //更新数据库中的现在下载量
            mDao.updateDownloadLength(mNewDownloadData.getPrivateFileId(), downloadSize);
            return -1;
        } else {
            updateStatus(DownloadInfo.STATUS_FAIL);
            return downloadSize;
        }

    }

    /**
     * Merges the stored row with the new record. If the URL changed, the row is overwritten, the
     * size is reset to 0 and the old file is deleted. If the URL is the same and the named file
     * exists, the saved progress is restored. If the name is missing or the file is gone, the row
     * is deleted, so initDownload will insert it again and fetch the size. If there is no stored
     * row, one is inserted.
     */
    private void checkDownloadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2933, new Class[0], void.class).isSupported) {
            return;
        }
        mFileSaveDir = mNewDownloadData.getFiledir();
        // With no save directory nothing else here runs, so the URL and the stored state are not
        // loaded.
        if (TextUtils.isEmpty(mFileSaveDir)) {
            return;
        }
        File fileDir = new File(mFileSaveDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        mDownloadUrl = mNewDownloadData.getDownloadpath();
        mOldDownloadInfo = mDao.getDownloadData(mNewDownloadData.getPrivateFileId());
        if (null != mOldDownloadInfo) {
            mFileName = mOldDownloadInfo.getFileName();
            //旧的下载地址
            String oldUrl = mOldDownloadInfo.getDownloadpath();
            //新的下载地址
            String newUrl = mNewDownloadData.getDownloadpath();
            if (!TextUtils.isEmpty(newUrl) && !newUrl.equals(oldUrl)) {//如果下载地址发生了变化，删除以前下载内容，重新下载
                mDao.update(mNewDownloadData);
                mFileSize = 0;
                if (!TextUtils.isEmpty(mFileName)) {
                    mSaveFile = new File(mFileSaveDir, mFileName);
                    if (mSaveFile.exists()) {
                        mSaveFile.delete();
                    }
                }
            } else {//如果下载地址未发生变化
                if (!TextUtils.isEmpty(mFileName)) {
                    mSaveFile = new File(mFileSaveDir, mFileName);
                    if (!mSaveFile.exists()) {
                        mDao.delete(mNewDownloadData);
                        mFileName = "";
                        mCreateTime = System.currentTimeMillis();
                    } else {
                        downloadSize = mOldDownloadInfo.getDownlength();
                        mFileSize = (int) mOldDownloadInfo.getFilesize();
                        mFileName = mOldDownloadInfo.getFileName();
                        mStatus = mOldDownloadInfo.getStatus();
                        mCreateTime = mOldDownloadInfo.getCreatetime();
                        // Only blank or zero fields of the new record are filled from the stored
                        // one; values it already has are kept.
                        if(TextUtils.isEmpty(mNewDownloadData.getFileName())) {
                            mNewDownloadData.setFileName(mFileName);
                        }
                        if(mNewDownloadData.getDownlength() == 0) {
                            mNewDownloadData.setDownlength(downloadSize);
                        }
                        if(mNewDownloadData.getFilesize() == 0) {
                            mNewDownloadData.setFilesize(mFileSize);
                        }
                    }
                } else {
                    mDao.delete(mNewDownloadData);
                    mCreateTime = System.currentTimeMillis();
                }
            }
        } else {
            mDao.insert(mNewDownloadData);
            mStatus = mNewDownloadData.getStatus();
            mCreateTime = System.currentTimeMillis();
        }
    }

    /**
     * Each call opens a fresh connection to mDownloadUrl, sending the URL itself as the Referer.
     */
    private HttpURLConnection getConnection() throws SecurityException, IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2934, new Class[0],
                HttpURLConnection.class);
        if (proxyResult.isSupported) {
            return (HttpURLConnection) proxyResult.result;
        }
        HttpURLConnection conn = HttpConnectionUtils.openConnection(mDownloadUrl.toString());
        conn.addRequestProperty("Referer", mDownloadUrl);
        conn.addRequestProperty("Charset","UTF-8");
        conn.addRequestProperty("http.keepAlive","false");
        return conn;
    }

    /**
     * 检查存储空间是否够用
     * @param filePath 文件是要下载到哪个位置
     * @param currentPackageSize 当前包的大小
     * @return
     */
    private int checkStore(String filePath, long currentPackageSize){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath, new Long(currentPackageSize)}, this, changeQuickRedirect, false, 2935,
                new Class[]{String.class, long.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (filePath.startsWith("/data")){
            return checkStore(Environment.getDataDirectory(), currentPackageSize);
        }else{
        /* File path is on SD card*/
            return checkStore(Environment.getExternalStorageDirectory(), currentPackageSize);
        }

    }

    /**
     * Free space is available blocks times block size; for example, 1000 blocks × 4096 bytes =
     * 4,096,000 bytes, which is less than a 5,000,000-byte file and gives 0. Any exception gives
     * -1.
     */
    private int checkStore(File path,long currentPackageSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, new Long(currentPackageSize)}, this, changeQuickRedirect, false,
                2936, new Class[]{File.class, long.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        StatFs fs = null;
        try {
            fs = new StatFs(path.getPath());
            long availableBlocs = fs.getAvailableBlocks();
            long blockSize = fs.getBlockSize();
            if (availableBlocs * blockSize < currentPackageSize) {
                return CHECK_STORE_STATE_STORAGE_SPACE_SMALL;// free space is small than file
            } else {
                return CHECK_STORE_STATE_SUCC;// free space is fit file,check succ
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
            return CHECK_STORE_STATE_NO_PERMISSION; // some exception,represent no
            // permission
        }
    }

    /**
     * Same rule as the start of getFileName, but without the header lookup; a URL ending in '/'
     * always gets a random .tmp name.
     */
    public String getFileNameByURL() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2937, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String fileName = null;
        // 从下载URL中获取文件名
        fileName = mDownloadUrl.substring(mDownloadUrl.lastIndexOf('/') + 1);
        // 无法从下载URL中获取文件名
        if (fileName == null || "".equals(fileName.trim())) {
            fileName = UUID.randomUUID() + ".tmp";
        }
        return fileName;
    }
}
