/*
 * Builds Volley requests whose JSON replies become CashierBean objects, each sent as one
 * ten-second attempt. Map parameters become a form body, which is HMAC-SHA256 signed when the
 * server signature switch reads "1", while name-value lists are URL-encoded onto a GET URL. When a
 * response carries either logon header, parsing stops: exitSDK is called and a NeedLogonError is
 * delivered; otherwise the decoded body is wrapped in a CashierBean. The parsing, encoding,
 * signing, URL and header methods first consult the patch proxy, and when it reports support they
 * return its result and skip their own body.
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
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epaencryption.SignEncrypt;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ZLNetworkUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierBeanRequest extends JsonRequest<CashierBean> {
    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);
    private static final String TAG = "CashierBeanRequest";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used as the log tag and statistics label when a logon header arrives; it is protected, so
     * subclasses can set their own name.
     */
    protected String cashierName = "收银台会话失效";
    /**
     * Kept alongside the listener handed to the superclass so that callers can fetch it through
     * getCashierBeanListener.
     */
    private Response.Listener<CashierBean> cashierBeanListener;

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    };

    public String getCashierName() {
        return cashierName;
    }

    public CashierBeanRequest(int method, String url, String requestBody,
                              Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.cashierBeanListener = listener;
        LogUtils.i("volley request url", url);
        // Volley's arguments are initial timeout in milliseconds, retry count and backoff
        // multiplier, so every request gets a single 10000 ms attempt and is never retried.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));

    }

    public CashierBeanRequest(int method, String url, Map<String, String> params,
                              Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        // The map is flattened, and possibly signed, before delegation; a null or empty map yields
        // a null body.
        this(method, url, paramstoString(params), listener, errorListener);
    }
    public CashierBeanRequest(String url,
                              Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        // A GET with an empty body, so any parameters must already be in the URL.
        this(Method.GET, url, "", listener, errorListener);
    }
    public CashierBeanRequest(String url, List<NameValuePair> params,
                              Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        // The pairs are appended as a query string, then the request goes out as a GET.
        this(urlBuilder(url,params), listener, errorListener);
    }

    public Response.Listener<CashierBean> getCashierBeanListener() {
        return cashierBeanListener;
    }

    @Override
    public Response<CashierBean> parseNetworkResponse(
            NetworkResponse response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18909, new Class[]{NetworkResponse.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        try {
            // The charset comes from the Content-Type header, with UTF-8 when the header has none.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            LogUtils.d("volley network result", jsonString);
            // Header names are compared exactly and case-sensitively; the presence of either name
            // triggers the logon path whatever its value, and the body is then never parsed as
            // JSON.
            for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                if (entry.getKey().equals("passport.login.flag")
                        || entry.getKey().equals("sdk.session.timeout")) {
                    // The marker only changes the text sent to the statistics log, recording that
                    // cookies were present when the logon flag came back.
                    if (PayKernelApplication.getCookies() != null)
                        jsonString = jsonString + ">>>cookies set";
                    LogUtils.d(getCashierName() + " passport need login");
                    SnStatisticUtils.log(getCashierName(), entry.getKey(), "" + entry.getValue(), "" + jsonString);
                    // exitSDK runs before the error is returned, so an override can end the
                    // session before the error listener fires.
                    exitSDK();
                    return Response.error(new NeedLogonError());
                }
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("responseData")) {
                if (jsonObject.get("responseData") == null) {
                    return Response.success(null,
                            HttpHeaderParser.parseCacheHeaders(response));
                }
            }
            CashierBean cashierBean = new CashierBean(jsonObject);
            return Response.success(cashierBean,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * 业务登出
     */
    public void exitSDK() {
    }

    /**
     * Returns null for a null or empty map; otherwise returns either a signed or a plain form
     * string, depending on the switch.
     */
    private static String paramstoString(Map<String, String> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 18910, new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (params != null && params.size() > 0) {
            // With the switch on, the sent body is FunctionUtils' sorted form of the params, while
            // the signature is computed over a separately built, URL-decoded sorted string and
            // appended as a final signature field.
            if ("1".equals(PaySwitchUtil.getSignatureServerConfig())) {
                FunctionUtils utils = new FunctionUtils();
                String send = utils.sortSignParam(params);
                String signOrig = utils.sortUrlDecodeSignParam(params);
                LogUtils.d(TAG, "signOrig:" + signOrig);
                StringBuilder returnParams = new StringBuilder(send);
                returnParams.append("&signature=").append(signParams(signOrig));
                LogUtils.d(TAG, "send:" + returnParams.toString());
                return returnParams.toString();
            }
            // Without signing, keys and values are joined raw, with no URL encoding, in the map's
            // iteration order; for example, a map iterating a=1 then b=2 gives "a=1&b=2".
            StringBuilder encodedParams = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                encodedParams.append(entry.getKey());
                encodedParams.append('=');
                encodedParams.append(entry.getValue());
                // The separator is added only when another entry follows, so the string never ends
                // with "&".
                if (iterator.hasNext()) {
                    encodedParams.append('&');
                }

            }
            return encodedParams.toString();
        }
        return null;
    }

    /**
     * Computes an HMAC-SHA256 over the sorted string, keyed by the text of the configured network
     * type, and returns it lowercased.
     */
    private static String signParams(String signOrig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signOrig}, null, changeQuickRedirect, true, 18911, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String appSecret = Environment_Config.mNetType.getText();
        String signatureHex = SignEncrypt.signWithHmac("HmacSHA256", signOrig, appSecret);
        //转小写
        return signatureHex.toLowerCase();
    }

    /**
     * Appends "?" and the pairs form-encoded as UTF-8; for example, base "p" with pair (q, "a b")
     * becomes "p?q=a+b". The "?" is added unconditionally, so the base URL must not already carry
     * a query.
     */
    private static String urlBuilder(String url, List<NameValuePair> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, params}, null, changeQuickRedirect, true, 18912, new Class[]{String.class, List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("?").append(URLEncodedUtils.format(params,  "UTF-8"));
        return urlBuilder.toString();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18913, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // Outside the isEpa mode the map stays empty, so no extra headers are sent.
        Map<String, String> headers = new HashMap();
        if (PayKernelApplication.isEpa()) {
            // 添加UA
            headers.put("User-Agent", ZLNetworkUtil.getUserAgent());
            // The same user-agent value goes out under both the standard name and the eppUserAgent
            // name.
            headers.put("eppUserAgent", ZLNetworkUtil.getUserAgent());
        }
        return headers;
    }
}
