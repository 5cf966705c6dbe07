/*
 * Downloads a file over HTTP into a given path with no dialog and no way to stop early, then
 * reports success or failure to a DownCallback on the main thread. doInBackground does the whole
 * transfer through downLoad, and onPostExecute passes its boolean through unchanged. The request
 * path matches DownLoadTask: optional URL filtering, a 200 check and a positive content length. It
 * then copies the whole body into a freshly emptied file.
 */
package com.mivaro.mobile.supperguide.base.upgrade.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.base.upgrade.interfaces.DownCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 热修复下载任务
 */
public class HotfixDownLoadTask extends AsyncTask<Void, Integer, Boolean> {

    private static final String TAG = HotfixDownLoadTask.class.getSimpleName();
    private Activity mContext;
    private File mFile;
    private String mDownLoadUrl;
    /**
     * Optional; when it is unset, the download result is discarded.
     */
    private DownCallback mDownCallback;

    /**
     * 文件下载
     * @param context
     * @param file 下载文件存放地址
     * @param downLoadUrl 下载地址
     */
    public HotfixDownLoadTask(Activity context, File file, String downLoadUrl) {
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
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (null != mDownCallback) {
            mDownCallback.downloadResult(aBoolean);
        }
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        return downLoad(mDownLoadUrl);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // downLoad never publishes progress, so this override only guards its arguments and does
        // nothing else.
        if (null == values || values.length < 2) {
            return;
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
            SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();
            if (urlFilter != null) {
                conUrl = urlFilter.performFiltering(conUrl);
            }
            conn = HttpUrlConnectionUtils.openConnection(conUrl);
            conn.setDoInput(true);
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode != 200) {
                return false;
            }
            // The length is only checked to be positive; nothing later compares it with the bytes
            // written, so success means the stream reached its end.
            int length = conn.getContentLength();
            if (length <= 0) {
                return false;
            }
            inStream = conn.getInputStream();
            if (null == inStream) {
                return false;
            }
            // Any previous file at the path is replaced by the new download.
            if (mFile.exists()) {
                mFile.delete();
            }
            fs = new FileOutputStream(mFile);
            int byteread = 0;
            inStream = new BufferedInputStream(inStream);
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until the stream reports end of data; reaching that end is
            // what counts as success.
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            return true;
        } catch (Exception e) {
            SuningLog.d(TAG, e.toString());
        } finally {
            // Output is flushed and closed before the input, and the connection is disconnected
            // even if closing throws, on both success and failure paths.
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
