/*
 * Helpers for log file upload: a check that passes a file only when it exists, is a regular file
 * and is smaller than 5 MB, and a callback that passes a result code to a listener unless an
 * argument is null or the abort flag is set.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;

import java.io.File;

public final class LogFileUploadUtils {

    private static final String LOG_FILE_SEND_UNITS = "LogFileSendUnits";

    /**
     * 判断该文件是否可上传
     */
    public static boolean isFileUploadable(final File file) {
        try {
            if (file.exists() && file.isFile()) {
                TraceLog.verboseWithTag(LOG_FILE_SEND_UNITS, "Upload文件大小 " + file.length(), new Object[0]);
                // The limit is 5 * 1024 * 1024 = 5,242,880 bytes; a file of exactly that size is
                // rejected.
                return file.length() < 5L * 1024 * 1024;
            }
            return false;
        } catch (Exception e) {
            // A null file throws NullPointerException in the checks above and ends here, so the
            // method returns false.
            TraceLog.logThrowableWithTag(LOG_FILE_SEND_UNITS, e);
        }
        return false;
    }

    /**
     * 回调上传结果
     */
    public static void notifyUploadResult(final CloudytraceLogFileUploadListener.UploadLogFileResult result,
                                          final CloudytraceLogFileUploadListener listener, final boolean abort) {
        if (result == null || listener == null || abort) {
            return;
        }
        listener.getUploadLogFileResult(result.getCode());
    }
}
