/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net;

import org.chromium.net.impl.NetworkExceptionImpl;
import org.chromium.net.impl.RequestFinishedInfoImpl;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The stand-in engine: a started request is reported failed ("engine not available") to its
 * callback and to the finished-request listeners.
 */
final class UnavailableCronetEngine extends ExperimentalCronetEngine {

    /**
     * Internal error code given to the requests (the engine is missing).
     */
    static final int ERROR_ENGINE_NOT_AVAILABLE = -1;

    private final String options;

    private final List<RequestFinishedInfo.Listener> listeners = new CopyOnWriteArrayList<>();

    UnavailableCronetEngine(String options) {
        this.options = options;
    }

    @Override
    public UrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
        return new RequestBuilder(url, callback, executor);
    }

    @Override
    public void addRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void shutdown() {
        listeners.clear();
    }

    /**
     * The stand-in has no network activity to log; the file is left untouched.
     */
    @Override
    public void startNetLogToFile(String fileName, boolean logAll) {
    }

    @Override
    public void stopNetLog() {
    }

    @Override
    public String getVersionString() {
        return "Cronet/unavailable (" + options + ")";
    }

    private final class RequestBuilder extends ExperimentalUrlRequest.Builder {
        private final String url;
        private final UrlRequest.Callback callback;
        private final Executor executor;
        private final Collection<Object> annotations = new ArrayList<>();

        RequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
            this.url = url;
            this.callback = callback;
            this.executor = executor;
        }

        @Override
        public ExperimentalUrlRequest.Builder addRequestAnnotation(Object annotation) {
            annotations.add(annotation);
            return this;
        }

        @Override
        public UrlRequest.Builder setHttpMethod(String method) {
            return this;
        }

        @Override
        public UrlRequest.Builder addHeader(String header, String value) {
            return this;
        }

        @Override
        public UrlRequest.Builder disableCache() {
            return this;
        }

        @Override
        public UrlRequest.Builder setPriority(int priority) {
            return this;
        }

        @Override
        public UrlRequest.Builder setUploadDataProvider(UploadDataProvider uploadDataProvider, Executor executor) {
            return this;
        }

        @Override
        public UrlRequest.Builder allowDirectExecutor() {
            return this;
        }

        @Override
        public UrlRequest.Builder setTimeout(int connectTimeout, int readTimeout, int writeTimeout) {
            return this;
        }

        @Override
        public UrlRequest.Builder setHttpDNSResolveIPs(String[][] hostIps) {
            return this;
        }

        @Override
        public UrlRequest.Builder setMultiRequestArgs(String extraHeaderName, String extraHeaderValue,
                                                      String[][] headerPairs, int seqNo) {
            return this;
        }

        @Override
        public UrlRequest build() {
            return new FailingRequest(url, callback, executor, annotations);
        }
    }

    private final class FailingRequest extends ExperimentalUrlRequest {
        private final String url;
        private final UrlRequest.Callback callback;
        private final Executor executor;
        private final Collection<Object> annotations;
        private volatile boolean done;

        FailingRequest(String url, UrlRequest.Callback callback, Executor executor, Collection<Object> annotations) {
            this.url = url;
            this.callback = callback;
            this.executor = executor;
            this.annotations = annotations;
        }

        @Override
        public void start() {
            if (done) {
                throw new IllegalStateException("Request is already started.");
            }
            done = true;
            final NetworkException error = new NetworkExceptionImpl("Cronet engine not available",
                    NetworkException.ERROR_OTHER, ERROR_ENGINE_NOT_AVAILABLE);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(FailingRequest.this, null, error);
                }
            });
            final RequestFinishedInfo info = new RequestFinishedInfoImpl(url, annotations, null, RequestFinishedInfo.FAILED, null, error);
            for (final RequestFinishedInfo.Listener listener : listeners) {
                listener.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRequestFinished(info);
                    }
                });
            }
        }

        @Override
        public void followRedirect() {
            throw new IllegalStateException("No redirect to follow.");
        }

        @Override
        public void read(ByteBuffer buffer) {
            throw new IllegalStateException("Response has not started.");
        }

        @Override
        public void cancel() {
            done = true;
        }

        @Override
        public boolean isDone() {
            return done;
        }

        /**
         * The request has already failed and been reported; later metrics are dropped.
         */
        @Override
        public void handReportReportMetrics(java.util.Map<String, ?> metrics) {
        }
    }
}
