/*
 * Builds an encrypted POST to the cashier service's frontCashier/queryPayMode.do path for one
 * order. Only sendNetRequestWithErrorListener sends anything: it hand-assembles a JSON object of
 * auth, device, risk and platform data plus a fresh client key. PaySdkInitCoder then encrypts that
 * object with a public key and puts the result into a form map. The request is queued without
 * cache through VolleyRequestController. Success goes to the base class's getRequestObserver, and
 * failures go to the caller's error listener.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

public class SdkOpenApiNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    private static final String TAG = "SdkOpenApiNetHelper";
    /**
     * Read once when the class is initialized, so this helper does not see a later change to
     * ConfigNetwork's sdkServiceUrl.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    /**
     * Empty body: calling this entry point sends no request and never reaches callbackListener.
     */
    @Override
    public void sendNetRequest(Bundle requestBundle, int mReqType, NetDataListener<CashierBean> callbackListener,
                               Class<T> requestClazz) {
    }

    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle requestBundle, int mReqType, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> requestClazz) {
        // Sends nothing and returns null.
        return null;
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle requestBundle, int mReqType, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> requestClazz) {
        // No parameters follow the trailing "?"; the payload travels only in the POST form map.
        String url = sdkServiceUrl + "frontCashier/queryPayMode.do?";
        StringBuilder data = new StringBuilder();
        Map<String, Object> authMap = new HashMap<String, Object>();
        data.append("{");
        // authInfo carries only orderInfo; if the bundle lacks that key, the map holds null for
        // it.
        authMap.put("orderInfo", requestBundle.getString("orderInfo"));
        // authInfo
        data.append(JsonUtils.buildJsonParamByMapObject(authMap, "authInfo"));
        // The JSON is joined by hand, so every fragment after the first needs a leading "," and
        // the closing "}" must come last, or the server gets an invalid object.
        data.append(",");
        data.append(JsonUtils.buildJsonParamByMapObject(deviceInfoNoImeiMap(), "deviceInfo"));
        data.append(",");
        data.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoNoImeiMap(), "riskCtlInfo"));
        data.append(",");
        data.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        // platformInfo
        data.append(",");
        data.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(requestBundle), "platformInfo"));
        // clientKey
        data.append(",");
        // createRandomPass is called on every send, so each request carries its own client key
        // inside the encrypted body.
        data.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        data.append("}");
        // the request body carries the clientKey, so it is not logged
        LogUtils.d(TAG, "sendNetRequestWithErrorListener request param built");
        String params = data.toString();
        Map<String, String> dataMap = new HashMap<String, String>();
        CashierBeanRequest mReq;
        try {
            //用公钥加密
            String rsaParam = PaySdkInitCoder.encryptByPublicKey(params);
            // getAsymMap fills dataMap from the encrypted text, and that map becomes the POST form
            // parameters.
            PaySdkInitCoder.getAsymMap(dataMap, rsaParam);
            mReq = new CashierBeanRequest(Request.Method.POST, url, dataMap,
                    getRequestObserver(callbackListener, requestClazz),
                    errorCallListener);
        } catch (Exception e) {
            mReq = null;
            LogUtils.e(e.getMessage());
            // An exception from encryption or request construction is wrapped in a VolleyError and
            // reported synchronously, before anything is queued; with a null listener it is only
            // logged.
            if (errorCallListener != null) {
                errorCallListener.onErrorResponse(new VolleyError(e));
            }
            return;
        }
        // Reached only when mReq was built; this helper is handed to the controller along with the
        // request.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mReq, this);
    }
}
