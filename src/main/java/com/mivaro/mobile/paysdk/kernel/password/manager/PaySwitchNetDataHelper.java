/*
 * Queries the payment switch configuration over Volley in three ways. getPaySwitch posts form
 * fields to the old service and passes the raw reply string to mPaySwitchListener. getNewPaySwitch
 * posts the JSON payload as a plain data field to the gateway. getNewPaySignSwitch AES-encrypts
 * the URL-encoded payload with a fresh random pass and sends that pass RSA-encrypted as rpd. For
 * both gateway calls, the reply's JSON is parsed into clazz, set as the response data, and the
 * GFCashierBean is passed to mNewPaySwitchListener. Set the matching listener through the chained
 * setters before sending, because the callbacks call it.
 */
package com.mivaro.mobile.paysdk.kernel.password.manager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.symencrypt.AESEncrypt;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.trustlogin.net.CommonBeanRequest;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.RSACoder;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.GfCashierBeanRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.GFCashierBean;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName [PaySwitchNetDataHelper]
 * @Discription [查询支付开关配置的网络请求]
 */
public class PaySwitchNetDataHelper<T> extends NetDataHelper {
    /**
     * Receives the raw string from the old endpoint, or null when the reply is null or the request
     * fails.
     */
    private NetDataListener<String> mPaySwitchListener = null;
    /**
     * Receives the bean with parsed data. It gets null on a request error, a null reply or a parse
     * failure.
     */
    private NetDataListener<GFCashierBean> mNewPaySwitchListener = null;

    /**
     * 旧的手机开关设置
     */
    public PaySwitchNetDataHelper setmPaySwitchListener(NetDataListener<String> iPaySwitchListener) {
        this.mPaySwitchListener = iPaySwitchListener;
        return this;
    }

    /**
     * 新的使用网关开关设置
     */
    public PaySwitchNetDataHelper setmNewPaySwitchListener(NetDataListener<GFCashierBean> iNewPaySwitchListener) {
        this.mNewPaySwitchListener = iNewPaySwitchListener;
        return this;
    }

    /**
     * 获取手机支付开关状态 旧接口
     */
    public void getPaySwitch(String appID) {
        String queryUrl = ConfigNetwork.getInstance().sdkServiceUrl;
        Map<String, String> prMap = new HashMap<>();
        // Same three fields as getPayConfigRequestData, but sent as separate form parameters, not
        // as one JSON string.
        prMap.put("sdkVersion", KernelConfig.BUILDER_VERSION);
        prMap.put("appBundleID", appID);
        prMap.put("terminalType", "ANDROID");
        CommonBeanRequest cbr = new CommonBeanRequest(com.android.volley.Request.Method.POST,
                queryUrl + "queryconfig/query.do", prMap, paySwitchListener, paySwitchErrorListener);
        cbr.setFormRequest(true);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cbr, this);
    }

    /**
     * 获取手机支付开关状态 新接口
     */
    public void getNewPaySwitch(String appID, final Class<T> clazz) {
        // The payload goes out unencrypted under the single key data.
        String queryUrl = ConfigNetwork.getInstance().gfNewServiceUrl + "cashierConfig/getConfigInfo";
        Map<String, String> prMap = new HashMap<>();
        String requestData = getPayConfigRequestData(appID);
        prMap.put("data", requestData);
        GfCashierBeanRequest cbr = new GfCashierBeanRequest(com.android.volley.Request.Method.POST,
                queryUrl, prMap, getRequestObserver(clazz), newPaySwitchErrorListener);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cbr, this);
    }

    /**
     * 获取手机支付开关状态(签名配置接口) 新接口
     */
    public void getNewPaySignSwitch(String appID, final Class<T> clazz) {
        String queryUrl = ConfigNetwork.getInstance().gfNewServiceUrl + "cashierConfig/getSignatureConfigInfo";
        Map<String, String> prMap = new HashMap<>();
        // A new pass is made on each call. It is used with AESEncrypt on the payload and is itself
        // RSA-encrypted with the gateway public key.
        String rpdValue = SdkEncrypt.createGfRandomPass();
        // If either encryption step throws, the exception is only logged and the request is still
        // sent. Any value not yet produced stays an empty string.
        String encryptedValue = "";
        String encryptedData = "";
        try {
            encryptedValue = RSACoder.encryptByPublicKey(rpdValue, ConfigNetwork.getInstance().publicGfKey);
            String requestData = getPayConfigRequestData(appID);
            // The one-argument URLEncoder.encode uses the platform default charset.
            encryptedData = AESEncrypt.encryptHex(rpdValue, URLEncoder.encode(requestData));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        prMap.put("data", encryptedData);
        // The RSA output is URL-encoded on its own as well, separately from the data field.
        prMap.put("rpd", URLEncoder.encode(encryptedValue));
        GfCashierBeanRequest cbr = new GfCashierBeanRequest(com.android.volley.Request.Method.POST,
                queryUrl, prMap, getRequestObserver(clazz), newPaySwitchErrorListener);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cbr, this);
    }

    /**
     * Builds the JSON by concatenation: three pairs in the order sdkVersion, appBundleID,
     * terminalType, joined by commas inside braces. Each pair's text comes from
     * JsonUtils.buildJsonParamByStrObject(value, key).
     */
    private String getPayConfigRequestData(String appID) {
        StringBuilder query = new StringBuilder();
        query.append("{");
        query.append(JsonUtils.buildJsonParamByStrObject(KernelConfig.BUILDER_VERSION, "sdkVersion"));
        query.append(",");
        query.append(JsonUtils.buildJsonParamByStrObject(appID, "appBundleID"));
        query.append(",");
        query.append(JsonUtils.buildJsonParamByStrObject("ANDROID", "terminalType"));
        query.append("}");
        LogUtils.d(TAG, "getPayConfigRequestData request param:" + query.toString());
        return query.toString();
    }

    /**
     * A new listener is built per request so it keeps the clazz passed to that call.
     */
    private Response.Listener<GFCashierBean> getRequestObserver(final Class<T> clazz) {
        Response.Listener<GFCashierBean> reqObserver = new Response.Listener<GFCashierBean>() {
            @Override
            public void onResponse(GFCashierBean response) {
                if (response == null) {
                    mNewPaySwitchListener.onUpdate(null);
                    return;
                }
                // A reply with no JSON object reaches this point without any listener call.
                if (response.getJsonObject() != null) {
                    LogUtils.i(TAG, "volley request observer: " + response.getJsonObject().toString());
                    try {
                        // fastjson converts the JSON into clazz. On failure the listener gets null
                        // and the reply is dropped.
                        T t = JSON.parseObject(response.getJsonObject().toString(), clazz);
                        response.setResponseData(t);
                    } catch (Exception e) {
                        LogUtils.i(TAG, "volley error observer: " + e.toString());
                        mNewPaySwitchListener.onUpdate(null);
                        return;
                    }
                    if (mNewPaySwitchListener != null) {
                        mNewPaySwitchListener.onUpdate(response);
                    }
                }
            }
        };
        return reqObserver;
    }

    private static final String TAG = "PaySwitchNetDataHelper";
    /**
     * 支付开关网络回调
     */
    private Response.Listener<String> paySwitchListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            if (response == null) {
                mPaySwitchListener.onUpdate(null);
                return;
            }
            LogUtils.i(TAG, "volley request observer: " + response);
            mPaySwitchListener.onUpdate(response);
        }
    };
    /**
     * 支付开关网络失败回调
     */
    private Response.ErrorListener paySwitchErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mPaySwitchListener.onUpdate(null);
        }
    };

    /**
     * Shared by both gateway calls, so either request's failure reaches mNewPaySwitchListener as
     * null.
     */
    private Response.ErrorListener newPaySwitchErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mNewPaySwitchListener.onUpdate(null);
        }
    };
}
