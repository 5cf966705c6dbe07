/*
 * Keeps ad monitor URLs on disk so they can be sent later, one file per URL under
 * DirectoryManager.getAdMonitorPath(). save wraps the URL in JSON with today's yyyyMMdd stamp,
 * encrypts it with ThreeDESUtil under DES_KEY and percent-encodes the result. send reverses those
 * steps for each file in the directory and passes the URL to SendMonitorRequest.sendMonitor; a
 * record not stamped with today's date is deleted instead of sent. All three public methods hand
 * their work to ThreadPool.add as a Runnable and only log their exceptions, so a caller gets no
 * result or error back.
 */
package com.mivaro.oneplayer.ad.monitor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.SendMonitorRequest;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.utils.encryptutils.ThreeDESUtil;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AdMonitorManager {
    private Context context;
    /**
     * Passed as the key argument to both ThreeDESUtil.Encode and Decode. save and send must use
     * the same value, or stored records cannot be read back.
     */
    private static final int DES_KEY = 5;

    public AdMonitorManager(Context context) {
        this.context = context;
    }

    /**
     * Any existing file for the same URL is deleted and recreated, so saving a URL twice leaves
     * one record carrying the later date.
     */
    public void save(final String url) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonString = transform(url);

                    String filePathString = getFilePath(url);
                    if (TextUtils.isEmpty(filePathString)) {
                        LogUtils.error("adlog monitor save filePathString " + filePathString);
                        return;
                    }

                    File writenFile = new File(filePathString);
                    if (writenFile.exists()) {
                        writenFile.delete();
                    }

                    writenFile.createNewFile();

                    // Stops before writing when the new file could not be created or is not
                    // writable.
                    if (!writenFile.exists() || !writenFile.canWrite()) {
                        LogUtils.error("adlog monitor save writenFile.exists(): "
                                + writenFile.exists() + " writenFile.canWrite(): "
                                + writenFile.canWrite());
                        return;
                    }
                    LogUtils.info("adlog monitor save jsonString: " + jsonString);
                    // The stored form is Uri.encode of the encrypted JSON, and send undoes it with
                    // URLDecoder.decode and then Decode. If either step gives an empty string, the
                    // file stays created but empty, and send skips it.
                    String encodeString = ThreeDESUtil.Encode(jsonString, DES_KEY);
                    if (TextUtils.isEmpty(encodeString)) {
                        return;
                    }

                    String encodeContent = Uri.encode(encodeString, "utf-8");
                    if (TextUtils.isEmpty(encodeContent)) {
                        return;
                    }

                    AdUtils.saveFile(encodeContent, writenFile, false);

                } catch (Exception e) {
                    LogUtils.error("adlog monitor save info error: " + e);
                }
            }
        });
    }

    /**
     * Walks every entry in the monitor directory and skips subdirectories. Each file has its own
     * try block, so a corrupt or unreadable record is logged and the loop moves on to the next.
     */
    public void send() {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    String filePathString = DirectoryManager.getAdMonitorPath();
                    if (TextUtils.isEmpty(filePathString)) {
                        LogUtils.error("adlog monitor send filePathString " + filePathString);
                        return;
                    }

                    File readFile = new File(filePathString);
                    if (!readFile.exists() || !readFile.canRead()) {
                        LogUtils.error("adlog monitor send readFile.exists(): "
                                + readFile.exists() + " readFile.canRead(): " + readFile.canRead());
                        return;
                    }

                    File[] files = readFile.listFiles();
                    for (File file : files) {
                        try {
                        if (file.isDirectory()) {
                            continue;
                        }

                        String decodeContent = AdUtils.getFileContent(file);
                        if (TextUtils.isEmpty(decodeContent)) {
                            continue;
                        }

                        String decodeString = URLDecoder.decode(decodeContent, "utf-8");
                        if (TextUtils.isEmpty(decodeString)) {
                            continue;
                        }

                        String jsonString = ThreeDESUtil.Decode(decodeString, DES_KEY);
                        LogUtils.info("adlog monitor send jsonString: " + jsonString);
                        // parse returns an empty string for a record from another day or one that
                        // fails to parse, so nothing is sent for it.
                        String url = parse(jsonString);
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }

                        // The file is not removed after sending. It stays until delete is called
                        // for its URL, or until a later send finds its date outdated.
                        SendMonitorRequest.sendMonitor(context, url, true);
                        } catch (Exception e) {
                            LogUtils.error("adlog monitor send file error: " + file + " " + e);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error("adlog monitor send info error: " + e);
                }
            }
        });
    }

    /**
     * Finds the file through the same hashCode naming that save uses; a missing or unreadable file
     * is only logged.
     */
    public void delete(final String url) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    String filePathString = getFilePath(url);
                    if (TextUtils.isEmpty(filePathString)) {
                        LogUtils.error("adlog monitor delete filePathString " + filePathString);
                        return;
                    }

                    File readFile = new File(filePathString);
                    if (!readFile.exists() || !readFile.canRead()) {
                        LogUtils.error("adlog monitor delete readFile.exists(): "
                                + readFile.exists() + " readFile.canRead(): " + readFile.canRead());
                        return;
                    }

                    if (readFile.exists()) {
                        LogUtils.info("adlog monitor delete file " + filePathString);
                        readFile.delete();
                    }

                } catch (Exception e) {
                    LogUtils.error("adlog monitor delete info error: " + e);
                }
            }
        });
    }

    /**
     * Builds the record by string concatenation. The date is plain digits and needs no escaping,
     * while JSONObject.quote escapes and quotes the URL, giving {"time":"<today as
     * yyyyMMdd>","url":<quoted url>}.
     */
    private String transform(String url) {
        String jsonString = "{";
        jsonString += "\"time\":\"" + getDate() + "\",";
        jsonString += "\"url\":" + JSONObject.quote(url);
        jsonString += "}";
        return jsonString;
    }

    /**
     * Returns the url only when its time equals today's date at the moment send runs. For any
     * other stamp it queues delete(url) and returns an empty string, so a record saved just before
     * midnight is dropped by a send just after it. Any exception while parsing is logged and also
     * yields an empty string.
     */
    private String parse(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String time = jsonObject.optString("time");
            String url = jsonObject.optString("url");
            if (time.equals(getDate())) {
                return url;
            } else {
                delete(url);
            }
        } catch (Exception e) {
            LogUtils.error("adlog monitor parse info error: " + e);
        }
        return "";
    }

    /**
     * Formats the current time as yyyyMMdd in the default time zone. A new formatter per call
     * means no formatter instance is shared between pool threads.
     */
    private String getDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateString = simpleDateFormat.format(new Date());
        return dateString;
    }

    /**
     * Names the file by the decimal url.hashCode(), so save and delete for the same URL reach the
     * same file; a hash of -12 gives the name "-12". The url must not be null, since hashCode is
     * called on it.
     */
    private String getFilePath(String url) {
        String fileNameString = url.hashCode() + "";
        String filePath = DirectoryManager.getAdMonitorPath() + "/" + fileNameString;
        return filePath;
    }
}
