/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net;

import java.util.concurrent.Executor;

/**
 * Makes requests.
 */
public abstract class CronetEngine {

    public abstract UrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor);

    public abstract void addRequestFinishedListener(RequestFinishedInfo.Listener listener);

    public abstract void removeRequestFinishedListener(RequestFinishedInfo.Listener listener);

    public abstract void shutdown();

    public abstract String getVersionString();

    /**
     * Starts writing the engine's network log to the file.
     */
    public abstract void startNetLogToFile(String fileName, boolean logAll);

    /**
     * Stops the network log.
     */
    public abstract void stopNetLog();
}
