/*
 * A stand-in for the native P2P media engine (MediaSDK: local stream server, P2P delivery and
 * downloads). No native library ships with the app, so the engine never starts:
 * startP2PEngine answers ERROR_NO_ENGINE, and the calls its callers make only after a successful
 * start do nothing or answer "none" (-1, empty). Configuration values are kept.
 */
package com.zalnera.sdk;

import java.util.HashMap;
import java.util.Map;

public class MediaSDK {
    /** Error number for "no native engine". */
    public static final long ERROR_NO_ENGINE = 1001;

    public static String libPath;
    public static String logPath;
    public static boolean logOn;

    private static final Map<String, String> sConfig = new HashMap<>();

    public static class Play_UnicomInfo {
        public String cdn_host;
    }

    public static class Download_Statistic {
        public long total_size;
        public long finish_size;
        public int speed;
    }

    public static class Download_Result {
        public long error_code;
        public String file_path;
    }

    public interface Download_Callback {
        void invoke(long result);
    }

    public static synchronized void setConfig(String path, String module, String key, String value) {
        sConfig.put(path + "/" + module + "/" + key, value);
    }

    public static synchronized String getConfig(String path, String module, String key) {
        return sConfig.get(path + "/" + module + "/" + key);
    }

    public static long startP2PEngine(String gid, String pid, String auth) {
        return ERROR_NO_ENGINE;
    }

    public static void stopP2PEngine() {
    }

    /** The engine's version: none without an engine. */
    public static String getPPBoxVersion() {
        return "";
    }

    public static void setStatus(String module, String key, String value) {
    }

    public static void disableUpload(boolean disable) {
    }

    public static void resumeOrPause(boolean pause) {
    }

    public static void setCurPlayerTime(int msec) {
    }

    public static void setPlayerBufferTime(String playerID, int msec) {
    }

    public static void setPlayerStatus(String playerID, int status) {
    }

    public static void setPlayInfo(String key, String value, String playerID) {
    }

    /** The local port the module listens on: none (0) without an engine. */
    public static short getPort(String module) {
        return 0;
    }

    public static void getUnicomInfo(String url, Play_UnicomInfo info) {
        info.cdn_host = "";
    }

    public static long downloadOpen(String url, String type, String userAgent, Download_Callback callback) {
        return -1;
    }

    public static long getDownloadInfo(long downloadID, Download_Statistic stat) {
        return -1;
    }

    public static long getDownloadResult(long downloadID, Download_Result result) {
        return -1;
    }

    public static void downloadClose(long downloadID) {
    }
}
