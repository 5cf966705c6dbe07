/*
 * Volley HTTP stack that sends requests through OkHttp when enabled and when a client has been
 * built, and otherwise falls back to the SuningHurlStack path. The client is rebuilt each time
 * setHurlConnector runs and uses this object as its cookie jar, so OkHttp cookies are read from
 * and written to the parent's mCookieManager. A request flows from performRequest through
 * performOkRequest and buildRequest. The OkHttp response is then converted into an Apache
 * HttpResponse with status line, entity and headers for Volley.
 */
package com.mivaro.mobile.ebuy.snsdk.net.okhttp;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlConnector;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.net.message.SuningHttpResponse;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicStatusLine;

public class SuningOkHttpStack extends SuningHurlStack implements CookieJar {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until setHurlConnector is called; while it is null, performRequest uses the
     * parent path even when enabled.
     */
    private OkHttpClient mOkHttpClient = null;

    /**
     * False by default; the OkHttp path needs both this flag and a built client.
     */
    private boolean enable;

    public SuningOkHttpStack(CookieManager cookieManager) {
        super(cookieManager);
    }

    public void setEnabled(boolean enabled) {
        this.enable = enabled;
    }

    @Override
    public void setHurlConnector(SuningHurlConnector connector) {
        if (PatchProxy.proxy(new Object[]{connector}, this, changeQuickRedirect, false, 8956, new Class[]{SuningHurlConnector.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setHurlConnector(connector);
        // Rebuilt after super so buildClient sees the new connector; changing the connector later
        // requires another call to pick it up.
        mOkHttpClient = buildClient();
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, additionalHeaders}, this, changeQuickRedirect, false, 8957, new Class[]{Request.class, Map.class}, HttpResponse.class);
        if (proxy.isSupported) {
            return (HttpResponse) proxy.result;
        }

        // The listener is called before the path is chosen, so it sees every request reaching this
        // override, whichever stack handles it.
        if (mRequestListener != null) {
            mRequestListener.onPrePerformRequest(request, additionalHeaders);
        }

        if (enable && mOkHttpClient != null) {
            return performOkRequest(request, additionalHeaders);
        }
        return super.performRequest(request, additionalHeaders);
    }

    private HttpResponse performOkRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, additionalHeaders}, this, changeQuickRedirect, false, 8958, new Class[]{Request.class, Map.class}, HttpResponse.class);
        if (proxy.isSupported) {
            return (HttpResponse) proxy.result;
        }

        OkHttpClient.Builder newBuilder = null;
        // 如果使用volley的设置
        int timeout = request.getTimeoutMs();
        // A Volley timeout that differs from the client's connect timeout is applied to connect,
        // read and write on a derived builder. Volley's 2500 ms against the built 30000 ms gives a
        // per-request client with 2500 ms for each; mOkHttpClient itself is never changed.
        if (timeout != mOkHttpClient.connectTimeoutMillis()) {
            newBuilder = mOkHttpClient.newBuilder();
            newBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            newBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            newBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        // 使用SuningNetTask对象的设置
        if (request.getTag() instanceof SuningNetTask) {
            // The task's call timeout is applied only when it is positive and differs from the
            // client's; 0 or a negative value keeps the client's setting, which buildClient leaves
            // at OkHttp's default of no limit.
            int callTimeout = ((SuningNetTask) request.getTag()).getCallTimeoutMs();
            if (callTimeout > 0 && (callTimeout != mOkHttpClient.callTimeoutMillis())) {
                if (newBuilder == null) {
                    newBuilder = mOkHttpClient.newBuilder();
                }
                newBuilder.callTimeout(callTimeout, TimeUnit.MILLISECONDS);
            }
        }
        // 构建请求对象
        okhttp3.Request okRequest = buildRequest(request, additionalHeaders);
        // 构建客户端对象
        OkHttpClient okHttpClient = newBuilder == null ? mOkHttpClient : newBuilder.build();
        // 打开网络链接
        Response okResponse = null;
        // When a connector is set, it creates the Call. execute() blocks until the response
        // headers arrive and throws IOException on network failure.
        if (mHurlConnector == null) {
            okResponse = okHttpClient.newCall(okRequest).execute();
        } else {
            okResponse = mHurlConnector.createOkCall(okHttpClient, okRequest).execute();
        }
        // 数据转换
        Protocol okProtocol = okResponse.protocol();
        // OkHttp's protocol name, such as "http/1.1" or "h2", becomes the protocol string, while
        // the version is always 1.1; an HTTP/2 reply yields ProtocolVersion("h2", 1, 1).
        ProtocolVersion protocolVersion = new ProtocolVersion(okProtocol.toString(), 1, 1);
        BasicStatusLine responseStatus = new BasicStatusLine(protocolVersion, okResponse.code(), okResponse.message());
        SuningHttpResponse response = new SuningHttpResponse(responseStatus);
        // The entity wraps the live body stream, so the OkHttp body is released only once that
        // content stream is read and closed by whoever consumes the response.
        response.setEntity(okResponseToEntity(okResponse));

        // Only the first value of each header name is copied; of two Set-Cookie headers, only the
        // first reaches Volley, though OkHttp still passes all cookies to saveFromResponse.
        for (String headerName : okResponse.headers().names()) {
            response.addHeader(new BasicHeader(headerName, okResponse.headers(headerName).get(0)));
        }

        return response;
    }

    private static HttpEntity okResponseToEntity(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 8959, new Class[]{Response.class}, HttpEntity.class);
        if (proxy.isSupported) {
            return (HttpEntity) proxy.result;
        }

        // A response from execute() has a non-null body; contentLength() is -1 when the length is
        // unknown.
        ResponseBody okResponseBody = response.body();
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(okResponseBody.byteStream());
        entity.setContentLength(okResponseBody.contentLength());

        MediaType contentType = okResponseBody.contentType();
        // A missing content type produces empty strings rather than null for both the encoding and
        // the type.
        if (contentType == null) {
            entity.setContentEncoding("");
            entity.setContentType("");
        } else {
            Charset charset = contentType.charset();
            // The encoding is the charset parameter of the content type: "application/json;
            // charset=utf-8" gives encoding "UTF-8", and the type keeps the full string.
            entity.setContentEncoding(charset == null ? "" : charset.toString());
            entity.setContentType(contentType.toString());
        }

        return entity;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (PatchProxy.proxy(new Object[]{url, cookies}, this, changeQuickRedirect, false, 8960, new Class[]{HttpUrl.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is stored without a manager, a URL or at least one cookie.
        if (mCookieManager == null || url == null || cookies == null || cookies.isEmpty()) {
            return;
        }
        try {
            URI uri = new URI(url.toString());
            java.util.List<String> cookieStringList = new ArrayList<>();
            for (Cookie cookie : cookies) {
                if (cookie == null) {
                    continue;
                }
                cookieStringList.add(cookie.toString());
            }
            // Each cookie is rendered in Set-Cookie form and passed to the manager as one
            // Set-Cookie header list for the URL, so the manager's own policy decides what it
            // keeps; null entries are skipped.
            mCookieManager.put(uri, Collections.singletonMap("Set-Cookie", cookieStringList));
        } catch (URISyntaxException ex) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, ex);
            }
        } catch (IOException ex) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, ex);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8961, new Class[]{HttpUrl.class}, List.class);
        if (proxy.isSupported) {
            return (List<Cookie>) proxy.result;
        }

        if (mCookieManager == null || url == null) {
            return new ArrayList<>();
        }
        try {
            URI uri = new URI(url.toString());
            // The manager is queried with a request header map holding one empty Cookie entry, and
            // the first Cookie value it returns is used.
            Map<String, List<String>> headers = mCookieManager.get(uri, Collections.singletonMap("Cookie", Collections.singletonList("")));
            java.util.List<String> cookies = headers.get("Cookie");
            if (cookies == null || cookies.isEmpty()) {
                return new ArrayList<>();
            }
            String cookiesString = cookies.get(0);
            if (TextUtils.isEmpty(cookiesString)) {
                return new ArrayList<>();
            }
            List<Cookie> okCookieList = new ArrayList<>();

            // The value is split on single spaces: "a=1; b=2" gives "a=1;" and "b=2", each parsed
            // by Cookie.parse against the URL; pieces it rejects return null and are dropped.
            String cookieArray[] = cookiesString.split(" ");
            for (int i = 0; i < cookieArray.length; i++) {
                Cookie okCookie = Cookie.parse(url, cookieArray[i]);
                if (okCookie == null) {
                    continue;
                }
                okCookieList.add(okCookie);
            }

            return okCookieList;
        } catch (URISyntaxException ex) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, ex);
            }
        } catch (IOException ex) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, ex);
            }
        }

        // Reached only after a caught exception, so any failure yields an empty list rather than
        // null.
        return new ArrayList<>();
    }

    public OkHttpClient getOKHttpClient() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8962, new Class[0], OkHttpClient.class);
        if (proxy.isSupported) {
            return (OkHttpClient) proxy.result;
        }
        // With no built client, a fresh one is created on every call and not stored, so it is not
        // the client performRequest uses.
        return mOkHttpClient == null ? buildClient() : mOkHttpClient;
    }

    private OkHttpClient buildClient() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8963, new Class[0], OkHttpClient.class);
        if (proxy.isSupported) {
            return (OkHttpClient) proxy.result;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(this);
        // OkHttp does not follow redirects, so 3xx responses reach Volley unchanged.
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        // 30-second defaults; performOkRequest replaces them per request whenever Volley's timeout
        // differs.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // When a verifier is configured, its hostname verifier and SSL socket factory replace
        // OkHttp's defaults for every call made by this client.
        if (SuningCaller.getInstance().getSuningHttpsVerifer() != null) {
            builder.hostnameVerifier(SuningCaller.getInstance().getSuningHttpsVerifer().getHostnameVerifier());
            builder.sslSocketFactory(SuningCaller.getInstance().getSuningHttpsVerifer().getSSLSocketFactory());
        }
        // When a connector is set, it produces the client from the configured builder instead of a
        // plain build().
        return mHurlConnector == null ? builder.build() : mHurlConnector.buildOkClient(builder);
    }

    private okhttp3.Request buildRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, additionalHeaders}, this, changeQuickRedirect, false, 8964, new Class[]{Request.class, Map.class}, okhttp3.Request.class);
        if (proxy.isSupported) {
            return (okhttp3.Request) proxy.result;
        }

        URL url = new URL(request.getUrl());
        // The URL is rewritten only when the caller allows it and a modifier is set.
        if (SuningCaller.getInstance().allowModifyUrl() && mConnectURLModifier != null) {
            url = mConnectURLModifier.modifyConnectURL(url);
        }

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url);

        // 合并两个的map对象，注意，如果有相同的key的话，additionalHeaders的优先级会比较高
        Map<String, String> mergerHeaders = new HashMap<String, String>();
        mergerHeaders.putAll(request.getHeaders());
        mergerHeaders.putAll(additionalHeaders);

        // header() replaces any earlier value, so each name is sent once, in HashMap iteration
        // order rather than insertion order.
        Iterator<String> keyIterators = mergerHeaders.keySet().iterator();
        while (keyIterators.hasNext()) {
            String headerKey = keyIterators.next();
            requestBuilder.header(headerKey, mergerHeaders.get(headerKey));
        }

        // Only POST carries a body; every other Volley method, such as PUT or DELETE, is sent as a
        // GET without one.
        boolean isPost = (request.getMethod() == Request.Method.POST);
        String method = isPost ? "POST" : "GET";

        RequestBody requestBody = null;
        if (isPost) {
            MediaType mediaType = MediaType.parse(request.getBodyContentType());
            byte[] content = request.getBody();
            // A null body becomes an empty array so a POST always has a body; MediaType.parse
            // returns null for an unparsable content type, leaving the body untyped.
            requestBody = RequestBody.create(mediaType, (null == content) ? (new byte[0]) : content);
        }

        requestBuilder.method(method, requestBody);

        return requestBuilder.build();
    }
}
