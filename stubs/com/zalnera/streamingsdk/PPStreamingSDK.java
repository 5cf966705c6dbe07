package com.zalnera.streamingsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * A stand-in for the native streaming SDK (a device-level engine that turns play requests into
 * stream addresses and decodes code links). No native library ships with the app: every
 * stream request is answered, on the main looper, with an error and no response, which the
 * callers treat as a failed request; decode leaves the result empty.
 */
public class PPStreamingSDK {

    /** Error number reported when no streaming engine is present. */
    public static final long ERROR_NO_ENGINE = 1001;

    public static String libPath;
    public static String logPath;
    public static boolean logOn;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static long sNextHandle = 1;
    private static String sConfig;

    public interface Streaming_Callback {
        void invoke(long handle, long errorNo, ResponseInfo response, Object userData);
    }

    /** What a stream request returns: the play information and the stream address. */
    public static class ResponseInfo {
        public String playInfo;
        public String playUrl;
    }

    /** Why the next stream is asked for (e.g. 1 a quality change) and its parameters. */
    public static class NextStreamingInfo {
        public int reasonType;
        public String param;
    }

    public static class CloseInfo {
        public int closeType;
        public String param;
    }

    /** The stream address a next-stream request gives. */
    public static class UrlInfo {
        public String url;
    }

    public static class DecodeInfo {
        public String dst;
    }

    public static void setConfig(String config) {
        sConfig = config;
    }

    public static String getStreamingVersion() {
        return "stand-in";
    }

    /** Opens a stream request; returns its handle. The callback reports ERROR_NO_ENGINE. */
    public static synchronized long openStreaming(String playParam, final Streaming_Callback callback, final Object userData) {
        final long handle = sNextHandle++;
        answer(handle, callback, userData);
        return handle;
    }

    /** Asks for the next stream of a handle; returns 0 when the request was taken. */
    public static int getNextStreaming(long handle, NextStreamingInfo info, Streaming_Callback callback, Object userData) {
        answer(handle, callback, userData);
        return 0;
    }

    public static void closeStreaming(long handle, CloseInfo info) {
    }

    /** Decodes a code link; without the engine, dst stays null. */
    public static int decode(String src, DecodeInfo info) {
        return -1;
    }

    private static void answer(final long handle, final Streaming_Callback callback, final Object userData) {
        if (callback == null) {
            return;
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(handle, ERROR_NO_ENGINE, null, userData);
            }
        });
    }
}
