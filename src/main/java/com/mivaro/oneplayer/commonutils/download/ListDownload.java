/*
 * Downloads a list of files through BaseDownload with at most MAX_THREAD in flight at once, then
 * reports one onComplete with success and failure counts. downloadFiles resets the counters, bumps
 * the batch id and calls downloadCall. downloadCall walks mDownloadBean from mDownloadPointer and
 * starts downloads until the in-flight count reaches the limit. Each finished download, arriving
 * on a worker thread, updates the counts and calls checkComplete, which either reports completion
 * and resets or calls downloadCall to fill the freed slot. Callbacks tagged with an older batch id
 * are forwarded but never counted.
 */
package com.mivaro.oneplayer.commonutils.download;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * ListDownload类
 *
 */

public class ListDownload {

    /**
     * Downloads started and not yet finished: incremented after each start, decremented in the
     * callbacks and reset to 0 by resetData.
     */
    private int WORK_THREAD = 0; // 同时下载线程数
    private int MAX_THREAD = 2; // 最大下载线程数

    private int mDownloadSize; // 总共下载数
    private int mDownloadPointer = 0; // 下载指针
    private int mSuccessNum; // 下载成功数
    private int mFailNum; // 下载失败数
    private List<DownloadParams> mDownloadBean;

    private OnDownloadListener onDownloadListener;
    private Context context;

    private boolean isStop = false; // 立即终止此次下载
    /**
     * Incremented on each downloadFiles call. Each download captures the current value, so results
     * from an earlier list do not change the current counts.
     */
    private int mBatchId = 0; // 当前下载批次

    ListDownload() {
    }

    public void downloadFiles(Context context, List<DownloadParams> downloadBeans, int workThread,
                              OnDownloadListener onDownloadListener) {
        this.context = context;
        this.onDownloadListener = onDownloadListener;

        // An empty list reports onComplete(0, 0) and leaves the previous state untouched.
        if (downloadBeans.size() <= 0) {

            if (null != onDownloadListener) {
                onDownloadListener.onComplete(0, 0);
            }
            return;
        }

        // Only values from 2 to 9 change the limit. Any other value keeps the previous limit,
        // which is 2 unless an earlier call set another.
        if (1 < workThread && workThread < 10) {
            MAX_THREAD = workThread;
        }

        resetData();
        mBatchId++;

        mDownloadBean = downloadBeans;
        mDownloadSize = mDownloadBean.size();

        downloadCall(context, onDownloadListener);
    }


    private synchronized void downloadCall(Context context, final OnDownloadListener onDownloadListener) {

        if ((null == mDownloadBean) || (mDownloadBean.size() <= 0)) {
            return;
        }

        // Example with MAX_THREAD 2 and five files: this loop starts files 0 and 1, then breaks.
        // Each finished download starts the next file through checkComplete.
        while ((mDownloadPointer < mDownloadSize) && (null != mDownloadBean) && (mDownloadBean.size() > 0)) {
            DownloadParams downloadBean = mDownloadBean.get(mDownloadPointer);
            mDownloadPointer++;
            // Null entries and empty URLs count as failures at once without starting a download,
            // and they can complete the batch here.
            if (null == downloadBean) {
                mFailNum++;

                if (null != onDownloadListener) {
                    onDownloadListener.onError("", "下载链接为空", DownloadErrorCode.ERROR_EXCEPTION_OTHER);
                }

                if ((mFailNum + mSuccessNum) >= mDownloadSize) {

                    if (null != onDownloadListener) {
                        onDownloadListener.onComplete(mSuccessNum, mFailNum);
                    }
                    resetData();
                    break;
                }
                continue;
            }

            String downloadUrl = downloadBean.downloadUrl;

            if (TextUtils.isEmpty(downloadUrl)) {
                mFailNum++;

                if (null != onDownloadListener) {
                    onDownloadListener.onError(downloadUrl, "下载链接为空", DownloadErrorCode.ERROR_EXCEPTION_OTHER);
                }

                if ((mFailNum + mSuccessNum) >= mDownloadSize) {

                    if (null != onDownloadListener) {
                        onDownloadListener.onComplete(mSuccessNum, mFailNum);
                    }

                    resetData();
                    break;
                }
                continue;
            }

            String fileName = downloadBean.fileName;

            if (TextUtils.isEmpty(fileName)) {
                // Writes the derived name into the caller's DownloadParams object.
                downloadBean.fileName = DownloadUtils.getFileName(downloadUrl);
            }

            final int batchId = mBatchId;
            // If BaseDownload rejects the params, onError runs synchronously on this thread before
            // WORK_THREAD is incremented below. checkComplete then re-enters this method, whose
            // lock is reentrant, and continues with the next entries.
            new BaseDownload().downloadFile(context, downloadBean, new OnDownloadListener() {
                @Override
                public void onPrepared(String downloadUrl, long totalSize, String mime) {
                    if (null != onDownloadListener) {
                        onDownloadListener.onPrepared(downloadUrl, totalSize, mime);
                    }
                }

                @Override
                public void onUpdate(String downloadUrl, long downloadSize, int percent) {
                    if (null != onDownloadListener) {
                        onDownloadListener.onUpdate(downloadUrl, downloadSize, percent);
                    }
                }

                @Override
                public void onError(String downloadUrl, String errorMsg, int errorCode) {
                    if (batchId != mBatchId) {
                        if (null != onDownloadListener) {
                            onDownloadListener.onError(downloadUrl, errorMsg, errorCode);
                        }
                        return;
                    }
                    WORK_THREAD--;
                    mFailNum++;

                    if (null != onDownloadListener) {
                        onDownloadListener.onError(downloadUrl, errorMsg, errorCode);
                    }
                    checkComplete(context, onDownloadListener);
                }

                @Override
                public void onSuccess(String downloadUrl, String filepath) {
                    if (batchId != mBatchId) {
                        if (null != onDownloadListener) {
                            onDownloadListener.onSuccess(downloadUrl, filepath);
                        }
                        return;
                    }
                    WORK_THREAD--;
                    mSuccessNum++;
                    if (null != onDownloadListener) {
                        onDownloadListener.onSuccess(downloadUrl, filepath);
                    }

                    checkComplete(context, onDownloadListener);
                }

                @Override
                public void onComplete(int successNum, int failNum) {
                }
            });

            WORK_THREAD++;
            if (WORK_THREAD >= MAX_THREAD) {
                break;
            }
        }
    }

    /**
     * check complete
     */
    private void checkComplete(Context context, OnDownloadListener onDownloadListener) {
        // Example: three files with two successes and one failure report onComplete(2, 1) once,
        // and then the counters reset.
        if ((mFailNum + mSuccessNum) >= mDownloadSize) {
            if (null != onDownloadListener) {
                onDownloadListener.onComplete(mSuccessNum, mFailNum);
            }
            resetData();
        } else {
            // While stopped, finished downloads are still counted but no new ones start; onStart
            // resumes them.
            if (isStop) {
                return;
            }
            downloadCall(context, onDownloadListener);
        }
    }

    /**
     * 重置相关信息
     */
    private void resetData() {

        // Leaves mBatchId, MAX_THREAD and isStop unchanged.
        if (null != mDownloadBean) {
            mDownloadBean = null;
        }
        mDownloadPointer = 0;
        mDownloadSize = 0;
        mSuccessNum = 0;
        mFailNum = 0;
        WORK_THREAD = 0;
    }


    /**
     * Uses the context and listener kept from the last downloadFiles call; with no list loaded,
     * downloadCall returns at once.
     */
    public void onStart() {
        isStop = false;
        downloadCall(context, onDownloadListener);
    }

    public void onStop() {
        isStop = true;
    }

}
