/*
 * Stand-in for the UC WebView SDK (com.uc.webview.export, outside code no registry serves).
 * It hands on to android.webkit: a response a client returns or receives; converts to and from
 * android.webkit.WebResourceResponse.
 */
package com.uc.webview.export;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {
    private String mMimeType;
    private String mEncoding;
    private int mStatusCode = 200;
    private String mReasonPhrase = "OK";
    private Map<String, String> mResponseHeaders;
    private InputStream mInputStream;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        mMimeType = mimeType;
        mEncoding = encoding;
        mInputStream = data;
    }

    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                               Map<String, String> responseHeaders, InputStream data) {
        this(mimeType, encoding, data);
        mStatusCode = statusCode;
        mReasonPhrase = reasonPhrase;
        mResponseHeaders = responseHeaders;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public String getEncoding() {
        return mEncoding;
    }

    public void setEncoding(String encoding) {
        mEncoding = encoding;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getReasonPhrase() {
        return mReasonPhrase;
    }

    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        mStatusCode = statusCode;
        mReasonPhrase = reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return mResponseHeaders;
    }

    public void setResponseHeaders(Map<String, String> headers) {
        mResponseHeaders = headers;
    }

    public InputStream getData() {
        return mInputStream;
    }

    public void setData(InputStream data) {
        mInputStream = data;
    }

    static WebResourceResponse from(android.webkit.WebResourceResponse r) {
        if (r == null) {
            return null;
        }
        return new WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getStatusCode(),
                r.getReasonPhrase(), r.getResponseHeaders(), r.getData());
    }

    android.webkit.WebResourceResponse toAndroid() {
        android.webkit.WebResourceResponse r = new android.webkit.WebResourceResponse(mMimeType, mEncoding,
                mInputStream);
        if (mResponseHeaders != null) {
            r.setResponseHeaders(mResponseHeaders);
        }
        if (mStatusCode != 200 && mReasonPhrase != null && mReasonPhrase.length() > 0) {
            r.setStatusCodeAndReasonPhrase(mStatusCode, mReasonPhrase);
        }
        return r;
    }
}
