/*
 * Base Volley request that carries a form-encoded parameter string, sending it in the URL query
 * for GET and as a UTF-8 body otherwise. An optional HttpModifier may rewrite the body, URL,
 * headers and response text. On Volley's parse step the response is reported to the task held in
 * the request tag, login-required headers short-circuit to a NotLoginError, and the body is
 * decoded by its declared charset, passed through the modifier and recorded. Only then is it
 * handed to the subclass's string parser, with decoding and JSON failures returned as ParseError.
 * After delivery, onFinish drops the listener so late deliveries are ignored.
 */
package com.mivaro.mobile.ebuy.snsdk.net.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.NotLoginError;
import com.mivaro.mobile.ebuy.snsdk.net.modify.HttpModifier;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 基本请求
 */
public abstract class SuningRequest<T> extends Request<T> {
    /**
     * setHttpVersion only ever stores one of these two values; any other argument falls back to
     * HTTP_1_1.
     */
    public static final int HTTP_1_1 = 0x00000011;
    public static final int HTTP_2_0 = 0x00000020;

    /**
     * Charset for request.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Content type for request.
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);

    private static final String TAG = "SuningRequest";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by markRedirect and never cleared here; once set, getRealRequestBody returns the raw
     * body and skips the modifier.
     */
    private boolean isRedirect;

    private Response.Listener<T> mListener;
    private HttpModifier mHttpModifier;

    /**
     * Request parameters; appended to the URL for GET requests, sent as body otherwise.
     */
    private final String mRequestBody;

    /**
     * Accumulates caller headers from addHeader and addHeaders; getHeaders hands this same map to
     * the modifier, or adds the User-Agent to it in place.
     */
    private final Map<String, String> mHeaders = new HashMap<>();
    private String bodyContentType = PROTOCOL_CONTENT_TYPE;

    private int mHttpVersion = HTTP_1_1;

    public SuningRequest(int method, String url, String requestBodyText,
                         HttpModifier modifier, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mRequestBody = requestBodyText;
        mHttpModifier = modifier;

        // 20 s timeout, zero retries and a backoff multiplier of 1, so each request gets a single
        // attempt.
        setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1f));
    }

    public void markRedirect() {
        isRedirect = true;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8977, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: a GET with base URL "/api" and body "a=1&b=2" becomes "/api?a=1&b=2"; other
        // methods and an empty body leave the URL as is. The body comes from getRealRequestBody,
        // so a modified body is what lands in the query.
        StringBuffer url = new StringBuffer(super.getUrl());
        String body = getRealRequestBody();
        if (getMethod() == Method.GET && !TextUtils.isEmpty(body)) {
            url.append("?");
            url.append(body);
        }
        // URL rewriting needs both the switch on SuningCaller and a modifier; otherwise the
        // assembled URL is returned unchanged.
        if (SuningCaller.getInstance().allowModifyUrl() && mHttpModifier != null) {
            return mHttpModifier.modifyRequestUrl(getTask(), url.toString());
        }
        return url.toString();
    }

    /**
     * 添加请求头
     */
    public void addHeaders(Map<String, String> headers) {
        if (PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 8978,
                new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty maps are ignored; keys already present are overwritten by the new values.
        if (headers == null || headers.isEmpty()) {
            return;
        }
        mHeaders.putAll(headers);
    }

    public void addHeader(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 8979,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rejects an empty key or a null value, but an empty string value is stored.
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        mHeaders.put(key, value);
    }

    /**
     * Returns the request headers, modified by the HttpModifier if one is set, otherwise with the User-Agent added.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8980, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        // With a modifier, its returned map is used as is and no User-Agent is added here.
        if (mHttpModifier != null) {
            return mHttpModifier.modifyRequestHeaders(getTask(), mHeaders);
        }
        // Overwrites any User-Agent the caller added, on every call.
        mHeaders.put("User-Agent", SuningCaller.getInstance().getUserAgent());
        return mHeaders;
    }

    /**
     * Called when response has been delivered to the request.
     */
    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinish();
        // Clearing the listener after finishing makes any later deliverResponse call do nothing
        // and releases the callback.
        mListener = null;
    }

    /**
     * Subclasses must implement this to parse the raw network response and return an appropriate response type. This method will be
     * called from a worker thread.
     *
     * @param responseText Response from the network
     */
    public abstract T parseNetworkResponse(String responseText) throws JSONException;

    @Override
    public void deliverResponse(T responseObject) {
        if (PatchProxy.proxy(new Object[]{responseObject}, this, changeQuickRedirect, false, 8982,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mListener != null) {
            mListener.onResponse(responseObject);
        }
    }

    /**
     * The legacy POST accessors delegate to the current ones, so both report the same content type
     * and bytes.
     */
    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    public final void setBodyContentType(String contentType) {
        if (PatchProxy.proxy(new Object[]{contentType}, this, changeQuickRedirect, false, 8983,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty values are ignored, keeping the previous content type.
        if (!TextUtils.isEmpty(contentType)) {
            bodyContentType = contentType;
        }
    }

    @Override
    public String getBodyContentType() {
        return bodyContentType;
    }

    public final void setHttpVersion(int version) {
        if (version == HTTP_2_0) {
            mHttpVersion = HTTP_2_0;
        } else {
            mHttpVersion = HTTP_1_1;
        }
    }

    public final int getHttpVersion() {
        return mHttpVersion;
    }

    @Override
    public byte[] getBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8984, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // A null body string yields a null array; otherwise the text is encoded as UTF-8, and the
        // unsupported-encoding branch logs and returns null.
        String bodyText = getRealRequestBody();
        byte[] bytes = null;
        if (bodyText != null) {
            try {
                bytes = bodyText.getBytes(PROTOCOL_CHARSET);
            } catch (UnsupportedEncodingException e) {
                VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", bodyText, PROTOCOL_CHARSET);
                return null;
            }
        }
        return bytes;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8985,
                new Class[]{NetworkResponse.class}, Response.class);
        if (patchResult.isSupported) {
            return (Response<T>) patchResult.result;
        }
        // Reported before the login check, so the recorder gets the response and its time even
        // when a NotLoginError is returned; in that case the parse stamps stay unset.
        recordResponse(response);
        try {
            String jsonString;
            Map<String, String> headers = response.headers;
            NotLoginError loginResult = catchNotLoginError(headers);
            if (loginResult != null) {
                return Response.error(loginResult);
            }
            recordResponseParseStart(response.data);
            // The charset comes from the Content-Type header and defaults to UTF-8 when none is
            // declared.
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(headers, "UTF-8"));

            if (mHttpModifier != null) {
                // The modifier sees the decoded text before it is recorded or parsed, so the
                // recorder stores the modified text.
                jsonString = mHttpModifier.modifyResponseBody(getTask(), headers, jsonString);
            }
            recordResponseParseFinished(jsonString);
            if (SuningLog.logEnabled) {
                SuningLog.d(TAG, jsonString);
            }
            // A JSONException from the subclass parser is caught below and turned into a
            // ParseError; unchecked exceptions other than SecurityException are not caught here.
            T result = parseNetworkResponse(jsonString);

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (SecurityException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    private void recordResponse(NetworkResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8986,
                new Class[]{NetworkResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no task in the tag, the recorder hook is skipped silently; the two helpers below
        // behave the same way.
        SuningNetTask task = getTask();

        if (task != null) {
            task.getTaskRecorder().onTaskResponse(response);
        }
    }

    private void recordResponseParseStart(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8987,
                new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        SuningNetTask task = getTask();

        if (task != null) {
            task.getTaskRecorder().onResponseDataParseStart(data);
        }
    }

    private void recordResponseParseFinished(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8988,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningNetTask task = getTask();

        if (task != null) {
            task.getTaskRecorder().onResponseDataParseFinished(data);
        }
    }

    private SuningNetTask getTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8989, new Class[0],
                SuningNetTask.class);
        if (result.isSupported) {
            return (SuningNetTask) result.result;
        }
        Object tag = getTag();

        // The request tag links it to the owning task; any other tag, or none, yields null.
        return tag instanceof SuningNetTask ? (SuningNetTask) tag : null;
    }

    /**
     * 登录时的验证提示(一次验证or多次验证)
     */
    public NotLoginError catchNotLoginError(Map<String, String> responseHeaders) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseHeaders}, this, changeQuickRedirect, false, 8990,
                new Class[]{Map.class}, NotLoginError.class);
        if (result.isSupported) {
            return (NotLoginError) result.result;
        }
        // Null headers mean no login error.
        if (responseHeaders == null) {
            return null;
        }
        // Worked cases: headers with only "passport.login.flag" give code 1; adding both
        // "errorCode" and "snapshotId" gives 2; with only one of those two it stays 1. The error
        // carries the full header map.
        if (responseHeaders.containsKey("passport.login.flag")) {
            String value = responseHeaders.get("passport.login.flag");
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "passport.login.flag : " + value);
            }
            // 1: single verification, 2: multiple verification
            int loginErrorCode = 1;
            if (responseHeaders.containsKey("errorCode") && responseHeaders.containsKey("snapshotId")) {
                String errorCode = responseHeaders.get("errorCode");
                String snapshotId = responseHeaders.get("snapshotId");
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "errorCode : " + errorCode);
                    SuningLog.e(TAG, "snapshotId : " + snapshotId);
                }
                loginErrorCode = 2;
            }
            return new NotLoginError(loginErrorCode, responseHeaders);
        }
        return null;
    }

    private String getRealRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8991, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Called from both getUrl and getBody, so modifyRequestBody can run several times for one
        // request; after markRedirect the stored body is returned untouched.
        if (isRedirect) {
            return mRequestBody;
        } else if (mHttpModifier != null) {
            return mHttpModifier.modifyRequestBody(getTask(), mRequestBody);
        } else {
            return mRequestBody;
        }
    }
}
