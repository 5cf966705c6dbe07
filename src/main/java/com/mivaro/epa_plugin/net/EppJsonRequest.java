/*
 * Volley JSON request that sends a form-encoded body, parses the reply into a ResponseBean and
 * handles an expired session. parseNetworkResponse turns a passport.login.flag header into a 5015
 * response. handleResponse then intercepts that code when loginRetryEnabled is set: it registers a
 * LoginController listener that rebuilds the request from the saved constructor arguments and
 * queues it after a successful login. It also starts a trust login unless one is already pending.
 * The class shares LoginController's static trustLoginSuccess and loginPending flags.
 */
package com.mivaro.epa_plugin.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.epa_plugin.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class EppJsonRequest extends JsonRequest<ResponseBean> {
    private static final String BODY_CONTENT_TYPE = String.format(
            "application/x-www-form-urlencoded; charset=%s", "utf-8");

    // 5015重试登录标示
    public boolean loginRetryEnabled = true;
    // 重新登录后重新组装请求使用的参数
    private int requestMethod;
    private String url;
    private Response.Listener<ResponseBean> successListener;
    private Response.ErrorListener errorListener;
    private String body;

    @Override
    protected void deliverResponse(ResponseBean response) {
        // Every parsed response passes through handleResponse, so a 5015 is intercepted before the
        // caller sees it.
        handleResponse(response);
    }

    public EppJsonRequest(int method, String url, Response.Listener<ResponseBean> listener,
                          Response.ErrorListener errorListener, String datas) {
        super(method, url, datas, listener, errorListener);
        // 记录请求参数
        requestMethod = method;
        this.url = url;
        successListener = listener;
        this.errorListener = errorListener;
        body = datas;
        Logger.debugWithTag("url", url);
        // 30秒超时，不重发
        int retry = 0;
        int timeout = 30000;
        float multiplier = 1.0F;
        // One attempt with a 30000 ms timeout and no Volley retries; the multiplier of 1.0 does
        // not matter when the retry count is zero.
        setRetryPolicy(new DefaultRetryPolicy(timeout, retry, multiplier));
    }

    public EppJsonRequest(int method, String url, Map<String, String> params,
                          Response.Listener<ResponseBean> listener, Response.ErrorListener errorListener) {
        // The map becomes the request body, not part of the URL. A null or empty map gives a null
        // body.
        this(method, url, listener, errorListener, buildQueryString(params));
    }

    public EppJsonRequest(String url, Response.Listener<ResponseBean> listener,
                          Response.ErrorListener errorListener) {
        this(Method.GET, url, null, listener, errorListener);
    }

    public EppJsonRequest(String url, List<NameValuePair> nvps, Response.Listener<ResponseBean> listener,
                          Response.ErrorListener errorListener) {
        // Parameters follow a '?' appended to the URL; an empty list leaves the URL ending in a
        // bare '?'.
        this(Method.GET, buildUrlWithParams(url, nvps), null, listener, errorListener);
    }

    @Override
    protected Response<ResponseBean> parseNetworkResponse(NetworkResponse response) {
        try {
            // 判断是否是登录失效
            Set<Entry<String, String>> set = response.headers.entrySet();
            // Only the exact, case-sensitive key counts; the header's value is ignored.
            for (Entry<String, String> entry : set) {
                String key = entry.getKey();
                if (key.equals("passport.login.flag")) {
                    // The body is not parsed in this case. An empty-JSON bean with code 5015 is
                    // returned as a success, so handleResponse can trigger the login.
                    ResponseBean responseBean2 = new ResponseBean(
                            new JSONObject());
                    responseBean2
                            .setResponseCode("5015");
                    LoginController.trustLoginSuccess = false;
                    return Response.success(responseBean2,
                            HttpHeaderParser.parseCacheHeaders(response));
                }
            }
            // The charset comes from Content-Type, with UTF-8 when none is given.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A body that is not a JSON object becomes a ParseError, which Volley delivers to
            // errorListener.
            JSONObject jo = new JSONObject(jsonString);
            return Response.success(new ResponseBean(jo),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    private static String buildQueryString(Map<String, String> params) {
        // Each key and value is URL-encoded and followed by '&'. For example, {a=1, b="x y"} gives
        // "a=1&b=x+y&", with a trailing separator.
        if (null != params && params.size() > 0) {
            StringBuilder encodedParams = new StringBuilder();
            String paramsEncoding = "UTF-8";
            try {
                for (Entry<String, String> entry : params.entrySet()) {
                    encodedParams.append(URLEncoder.encode(
                            entry.getKey(), paramsEncoding));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(
                            entry.getValue(), paramsEncoding));
                    encodedParams.append('&');
                    Logger.debugWithTag("url",
                            entry.getKey() + " = " + entry.getValue());
                }
                return encodedParams.toString();
            } catch (UnsupportedEncodingException uee) {
                throw new RuntimeException("Encoding not supported: "
                        + paramsEncoding, uee);
            }
        }
        return null;
    }

    private static String buildUrlWithParams(String url, List<NameValuePair> nvps) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("?");
        sb.append(URLEncodedUtils.format(nvps, "UTF-8"));
        return sb.toString();
    }

    protected void handleResponse(final ResponseBean response) {
        // With no success listener nothing is delivered, and no 5015 handling or login happens
        // either.
        if (null != successListener) {
            if (loginRetryEnabled && "5015".equals(response.getResponseCode())) {
                // 登录失效，登录完成后重发请求
                LoginController.getInstance().addLoginListener(new LoginController.LoginListener2() {
                    @Override
                    public void onLogin(boolean loginSuccess) {
                        if (loginSuccess) {
                            // 登陆成功重新拼接请求参数
                            EppJsonRequest request = new EppJsonRequest(requestMethod, url, successListener, errorListener, body);
                            // 设置请求不重试登录，一次登录重试一次请求即可
                            request.loginRetryEnabled = false;
                            // Because loginRetryEnabled is false on the new request, each original
                            // request is resent at most once.
                            VolleyRequestController.getInstance().addToRequestQueue(request);
                        } else {
                            // A failed login reaches the caller only as a bare ParseError, with no
                            // network response.
                            if (null != errorListener) {
                                // 登录失败，告知调用方请求失败
                                errorListener.onErrorResponse(new ParseError());
                            }
                        }
                    }
                });
                // Clearing trustLoginSuccess makes the check below depend only on loginPending.
                // Concurrent 5015 responses therefore each queue their own listener but share one
                // login.
                LoginController.trustLoginSuccess = false;
                // 没有进行中的登录请求时发起登录
                if (!LoginController.loginPending && !LoginController.trustLoginSuccess) {
                    LoginController.loginPending = true;
                    // The login uses the global context from EPAFusionState, because the request
                    // holds none of its own.
                    LoginController.getInstance().startTrustLogin(EPAFusionState.getContext());
                }
            } else {
                successListener.onResponse(response);
            }
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // The headers are rebuilt on each call, so appToken holds whatever session LoginController
        // has when the request is sent, including for a resend after login.
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("User-Agent", EpaHttpUrlConnection.getUserAgent());
        headers.put("eppUserAgent", EpaHttpUrlConnection.getUserAgent());
        headers.put("eppVersion", "3.11.1");
        headers.put("SNYifubaoPlugin", "3.11.1");
        headers.put("terminalType", "SN_ANDROID");
        headers.put("et", "1");
        headers.put("appToken", LoginController.getInstance().getSessionInfo());
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // Matches the form-encoded body produced by buildQueryString rather than JSON.
        return BODY_CONTENT_TYPE;
    }

}
