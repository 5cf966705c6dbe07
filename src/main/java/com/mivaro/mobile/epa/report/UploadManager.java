/*
 * Sends recorded event files to the upload endpoint, one HTTP POST per file. uploadRecordsIfNeeded
 * asks FileHelper which file names may be uploaded. doUpload then walks them, drops any file over
 * 1 MiB, posts the rest and removes each one the server accepts. Each body is the file's lines
 * joined together, gzip-compressed by Utils, AES-encrypted to uppercase hex with the configured
 * key, and sent as a single data form field. The singleton's isUploading flag makes a call return
 * early while a pass is still running.
 */
package com.mivaro.mobile.epa.report;

import android.content.Context;

import com.mivaro.mobile.epa.device.Tracker;
import com.mivaro.mobile.epa.device.common.TrackConfig;
import com.mivaro.mobile.epa.device.util.DeviceUtil;
import com.mivaro.mobile.epa.report.util.AESUtil;
import com.mivaro.mobile.epa.report.util.NetworkChecker;
import com.mivaro.mobile.epa.report.util.SNLog;
import com.mivaro.mobile.epa.report.util.Utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class UploadManager {
    private static UploadManager instance;
    private static final Object lock = new Object();
    /**
     * Set just before doUpload starts and cleared after its loop ends. upload returns at once
     * while it is true. It is a plain field and is not synchronized.
     */
    private boolean isUploading;
    private Context context;
    /**
     * The limit is 1,048,576 bytes. A file of 1,048,577 bytes or more is removed without being
     * sent.
     */
    private static final long CAN_UPLOAD_MAX_LENGTH = 1024 * 1024L;
    private static final int UPLOAD_READ_TIMEOUT = 1000;
    private static final int UPLOAD_WRITE_TIMEOUT = 10 * 1000;
    private UploadManager(Context context) {
        this.context = context;
    }
    /**
     * Double-checked lazy creation. The Context from the first call is held in a static instance,
     * and the argument of every later call is ignored.
     */
    public static UploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UploadManager(context);
                }
            }
        }
        return instance;
    }
    public void uploadRecordsIfNeeded() {

        // Strategy 0 is the only value upload receives. It is also the value writeTo maps to a
        // file in the record directory.
        upload(0);
    }
    private void upload(int strategy) {
        // Nothing happens while a pass is running, or when the device has no connected or
        // connecting network.
        if (isUploading || NetworkChecker.isOffline(context)) {
            return;
        }
        List<String> needReportFiles = FileHelper.getCanUploadExistsFile(context, strategy);
        if (needReportFiles.size() == 0) {
            return;
        }
        // Set only after files are found, so an empty list never leaves the flag set.
        isUploading = true;
        doUpload(strategy, needReportFiles);
    }

    private void doUpload(int strategy, List<String> needReportFiles) {
        List<String> list = needReportFiles;
        // Files are handled one at a time in list order. An exception on one file is caught below,
        // and the loop moves on to the next.
        for (int i = 0, len = list.size(); i < len; i++) {
            File file = new File(FileHelper.getRecordDir(context), list.get(i));
            // A listed name that is missing or is a directory is skipped, and nothing is removed
            // for it.
            if (!file.exists() || !file.isFile()) {
                continue;
            }
            // An oversized file is passed to removeRecordFilesAndClearSp, the same call used after
            // a successful upload, instead of being sent.
            if (file.length() > CAN_UPLOAD_MAX_LENGTH) {
                // remove file
                FileHelper.removeRecordFilesAndClearSp(context, strategy, list.get(i));
                continue;
            }
            HttpURLConnection httpConn = null;
            OutputStreamWriter writer = null;
            BufferedReader reader = null;
            OutputStream gos = null;
            try {
                URL url = new URL(TrackConfig.INSTANCE.getUrlUpload());
                if (strategy == 0) {
                    url = new URL(TrackConfig.INSTANCE.getUrlUpload());
                }
                httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setRequestMethod("POST");
                // The connect timeout is 10 s and the read timeout 1 s. A server that takes longer
                // than a second to answer makes getResponseCode throw, and the file stays for a
                // later pass.
                httpConn.setConnectTimeout(UPLOAD_WRITE_TIMEOUT);
                httpConn.setReadTimeout(UPLOAD_READ_TIMEOUT);
                httpConn.setDoOutput(true);
                httpConn.setDoInput(true);
                httpConn.setUseCaches(false);
                // The body is a urlencoded form, matching the data= prefix that write builds.
                httpConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");

                httpConn.setRequestProperty("terminalType", "EPP_ANDROID");
                httpConn.setRequestProperty("appId", Tracker.Companion.baseData().getAppKey());
                httpConn.setRequestProperty("eppVersion", DeviceUtil.INSTANCE.getAppVersionName(context));
                httpConn.setRequestProperty("deviceId", DeviceUtil.INSTANCE.getAndroidID(context));
                gos = new BufferedOutputStream(httpConn.getOutputStream());
                writer = new OutputStreamWriter(gos);
                writeTo(writer, strategy, list.get(i));
                // The body is flushed and closed before the response code is requested, so the
                // whole file is sent first.
                writer.flush();
                gos.flush();
                writer.close();
                gos.close();

                // Success needs a 200 whose first response line exists and does not contain no
                // gzip in any letter case. Only then is the file removed; every other outcome
                // keeps it.
                if (httpConn.getResponseCode() == 200) {
                    reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                    String line = reader.readLine();
                    if (line != null && !line.toLowerCase().contains("no gzip")) {
                        SNLog.d("SNReport", "upload success");
                        FileHelper.removeRecordFilesAndClearSp(context, strategy, list.get(i));
                    } else {
                        SNLog.d("SNReport", "upload fail no gzip");
                    }
                } else {
                    SNLog.w("SNReport", "upload fail:" + httpConn.getResponseCode());
                }
                // 在每一次上报后,休眠0.5s
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after success and failure alike. Streams already closed above are passed
                // again so that an exception partway through still releases them.
                if (httpConn != null) {
                    httpConn.disconnect();
                }

                Utils.closeQuietly(writer);
                Utils.closeQuietly(reader);
                Utils.closeQuietly(gos);
            }
        }
        // Reached after each listed file has been tried, because exceptions are caught per file
        // inside the loop.
        isUploading = false;
    }

    /**
     * For strategy 0, resolves the name inside the record directory and hands the file to write.
     */
    private void writeTo(OutputStreamWriter writer, int strategy, String name) throws IOException {
        File file = null;
        if (strategy == 0) {
            file = new File(FileHelper.getRecordDir(context), name);
        }
        write(writer, file);
    }

    private void writeWithoutFirstLineFistChar(OutputStreamWriter writer, File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        String line;
        boolean isFirst = true;
        StringBuilder sb = new StringBuilder();
        while ((line = br.readLine()) != null) {
            if (isFirst) {
                isFirst = false;
                line = line.substring(1);
            }
            writer.write(line);
            sb.append(line).append('\n');
        }
        SNLog.d("SNReport", "-------------------------");
        SNLog.d("SNReport", sb.toString());
        SNLog.d("SNReport", "-------------------------");
        br.close();
        fis.close();
    }

    /**
     * Joins all lines with their line breaks dropped, so lines a and b become ab. It then gzips
     * that text, encrypts it to hex and writes data= followed by the URL-encoded hex. If
     * encryptHex fails it returns an empty string, and the body is just data=.
     */
    private void write(OutputStreamWriter writer, File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        String line;
        String content = "";
        while ((line = br.readLine()) != null) {
            content += line;
        }
        String gzipString = Utils.compressForGzip(content);


        String info ="data="+ URLEncoder.encode(AESUtil.encryptHex(TrackConfig.INSTANCE.getAesPublickKey(), gzipString));

        writer.write(info);
        br.close();
        fis.close();
    }
}
