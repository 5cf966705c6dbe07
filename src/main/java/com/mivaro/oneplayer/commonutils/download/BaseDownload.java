/*
 * Downloads one HTTP URL to a file on a background thread and reports progress through
 * OnDownloadListener. downloadFile validates the params on the caller's thread, builds the target
 * path and queues the work on ThreadPool. There, prepareDownload runs startDownload, and after any
 * exception reloadDownload calls prepareDownload again until three attempts have failed.
 * startDownload opens a GET connection through setHttpHeader and reuses an existing file whose
 * length equals the reported size; otherwise it streams the body to disk, with optional
 * throttling, before calling onSuccess. Validation errors arrive on the caller's thread, and all
 * later callbacks come from the worker thread.
 */
package com.mivaro.oneplayer.commonutils.download;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.utils.FileUtils;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * BaseDownload类
 *
 */

public class BaseDownload {

    /**
     * Package-private, so instances are created only inside this package, as ListDownload does for
     * each file.
     */
    BaseDownload() {

    }

    public void downloadFile(Context context, final DownloadParams downloadParams,
                             final OnDownloadListener onDownloadListener) {

        // checkParams has already reported the reason through onError, so nothing else is called.
        if (!checkParams(context, downloadParams, onDownloadListener)) {
            return;
        }

        String savePath = downloadParams.savePath;
        String fileName = downloadParams.fileName;

        // Joins folder and name with one separator, so "/a/b/" and "/a/b" with "x.mp4" both give
        // "/a/b/x.mp4".
        if (savePath.endsWith("/")) {
            savePath += fileName;
        } else {
            savePath += File.separator + fileName;
        }

        final String filePath = savePath;

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                prepareDownload(downloadParams, filePath, onDownloadListener, 1);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Each failure reports an empty url
     * and a DownloadErrorCode; a null listener only suppresses the report.
     */
    private static boolean checkParams(Context context, DownloadParams downloadParams,
                                       OnDownloadListener onDownloadListener) {
        if (downloadParams == null) {
            if (null != onDownloadListener) {
                onDownloadListener.onError("", "参数为空", DownloadErrorCode.ERROR_EXCEPTION_OTHER);
            }
            return false;
        }
        if (TextUtils.isEmpty(downloadParams.downloadUrl)) {
            if (null != onDownloadListener) {
                onDownloadListener.onError("", "下载链接为空", DownloadErrorCode.ERROR_EXCEPTION_OTHER);
            }
            return false;
        }
        if (TextUtils.isEmpty(downloadParams.savePath)) {
            if (null != onDownloadListener) {
                onDownloadListener.onError("", "保存文件的路径为空", DownloadErrorCode.ERROR_EXCEPTION_OTHER);
            }
            return false;
        }
        if (TextUtils.isEmpty(downloadParams.fileName)) {
            if (null != onDownloadListener) {
                onDownloadListener.onError("", "文件名为空", DownloadErrorCode.ERROR_EXCEPTION_OTHER);
            }
            return false;
        }
        if (!FileUtils.checkSdCardPermission(context)) {// 无sd卡权限时只允许保存到应用私有外部目录
            // Without storage permission, the save path must start with the app's external files
            // directory. A null context or an unavailable directory also fails here with
            // ERROR_NO_SD_PERMISSION.
            if (context == null || context.getExternalFilesDir(null) == null || !downloadParams.savePath.startsWith(context.getExternalFilesDir(null).getAbsolutePath())) {
                if (null != onDownloadListener) {
                    onDownloadListener.onError("", "没有sd卡的读写权限", DownloadErrorCode.ERROR_NO_SD_PERMISSION);
                }
                return false;
            }
        }
        // Network is checked once, before the worker starts; retries do not check it again.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (null != onDownloadListener) {
                onDownloadListener.onError("", "网络没有连接", DownloadErrorCode.ERROR_NO_NET_WORK);
            }
            return false;
        }

        return true;
    }

    private void prepareDownload(DownloadParams downloadParams, String filePath,
                                 OnDownloadListener onDownloadListener, int count) {

        // Any exception counts as a failed attempt, including the RuntimeException thrown for a
        // non-200 status and any exception thrown from a listener callback inside startDownload.
        // The exception's class selects the error code reported if the final attempt also fails.
        try {
            startDownload(downloadParams, filePath, onDownloadListener);
        } catch (ConnectTimeoutException | SocketTimeoutException e) {
            reloadDownload(downloadParams, filePath, onDownloadListener, count, e.getMessage(), DownloadErrorCode.ERROR_TIME_OUT);
            e.printStackTrace();
        } catch (IOException e) {
            reloadDownload(downloadParams, filePath, onDownloadListener, count, e.getMessage(), DownloadErrorCode.ERROR_EXCEPTION_IO);
            e.printStackTrace();
        } catch (RuntimeException e) {
            reloadDownload(downloadParams, filePath, onDownloadListener, count, e.getMessage(), DownloadErrorCode.ERROR_EXCEPTION_OTHER);
            e.printStackTrace();
        } catch (Exception e) {
            reloadDownload(downloadParams, filePath, onDownloadListener, count, e.getMessage(), DownloadErrorCode.ERROR_EXCEPTION_OTHER);
            e.printStackTrace();
        }

    }

    /**
     * 失败后重试，最多下载3次
     */
    private void reloadDownload(final DownloadParams downloadParams, String filePath,
                                final OnDownloadListener onDownloadListener, int count, String errorMsg, int errorCode) {
        LogUtils.error("HttpDownloadManager" + downloadParams.downloadUrl + "下载失败，重试第：" + count + "次");
        // Retries run at once and recursively on the same worker thread. Only counts 1 and 2
        // retry, so there are at most three attempts, and onError then gets the last attempt's
        // message and code; the log line above is written even for the third failure.
        if (count < 3) {
            prepareDownload(downloadParams, filePath, onDownloadListener, count + 1);
        } else if (null != onDownloadListener) {
            onDownloadListener.onError("", errorMsg, errorCode);
        }
    }

    private void startDownload(final DownloadParams downloadParams, String filePath,
                               OnDownloadListener onDownloadListener) throws IOException {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(downloadParams.downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            setHttpHeader(conn, downloadParams.downloadUrl);
            // A status other than 200, including any other 2xx code, becomes a RuntimeException
            // and so leads to a retry.
            if (conn.getResponseCode() != 200) {
                LogUtils.error("HttpDownloadManager Server Response Code is" + conn.getResponseCode());
                throw new RuntimeException(" Server Response Code is " + conn.getResponseCode());
            }
            String contentType = conn.getHeaderField("Content-Type");
            long httpFileSize = conn.getContentLength();
            final boolean sizeUnknown = httpFileSize <= 0;
            // An unknown length (-1) or 0 becomes 1, so the progress division never divides by
            // zero. onPrepared then reports 1, and progress reports 0 percent because sizeUnknown
            // keeps the original case.
            if (httpFileSize <= 0) { // 长度未知或者空文件
                httpFileSize = 1;
            }
            if (null != onDownloadListener) {
                onDownloadListener.onPrepared(downloadParams.downloadUrl, httpFileSize, contentType);
            }
            DownloadUtils.createDir(filePath);
            //如果文件存在，并且大小跟实际下载文件大小一致，直接回调下载成功
            File cacheFile = new File(filePath);
            long cacheFileSize = cacheFile.length();


            // A file already at the path is reused only when its length is non-zero and equals the
            // reported size; with an unknown size that means a 1-byte file. Otherwise the body is
            // written from the start.
            if (cacheFileSize == 0 || cacheFileSize != httpFileSize) { //文件不存在或者文件存在，但文件大小跟下载文件大小不一致

                is = conn.getInputStream();


                File file = DownloadUtils.createFile(filePath);
                os = new FileOutputStream(file);

                int len;
                byte[] bf = new byte[2048];
                long downloadSize = 0, updateTime = 0, once = 0, timeMillis = 0;
                boolean isLimitSpeed = downloadParams.isLimitSpeed;
                // Converts kilobytes to bytes: a limitSize of 100 allows 102400 bytes per window
                // of about one second.
                long limitSize = downloadParams.limitSize * 1024;
                long currentTimeMillis = System.currentTimeMillis();
                while ((len = is.read(bf, 0, 2048)) != -1) {
                    downloadSize += len;
                    // 每隔一段时间更新进度
                    if (System.currentTimeMillis() - updateTime > 2000) {
                        updateTime = System.currentTimeMillis();
                        if (null != onDownloadListener) {
                            onDownloadListener.onUpdate("",
                                    downloadSize / 1024,
                                    sizeUnknown ? 0 : (int) ((double) downloadSize / (double) httpFileSize * 100));
                        }
                    }
                    os.write(bf, 0, len);

                    if (isLimitSpeed) {
                        once += len;
                        // When a window's quota is reached in under a second, the thread sleeps
                        // out the rest of that second, then a new window starts. With a limitSize
                        // of 0, every 2048-byte chunk closes a window.
                        if (once >= limitSize) {
                            timeMillis = System.currentTimeMillis() - currentTimeMillis;
                            if (timeMillis < 1000) {
                                try {
                                    Thread.sleep(1000 - timeMillis);
                                } catch (InterruptedException e) {
                                }
                            }
                            currentTimeMillis = System.currentTimeMillis();
                            once = 0;
                        }
                    }

                }

                // Closes the streams on the normal path before onSuccess; the finally block below
                // also closes them when an exception skips this step.
                try {
                    os.flush();
                    os.close();
                    if (null != is) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            if (null != onDownloadListener) {
                onDownloadListener.onSuccess(downloadParams.downloadUrl, filePath);
            }

        } finally {
            try {
                if (null != os) {
                    os.flush();
                    os.close();
                }
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != conn) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sets 30-second connect and read timeouts, whose expiry reaches prepareDownload as
     * SocketTimeoutException and maps to ERROR_TIME_OUT. The Referer is the download URL itself.
     */
    private void setHttpHeader(HttpURLConnection conn, String downLoadUrl) throws IOException {
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Accept-Language", "zh-CN");
        conn.setRequestProperty("Referer", downLoadUrl);
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Connection", "Keep-Alive");
        // Connects here, so every request property must be set before this call; startDownload
        // reads the response right after.
        conn.connect();
    }

}
