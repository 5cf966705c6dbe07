/*
 * Runs one OkHttp request over a Cronet UrlRequest and blocks the calling thread until Cronet
 * answers. intercept builds and starts the request and then spins flowController's loop. The
 * ResponseCallback methods are run through that same TaskLoop; they record responseInfo, done and
 * exception, then call quit to release the loop. buildResponse turns the UrlResponseInfo into an
 * OkHttp Response whose body streams from listener, the CronetInputStream built around this
 * object. read fills a caller's buffer by spinning the loop again until onReadCompleted or a
 * terminal callback quits it.
 */
package okhttp3;

import android.text.TextUtils;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.config.ConfigManager2;
import com.mivaro.maa.log.SumasLog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.cronet.internal.chain.RealCronetInterceptorChain;
import okhttp3.internal.Internal;
import okhttp3.internal.http.HttpMethod;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public final class CronetStream implements CronetServerInterceptor {
    private static final String CSTAG = "CSInterceptor";

    /**
     * Executor for every Cronet callback and for upload reads; intercept and read block in runLoop
     * until a callback calls quit.
     */
    private final TaskLoop flowController;
    private final OkHttpClient client;
    private final CronetEngine cronetEngine;

    /**
     * Created and started once by intercept and null until then, which cancel and isDone treat as
     * not started.
     */
    private UrlRequest urlRequest;
    protected boolean started = false;
    /**
     * Set by onResponseStarted or finish; once true, intercept skips building a request and goes
     * straight to the outcome checks.
     */
    private boolean done;
    /**
     * Stored by finish: null on success or on an unfollowed redirect, an IOException on failure or
     * cancel; intercept rethrows it.
     */
    private IOException exception;
    /**
     * Latest info from any callback; getUrl prefers its URL, so it reports the URL the response
     * came from rather than the one requested.
     */
    private UrlResponseInfo responseInfo;
    private boolean canceled;
    private String url;
    /**
     * Taken when intercept starts, used as sentRequestAtMillis and handed to the listener in
     * onResponseStarted.
     */
    private long requestTimeMillis = 0L;
    /**
     * Body stream built around this object; it receives the content length, response start, read
     * completions and the final outcome.
     */
    private CronetInputStream listener;
    private String traceId;
    /**
     * Kept so callbacks can reach the CronetCall and stop its timeout.
     */
    RealCronetInterceptorChain call;

    public CronetStream(OkHttpClient client, CronetEngine cronetEngine) {
        this.client = client;
        this.cronetEngine = cronetEngine;
        this.flowController = new TaskLoop();
        this.listener = new CronetInputStream(this);
    }

    public final String getUrl() {
        if (this.responseInfo != null) {
            return this.responseInfo.getUrl();
        }

        return this.url;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast requires a RealCronetInterceptorChain; any other chain throws
        // ClassCastException.
        call = (RealCronetInterceptorChain) chain;
        this.url = chain.request().url().toString();
        this.traceId = chain.request().header("snTraceId");
        this.requestTimeMillis = System.currentTimeMillis();

        Request request = chain.request();
        if (!done) {
            // started keeps a second intercept from building another UrlRequest before done is
            // set; that call only resumes waiting in runLoop.
            if (!this.started) {
                UrlRequest.Builder builder = this.cronetEngine.newUrlRequestBuilder(request.url().url().toString(), new ResponseCallback(), this.flowController);

                String vip = "";
                if (MAAGlobal.httpdns) {
                    try {
                        org.chromium.net.HttpDnsLookup.getInstance();
                        String[] ips = org.chromium.net.HttpDnsLookup.resolveHosts(request.url().host());
                        // The last resolved address becomes vip and is left out of the row; the
                        // others follow the host. Example: ips [a, b, c] gives the row [host, a,
                        // b] and vip c, which fills the row exactly since it has ips.length slots.
                        // Fewer than two addresses set no resolved IPs at all.
                        if (ips != null && ips.length >= 2) {
                            String[][] trackingHttpdns = new String[][]{new String[ips.length]};
                            trackingHttpdns[0][0] = request.url().host();

                            for (int i = 0; i < ips.length -1; i++) {
                                trackingHttpdns[0][i + 1] = ips[i];
                            }

                            vip = ips[ips.length - 1];
                            SumasLog.debugFormat(CSTAG, "setHttpDNSResolveIPs %s", Arrays.asList(trackingHttpdns[0]));

                            builder.setHttpDNSResolveIPs(trackingHttpdns);
                        }
                    } catch (Exception ex) {
                        SumasLog.errorWithStack(CSTAG, "setHttpDNSResolveIPs failure", ex);
                    }
                }

                Request.Builder requestBuilder = request.newBuilder();
                // The annotation is attached only for an experimental builder; extraInfo gets
                // method for anything but the exact string GET, hdns when vip is non-empty and
                // cfgMode when a strategy string exists.
                if (builder instanceof ExperimentalUrlRequest.Builder) {
                    String traceId = request.header("snTraceId");
                    String source = request.header("sn_page_source");
                    String traceType = request.header("snTraceType");

                    Map<String, String> extraInfo = new HashMap<>();
                    String method = requestBuilder.method;
                    if (!method.equals("GET")) {
                        extraInfo.put("method", method);
                    }

                    if (!TextUtils.isEmpty(vip)) {
                        extraInfo.put("hdns", vip);
                    }

                    String strategyStr = ConfigManager2.getInstance().getStrategyString();
                    if (!TextUtils.isEmpty(strategyStr)) {
                        extraInfo.put("cfgMode", strategyStr);
                    }

                    CronetRequestStat cronetRequestStat = CronetRequestStat.create(traceId, traceType, source, extraInfo);
                    ((ExperimentalUrlRequest.Builder) builder).addRequestAnnotation(cronetRequestStat);
                }

                // Dropping Accept-Encoding from realRequest keeps copyHeaders from forwarding the
                // caller's value to Cronet.
                if (request.header("Accept-Encoding") != null) {
                    requestBuilder.removeHeader("Accept-Encoding");
                }

                Request realRequest = requestBuilder.build();
                // For methods that may carry a body, a non-null body is uploaded through
                // flowController, and a form-urlencoded Content-Type is added when realRequest has
                // none.
                if (HttpMethod.permitsRequestBody(realRequest.method())) {
                    if (realRequest.body() != null) {
                        builder.setUploadDataProvider(new RequestBodyUploader(realRequest.body()), this.flowController);
                    }

                    if (realRequest.header("Content-Type") == null) {
                        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                    }
                }

                copyHeaders(this.getUrl(), realRequest.headers(), builder);
                if (realRequest.cacheControl().noCache()) {
                    builder.disableCache();
                }

                builder.setHttpMethod(realRequest.method());
                if (MAAGlobal.perReqTimeoutOpen) {
                    SumasLog.debugFormat(CSTAG, "setTimeout conn: %d, read:%d, write:%d",
                            this.client.connectTimeout, this.client.readTimeout, this.client.writeTimeout);
                    builder.setTimeout(this.client.connectTimeout, this.client.readTimeout, this.client.writeTimeout);
                }

                this.urlRequest = builder.build();
                // The request has to be started before runLoop, because the loop only returns once
                // a callback of this request calls quit.
                this.urlRequest.start();
                this.started = true;
            }

            this.flowController.runLoop();
        }

        // done is read as soon as flowController.runLoop() returns. If no callback has set it by
        // then, this throws.
        if (!done) {
            throw new IllegalStateException("No response.");
        }

        // A stored exception wins first; after that, a null responseInfo means the request ended
        // without any response info and is reported as Canceled.
        IOException e = this.exception;
        if (e != null) {
            throw e;
        }

        UrlResponseInfo responseInfo = this.responseInfo;
        if (responseInfo == null) {
            throw new IOException("Canceled");
        }

        return responseInfo == null ? null
                : buildResponse(chain.request(), this.responseInfo);
    }

    /**
     * Fills the Response from responseInfo; the body is not read here but streamed later from
     * listener.
     */
    private Response buildResponse(Request request, UrlResponseInfo responseInfo) throws IOException {
        Response.Builder builder = new Response.Builder();
        builder.request(request);

        // HTTP_1_1 stays when Cronet reports nothing or unknown. Any name containing quic maps to
        // QUIC, for example http/2+quic/43; others go through Protocol.get, so h2 gives HTTP_2,
        // and a name it rejects is caught and logged, leaving HTTP_1_1.
        Protocol protocol = Protocol.HTTP_1_1;
        try {
            String negotiatedProtocol = responseInfo.getNegotiatedProtocol();
            if (!TextUtils.isEmpty(negotiatedProtocol) && !"unknown".equalsIgnoreCase(negotiatedProtocol)) {
                if (negotiatedProtocol.toLowerCase().contains("quic")) {
                    protocol = Protocol.QUIC;
                } else {
                    protocol = Protocol.get(negotiatedProtocol);
                }
            }
        } catch (Exception ex) {
            SumasLog.debugFormat(CSTAG, "getNegotiatedProtocol not instance okhttp3.Protocol: %s", responseInfo.getNegotiatedProtocol());
        }
        builder.protocol(protocol);
        builder.code(responseInfo.getHttpStatusCode());
        builder.message(responseInfo.getHttpStatusText());
        builder.sentRequestAtMillis(this.requestTimeMillis);
        builder.receivedResponseAtMillis(System.currentTimeMillis());

        // -1 means unknown length. A Content-Length that fails to parse leaves -1 and does not
        // assign listener.contentLength.
        long bodyLength = -1;
        Headers headers = buildHeaders(responseInfo.getAllHeaders());
        builder.headers(headers);

        String contentLengthStr = headers.get("Content-Length");
        if (contentLengthStr != null) {
            try {
                // Example: Content-Length 512 sets both bodyLength and listener.contentLength to
                // 512.
                bodyLength = Long.valueOf(headers.get("Content-Length"));
                if (this.listener != null) {
                    this.listener.contentLength = bodyLength;
                }
            } catch (Exception ex) {
                // ignore
            }
        }

        // The handshake is built only for https URLs; any failure while parsing names or
        // certificates is rethrown as an IOException carrying only the message.
        if (request.url().isHttps()) {
            try {
                builder.handshake(buildHandshake(responseInfo));
            } catch (Exception ex) {
                throw new IOException(ex.getMessage());
            }
        }

        final long contentLen = bodyLength;
        CronetInputStream inputStream = this.listener;
        final String contentTypeHeader = headers.get("Content-Type");
        // One BufferedSource over listener is made per response, so every source() call returns
        // the same buffered stream.
        final BufferedSource source = Okio.buffer(Okio.source(inputStream));
        builder.body(new ResponseBody() {
            @Override
            public final MediaType contentType() {
                // The header is parsed on each call, and the result is null when no Content-Type
                // came back.
                return contentTypeHeader == null ? null : MediaType.parse(contentTypeHeader);
            }

            @Override
            public final long contentLength() {
                return contentLen;
            }

            @Override
            public final BufferedSource source() {
                return source;
            }
        });

        return builder.build();
    }

    /**
     * Maps Cronet's TLS version text to TlsVersion; null or any text not listed falls back to
     * SSL_3_0.
     */
    private static Handshake buildHandshake(UrlResponseInfo responseInfo) throws Exception {
        String tlsVersionStr = responseInfo.getTlsVersion();
        TlsVersion tlsVersion;

        if ("SSL 3.0".equals(tlsVersionStr)) {
            tlsVersion = TlsVersion.SSL_3_0;
        } else if ("TLS 1.0".equals(tlsVersionStr)) {
            tlsVersion = TlsVersion.TLS_1_0;
        } else if ("TLS 1.1".equals(tlsVersionStr)) {
            tlsVersion = TlsVersion.TLS_1_1;
        } else if ("TLS 1.2".equals(tlsVersionStr)) {
            tlsVersion = TlsVersion.TLS_1_2;
        } else if ("TLS 1.3".equals(tlsVersionStr)) {
            tlsVersion = TlsVersion.TLS_1_3;
        } else {
            tlsVersion = TlsVersion.SSL_3_0;
        }

        // Cronet reports the cipher suite by its Java name, which forJavaName resolves.
        CipherSuite cipherSuite = CipherSuite.forJavaName(responseInfo.getCipherSuite());
        List<Certificate> peerCerts = new ArrayList<>();
        List<Certificate> localCerts = new ArrayList<>();

        // 构建peer证书链
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // Each DER byte array is parsed with the same X.509 factory; a null list from Cronet
        // leaves an empty list.
        if (responseInfo.getPeerCertificates() != null) {
            for (byte[] cert : responseInfo.getPeerCertificates()) {
                Buffer buffer = new Buffer();
                buffer.write(ByteString.of(cert));
                peerCerts.add(cf.generateCertificate(buffer.inputStream()));
            }
        }

        // 构建local证书链
        if (responseInfo.getLocalCertificates() != null) {
            for (byte[] cert : responseInfo.getLocalCertificates()) {
                Buffer buffer = new Buffer();
                buffer.write(ByteString.of(cert));
                localCerts.add(cf.generateCertificate(buffer.inputStream()));
            }
        }

        return Handshake.get(tlsVersion, cipherSuite, peerCerts, localCerts);
    }

    /**
     * Flattens Cronet's multi-valued map: each value becomes its own header line under the same
     * name, and a null key is skipped. addLenient skips the name and value checks that the normal
     * Headers builder applies.
     */
    private static Headers buildHeaders(Map<String, List<String>> headers) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            if (key != null) {
                for (String value : entry.getValue()) {
                    Internal.instance.addLenient(builder, key, value);
                }
            }
        }

        return builder.build();
    }

    /**
     * Copies headers onto the Cronet builder, folding every Cookie and every Cookie2 header, names
     * matched case-insensitively, into one header each. Example: Cookie a=1 and Cookie b=2 become
     * a single Cookie a=1; b=2. The folded headers are added after all others, and url is used
     * only in the log line.
     */
    private static void copyHeaders(String url, Headers headers, UrlRequest.Builder builder) {
        StringBuilder cookie = new StringBuilder();
        StringBuilder cookie2 = new StringBuilder();

        for (int n = headers.size(), i = 0; i < n; ++i) {
            String name = headers.name(i);
            String value = headers.value(i);
            if ("Cookie".equalsIgnoreCase(name)) {
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }

                cookie.append(value);
            } else if ("Cookie2".equalsIgnoreCase(name)) {
                if (cookie2.length() > 0) {
                    cookie2.append("; ");
                }

                cookie2.append(value);
            } else {
                builder.addHeader(name, value);
            }
        }

        if (cookie.length() > 0) {
            builder.addHeader("Cookie", cookie.toString());
        }

        if (cookie2.length() > 0) {
            builder.addHeader("Cookie2", cookie2.toString());
        }

        SumasLog.debugFormat(CSTAG, "url:%s, traceId: %s", url, headers.get("snTraceId"));
    }

    @Override
    public final void read(ByteBuffer buffer) throws IOException {
        // Hands the buffer to Cronet, then blocks in runLoop until onReadCompleted or a terminal
        // callback quits; urlRequest must already have been started by intercept.
        this.urlRequest.read(buffer);
        this.flowController.runLoop();
    }

    @Override
    public final void cancel() {
        // canceled is set even before start so isCanceled reports it; the cancel reaches Cronet
        // only once urlRequest exists, and the outcome arrives through onCanceled.
        canceled = true;
        if (!this.started || this.urlRequest == null) {
            return;
        }

        SumasLog.debug(CSTAG, "execute request.cancel()");
        this.urlRequest.cancel();
    }

    @Override
    public final boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public final boolean isDone() {
        if (this.started && this.urlRequest != null) {
            return this.urlRequest.isDone();
        }
        return false;
    }

    private final class ResponseCallback extends UrlRequest.Callback {
        public ResponseCallback() {
        }

        @Override
        public final void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
            SumasLog.debugFormat(CSTAG, "onResponseStarted: code=%d, protocol=%s, wasCache=%b, connIp=%s, url=%s",
                    info.getHttpStatusCode(),
                    info.getNegotiatedProtocol(),
                    info.wasCached(),
                    info.getConnIp(),
                    info.getUrl());

            // responseInfo and done are set before flowController.quit(), so intercept can build
            // the response once it resumes. Body reads then go through onReadCompleted.
            responseInfo = info;
            done = true;
            flowController.quit();

            if (CronetStream.this.listener != null) {
                CronetStream.this.listener.onResponseStarted(requestTimeMillis, getUrl(), traceId, info);
            }
        }

        @Override
        public final void onReadCompleted(UrlRequest unused, UrlResponseInfo info, ByteBuffer byteBuffer) {
            // Quitting returns control to the read that asked for this chunk; Cronet has already
            // written the bytes into that caller's buffer. The listener's releaseTimeout is then
            // called.
            responseInfo = info;
            CronetStream.this.flowController.quit();
            if (listener != null) {
                listener.releaseTimeout();
            }
        }

        @Override
        public final void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
            // Redirects are followed only when the scheme stays the same: http to http needs
            // followRedirects, and https to https also needs followSslRedirects. A change such as
            // http to https, or a URL that fails to parse, is not followed.
            SumasLog.debugFormat(CSTAG, "onRedirectReceived, code=%d, url:%s, newUrl:%s", info.getHttpStatusCode(), info.getUrl(), newLocationUrl);

            try {
                URL newUrl = new URL(newLocationUrl);
                URL currentUrl = new URL(info.getUrl());
                boolean sameScheme = newUrl.getProtocol().equals(currentUrl.getProtocol());

                if (client.followRedirects() && sameScheme && "http".equalsIgnoreCase(currentUrl.getProtocol())) {
                    urlRequest.followRedirect();
                    return;
                }

                if (client.followRedirects() && client.followSslRedirects() && sameScheme && "https".equalsIgnoreCase(currentUrl.getProtocol())) {
                    urlRequest.followRedirect();
                    return;
                }
            } catch (MalformedURLException ex) {
                // ignore ex
            }

            // 不支持重定向, 结束请求
            responseInfo = info;
            urlRequest.cancel();
            // 停止超时定时器
            ((CronetCall) call.call()).timeoutExit(null);

            finish(null);
        }

        @Override
        public final void onSucceeded(UrlRequest unused, UrlResponseInfo info) {
            SumasLog.debugFormat(CSTAG, "onSucceeded, url: %s", info.getUrl());
            responseInfo = info;
            // 停止超时定时器
            ((CronetCall) call.call()).timeoutExit(null);
            // finish(null) also passes null to listener.onFailure, marking the end of the body
            // without error.
            finish(null);
        }

        @Override
        public final void onFailed(UrlRequest unused, UrlResponseInfo info, CronetException error) {
            responseInfo = info;
            // A null error throws before finish runs, so done is not set by this callback.
            if (error == null) {
                throw new IllegalStateException("Exception cannot be null in onFailed.");
            }

            SumasLog.debugFormat(CSTAG, "onFailed, url:%s, err: %s", getUrl(), error.getMessage());
            // The Cronet error is converted to an IOException and passed through timeoutExit, and
            // its return value becomes the stored exception.
            finish(((CronetCall) call.call()).timeoutExit(CronetExceptionUtil.toException(error)));
        }

        @Override
        public final void onCanceled(UrlRequest unused, UrlResponseInfo info) {
            // Covers a cancel from cancel() or from the redirect path; info may be null when no
            // response arrived, and the outcome is an IOException Canceled.
            canceled = true;
            responseInfo = info;

            SumasLog.debugFormat(CSTAG, "onCanceled%s, url: %s", (info != null ? "-withResp" : ""), getUrl());
            // 停止超时定时器
            ((CronetCall) call.call()).timeoutExit(null);
            finish(new IOException("Canceled"));
        }

        /**
         * exception is written before done and before flowController.quit(), so intercept never sees
         * done without the matching outcome. listener gets null on success.
         */
        private void finish(IOException e) {
            exception = e;
            if (CronetStream.this.listener != null) {
                CronetStream.this.listener.onFailure(e);
            }

            done = true;
            flowController.quit();
        }
    }
}
