/*
 * Reads a whole text file, either from a file path or from the app's assets, into a String by
 * copying through a 1 KB buffer into a ByteArrayOutputStream. On failure the error is logged and
 * null is returned instead of an exception being thrown.
 */
package com.mivaro.service.ebuy.utils;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TxtUtils {
    private static final String TAG = "TxtUtils";

    public static String getTxtFileContent(Context mContext, String fileName) {
        File file = new File(fileName);
        String content = null;
        // A missing file returns null before any stream is opened.
        if (!file.exists()) {
            return null;
        }
        InputStream is = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        byte[] bytes = new byte[1024];

        try {
            is = new FileInputStream(file);
            int len = -1;
            while ((len = is.read(bytes)) != -1) {
                bos.write(bytes, 0, len);
            }
            // toString decodes the collected bytes with the platform default charset.
            content = bos.toString();
        } catch (IOException e) {
            SuningLog.d(TAG, e.getMessage());
        } finally {
            // Both streams are closed in finally; is may be null if opening failed.
            try {
                bos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                SuningLog.d(TAG, e.getMessage());
            }
        }
        return content;
    }

    /**
     * 读取Assets中的文件内容
     * 
     * @param fileName 文件名称
     */
    public static String getAssetsFileContent(Context context, String fileName) {

        String content = null;
        InputStream is = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        byte[] bytes = new byte[1024];

        // A missing asset makes open throw an IOException, which is logged and leaves content
        // null.
        try {
            is = context.getAssets().open(fileName);
            int len = -1;
            while ((len = is.read(bytes)) != -1) {
                bos.write(bytes, 0, len);
            }
            content = bos.toString();
        } catch (IOException e) {
            SuningLog.e(TAG, e);
        } finally {
            try {
                bos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                SuningLog.e(TAG, e);
            }
        }
        return content;
    }
}
