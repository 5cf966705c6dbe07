/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * What is known of a finished request: url, annotations, timing, outcome and response.
 */
public abstract class RequestFinishedInfo {

    public static final int SUCCEEDED = 0;
    public static final int FAILED = 1;
    public static final int CANCELED = 2;

    /**
     * Told of every finished request, on its executor.
     */
    public abstract static class Listener {

        private final Executor mExecutor;

        public Listener(Executor executor) {
            if (executor == null) {
                throw new IllegalStateException("Executor must not be null");
            }
            mExecutor = executor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);

        public Executor getExecutor() {
            return mExecutor;
        }
    }

    /**
     * Timing of a request; a phase that did not happen is null.
     */
    public abstract static class Metrics {

        public abstract Date getRequestStart();

        public abstract Date getDnsStart();

        public abstract Date getDnsEnd();

        public abstract Date getConnectStart();

        public abstract Date getConnectEnd();

        public abstract Date getSslStart();

        public abstract Date getSslEnd();

        public abstract Date getSendingStart();

        public abstract Date getSendingEnd();

        public abstract Date getPushStart();

        public abstract Date getPushEnd();

        public abstract Date getResponseStart();

        public abstract Date getRequestEnd();

        public abstract boolean getSocketReused();

        public abstract Long getTtfbMs();

        public abstract Long getTotalTimeMs();

        public abstract Long getSentByteCount();

        public abstract Long getReceivedByteCount();
    }

    public abstract String getUrl();

    public abstract Collection<Object> getAnnotations();

    public abstract Metrics getMetrics();

    /**
     * SUCCEEDED, FAILED or CANCELED.
     */
    public abstract int getFinishedReason();

    public abstract UrlResponseInfo getResponseInfo();

    public abstract NetworkException getException();

    /**
     * Address of the server the request was sent to.
     */
    public abstract String getConnIp();

    /**
     * Addresses tried for the request.
     */
    public abstract String[] getAttemptIps();

    /**
     * Extra values to report with the request.
     */
    public abstract Map<String, Object> getExtReportMap();
}
