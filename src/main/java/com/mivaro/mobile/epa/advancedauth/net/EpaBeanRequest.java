/*
 * Builds Volley requests that send a string map as a form-encoded body and turn the reply into a
 * BasicBean. The constructors encode the params with paramsToString and set a 15-second timeout
 * with no retries. getHeaders adds version, terminal type and risk token each time it is called.
 * parseNetworkResponse first scans the response headers for two session markers; if either is
 * present it returns a bean with code 5015 without reading the body, otherwise it parses the body
 * as a JSON object. Every method first offers its call to the Robust PatchProxy, and a patch
 * result that reports isSupported is returned in place of the code below.
 */
package com.mivaro.mobile.epa.advancedauth.net;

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
import com.mivaro.mobile.epa.advancedauth.Utils.ModuleInfoUtil;
import com.mivaro.mobile.epa.advancedauth.bean.BasicBean;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName :EpaBeanRequest
 * @description :易付通网络框架
 */
@SuppressWarnings("rawtypes")
public class EpaBeanRequest extends JsonRequest<BasicBean> {
    /**
     * Robust patch hook shared by all instances; when set, each PatchProxy.proxy call below can
     * send that method to a patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getHeaders call and reused, so later calls overwrite the same three
     * keys in the same map.
     */
    private HashMap<String, String> httpHeader;

    public EpaBeanRequest(String url, Map<String, String> params, Response.Listener<BasicBean> listener, Response.ErrorListener errorListener) {
        // Defaults the method to GET.
        this(Method.GET, url, params, listener, errorListener);
    }

    public EpaBeanRequest(int method, String url, Map<String, String> params,
                          Response.Listener<BasicBean> listener, Response.ErrorListener errorListener) {
        // paramsToString is static because it must run before super; for a null or empty map it
        // passes null as the body.
        super(method, url, paramsToString(params), listener, errorListener);
        // A 15000 ms timeout with 0 retries means the request fails after one timed-out attempt;
        // the backoff multiplier only matters when retries happen.
        setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
    * @methodname :parseNetworkResponse
    * @description :解析返回的json格式
    */
    @Override
    public Response<BasicBean> parseNetworkResponse(NetworkResponse response) {
        // 10955 identifies this method to the patch; if a patch handles it, its Response is
        // returned as is.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10955,
                new Class[]{NetworkResponse.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response<BasicBean>) proxyResult.result;
        }
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when the
            // header names none.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Header names are compared exactly and case-sensitively; either marker returns at
            // once with code 5015, so the body is not parsed and its contents do not matter in
            // that case.
            for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                if (entry.getKey().equals("passport.login.flag") || entry.getKey().equals("sdk.session.timeout")) {
                    BasicBean basicBean = new BasicBean();
                    basicBean.setResponseCode("5015");
                    return Response.success(basicBean, HttpHeaderParser.parseCacheHeaders(response));
                }
            }

            // A body that is not a JSON object throws JSONException, which becomes a ParseError
            // below; Volley then delivers it to the error listener instead of the success
            // listener.
            JSONObject jsonObject = new JSONObject(jsonString);
            BasicBean basicBean = new BasicBean(jsonObject);
            return Response.success(basicBean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
    * @methodname :paramsToString
    * @description : Map<String, String> to string
    */
    public static String paramsToString(Map<String, String> params) {
        // Static method, so the patch call passes null as the target and true as the static flag.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 10956,
                new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String PROTOCOL_CHARSET = "utf-8";
        // A null or empty map gives null rather than an empty string.
        if (params != null && params.size() > 0) {
            StringBuilder encodedParams = new StringBuilder();
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with a null key or a null value are skipped without notice.
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    // Keys and values are URL-encoded, so a space becomes + and & becomes %26;
                    // each pair ends with &, so {data=a b} gives "data=a+b&".
                    encodedParams.append(URLEncoder.encode(entry.getKey(), PROTOCOL_CHARSET));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(entry.getValue(), PROTOCOL_CHARSET));
                    encodedParams.append('&');
                }

                return encodedParams.toString();
            } catch (UnsupportedEncodingException uee) {
                // Every Java platform must support UTF-8, so this branch is not expected to run;
                // it turns the checked exception into an unchecked one.
                throw new RuntimeException("Encoding not supported: " + PROTOCOL_CHARSET, uee);
            }
        }
        return null;
    }

    /**
    * @methodname :getHeaders
    * @description :设置公共头部信息
    */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10957,
                new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        if (httpHeader == null) {
            httpHeader = new HashMap<>();
        }
        httpHeader.put("eppVersion", ModuleInfoUtil.getAppVersion());
        httpHeader.put("terminalType", ModuleInfoUtil.getTerminalType());
        // The token is read on every call, so the header reflects the token current when the
        // request is performed.
        httpHeader.put("appToken", RiskTokenUtil.getInstance().getToken());
        return httpHeader;
    }

    @Override
    public String getBodyContentType() {
        // Matches the key=value& body built by paramsToString and replaces JsonRequest's JSON
        // content type.
        return "application/x-www-form-urlencoded; charset=utf-8";
    }
}
