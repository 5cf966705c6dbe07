/*
 * Wraps one HttpURLConnection for downloads: the constructor parses the URL and opens a
 * connection, going through a proxy when EpaHttpUrlConnection.getProxy supplies an HTTP one.
 * getResponseContent sets timeout, TLS, headers and method, sends the request and returns the body
 * stream on a 200. A 301 or 302 with a Location header is followed by reopening the connection on
 * the resolved URL and calling getResponseContent again; mRedirectCount counts these hops up to
 * MAX_REDIRECTS. getContentLength, getHeaderFields and closeConnect act on whichever connection is
 * current, so call them after getResponseContent, and call closeConnect last. Every method of
 * DownLoadConnection, and the anonymous hostname verifier, first asks PatchProxy.isSupport and,
 * when it returns true, returns PatchProxy.accessDispatch's result instead of running its own
 * body.
 */
package com.mivaro.mobile.epa.NetworkKits.net.toolbox;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * 下载管理中间层Connection
 */
public class DownLoadConnection {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call made by this class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * HttpUrlConnection协议
     */
    private HttpURLConnection mHttpURLConnection;

    /**
     * 请求地址
     */
    private URL requestUrl;

    /**
     * https证书校验
     */
    private SSLSocketFactory mSslSocketFactory;

    /**
     * Cross-protocol redirects followed so far, capped at the platform's own follow limit.
     */
    private static final int MAX_REDIRECTS = 20;

    /**
     * Redirects followed in the current chain of getResponseContent calls. It is reset to 0 when
     * the chain ends normally or when the cap is exceeded, so a later request starts counting from
     * zero.
     */
    private int mRedirectCount;

    /**
     * 请求方式
     */
    public enum Method {
        /**
         * Each constant holds the exact HTTP verb string that setConnectionParametersForRequest
         * passes to setRequestMethod.
         */
        GET("GET"),
        POST("POST");

        public static ChangeQuickRedirect changeQuickRedirect;

        Method(String method) {
            mMethod = method;
        }

        private String mMethod;

        @Override
        public String toString() {
            return mMethod;
        }

        public String getText() {
            return this.mMethod;
        }

    }

    /**
     * A null or empty URL leaves every field null. getResponseContent then returns null without
     * sending anything, and the getters fall back to 0 and an empty map. A malformed URL throws
     * MalformedURLException from here.
     */
    public DownLoadConnection(String requestUrl) throws IOException {
        if (!TextUtils.isEmpty(requestUrl)) {
            this.requestUrl = new URL(requestUrl);
            mHttpURLConnection = createConnection(this.requestUrl);
            // The default factory is stored so getResponseContent can set it on every https
            // connection, including connections created for a redirect.
            mSslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        }
    }

    /**
     * Called by the constructor and again for each redirect hop, so the proxy is looked up afresh
     * every time.
     */
    public HttpURLConnection createConnection(URL url) throws IOException {
        if ( PatchProxy.isSupport( new Object[]{url}, this, changeQuickRedirect, false, 10769, new Class[]{URL.class}, HttpURLConnection.class )) {
            return (HttpURLConnection) PatchProxy.accessDispatch( new Object[]{url}, this, changeQuickRedirect, false, 10769, new Class[]{URL.class}, HttpURLConnection.class );
        }
        // Build the connection based on host or proxy
        Proxy proxy = EpaHttpUrlConnection.getProxy();
        // Only an HTTP-type proxy is used; a null, DIRECT or SOCKS proxy falls through to the
        // direct connection below.
        if (proxy != null && proxy.type() == Proxy.Type.HTTP) {
            return (HttpURLConnection) SNInstrumentation.openConnection( url, proxy);
        }

        // Default nonproxy connection
        return (HttpURLConnection) SNInstrumentation.openConnection( url);
    }

    /**
     * 发送HttpUrlConnection请求，并对结果进行处理
     * @param requestMethod 请求方式
     * @param headers header信息
     * @param timeoutMs 超时时间
     * @param requestBody 请求内容
     * @param requestBodyContentType 内容格式
     * @return 返回{@link InputStream}
     */
    public InputStream getResponseContent(DownLoadConnection.Method requestMethod ,
                                         Map<String, String> headers,
                                         int timeoutMs,
                                         String requestBody,
                                         String requestBodyContentType) throws IOException {
        if ( PatchProxy.isSupport( new Object[]{requestMethod, headers, new Integer( timeoutMs ), requestBody, requestBodyContentType}, this, changeQuickRedirect, false, 10770, new Class[]{DownLoadConnection.Method.class, Map.class, Integer.TYPE, String.class, String.class}, InputStream.class )) {
            return (InputStream) PatchProxy.accessDispatch( new Object[]{requestMethod, headers, new Integer( timeoutMs ), requestBody, requestBodyContentType}, this, changeQuickRedirect, false, 10770, new Class[]{DownLoadConnection.Method.class, Map.class, Integer.TYPE, String.class, String.class}, InputStream.class );
        }
        // Stays null when there is no connection (empty URL), when requestMethod is null, or when
        // the final status is anything other than 200 or a followed redirect.
        InputStream inputStream = null;
        if (null != mHttpURLConnection
                && null != requestMethod) {
            // A zero or negative timeout becomes 15000 ms. Only the connect timeout is set here;
            // no read timeout is configured.
            timeoutMs = timeoutMs <= 0 ? 15000 : timeoutMs;
            mHttpURLConnection.setConnectTimeout(timeoutMs);
            mHttpURLConnection.setUseCaches(false);
            mHttpURLConnection.setDoInput(true);
            // The platform follows same-protocol redirects itself. A 301 or 302 that still reaches
            // the code below, such as an http to https hop, is followed by hand.
            mHttpURLConnection.setInstanceFollowRedirects(true);
            // The protocol check limits the HttpsURLConnection casts to https URLs. The verifier
            // installed here defers every hostname to the platform's default verifier.
            if ("https".equals(requestUrl.getProtocol()) && null != mSslSocketFactory) {
                ((HttpsURLConnection) mHttpURLConnection).setSSLSocketFactory(mSslSocketFactory);
                ((HttpsURLConnection) mHttpURLConnection).setHostnameVerifier(new HostnameVerifier() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        if ( PatchProxy.isSupport( new Object[]{hostname, session}, this, changeQuickRedirect, false, 10775, new Class[]{String.class, SSLSession.class}, Boolean.TYPE )) {
                            return ( (Boolean) PatchProxy.accessDispatch( new Object[]{hostname, session}, this, changeQuickRedirect, false, 10775, new Class[]{String.class, SSLSession.class}, Boolean.TYPE ) ).booleanValue();
                        }
                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                        return hv.verify(hostname, session);
                    }
                });
            }
            // Headers go on before the method and body because request properties can no longer be
            // changed once the output stream opens or the response is read. addRequestProperty
            // appends, so a key that is already present gains a second value.
            if (headers != null && !headers.isEmpty()) {
                for (String k : headers.keySet()) {
                    mHttpURLConnection.addRequestProperty(k, headers.get(k));
                }
            }
            // Must come after the headers. For a POST with a body, this opens the output stream
            // and writes the body, which starts the request.
            setConnectionParametersForRequest(requestMethod, requestBody, requestBodyContentType);
            // Sends the request if it has not gone out yet, then blocks until the status line is
            // read or the connect timeout expires.
            int responseCode = mHttpURLConnection.getResponseCode();
            if (responseCode == -1) {
                // -1 is returned by getResponseCode() if the response code could not be retrieved.
                // Signal to the caller that something was wrong with the connection.
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            // Only 301 and 302 with a Location header are followed. Other 3xx statuses, such as
            // 303 or 307, fall through and return null.
            if((responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP)
                    && mHttpURLConnection.getHeaderFields().get("Location") != null){
                // 301 302 wrap in redirect url
                if (++mRedirectCount > MAX_REDIRECTS) {
                    // Resetting before throwing lets a later call start a fresh count. For
                    // example, the 21st redirect in one chain throws, since 21 > 20.
                    mRedirectCount = 0;
                    throw new IOException("Too many redirects.");
                }
                // Only the first Location value is used.
                List<String> locationList = mHttpURLConnection.getHeaderFields().get("Location");
                String location = locationList.get(0);
                // Resolving against the previous URL handles relative Locations by taking the old
                // scheme and host. Updating requestUrl lets the https check in the next call see
                // the new protocol.
                requestUrl = new URL(requestUrl, location);
                // The old connection is released before the new one replaces the field.
                mHttpURLConnection.disconnect();
                mHttpURLConnection = createConnection(requestUrl);
                // The recursive call reapplies the timeout, TLS settings and the same headers to
                // the new connection, and a POST resends its body. The stream returned comes from
                // the final connection in the chain.
                return getResponseContent(requestMethod, headers, timeoutMs, requestBody, requestBodyContentType);
            } else if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream =mHttpURLConnection.getInputStream();
            }
            // Reached on every normal return that is not a redirect, including statuses other than
            // 200, so the count does not carry into a later request.
            mRedirectCount = 0;
        }
        return inputStream;
    }

    /**
     * get请求内容的长度
     * @return 返回长度
     */
    public int getContentLength() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10771, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10771, new Class[0], Integer.TYPE)).intValue();
        } else if (null != mHttpURLConnection) {
            // Reflects the current connection, which after getResponseContent is the final
            // redirect target. The platform gives -1 when the length is unknown, while the 0 below
            // means no connection was ever created.
            return mHttpURLConnection.getContentLength();
        }
        return 0;
    }

    /**
     * get请求header信息
     * @return 返回HeaderFields
     */
    public Map<String, List<String>> getHeaderFields() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10772, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10772, new Class[0], Map.class);
        } else if (null != mHttpURLConnection) {
            return mHttpURLConnection.getHeaderFields();
        }
        // Returns a fresh empty map rather than null, so callers can look up keys without a null
        // check.
        return new HashMap<>();
    }

    /**
     * 断开connection连接
     */
    public void closeConnect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10773, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10773, new Class[0], Void.TYPE);
            return;
        }
        // Disconnects only the current connection; connections replaced during redirects were
        // already disconnected in getResponseContent.
        if (null != mHttpURLConnection) {
            mHttpURLConnection.disconnect();
        }
    }

    /**
     * 根据请求方式，封装成HttpURLConnection协议所需格式。
     * @param method 请求方式
     * @param requestBody 请求body
     * @param requestBodyContentType 文件格式
     */
    private void setConnectionParametersForRequest(DownLoadConnection.Method method, String requestBody,
                                                   String requestBodyContentType) throws IOException {
        if (PatchProxy.isSupport(new Object[]{method, requestBody, requestBodyContentType}, this, changeQuickRedirect, false, 10774, new Class[]{DownLoadConnection.Method.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{method, requestBody, requestBodyContentType}, this, changeQuickRedirect, false, 10774, new Class[]{DownLoadConnection.Method.class, String.class, String.class}, Void.TYPE);
            return;
        } else if (null == mHttpURLConnection || null == method) {
            return;
        }
        // GET sends no body. POST writes requestBody only when it is non-empty, so an empty POST
        // goes out with no Content-Type and no body.
        switch (method) {
            case GET:
                mHttpURLConnection.setRequestMethod(Method.GET.toString());
                break;
            case POST:
                mHttpURLConnection.setRequestMethod(Method.POST.toString());
                if (!TextUtils.isEmpty(requestBody)) {
                    // UTF-8 bytes, matching the charset named in the default Content-Type below.
                    byte[] body = requestBody.getBytes("UTF-8");
                    mHttpURLConnection.setDoOutput(true);
                    // A caller-supplied content type is used when present; otherwise the body is
                    // labelled as UTF-8 form data. Either way it is set before getOutputStream,
                    // because request properties can no longer be added after that.
                    if (!TextUtils.isEmpty(requestBodyContentType)) {
                        mHttpURLConnection.addRequestProperty("Content-Type", requestBodyContentType);
                    } else {
                        mHttpURLConnection.addRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded; charset=UTF-8");
                    }
                    // Writing and closing the stream here completes the body before
                    // getResponseContent reads the status.
                    DataOutputStream out = new DataOutputStream(mHttpURLConnection.getOutputStream());
                    out.write(body);
                    out.flush();
                    out.close();
                }
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

}
