/*
 * Sends a Volley request over OkHttp and returns the result as an Apache HttpResponse. request
 * sets fixed client headers first, then adds the request's own headers and then additionalHeaders,
 * so a later header with the same name replaces an earlier one. It then applies the optional URL
 * rewriter and lets setConnectionParametersForRequest choose the method and body. The request runs
 * through the OKHttpClientManager singleton, and the status, body stream and headers are copied
 * into the Apache response. The timeoutMs and sslSocketFactory parameters are never read; timeouts
 * and TLS settings come from the shared client.
 */
package com.mivaro.mobile.epa.NetworkKits.net.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.mivaro.mobile.epa.NetworkKits.net.EpaHttpUrlConnectionStack;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * 通过OKHttp库实现的网络请求类
 */

public class OKHttpNetworkRequest implements NetworkRequest {
    private static final String TAG = "OKHttpNetworkRequest";

    @Override
    public HttpResponse request(Request<?> request, Map<String, String> additionalHeaders, long timeoutMs, String uniqueFlag, EpaHttpUrlConnectionStack.UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) throws IOException, AuthFailureError {
        String url = request.getUrl();
        // Keys are compared exactly, so only a header with the same spelling and case replaces one
        // set here.
        Map<String, String> headers = new HashMap<>(16);
        headers.put("User-Agent", EpaHttpUrlConnection.getUserAgent());
        headers.put("eppUserAgent", EpaHttpUrlConnection.getUserAgent());
        headers.put("eppVersion", DeviceInfoUtil.getVerName(NetKitApplication.getContext().getApplicationContext()));
        headers.put("terminal", "13");
        headers.put("terminalType", "EPP_ANDROID");
        headers.put("et", "1");
        headers.put("deviceId", DeviceInfoUtil.getDeviceId(NetKitApplication.getContext()));
        // Headers.of rejects null names and values, so a null uniqueFlag or any null header value
        // makes the request fail with an exception.
        headers.put("uniqueFlag",uniqueFlag);
        if (!TextUtils.isEmpty(EpaHttpUrlConnection.getAppToken())) {
            headers.put("appToken", EpaHttpUrlConnection.getAppToken());
        }
        headers.put("networkType", networkType());
        headers.putAll(request.getHeaders());
        headers.putAll(additionalHeaders);
        // The rewriter runs after the headers are built; if it returns null, an IOException is
        // thrown before anything is sent.
        if (urlRewriter != null) {
            String rewritten = urlRewriter.rewriteUrl(url);
            if (rewritten == null) {
                throw new IOException("URL blocked by rewriter: " + url);
            }
            url = rewritten;
        }
        okhttp3.Request.Builder okRequestBuilder = new okhttp3.Request.Builder();
        okRequestBuilder.url(url);
        okRequestBuilder.headers(Headers.of(headers));
        setConnectionParametersForRequest(okRequestBuilder, request);
        okhttp3.Request okRequest = okRequestBuilder.build();

        // excute returns null when execution fails, and that null is turned into an IOException
        // here so Volley sees a failure.
        Response okHttpResponse = OKHttpClientManager.getInstance().excute(okRequest);
        if (okHttpResponse == null) {
            throw new IOException("Could not retrieve response code from OKHttp.");
        }
        int responseCode = okHttpResponse.code();
        if (responseCode == -1) {
            throw new IOException("Could not retrieve response code from OKHttp.");
        }
        Protocol okProtocol = okHttpResponse.protocol();
        LogUtils.i("EpaOkHttpStack", "okProtocol:" + okProtocol.toString());
        // The OkHttp protocol string (for example "http/1.1" or "h2") is used as the protocol
        // name, with the version fixed at 1.1.
        ProtocolVersion protocolVersion = new ProtocolVersion(okProtocol.toString(), 1, 1);
        BasicStatusLine responseStatus = new BasicStatusLine(protocolVersion, responseCode, okHttpResponse.message());

        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        // The entity wraps the live response stream, so whoever consumes the HttpResponse must
        // read and close it.
        response.setEntity(okResponseToEntity(okHttpResponse));

        Map<String, List<String>> okHeaders = okHttpResponse.headers().toMultimap();
        // Only the first Date header is used, and the rewritten URL is passed along with it.
        if (SyncServerTimeUtil.isNeedSync() && okHeaders != null) {
            List<String> dateHeaders = okHeaders.get("Date");
            if (dateHeaders != null && !dateHeaders.isEmpty()) {
                SyncServerTimeUtil.setServerTime(dateHeaders.get(0), url);
            }
        }
        if (okHttpResponse.headers() != null) {
            for (String name : okHttpResponse.headers().names()) {
                // Only the first value of each header name is copied. For example, with two
                // Set-Cookie headers only the first appears here; cookies have already been stored
                // by the cookie jar.
                response.addHeader(new BasicHeader(name, okHttpResponse.headers(name).get(0)));
            }
        }

        return response;
    }

    /**
     * The content length is passed through unchanged, including -1 when it is unknown. For
     * "application/json; charset=utf-8" the encoding becomes "UTF-8" and the content type is the
     * full string; with no media type both are empty strings.
     */
    private HttpEntity okResponseToEntity(Response okHttpResponse) {
        ResponseBody okResponseBody = okHttpResponse.body();
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(okResponseBody.byteStream());
        entity.setContentLength(okResponseBody.contentLength());
        MediaType type = okResponseBody.contentType();
        if (type == null) {
            entity.setContentEncoding("");
            entity.setContentType("");
        } else {
            Charset okCharset = type.charset();
            entity.setContentEncoding(okCharset != null ? okCharset.toString() : "");
            entity.setContentType(type.toString());
        }

        return entity;
    }

    @Override
    public String networkType() {
        return "OKHttp";
    }

    private void setConnectionParametersForRequest(okhttp3.Request.Builder okRequestBuilder, Request<?> request) throws IOException, AuthFailureError {
        int method = request.getMethod();
        switch (method) {
            // A non-null body makes this a POST carrying the body's content type; a null body
            // makes it a GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                // This is the deprecated way that needs to be handled for backwards compatibility.
                // If the request's post body is null, then the assumption is that the request is
                // GET.  Otherwise, it is assumed that the request is a POST.
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    okRequestBuilder.addHeader("Content-Type", request.getBodyContentType());
                    MediaType mediaType = MediaType.parse(request.getBodyContentType());
                    RequestBody requestBody = RequestBody.create(mediaType, request.getBody());
                    okRequestBuilder.post(requestBody);
                } else {
                    okRequestBuilder.get();
                }
                break;
            case Request.Method.GET:
                okRequestBuilder.get();
                break;
            case Request.Method.POST:
                // OkHttp requires a body for POST, PUT and DELETE with content, so a null body is
                // replaced with an empty one; the Content-Type header is added either way.
                byte[] data = request.getBody();
                okRequestBuilder.addHeader("Content-Type", request.getBodyContentType());
                MediaType mediaType = MediaType.parse(request.getBodyContentType());
                RequestBody requestBody;
                if(data != null){
                    requestBody = RequestBody.create(mediaType, request.getBody());
                }else {
                    requestBody = RequestBody.create(mediaType, "".getBytes());
                }
                okRequestBuilder.post(requestBody);
                break;
            case Request.Method.DELETE:
                byte[] postBody2 = request.getBody();
                okRequestBuilder.addHeader("Content-Type", request.getBodyContentType());
                MediaType mediaType2 = MediaType.parse(request.getBodyContentType());
                RequestBody requestBody2;
                if(postBody2 != null){
                    requestBody2 = RequestBody.create(mediaType2, request.getBody());
                }else {
                    requestBody2 = RequestBody.create(mediaType2, "".getBytes());
                }
                okRequestBuilder.delete(requestBody2);
                break;
            case Request.Method.PUT:
                byte[] postBody3 = request.getBody();
                okRequestBuilder.addHeader("Content-Type", request.getBodyContentType());
                MediaType mediaType3 = MediaType.parse(request.getBodyContentType());
                RequestBody requestBody3;
                if(postBody3 != null){
                    requestBody3 = RequestBody.create(mediaType3, request.getBody());
                }else {
                    requestBody3 = RequestBody.create(mediaType3, "".getBytes());
                }
                okRequestBuilder.put(requestBody3);
                break;
            default:
                // Any method value not handled above throws instead of sending a request.
                throw new IllegalStateException("Unknown method type.");
        }
    }
}
