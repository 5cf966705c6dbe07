/*
 * Builds Volley requests whose JSON replies become GFCashierBean objects, each sent as a single
 * ten-second attempt. Map parameters are joined into an unencoded, unsigned form body, and every
 * request carries two fixed terminal headers. Replies that flag encryption are decrypted
 * symmetrically, and the recovered text is then parsed as JSON. The body-building, header and
 * parsing methods first consult the patch proxy and return its result instead when it reports
 * support.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.GFCashierBean;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GfCashierBeanRequest extends JsonRequest<GFCashierBean> {
    private static final String TAG = "GfCashierBeanRequest";
    public static ChangeQuickRedirect changeQuickRedirect;

    public GfCashierBeanRequest(int method, String url, Map<String, String> params,
                                Response.Listener<GFCashierBean> listener, Response.ErrorListener errorListener) {
        // Flattening happens before delegation; a null or empty map gives a null body.
        this(method, url, paramstoString(params), listener, errorListener);
    }

    public GfCashierBeanRequest(int method, String url, String params,
                                Response.Listener<GFCashierBean> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
        // Volley arguments are a 10000 ms timeout, zero retries and a backoff multiplier of 1, so
        // a request is never retried.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
    }

    private static String paramstoString(Map<String, String> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 18914, new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Keys and values are joined with "=" and "&" in the map's iteration order, with no URL
        // encoding; for example, entries x=1 then y=2 give "x=1&y=2".
        if (params != null && params.size() > 0) {
            StringBuilder encodedParams = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                encodedParams.append(entry.getKey());
                encodedParams.append('=');
                encodedParams.append(entry.getValue());
                if (iterator.hasNext()) {
                    // Only added between entries, so no trailing separator appears.
                    encodedParams.append('&');
                }

            }
            return encodedParams.toString();
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        // Declares the form content type with UTF-8 to match the body built by paramstoString.
        return String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18915, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // A fresh map with the same two fixed headers is built on every call, whatever the
        // parameters.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("terminalType", "SN_PAYSDK_ANDROID");
        headers.put("et", "1");
        return headers;
    }

    @Override
    public Response<GFCashierBean> parseNetworkResponse(NetworkResponse response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18916, new Class[]{NetworkResponse.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            LogUtils.d(TAG, jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            GFCashierBean bean;
            // Decryption is chosen only when both keys are present; "encryptFalg" is checked for
            // presence alone, so its value does not matter. The decrypted text must itself be
            // JSON, otherwise the JSONException ends as a ParseError.
            if (jsonObject.has("encryptFalg") && jsonObject.has("responseContent")) {
                String originalData = SdkEncrypt.symDecrypt(
                        jsonObject.getString("responseContent"), 1);
                LogUtils.d(TAG, "originalData:" + originalData);
                bean = new GFCashierBean(new JSONObject(originalData));

            } else {
                // Replies without both keys are read directly as the bean.
                bean = new GFCashierBean(jsonObject);
            }

            return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

}
