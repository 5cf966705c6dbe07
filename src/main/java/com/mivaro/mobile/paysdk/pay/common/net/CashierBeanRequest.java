/*
 * Parses cashier server replies for the main pay flow into CashierBean objects and reports
 * business failures along the way. The body is decoded with the header charset, defaulting to
 * UTF-8. A session-expiry header key makes it record the failure, close the SDK with NEEDLOGON and
 * fail the request with NeedLogonError before any JSON is read. Otherwise the JSON becomes a
 * CashierBean, which uploadBusiErr checks against per-interface error settings before the result
 * is returned. Encoding and JSON faults become ParseError, which Volley sends to the error
 * listener.
 */
package com.mivaro.mobile.paysdk.pay.common.net;

import android.app.Activity;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnExceptionStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.SDKBackStackManager;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierBeanRequest extends com.mivaro.mobile.paysdk.kernel.utils.net.CashierBeanRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every constructor forwards unchanged to the kernel request, mirroring
     * CashierBeanAssistRequest.
     */
    public CashierBeanRequest(int method, String url, Map<String, String> params,
                              Response.Listener<CashierBean> bcsResponseListener, Response.ErrorListener listener) {
        super(method, url, params, bcsResponseListener, listener);
    }


    public CashierBeanRequest(int method, String url, String jsonStr, Response.Listener<CashierBean> bcsResponseListener, Response.ErrorListener listener) {
        super(method, url, jsonStr, bcsResponseListener, listener);
    }

    public CashierBeanRequest(String url, Response.Listener<CashierBean> bcsResponseListener, Response.ErrorListener listener) {
        super(url, bcsResponseListener, listener);
    }

    public CashierBeanRequest(String url, List<NameValuePair> params,
                              Response.Listener<CashierBean> bcsResponseListener, Response.ErrorListener listener) {
        super(url, params, bcsResponseListener, listener);
    }


    public Response<CashierBean> parseNetworkResponse(NetworkResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 21068, new Class[]{NetworkResponse.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        try {
            String jsonString = new String(response.
                    data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            LogUtils.d("volley network result", jsonString);

            for (Map.Entry<String, String> stringStringEntry : response.headers
                    .entrySet()) {
                // The header key's presence alone triggers this path, and only when the parent
                // holds a listener; the header value goes only to the statistics log.
                if ((stringStringEntry.getKey().equals("passport.login.flag") ||
                        stringStringEntry.getKey().equals("sdk.session.timeout")) &&
                        getCashierBeanListener() != null) {
                    CashierBean cashierBean = new CashierBean();
                    cashierBean.setResponseCode("5015");
                    cashierBean.setResponseMsg("支付收银台会话失效>>" + jsonString);
                    // The synthetic bean carries code 5015, so uploadBusiErr reports it if this
                    // interface has error settings, before the SDK exits.
                    uploadBusiErr(cashierBean);
                    LogUtils.d("支付收银台会话失效 passport need login");
                    SnStatisticUtils.log("支付收银台会话失效", stringStringEntry.getKey(), "" + stringStringEntry
                            .getValue(), "" + jsonString);
                    exitSDK();
                    return Response.error(new NeedLogonError());
                }
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("responseData") && jsonObject.get("responseData") == null) {
                CashierBean cashierBean = new CashierBean();
                cashierBean.setResponseCode("5016");
                cashierBean.setResponseMsg("服务器返回responseData为null");
                uploadBusiErr(cashierBean);
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
            CashierBean cashierBean = new CashierBean(jsonObject);
            // Every parsed reply passes through uploadBusiErr, successes included; the "0000"
            // check inside skips those.
            uploadBusiErr(cashierBean);
            return Response.success(cashierBean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * Reports a failed reply to exception statistics, keyed by the request's original URL. Nothing
     * is sent when the code is "0000" or when KernelConfig has no entry for that URL. The sent
     * code joins the configured error code and the server code with an underscore, so configured
     * E12 and server 5015 give E12_5015. The current activity's class name is attached, or an
     * empty string when the back stack has no current activity.
     */
    private void uploadBusiErr(CashierBean cashierBean) {
        if (PatchProxy.proxy(new Object[]{cashierBean}, this, changeQuickRedirect, false, 21069, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String interficePath = getOriginUrl();
        if (!"0000".equals(cashierBean.getResponseCode())) {
            KernelConfig.BusiErrObj busiErrObj;
            String errCode = cashierBean.getResponseCode();
            String errDesc = cashierBean.getResponseMsg();
            String className = "";
            Activity activity = SDKBackStackManager.getInstance().getCurrActivity();
            if (activity != null) {
                className = activity.getClass().getName();
            }
            busiErrObj = KernelConfig.getBusiErrObj(interficePath);
            if (null == busiErrObj) {
                return;
            }
            errCode = busiErrObj.getErrCode() + "_" + errCode;
            SnExceptionStatisticUtils.fail(busiErrObj.getBusinessName(), className, interficePath, errCode, errDesc, "", "2");
        }
    }

    /**
     * Kernel hook run on session expiry; the main pay flow ends the SDK with NEEDLOGON.
     */
    @Override
    public void exitSDK() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
    }
}
