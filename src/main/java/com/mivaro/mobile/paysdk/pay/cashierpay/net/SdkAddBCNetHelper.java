/*
 * Builds and sends the add-card request. sendNetRequestWithErrorListener assembles a JSON body
 * from the Bundle's orderInfo and the inherited device, risk-control and platform maps, then
 * encrypts it with PaySdkInitCoder. It queues the result as a POST CashierBeanRequest through
 * VolleyRequestController. A successful response goes to the observer from getRequestObserver. If
 * encryption or request construction fails, the caller's error listener receives a VolleyError and
 * nothing is queued.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySdkInitCoder;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定银行卡网络请求
 *
 */
public class SdkAddBCNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    /**
     * Passed to every PatchProxy.proxy call in this class, so that a loaded Robust patch can take
     * over a method before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = SdkAddBCNetHelper.class.getSimpleName();
    /**
     * Read once when the class is initialized, because the field is static final. A later change
     * to ConfigNetwork's sdkServiceUrl is not seen here.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    @Override
    public void sendNetRequest(Bundle request, int jsonRequestType, NetDataListener<CashierBean> bindHomeListener, Class<T> clazz) {
    }

    /**
     * 发送网络请求
     * @param params
     * @param requestType
     * @param onRequestDataListener
     * @param errorListener
     */
    @Override
    public void sendNetRequestWithErrorListener(Bundle params, int requestType, NetDataListener<CashierBean> onRequestDataListener, Response.ErrorListener errorListener, Class<T> clazz) {
        // If a patch handles this call, isSupported is true and the method returns before building
        // or sending anything. The int is boxed because proxy takes an Object array.
        if(PatchProxy.proxy(new Object[]{params, new Integer(requestType), onRequestDataListener, errorListener, clazz}, this, changeQuickRedirect, false, 20249, new Class[]{Bundle.class, Integer.TYPE, NetDataListener.class, Response.ErrorListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }

        // The URL ends in "?" but carries no query; the encrypted parameters travel in the POST
        // form map prMap.
        String serviceUrl = sdkServiceUrl + "frontCashier/addCard.do?";
        StringBuilder requestParamsBuilder = new StringBuilder();

        // authInfo holds only orderInfo, copied straight from the Bundle.
        Map<String, Object> authInfoMap = new HashMap<>();
        {
            // The body is assembled by hand: fragments are separated by explicit commas and
            // wrapped in braces. Any field added here needs its own comma to keep the object well
            // formed.
            requestParamsBuilder.append("{");

            authInfoMap.put("orderInfo", params.getString("orderInfo"));
            requestParamsBuilder.append(JsonUtils.buildJsonParamByMapObject(
                    authInfoMap, "authInfo"));
            requestParamsBuilder.append(",");

            requestParamsBuilder
                    .append(JsonUtils.buildJsonParamByMapObject(
                            deviceInfoMap(), "deviceInfo"));
            requestParamsBuilder.append(",");

            requestParamsBuilder
                    .append(JsonUtils.buildJsonParamByMapObject(
                            riskCtlInfoMap(), "riskCtlInfo"));
            requestParamsBuilder.append(",");

            requestParamsBuilder.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
            requestParamsBuilder.append(",");

            requestParamsBuilder.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(params), "platformInfo"));
            requestParamsBuilder.append(",");

            // A fresh value from SdkEncrypt.createRandomPass for each request, sent inside the
            // encrypted body.
            requestParamsBuilder.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
            requestParamsBuilder.append("}");
        }
        // the request parameters carry the client key, so they are not written to the log
        LogUtils.d(TAG, "sendNetRequestWithErrorListener request param built");
        String rspString = requestParamsBuilder.toString();
        String rpd;

        Map<String, String> prMap = new HashMap<>();
        CashierBeanRequest sdkAddBCRequest = null;
        try {
            // The whole JSON string is encrypted first, and getAsymMap then fills prMap. prMap
            // must be filled before the request below is constructed with it.
            rpd = PaySdkInitCoder.encryptByPublicKey(rspString);
            PaySdkInitCoder.getAsymMap(prMap, rpd);

            sdkAddBCRequest =
                    new CashierBeanRequest(
                            Request.Method.POST, serviceUrl, prMap,
                            getRequestObserver(onRequestDataListener,clazz),
                            errorListener);
        } catch (Exception e) {
            // Any exception from encryption or request construction ends the method here. With a
            // null errorListener the failure is only logged.
            LogUtils.e(e.getMessage());
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
            return;
        }

        // Reached only when the request was built; it is queued without caching.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(sdkAddBCRequest, this);
    }

    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle request,
                                                      int jsonRequestType,
                                                      NetDataListener<CashierBean> bindHomeListener,
                                                      Response.ErrorListener mErrorListener, Class<T> clazz) {
        return null;
    }
}
