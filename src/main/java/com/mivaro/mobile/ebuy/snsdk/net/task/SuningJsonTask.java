/*
 * Turns a subclass's method, URL and name/value parameters into a JSON request for the shared
 * request queue. getRequest reads the URL and builds a form-encoded body through getPostBody,
 * where the shared HttpModifier may first rewrite the parameters. It then attaches headers and the
 * content type. On an HTTP redirect, a new GET to the Location is queued without caching and
 * reuses this task's listeners, so the redirected result comes back through the same task. Retries
 * add only a log line to the base behaviour.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.text.TextUtils;

import com.android.volley.Request;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.modify.HttpModifier;
import com.mivaro.mobile.ebuy.snsdk.net.request.SuningJsonRequest;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * Json请求任务的基类
 */
public abstract class SuningJsonTask extends SuningNetTask<JSONObject> {

    private static final String TAG = "SuningJsonTask";

    /**
     * Passed straight to the request constructor; 0 and 1 are Volley's Request.Method.GET and POST
     * values.
     */
    protected static final int METHOD_GET = 0;
    protected static final int METHOD_POST = 1;

    public abstract int getMethod();

    public abstract String getUrl();

    public abstract List<NameValuePair> getRequestBody();

    @Override
    public boolean onRedirect(String location) {
		if(SuningLog.logEnabled){
			SuningLog.d(TAG, "Location: " + location);
		}
        // The redirect is always an empty-body GET and reuses this task's response and error
        // listeners, so its outcome is converted and delivered like the original call.
        SuningJsonRequest request = new SuningJsonRequest(
        		METHOD_GET, location, /* body: */ "",
        		getHttpModifier(), getResponseListener(), getErrorListener());
        request.markRedirect(); // 一些特殊处理
        request.addHeaders(getHeaders());
        // Caching is forced off here whatever shouldCache says; returning true makes the base
        // error listener stop without reporting an error.
        SuningCaller.getInstance().addToRequestQueue(request, this, /* cache: */ false);
        return true;
    }

    @Override
    public void onRetry(int retryNum, Request<JSONObject> request) {
        super.onRetry(retryNum, request);
		if(SuningLog.logEnabled){
			SuningLog.w(TAG, "Retry --- " + retryNum + " , " + request.toString());
		}
    }

    @Override
    public Request<JSONObject> getRequest() {
        final int method = getMethod();
        final String url = getUrl();
        // A null request makes execute stop before onStart, and during a no-connection retry it
        // makes the error listener fall through to error delivery.
        if (TextUtils.isEmpty(url)) {
			if(SuningLog.logEnabled){
				SuningLog.e("getRequest", "url is empty.");
			}
            return null;
        }
        final String requestBody = getPostBody();
		SuningJsonRequest request = new SuningJsonRequest(method, url,
				requestBody, getHttpModifier(), getResponseListener(), getErrorListener());
        request.addHeaders(getHeaders());
        request.setBodyContentType(getBodyContentType());
		// Any method other than METHOD_GET is logged as "post".
		StringBuilder sb = new StringBuilder((method == METHOD_GET ? "get" :"post")).append(" : ");
		sb.append(url).append("\n");
		sb.append("request body : ").append(requestBody);
		if(SuningLog.logEnabled){
			SuningLog.i(TAG, sb.toString());
		}
        return request;
    }

    public String getPostBody() {
        List<NameValuePair> params = getRequestBody();
		HttpModifier httpModifier = getHttpModifier();
        // The modifier may return a different list; a null or empty result yields an empty body.
        if (httpModifier != null) {
            params = httpModifier.modifyRequestBody(this, params);
        }
        return buildRequestBody(params);
    }

    /**
     * Only values are URL-encoded, names are appended as given; for example [(a,"x y"),(b,"")]
     * gives "a=x+y&b=".
     */
    private static String buildRequestBody(List<NameValuePair> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder encodedParams = new StringBuilder();
        String value;
        NameValuePair item;
        for (int i = 0, size = params.size(); i < size; i++) {
            item = params.get(i);
            value = item.getValue();
            if (TextUtils.isEmpty(value)) {
                value = "";
            } else {
                try {
                    value = URLEncoder.encode(value, PROTOCOL_CHARSET);
                } catch (UnsupportedEncodingException e) {
					if(SuningLog.logEnabled){
						SuningLog.w("buildRequestBody", e);
					}
                    // If the charset is rejected, the raw unencoded value is used instead.
                    value = item.getValue();
                }
            }
            encodedParams.append(item.getName()).append('=').append(value);
            // The separator goes only between pairs, so the body never ends with '&'.
            if (i < size - 1) {
                encodedParams.append('&');
            }
        }
        return encodedParams.toString();
    }

}
