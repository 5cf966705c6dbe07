/*
 * Sends the cashier preparation request. The BySn entry point delegates to
 * paymentNetRequestWithErrorListener, which picks one of two endpoints from the Bundle's wapToken
 * and builds the same JSON layout as the add-card helper. It encrypts the body with
 * PaySdkInitCoder, queues a POST CashierBeanRequest and returns the chosen URL. The response
 * arrives asynchronously through the observer from getRequestObserver, or through the caller's
 * error listener.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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
 * 外部准备工作
 *
 */
public class SdkExternalPrepareNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    public static final String TAG = "SdkExternalPrepareNetHelper";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once at class initialization, so it does not follow later changes to ConfigNetwork.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    @Override
    public void sendNetRequest(Bundle request, int jsonRequestType,
                               NetDataListener<CashierBean> brlistener, Class<T> clazz) {
    }

    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle request, int jsonRequestType,
                                                      NetDataListener<CashierBean> brlistener,
                                                      Response.ErrorListener mErrorListener, Class<T> clazz) {
        // When a patch handles the call, its result is returned as the URL string, and no request
        // is built here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, new Integer(jsonRequestType), brlistener, mErrorListener, clazz}, this, changeQuickRedirect, false, 20273, new Class[]{Bundle.class, Integer.TYPE, NetDataListener.class, Response.ErrorListener.class, Class.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // jsonRequestType is not forwarded; the endpoint depends only on the Bundle's contents.
        return paymentNetRequestWithErrorListener(request, brlistener, mErrorListener,clazz);
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle request, int jsonRequestType,
                                                NetDataListener<CashierBean> brlistener,
                                                Response.ErrorListener mErrorListener, Class<T> clazz) {
    }

    private String paymentNetRequestWithErrorListener(Bundle request,
                                                      NetDataListener<CashierBean> brlistener,
                                                      Response.ErrorListener mErrorListener, Class<T> clazz) {
        // A patch that handles this call supplies the returned string in place of the URL chosen
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, brlistener, mErrorListener, clazz}, this, changeQuickRedirect, false, 20274, new Class[]{Bundle.class, NetDataListener.class, Response.ErrorListener.class, Class.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        LogUtils.d(TAG, "paymentNetRequestWithErrorListener");

        // A non-empty wapToken selects the token endpoint and puts the token in authInfo.
        // Otherwise orderInfo is used. For example, a Bundle with no wapToken gives null,
        // TextUtils.isEmpty is true, and sdkShowExMerchantCashier is called with orderInfo.
        String wapToken = request.getString("wapToken");
        Map<String, Object> authInfoMap = new HashMap<>();
        String url;
        if(!TextUtils.isEmpty(wapToken)){
            //调用新收银台接口
            url = sdkServiceUrl + "showNewCashier/sdkShowNewCashierCallAppByToken.do?";
            authInfoMap.put("token",wapToken);
        }else {
            url = sdkServiceUrl + "showNewCashier/sdkShowExMerchantCashier.do?";
            authInfoMap.put("orderInfo", request.getString("orderInfo"));
        }

        // The body keeps the fixed order authInfo, deviceInfo, riskCtlInfo, platformType,
        // platformInfo, clientKey. Every fragment except the last is followed by an explicit
        // comma.
        StringBuilder requestParamsBuilder = new StringBuilder();
        requestParamsBuilder.append("{");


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

        requestParamsBuilder.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(request), "platformInfo"));
        requestParamsBuilder.append(",");

        // A new random clientKey is made for each call and sent only inside the encrypted body.
        requestParamsBuilder.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        requestParamsBuilder.append("}");

        // the request parameters carry the client key, so they are not written to the log
        LogUtils.d(TAG, "paymentNetRequestWithErrorListener request param built");
        String rspString = requestParamsBuilder.toString();
        String rpd;

        Map<String, String> prMap = new HashMap<>();
        CashierBeanRequest getPayInfoWithSignRequest = null;
        try {
            // The JSON is encrypted as one string, and getAsymMap then fills prMap, which becomes
            // the POST form data.
            rpd = PaySdkInitCoder.encryptByPublicKey(rspString);
            PaySdkInitCoder.getAsymMap(prMap, rpd);


            getPayInfoWithSignRequest = new CashierBeanRequest(
                    Request.Method.POST, url, prMap,
                    getRequestObserver(brlistener, clazz),
                    mErrorListener);
        } catch (Exception e) {
            // On any exception the error listener, if present, gets the wrapped exception. The URL
            // is still returned even though nothing was queued, so a returned URL does not mean a
            // request was sent.
            LogUtils.e(e.getMessage());
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(new VolleyError(e));
            }
            return url;
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(getPayInfoWithSignRequest, this);

        // The URL is returned right after queuing; the server's reply reaches brlistener or
        // mErrorListener later.
        return url;
    }
}
