/*
 * Parses cashier server replies for the SDK's assist flow into CashierBean objects on Volley's
 * response path. The body is decoded with the charset named in the response headers, defaulting to
 * UTF-8. The headers are then scanned for a session-expiry key before any JSON is read; finding
 * one exits the assist SDK with a timeout result and fails the request with NeedLogonError.
 * Otherwise the body becomes a CashierBean, and bad encodings or malformed JSON become ParseError.
 * Unlike CashierBeanRequest, it reports no business errors.
 */
package com.mivaro.mobile.paysdk.pay.common.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierBeanAssistRequest extends com.mivaro.mobile.paysdk.kernel.utils.net.CashierBeanRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The four constructors pass their arguments unchanged to the kernel request. They differ only
     * in how the body is given: a parameter map, a raw JSON string, no body arguments, or a
     * name-value list.
     */
    public CashierBeanAssistRequest(int method, String url, Map<String, String> params,
                                    Response.Listener<CashierBean> bcsResponseListener, Response.ErrorListener listener) {
        super(method, url, params, bcsResponseListener, listener);
    }


    public CashierBeanAssistRequest(int method, String url, String jsonStr, Response.Listener<CashierBean> bcsResponseListener, Response.ErrorListener listener) {
        super(method, url, jsonStr, bcsResponseListener, listener);
    }

    public CashierBeanAssistRequest(String url, Response.Listener<CashierBean> bcsResponseListener, Response.ErrorListener listener) {
        super(url, bcsResponseListener, listener);
    }

    public CashierBeanAssistRequest(String url, List<NameValuePair> params,
                                    Response.Listener<CashierBean> bcsResponseListener, Response.ErrorListener listener) {
        super(url, params, bcsResponseListener, listener);
    }


    public Response<CashierBean> parseNetworkResponse(NetworkResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 21066, new Class[]{NetworkResponse.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        try {
            String jsonString = new String(response.
                    data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            LogUtils.d("volley network result", jsonString);

            // The mere presence of a passport.login.flag or sdk.session.timeout header key
            // triggers the logout path; its value is only logged. The branch also needs a listener
            // from the parent, so a request without one falls through to normal parsing even when
            // the header is present.
            for (Map.Entry<String, String> stringStringEntry : response.headers
                    .entrySet()) {
                if ((stringStringEntry.getKey().equals("passport.login.flag") ||
                        stringStringEntry.getKey().equals("sdk.session.timeout")) &&
                        getCashierBeanListener() != null) {
                    CashierBean cashierBean = new CashierBean();
                    cashierBean.setResponseCode("5015");
                    cashierBean.setResponseMsg("支付收银台会话失效>>" + jsonString);
                    LogUtils.d("请求会话失效 passport need login");
                    SnStatisticUtils.log("请求会话失效", stringStringEntry.getKey(), "" + stringStringEntry
                            .getValue(), "" + jsonString);
                    // The SDK exit is requested before the NeedLogonError is handed back to Volley
                    // for delivery to the error listener.
                    exitSDK();
                    return Response.error(new NeedLogonError());
                }
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("responseData") && jsonObject.get("responseData") == null) {
                CashierBean cashierBean = new CashierBean();
                cashierBean.setResponseCode("5016");
                cashierBean.setResponseMsg("服务器返回responseData为null");
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
            // The whole parsed object goes to the CashierBean constructor, and Volley derives the
            // cache entry from the response headers.
            CashierBean cashierBean = new CashierBean(jsonObject);
            return Response.success(cashierBean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * Kernel hook run on session expiry. The assist flow ends with TIMEOUT, where
     * CashierBeanRequest uses NEEDLOGON.
     */
    @Override
    public void exitSDK() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.TIMEOUT);
    }
}
