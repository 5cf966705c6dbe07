/*
 * A single shared engine that wraps the native QRDecoder. initEngine places the model path under
 * the app cache directory and, unless a previous init returned 0, runs EngineInitTask through a
 * new TaskRunner. That task calls writeModel to copy the assets' models folder into the path, then
 * starts the native engine with ocrModelPath and isDebug and stores the code in initSuccess. The
 * package-visible fields are how the task reads and writes engine state. Scanning calls go
 * straight to qrDecoder. releaseEngine sets initSuccess to 1 so that a later initEngine runs
 * again.
 */
package com.mivaro.snscan.core;

import app.qr.util.FileHashUtils;
import app.qr.util.QrLog;
import app.qr.sdk.util.TaskRunner;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.snscan.entry.QBarEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * @desc: OcrSdk 内核引擎类.
 * <p>{@link #initEngine(Context, InternalSdkListener)} 需要在调用识别接口前调用.
 */
public class OcrSdkEngine implements InternalSdkListener {

    static final String TAG = "OcrSdkEngine";
    private static OcrSdkEngine instance;
    private boolean writeOcrModelSuccess = false;
    /**
     * -1 means init was never attempted, 0 means it succeeded, and other values force initEngine
     * to retry.
     */
    int initSuccess = -1;
    String ocrModelPath;
    boolean isDebug = false;
    QRDecoder qrDecoder;
    private SharedPreferences spUtils;
    private SharedPreferences.Editor edit;

    private OcrSdkEngine() {

        qrDecoder = new QRDecoder();
    }

    public synchronized static OcrSdkEngine getInstance() {

        if (instance == null) {
            instance = new OcrSdkEngine();
        }
        return instance;
    }

    /**
     * 写入ocr引擎模型
     */
    final boolean writeModel(Context context) {

        // A success is remembered for the life of the instance, so later calls, including those
        // after releaseEngine, skip the file checks. An exception is logged and reported as false.
        if (!writeOcrModelSuccess) {
            try {
                writeOcrModelSuccess = writeModelFile(context, ocrModelPath, "models");
            } catch (Exception e) {
                QrLog.error(TAG, e.getMessage());
                return false;
            }
            if (!writeOcrModelSuccess) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将assets中的模型文件写入目标目录, 已存在且校验值一致的文件跳过
     */

    private boolean writeModelFile(Context context, String desPath, String srcPath) throws IOException {

        File destPath_file = new File(desPath);

        boolean success = FileHashUtils.ensureDirectory(destPath_file);

        if (!success) {
            QrLog.error(TAG, "model file write fail.please check write Permission or exist " +
                    "file with the same name:$desPath.");
            return false;
        }

        String[] fileNames = context.getAssets().list(srcPath);
        // An empty or missing asset folder counts as failure.
        if (fileNames == null || fileNames.length <= 0) return false;
        int arr_length = fileNames.length;

        int write_success = 0;

        // This preferences file maps each model file name to the MD5 hex of the copy written last
        // time.
        spUtils = context.getSharedPreferences("SP_OCR_ENGINE", Context.MODE_PRIVATE);
        edit = spUtils.edit();

        for (String fileName : fileNames) {

            File cacheFile = new File(destPath_file, fileName);

            // An existing, non-empty file whose current hash matches the stored one is kept. The
            // "-1" default can never equal a hex digest, so a file with no stored entry is
            // rewritten.
            if (cacheFile.isFile() && cacheFile.length() > 0
                    && spUtils.getString(fileName, "-1").equals(FileHashUtils.fileMd5Hex(cacheFile))) {
                write_success++;
                continue;
            }
            // Copies the asset in 1 KB chunks, overwriting the destination. Any IOException
            // propagates to writeModel.
            try (InputStream in = context.getAssets().open(srcPath + "/" + fileName);
                 FileOutputStream fos = new FileOutputStream(cacheFile)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
            }
            QrLog.debug(TAG, "write file $it success!");
            write_success++;
            // The stored hash comes from the written file, so the next run's comparison checks
            // against what is actually on disk.
            edit.putString(fileName, FileHashUtils.fileMd5Hex(cacheFile));
        }
        edit.apply();
        // True only when every asset entry was either kept or freshly written.
        return write_success == arr_length;
    }

    /**
     * 初始化ocr引擎
     *
     * @param context  上下文对象
     * @param listener 回调监听器
     */

    public void initEngine(Context context, InternalSdkListener listener) {

        // The model path is recomputed on every call, before the already-initialized check.
        String cacheDir = context.getCacheDir().toString() + File.separator + "snOcr2";
        ocrModelPath = cacheDir + File.separator + "qbar_model/";

        // Once initialized, the stored 0 is reported back on the calling thread and no task is
        // started.
        if (initSuccess == 0) {
            QrLog.warn(TAG, "SdkEngine has been init, please don't init it again. If you need " +
                    "retry init,please priority call #releaseEngine().");
            listener.onInitResponse(initSuccess);
            return;
        }
        new TaskRunner().execute(new EngineInitTask(this, context, listener));
    }

    @Override
    public void onInitResponse(int success) {

    }

    /**
     * 获取二维码及条形码的信息
     *
     * @return QBarEntry  返回二维码及条形码的信息
     */
    public ArrayList<QBarEntry> obtainMultiQBar() {

        return qrDecoder.obtainMultiQBar();
    }

    /**
     * 识别二维码及条形码
     *
     * @param data        相机获取的原始字节数组
     * @param width
     * @param height
     * @param orientation
     * @return 识别结果
     */
    public int processScanQR(byte[] data, int width, int height, int orientation) {

        return qrDecoder.processScanQR(data, width, height, orientation);
    }

    /**
     * 释放回收引擎内存资源,释放操作后需要重新初始化 {@link #initEngine(Context, InternalSdkListener)}
     *
     * @return 释放结果
     */
    public int releaseEngine() {

        initSuccess = 1;
        return qrDecoder.releaseEngine();
    }

    /**
     * 是否启用Debug模式
     *
     * @param debug 是否启用
     */
    public OcrSdkEngine setDebug(boolean debug) {

        // The flag takes effect when the native engine is next initialized, because EngineInitTask
        // reads it at run time. The method returns this for chaining.
        isDebug = debug;
        QrLog.setEnabled(debug);
        return this;
    }
}
