/*
 * Downloads a file over HTTP into a given path while showing a progress dialog on the activity.
 * onPreExecute creates and shows the dialog, doInBackground streams the response body into the
 * file, onProgressUpdate moves the dialog's progress, and onPostExecute closes the dialog and
 * reports to the DownCallback. The isPause flag is shared between two threads: the main thread
 * sets it when the dialog is dismissed, and the background read loop stops once it sees it.
 */
package com.mivaro.mobile.supperguide.base.upgrade.task;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.base.upgrade.interfaces.DownCallback;
import com.mivaro.mobile.supperguide.base.upgrade.view.DownloadProgress;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载APK任务
 */
public class DownLoadTask extends AsyncTask<Void, Integer, Boolean> {

    private static final String TAG = DownLoadTask.class.getSimpleName();
    private DownloadProgress mDownloadProgress;
    private boolean isPause;
    private SuningActivity mContext;
    private File mFile;
    private String mDownLoadUrl;
    private DownCallback mDownCallback;
    /**
     * Last whole percentage that was published; it starts at 0, so the first update is sent only
     * once the percentage moves off zero.
     */
    private int preCurLength;

    /**
     * 文件下载
     * @param context
     * @param file 下载文件存放地址
     * @param downLoadUrl 下载地址
     */
    public DownLoadTask(SuningActivity context, File file, String downLoadUrl) {
        this.mContext = context;
        this.mFile = file;
        this.mDownLoadUrl = downLoadUrl;
    }

    public void setDownCallback(DownCallback downCallback){
        this.mDownCallback = downCallback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        mDownloadProgress = new DownloadProgress();
        mDownloadProgress.init(mContext);
        mDownloadProgress.show();
        mDownloadProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal of the dialog sets the flag that the read loop polls on each
                // chunk.
                isPause = true;
            }
        });
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (null != mDownloadProgress && mDownloadProgress.isShowing()) {
            mDownloadProgress.dismiss();
        }
        if (null != mDownCallback) {
            boolean result = false;
            // A stopped download still returns true from downLoad, because breaking out of the
            // loop reaches the normal return; only this check turns it into a failed result.
            if(aBoolean && !isPause){
                result = true;
            }
            mDownCallback.downloadResult(result);
        }
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        return downLoad(mDownLoadUrl);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Expects the pair (total length, bytes read so far) in the order downLoad publishes them.
        if (null == values || values.length < 2) {
            return;
        }
        if (null != mDownloadProgress) {
            mDownloadProgress.setProgress(values[0], values[1]);
        }
    }

    private boolean downLoad(String url) {
        if (null == mFile) {
            return false;
        }
        URL conUrl;
        HttpURLConnection conn = null;
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            conUrl = new URL(url);
            // When the network caller singleton provides a task URL filter, the URL is rewritten
            // through it before connecting.
            SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();
            if (urlFilter != null) {
                conUrl = urlFilter.performFiltering(conUrl);
            }
            conn = HttpUrlConnectionUtils.openConnection(conUrl);
            conn.setDoInput(true);
            conn.connect();
            int responseCode = conn.getResponseCode();
            // Anything other than HTTP 200, or a missing or zero content length, fails before the
            // file is created; the length is needed to compute percentages.
            if (responseCode != 200) {
                return false;
            }
            long length = conn.getContentLength();
            if (length <= 0) {
                return false;
            }
            inStream = conn.getInputStream();
            if (null == inStream) {
                return false;
            }
            // An existing file at the target path is removed so the download starts from an empty
            // file.
            if (mFile.exists()) {
                mFile.delete();
            }
            fs = new FileOutputStream(mFile);
            long total = 0;
            int byteread = 0;
            inStream = new BufferedInputStream(inStream);
            byte[] buffer = new byte[1024];
            int pre;
            while ((byteread = inStream.read(buffer)) != -1) {
                if (isPause) {
                    break;
                }
                total += byteread;
                fs.write(buffer, 0, byteread);
                // Whole percentage of bytes received: for 512 of 2048 bytes this is 25. The modulo
                // turns a complete download into 0, so the next line forces 100 when total equals
                // the length.
                pre = (int) (total * 1.0 / length * 100 % 100);
                pre = (total == length) ? 100 : pre;
                // Progress is published only when the percentage changes, so the dialog gets
                // roughly one hundred updates at most, however large the file.
                if (preCurLength != pre) {
                    preCurLength = pre;
                    publishProgress((int) length, (int) total);
                }
            }
            return true;
        } catch (Exception e) {
            SuningLog.d(TAG, e.toString());
        } finally {
            // Streams are flushed and closed and the connection dropped on every path, including
            // the early returns inside the try.
            try {
                if (null != fs) {
                    fs.flush();
                    fs.close();
                    fs = null;
                }
                if (null != inStream) {
                    inStream.close();
                    inStream = null;
                }
            } catch (Exception e) {
                SuningLog.d(TAG, e.toString());
            }
            if (null != conn) {
                conn.disconnect();
            }
        }
        return false;
    }
}
