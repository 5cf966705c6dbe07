/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One request of the engine.
 */
public abstract class UrlRequest {

    /**
     * Builds a request.
     */
    public abstract static class Builder {

        public abstract Builder setHttpMethod(String method);

        public abstract Builder addHeader(String header, String value);

        public abstract Builder disableCache();

        public abstract Builder setPriority(int priority);

        public abstract Builder setUploadDataProvider(UploadDataProvider uploadDataProvider, Executor executor);

        public abstract Builder allowDirectExecutor();

        /**
         * Connect, read and write timeouts in milliseconds.
         */
        public abstract Builder setTimeout(int connectTimeout, int readTimeout, int writeTimeout);

        /**
         * Addresses to use for hosts instead of resolving them: each row is host, ip...
         */
        public abstract Builder setHttpDNSResolveIPs(String[][] hostIps);

        /**
         * Marks an attempt of a request sent several times in parallel.
         */
        public abstract Builder setMultiRequestArgs(String extraHeaderName, String extraHeaderValue,
                                                    String[][] headerPairs, int seqNo);

        public abstract UrlRequest build();
    }

    /**
     * Request events, called on the executor given to the builder.
     */
    public abstract static class Callback {

        public abstract void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl)
                throws Exception;

        public abstract void onResponseStarted(UrlRequest request, UrlResponseInfo info) throws Exception;

        public abstract void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer)
                throws Exception;

        public abstract void onSucceeded(UrlRequest request, UrlResponseInfo info);

        public abstract void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error);

        public void onCanceled(UrlRequest request, UrlResponseInfo info) {
        }

        /**
         * Whether the caller reports the request's metrics itself, through
         * {@link UrlRequest#handReportReportMetrics(Map)}.
         */
        public boolean isHandReportMode() {
            return false;
        }
    }

    public abstract void start();

    public abstract void followRedirect();

    public abstract void read(ByteBuffer buffer);

    public abstract void cancel();

    public abstract boolean isDone();

    /**
     * Extra metrics reported by the caller for this request (hand-report mode), sent with its
     * RequestFinishedInfo; null means none.
     */
    public abstract void handReportReportMetrics(Map<String, ?> metrics);
}
