/*
 * Second feedback stage, run on its own thread. It zips the files directly inside the log
 * directory into the prepared temp path, then uploads the archive as the multipart field annex,
 * together with the feedback id and table name. If zipping threw, run stops there, because
 * zipFiles has already reported the failure. Otherwise a 200 response deletes the archive and
 * reports onSuccess(200), and any other result reports onFail. The optional filter listener limits
 * which file names go into the archive.
 */
package com.mivaro.oneplayer.feedback;

import android.text.TextUtils;

import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 上传日志信息异步任务
 */
public class UploadLogTask extends Thread {

    //先将所有文件压缩然后再上传, 上传zip
    private IFeedBackListener mListener;
    private String mUploadURL;
    private String mLogPath;
    private String mTempPath;
    private int mFeedBackNum;
    /**
     * Set only in zipFiles' catch block; it lets run skip the upload after that failure has been
     * reported, so the listener gets a single onFail.
     */
    private boolean mZipFailed;

    //feedback detail info
    private FeedbackDetail mDetail;
    private IFeedBackFilterListener mFeedBackFilterListener; //上传日志过滤

    public UploadLogTask(String uploadURL, String logPath, String tempPath, int feedbackNum,
                         FeedbackDetail detail, IFeedBackListener listener) {
        this.mUploadURL = uploadURL;
        this.mLogPath = logPath;
        this.mTempPath = tempPath;
        this.mFeedBackNum = feedbackNum;
        this.mDetail = detail;
        this.mListener = listener;
    }

    public void setFeedBackFilterListener(IFeedBackFilterListener listener) {
        this.mFeedBackFilterListener = listener;
    }

    @Override
    public void run() {
        // An empty path means getLogRootDir could not create the file; the thread then ends
        // without calling the listener.
        if(TextUtils.isEmpty(mTempPath)) {
            return;
        }
        // zipFiles reports its own errors through onFail. A partial archive is then not
        // uploaded.
        zipFiles(mLogPath, mTempPath);
        if (mZipFailed) {
            return;
        }
        File zipFile = new File(mTempPath);
        // Normally present, because getLogRootDir created the file before this thread started.
        if(zipFile.exists()) {
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(mFeedBackNum));
            map.put("pfkw", mDetail.getPfkwTableName());
            BaseLocalModel localModel;
            localModel = HttpUtils.httpUpload(mUploadURL, "annex", zipFile, map);
            // No response, or any status other than 200, reports failure and leaves the archive in
            // the cache.
            if(localModel == null || localModel.getErrorCode() != 200) {
                mListener.onFail("upload log fail!");
                return;
            }
            if (zipFile.exists() && zipFile.canRead()) {
                zipFile.delete();
            }
            // Here 200 is the HTTP status, not a feedback id, although it goes through the same
            // onSuccess(int).
            mListener.onSuccess(200);
        } else {
            mListener.onFail("upload log fail!");
        }
    }

    /**
     * 将文件夹打成zip文件
     * @param logPath source file
     * @param zipPath zipfile
     */
    private void zipFiles(String logPath, String zipPath) {
        // A missing directory, or a null listing (not a directory, or an I/O error), returns
        // without setting mZipFailed.
        File fileDir = new File(logPath);
        if (!fileDir.exists()) {
            LogUtils.error("log file not exists!");
            return;
        }
        File[] fileList = fileDir.listFiles();
        if (fileList == null) {
            return ;
        }
        LogUtils.error("zipFile length=" + fileList.length);
        FileInputStream fis = null;
        ZipOutputStream zipOut = null;
        // no filter listener means every file is zipped
        List<String> feedbackFileList = mFeedBackFilterListener != null
                ? mFeedBackFilterListener.fileFilter() : null;
        try {
            // 1 KB copy buffer, reused for every file.
            byte[] buffer = new byte[1024];
            zipOut = new ZipOutputStream(new FileOutputStream(zipPath));
            // Only regular files at the top level are archived; subdirectories are skipped, not
            // recursed into, and each entry is named by the bare file name.
            for (File f : fileList) {
                if (f == null || !f.exists() || f.isDirectory()) {
                    continue;
                } else {
                    // The filter matches exact file names; for example, a list containing a.log
                    // archives a.log and skips b.log.
                    if(feedbackFileList != null && !feedbackFileList.contains(f.getName())) {
                        continue;
                    }
                    fis = new FileInputStream(f);
                    ZipEntry ze = new ZipEntry(f.getName());
                    zipOut.putNextEntry(ze);
                    int len;
                    while ((len = fis.read(buffer)) != -1) {
                        // write to ZipOutputStream
                        zipOut.write(buffer, 0, len);
                    }
                    zipOut.closeEntry();
                    // Each input is closed after its entry; the finally block closes zipOut, which
                    // finishes the archive, and closes fis again in case an exception left it
                    // open.
                    closeStream(fis);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("logpath zip fail!" + e.getMessage());
            mZipFailed = true;
            if(mListener != null){
                mListener.onFail("logpath zip error");
            }
        } finally {
            closeStream(zipOut);
            closeStream(fis);
        }
    }

    /**
     * 关闭流操作
     * @param stream
     */
    private void closeStream(Closeable stream) {
        if (stream != null) {
            // Errors from close are ignored, so cleanup never masks the zip result.
            try {
                stream.close();
            } catch (Exception ex) {
            }
        }
    }
}
