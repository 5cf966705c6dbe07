/*
 * Runs one OkHttp request through Cronet and turns Cronet's asynchronous callbacks into blocking
 * calls. intercept hands the request to a CronetMultiRequestDelegate together with a
 * CronetCallback, then waits in the TaskLoop until a callback posts dispatchTask, which quits the
 * loop. The callbacks record responseInfo, responded and exception in fields that intercept reads
 * once it wakes. The response body is pulled through a CronetInputStream that calls back into
 * read, which asks the delegate's best request for bytes and waits on the same loop. buildResponse
 * turns Cronet's response info into OkHttp headers, protocol and TLS handshake.
 */
package okhttp3;

import android.text.TextUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.cronet.internal.chain.CronetInterceptorChain;
import okhttp3.internal.Internal;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

import com.mivaro.maa.log.SumasLog;

/**
 * A single request delegation and corresponding response proxy.
 * */
public final class CronetInterceptor implements CronetServerInterceptor {
    private final CronetEngine engine;
    private final CronetMultiRequestDelegate requestManager;
    /**
     * The single wait loop shared by intercept and read; every callback that wants to wake a
     * waiter posts dispatchTask onto it.
     */
    private final TaskLoop executor;
    private final OkHttpClient client;
    CronetInterceptorChain chain;
    /**
     * Created once in the constructor and given this interceptor, so the stream can drive read
     * when the body is consumed.
     */
    private final CronetInputStream bodySource;
    /**
     * Set after the delegate sends the request, so a repeated intercept does not send it twice;
     * cancel also checks it to see whether any requests exist yet.
     */
    protected boolean started = false;
    /**
     * Taken at each intercept call; used as the response's sent time and passed to the body
     * source.
     */
    private long requestStartMillis = 0;

    public CronetInterceptor(OkHttpClient client, CronetEngine engine, String[][] group) {
        this.client = client;
        this.engine = engine;
        this.requestManager = new CronetMultiRequestDelegate(this.engine, group);
        this.executor = new TaskLoop();
        //创建流
        this.bodySource = new CronetInputStream(this);
    }

    /**
     * Set by cancel and by a non-redirect onCanceled; it is only read back through isCanceled.
     */
    private boolean canceled;

    /**
     * Becomes true on response headers or any terminal callback; intercept uses it to tell a real
     * wake-up from an empty one.
     */
    private boolean responded;

    /**
     * Latest info from any callback; it stays null if Cronet cancels before any response, which
     * intercept reports as "Canceled".
     */
    private UrlResponseInfo responseInfo;

    /**
     * Failure set by finish and rethrown from intercept; null after success or an unfollowed
     * redirect.
     */
    private IOException exception;

    private String url;

    private String traceId;

    /**
     * Prefers the URL from the response info, which reflects followed redirects, and falls back to
     * the request URL before any response arrives.
     */
    public final String getUrl(){
        if (responseInfo != null) {
            return responseInfo.getUrl();
        }else {
            return url;
        }
    }

    /**
     * Proceed a chain.
     *
     * @param chain the chain
     * @return the response
     * @throws IOException the io exception
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The chain must be a CronetInterceptorChain, and its call() must be a CronetCall, because
        // the callbacks cast it to report timeouts.
        this.chain = (CronetInterceptorChain) chain;
        this.url = chain.request().url().toString();
        this.traceId = chain.request().header("snTraceId");
        requestStartMillis = System.currentTimeMillis();
        Request request = chain.request();

        if (!responded) {
            OkHttpClient client = this.client;
            // Only the first intercept starts the delegate; the new CronetCallback becomes the
            // callback for every request the delegate runs.
            if (!started) {
                CronetMultiRequestDelegate delegate = this.requestManager;
                CronetCallback cb = new CronetCallback();
                delegate.client = client;
                delegate.originalRequest = request;
                delegate.userCallback = cb;
                delegate.sendRequest(0);
                started = true;
            }
            // Blocks until a callback posts dispatchTask, normally from onResponseStarted once
            // headers arrive or from finish.
            executor.runLoop();
        }

        if (!responded) {
            throw new IllegalStateException("No response.");
        }

        // An exception set by finish takes priority over any response info already saved.
        if (exception != null) {
            //如果有异常，抛出由上层捕获
            throw exception;
        }
        if (responseInfo == null) {
            //请求被取消
            throw new IOException("Canceled");
        }
        return responseInfo == null ? null : buildResponse(chain.request(), responseInfo);
    }

    /**
     * Builds the response from headers alone; the body is streamed later by bodySource, so this
     * returns before any body bytes are read.
     */
    private Response buildResponse(Request request, UrlResponseInfo responseInfo)
            throws IOException {
        Response.Builder builder = new Response.Builder();
        builder.request(request);
        Protocol protocol = Protocol.HTTP_1_1;
        try {
            String protocolNegotiated = responseInfo.getNegotiatedProtocol();
            // Any negotiated name containing "quic", such as "http/2+quic/46", maps to QUIC; a
            // name like "h2" goes through Protocol.get and gives HTTP_2.
            if (!TextUtils.isEmpty(protocolNegotiated) && !"unknown".equalsIgnoreCase(protocolNegotiated)) {
                if (protocolNegotiated.toLowerCase().contains("quic")) {
                    protocol = Protocol.QUIC;
                } else {
                    protocol = Protocol.get(protocolNegotiated);
                }
            }
        } catch (Exception e) {
            // Protocol.get throws on names OkHttp does not know, which leaves protocol at HTTP_1_1
            // and only logs.
            SumasLog.debugFormat("CSMRInterceptor", "getNegotiatedProtocol not instance okhttp3.Protocol: %s", responseInfo.getNegotiatedProtocol());
        }
        builder.protocol(protocol);
        builder.code(responseInfo.getHttpStatusCode());
        builder.message(responseInfo.getHttpStatusText());
        builder.sentRequestAtMillis(requestStartMillis);
        builder.receivedResponseAtMillis(System.currentTimeMillis());
        Headers headers = buildHeaders(responseInfo.getAllHeaders());
        builder.headers(headers);
        // -1 stands for unknown length; if the header is missing, bodySource's own length is left
        // untouched, and a non-numeric value keeps -1.
        long contentLength = -1;
        if (headers.get("Content-Length") != null) {
            try {
                contentLength = Long.valueOf(headers.get("Content-Length"));
                if (bodySource != null) {
                    bodySource.contentLength = contentLength;
                }
            } catch (Exception ignore) {
            }
            if (this.bodySource != null) {
                this.bodySource.contentLength = contentLength;
            }
        }
        if (request.url().isHttps()) {
            try {
                // Any failure parsing the TLS details, including certificate errors, surfaces as
                // an IOException and aborts the response.
                builder.handshake(buildHandshake(responseInfo));
            } catch (Exception e) {
                throw new IOException(e.getMessage());
            }
        }
        CronetInputStream bodySource = this.bodySource;
        final String contentType = headers.get("Content-Type");
        final long bodyLength = contentLength;
        // One buffered source is created per response, so every call to source() shares the same
        // buffer and read position.
        final BufferedSource source = Okio.buffer(Okio.source(bodySource));
        ResponseBody responseBody = new ResponseBody() {
            @Override
            public final MediaType contentType() {
                if (contentType == null) {
                    return null;
                }
                return MediaType.parse(contentType);
            }

            @Override
            public final long contentLength() {
                return bodyLength;
            }

            @Override
            public final BufferedSource source() {
                return source;
            }
        };
        builder.body(responseBody);
        return builder.build();
    }

    /**
     * Maps Cronet's TLS version text onto TlsVersion; a null or unrecognised value falls back to
     * SSL_3_0.
     */
    private static Handshake buildHandshake(UrlResponseInfo info) throws Exception {
        TlsVersion tlsVersion;
        String tls = info.getTlsVersion();
        if ("SSL 3.0".equals(tls)) {
            tlsVersion = TlsVersion.SSL_3_0;
        } else if ("TLS 1.0".equals(tls)) {
            tlsVersion = TlsVersion.TLS_1_0;
        } else if ("TLS 1.1".equals(tls)) {
            tlsVersion = TlsVersion.TLS_1_1;
        } else if ("TLS 1.2".equals(tls)) {
            tlsVersion = TlsVersion.TLS_1_2;
        } else if ("TLS 1.3".equals(tls)) {
            tlsVersion = TlsVersion.TLS_1_3;
        } else {
            tlsVersion = TlsVersion.SSL_3_0;
        }

        CipherSuite cipherSuite = CipherSuite.forJavaName(info.getCipherSuite());
        List<Certificate> peerCertificates = new ArrayList<>();
        List<Certificate> localCertificates = new ArrayList<>();
        // Each certificate arrives as a byte array and is parsed by the X.509 factory through an
        // okio buffer; a null list gives an empty certificate list.
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        if (info.getPeerCertificates() != null) {
            for (byte[] certBytes : info.getPeerCertificates()) {
                Buffer buffer = new Buffer();
                ByteString byteString = ByteString.of(certBytes);
                buffer.write(byteString);
                Certificate cert = cf.generateCertificate(buffer.inputStream());
                peerCertificates.add(cert);
            }
        }

        if (info.getLocalCertificates() != null) {
            for (byte[] certBytes : info.getLocalCertificates()) {
                Buffer buffer = new Buffer();
                ByteString byteString = ByteString.of(certBytes);
                buffer.write(byteString);
                Certificate cert = cf.generateCertificate(buffer.inputStream());
                localCertificates.add(cert);
            }
        }

        return Handshake.get(tlsVersion, cipherSuite, peerCertificates, localCertificates);
    }

    /**
     * Each value in a multi-valued header becomes its own header line, in the order given.
     */
    private static Headers buildHeaders(Map<String, List<String>> allHeaders) {
        Headers.Builder headersBuilder = new Headers.Builder();
        for (Map.Entry<String, List<String>> headerEntry : allHeaders.entrySet()) {
            String key = headerEntry.getKey();
            // Entries with a null key are skipped, since Headers cannot hold an unnamed header.
            if (key != null) {
                for (String value : headerEntry.getValue()) {
                    // The lenient add accepts names and values that the strict Headers.Builder.add
                    // would reject.
                    Internal.instance.addLenient(headersBuilder, key, value);
                }
            }
        }
        return headersBuilder.build();
    }

    /**
     * Receives Cronet's events for the delegate's requests and converts them into field updates
     * plus a wake-up of whichever method is waiting on the loop.
     */
    public final class CronetCallback extends UrlRequest.Callback {
        /**
         * Marks that this callback cancelled a redirect itself, so the resulting onCanceled is
         * ignored instead of being treated as a user cancel.
         */
        private boolean redirected = false;
        Runnable dispatchTask = new Runnable() {
            @Override
            public void run() {
                executor.quit();
            }
        };

        @Override
        public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
            int code = info.getHttpStatusCode();
            UrlResponseInfo infoSaved;
            SumasLog.debugFormat("CSMRInterceptor", "onResponseStarted: code=%d, protocol=%s, wasCache=%b, url=%s", code, info.getNegotiatedProtocol(), info.wasCached(), info.getUrl());
            responseInfo = infoSaved = info;
            responded = true;
            dispatch();
            if (bodySource != null) {
                bodySource.onResponseStarted(requestStartMillis, getUrl(), traceId, infoSaved);
            }
        }

        @Override
        public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
            responseInfo = info;
            dispatch();
            if (bodySource != null) {
                bodySource.releaseTimeout();
            }
        }

        @Override
        public void onRedirectReceived(
                UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
            SumasLog.debugFormat("CSMRInterceptor", "onRedirectReceived, code=%d, url:%s, newUrl:%s",
                    info.getHttpStatusCode(), info.getUrl(), newLocationUrl);
            URL newLocation;
            try {
                newLocation = new URL(newLocationUrl);
                URL originalUrl = new URL(info.getUrl());
                boolean sameProtocol = newLocation.getProtocol().equals(originalUrl.getProtocol());
                // follow.
                if (client.followRedirects() && sameProtocol && "http".equalsIgnoreCase(originalUrl.getProtocol())) {
                    request.followRedirect();
                    return;
                }

                if (client.followRedirects() && client.followSslRedirects() && sameProtocol && "https".equalsIgnoreCase(originalUrl.getProtocol())) {
                    request.followRedirect();
                    return;
                }
            } catch (MalformedURLException ignore) {
            }

            // cancel it and give up.
            responseInfo = info;
            // Ends the request with the 3xx info saved, so intercept returns the redirect response
            // itself rather than an error.
            request.cancel();
            redirected = true;
            ((CronetCall) chain.call()).timeoutExit(null);
            // A null exception here means intercept builds a normal response from the saved info.
            finish(null);
        }

        @Override
        public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
            SumasLog.debugFormat("CSMRInterceptor", "onSucceeded, url: %s", info.getUrl());
            responseInfo = info;
            ((CronetCall) chain.call()).timeoutExit(null);
            finish(null);
        }

        @Override
        public void onFailed(UrlRequest request, UrlResponseInfo info, CronetException e) {
            responseInfo = info;
            // A null exception from Cronet is treated as a broken contract and thrown at once.
            if (e == null) {
                throw new IllegalStateException("Exception cannot be null in onFailed.");
            }
            SumasLog.debugFormat("CSMRInterceptor", "onFailed, url:%s, err: %s", getUrl(), e.getMessage());

            // The converted Cronet error is passed through the call's timeoutExit, and its result
            // becomes the exception intercept rethrows.
            finish(((CronetCall) chain.call()).timeoutExit(CronetExceptionUtil.toException(e)));
        }

        @Override
        public void onCanceled(UrlRequest request, UrlResponseInfo info) {
            // finish already ran in onRedirectReceived, so a second finish is skipped here.
            if (redirected) {
                SumasLog.debugFormat("CSMRInterceptor", "because 3xx to %s, %s",
                        "onCanceled", getUrl());
                return;
            }
            IOException ex = new IOException("Canceled");
            canceled = true;
            responseInfo = info;
            SumasLog.debugFormat("CSMRInterceptor", "onCanceled%s, url: %s", info != null ? "-withResp" : "", getUrl());
            ((CronetCall) chain.call()).timeoutExit(null);
            finish(ex);
        }

        /**
         * exception is set before responded and before the wake-up, so intercept never sees
         * responded without the matching error.
         */
        private void finish(IOException ex) {
            exception = ex;
            if (bodySource != null) {
                bodySource.onFailure(ex);
            }
            responded = true;
            dispatch();
        }

        /**
         * Posting the task ends the current runLoop, waking intercept or read on the loop's
         * thread.
         */
        private void dispatch() {
            executor.execute(dispatchTask);
        }
    }


    @Override
    public final void cancel() {
        canceled = true;
        if (started) {
            CronetMultiRequestDelegate crd = requestManager;
            if (!crd.canceled) {
                Iterator it = crd.requestTasks.values().iterator();

                while(it.hasNext()) {
                    CronetRequest cr = (CronetRequest)it.next();
                    cr.cancel();
                }

            }
        }
    }

    @Override
    public final boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public final void read(ByteBuffer dst) throws IOException {
        CronetMultiRequestDelegate delegate = this.requestManager;
        CronetRequest request;
        if (delegate.bestRequest != null) {
            request = delegate.requestTasks.get(delegate.bestRequest);
            if (request != null && request.started) {
                request.urlRequest.read(dst);
            } else if (request == null) {
                throw new IOException("invalid getMoreData state");
            }
        } else {
            // No best request has been chosen yet, so no read is issued and the method simply
            // waits for the next callback.
            SumasLog.debug("CronetMRDelegate", "callback dismiss");
        }
        //等待下一次回调
        executor.runLoop();
    }

    @Override
    public final boolean isDone() {
        CronetMultiRequestDelegate delegate = this.requestManager;
        if (delegate.bestRequest != null) {
            CronetRequest ct = delegate.requestTasks.get(delegate.bestRequest);
            if (ct != null && ct.urlRequest != null) {
                return ct.urlRequest.isDone();
            }
        }

        return false;
    }
}
