/*
 * Captures recent logcat output by running the logcat command and reading its standard output into
 * one newline-joined string. readAppLog reads at most 100 lines of the time-formatted dump and is
 * what crash reports attach. readWarningLog reads the last 500 lines at warning level and above.
 * Failures are logged, and whatever was read so far is returned; if nothing was read, the result
 * is an empty string.
 */
package com.mivaro.statistics.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <pre>
 *     desc   : 日志捕获类（adb命令logcat日志）
 * </pre>
 */
public final class LogcatReader {

    public static String readAppLog() {
        StringBuilder builder = new StringBuilder();
        Process process = null;
        BufferedReader reader = null;
        try {
            // -d dumps the buffer and exits instead of streaming, so readLine reaches the end of
            // the stream. -t 100 limits the dump to the last 100 lines.
            process = Runtime.getRuntime().exec("logcat -d -t 100 -v time");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            int count = 0;
            // 最多读取100行
            while (count < 100 && (line = reader.readLine()) != null) {
                builder.append(line).append("\n");
                count++;
            }
            // Drops the final newline, so two lines a and b give "a\nb".
            if (builder.length() > 0) {
                builder.setLength(builder.length() - 1);
            }
        } catch (Throwable e) {
            TraceLog.logThrowableWithTagAndReport("Catch.GetSysLog", e, true);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            // Destroying the process in finally frees it even when reading throws.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception ignored) {
                }
            }
        }
        return builder.toString();
    }

    public static String readWarningLog() {
        StringBuilder logBuf = new StringBuilder();
        Process mLogcatProc = null;
        BufferedReader reader = null;
        try {
            // *:W keeps only warning, error and fatal entries from every tag.
            mLogcatProc = Runtime.getRuntime().exec("logcat -d -v time -t 500 *:W");
            reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                logBuf.append(line).append("\n");
            }
            if (logBuf.length() > 0) {
                logBuf.setLength(logBuf.length() - 1);
            }
            mLogcatProc.destroy();
        } catch (IOException e) {
            TraceLog.logThrowable(e);
        } catch (Exception e) {
            TraceLog.logThrowable(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return logBuf.toString();
    }
}
