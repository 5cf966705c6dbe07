/*
 * Builds Volley byte-array requests for tasks whose subclasses supply the URL, the method code and
 * the form fields. getRequest turns the fields into a URL-encoded body through getPostBody and
 * buildRequestBody, after the HttpModifier may rewrite them, then adds headers and content type
 * and logs the result. On a redirect, onRedirect sends a new GET to the new location and queues it
 * itself through SuningCaller. Each method first offers the call to Robust's PatchProxy and
 * returns the patch result when isSupported is set.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.text.TextUtils;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.modify.HttpModifier;
import com.mivaro.mobile.ebuy.snsdk.net.request.SuningByteArrayRequest;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public abstract class SuningByteArrayTask extends SuningNetTask<byte[]> {
    /**
     * Robust hook passed to every PatchProxy.proxy call in this class; buildRequestBody passes it
     * with a null receiver because it is static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SuningByteArrayTask";

    /**
     * Passed straight through as the Volley method code; getRequest's log labels only this value
     * "get" and any other value "post".
     */
    protected static final int METHOD_GET = Request.Method.GET;//0
    protected static final int METHOD_POST = Request.Method.POST;//1

    @Override
    public boolean onRedirect(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8992, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        String location = url;
        if (SuningLog.logEnabled) {
            SuningLog.d(TAG, "Location: " + location);
        }
        // The follow-up is always a GET with an empty body, so a redirected POST does not resend
        // its form fields; the modifier, listeners and headers are reused so the redirected reply
        // reaches the same callbacks.
        SuningByteArrayRequest request = new SuningByteArrayRequest(METHOD_GET, location, "", getHttpModifier(), getResponseListener(), getErrorListener());
        request.markRedirect();
        request.addHeaders(getHeaders());
        // The task queues the new request itself, and returning true reports the redirect as
        // handled.
        SuningCaller.getInstance().addToRequestQueue(request, this, false);
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Request<byte[]> getRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8993, new Class[0], Request.class);
        if (proxy.isSupported) {
            return (Request<byte[]>) proxy.result;
        }
        SuningByteArrayRequest request = null;
        int method = getMethod();
        String url = getUrl();
        // TextUtils.isEmpty covers both null and "", so a task without a URL yields a null request
        // instead of throwing.
        if (TextUtils.isEmpty(url)) {
            if (SuningLog.logEnabled) {
                SuningLog.e("getRequest", "url is empty.");
            }
            return request; //null
        }
        // The body is built whatever getMethod returns, so GET requests also pass it to
        // SuningByteArrayRequest.
        String requestBody = getPostBody();
        request = new SuningByteArrayRequest(method, url, requestBody, getHttpModifier(), getResponseListener(), getErrorListener());
        request.addHeaders(getHeaders());
        request.setBodyContentType(getBodyContentType());
        StringBuffer log = new StringBuffer(method == METHOD_GET ? "get" : "post").append(" : ")
                .append(url)
                .append("\n")
                .append("request body : ")
                .append(requestBody);
        if (SuningLog.logEnabled) {
            SuningLog.i(TAG, log.toString());
        }
        return request;
    }

    @Override
    public void onRetry(int retryCount, Request<byte[]> request) {
        if (PatchProxy.proxy(new Object[]{new Integer(retryCount), request}, this, changeQuickRedirect, false, 8994, new Class[]{Integer.TYPE, Request.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRetry(retryCount, request);
        if (SuningLog.logEnabled) {
            SuningLog.w(TAG, "Retry --- " + retryCount + " , " + request.toString());
        }
    }

    public String getPostBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8995, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The modifier may replace the subclass's list; a null list from either source becomes ""
        // in buildRequestBody.
        List<NameValuePair> formBody = getRequestBody();
        HttpModifier modifier = getHttpModifier();
        if (modifier != null) {
            formBody = modifier.modifyRequestBody(SuningByteArrayTask.this, formBody);
        }
        return buildRequestBody(formBody);
    }

    public abstract String getUrl();

    public abstract int getMethod(); //Get or Post

    public abstract List<NameValuePair> getRequestBody();

    /**
     * Values are UTF-8 URL-encoded, names are appended as given, and pairs are joined by '&' with
     * none trailing; for example [("q","a b"),("p","")] gives "q=a+b&p=".
     */
    private static String buildRequestBody(List<NameValuePair> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 8996, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuffer requestBody = new StringBuffer();
        String value = null;
        int size = params.size();
        NameValuePair pair = null;
        for (int i = 0; i < size; i++) {
            pair = params.get(i);
            value = pair.getValue();
            if (TextUtils.isEmpty(value)) {
                value = "";
            } else {
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    if (SuningLog.logEnabled) {
                        SuningLog.w("buildRequestBody", e);
                    }
                    value = pair.getValue();
                }
            }
            requestBody.append(pair.getName());
            requestBody.append('=');
            requestBody.append(value);
            if (i < size - 1) {
                requestBody.append('&');
            }
        }
        return requestBody.toString();
    }
}
