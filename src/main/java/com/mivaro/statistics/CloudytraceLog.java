package com.mivaro.statistics;

import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.BoundedList;

/**
 * SDK内部日志，保存到内存，便于导出
 */
public final class CloudytraceLog {

    /** 内存中日志缓存的最大容量 */
    private static final int MAX_LOG_RECORDS_BUFFER_SIZE = 100;

    /**
     * log buffer
     */
    private static final BoundedList<String> logBuffer = new BoundedList<>(MAX_LOG_RECORDS_BUFFER_SIZE);

    private CloudytraceLog() {
    }


    /**
     * Send log message with D level.
     *
     * @param tag tag
     * @param msg message
     */
    public static void d(final String tag, final String msg) {
        // Every level writes to the in-memory buffer first and then to TraceLog. The buffer keeps
        // its own copy even when TraceLog output is suppressed.
        appendLog("D", tag, msg);

        TraceLog.debugWithTag(tag, msg);
    }

    /**
     * Send log message with E level.
     *
     * @param tag tag
     * @param msg message
     */
    public static void e(final String tag, final String msg) {
        appendLog("E", tag, msg);

        TraceLog.errorWithTag(tag, msg);
    }

    /**
     * Send log message with I level.
     *
     * @param tag tag
     * @param msg message
     */
    public static void i(final String tag, final String msg) {
        appendLog("I", tag, msg);

        TraceLog.infoWithTag(tag, msg);
    }

    /**
     * Send log message with V level.
     *
     * @param tag tag
     * @param msg message
     */
    public static void v(final String tag, final String msg) {
        appendLog("V", tag, msg);

        TraceLog.verboseWithTag(tag, msg);
    }

    /**
     * Send log message with W level.
     *
     * @param tag tag
     * @param msg message
     */
    public static void w(final String tag, final String msg) {
        appendLog("W", tag, msg);

        TraceLog.warnWithTag(tag, msg);
    }

    /**
     * Send log message with WTF level.
     *
     * @param tag tag
     * @param msg message
     */
    public static void wtf(final String tag, final String msg) {
        appendLog("WTF", tag, msg);

        TraceLog.logWtf(tag, msg);
    }

    private static void appendLog(final String logLevel, final String tag, final String msg) {
        // A null message is not buffered, but the calling level method still forwards it to
        // TraceLog.
        if (msg == null) {
            return;
        }
        
        // Each entry has the form "<time>(pid) LEVEL/tag message", for example "<time>(1234) E/Net
        // timeout".
        StringBuilder newMsg = new StringBuilder();
        newMsg.append(StatsUtils.currentDateTimeText());
        newMsg.append("(");
        newMsg.append(android.os.Process.myPid());
        newMsg.append(") ");
        newMsg.append(logLevel).append('/');
        newMsg.append(tag).append(" ");
        // A message longer than 199 characters keeps only its first 198. A message of exactly 199
        // characters is kept whole. For example, a 500-character message is stored as 198
        // characters.
        String msgStart = msg.length() > 199 ? msg.substring(0, 198) : msg ;
        newMsg.append(msgStart);

        // The buffer was created with a capacity of MAX_LOG_RECORDS_BUFFER_SIZE (100).
        logBuffer.add(newMsg.toString());
    }

    public static String getLogs() {
        // Returns "" when nothing is buffered. The copy loop holds the logBuffer monitor while it
        // reads, so each entry ends with one newline.
        if (logBuffer.items.size() > 0) {
            StringBuilder sb = new StringBuilder();
            synchronized (logBuffer) {
                for (String log : logBuffer.items) {
                    sb.append(log).append("\n");
                }
            }
            return sb.toString();
        }
        return "";
    }

}
