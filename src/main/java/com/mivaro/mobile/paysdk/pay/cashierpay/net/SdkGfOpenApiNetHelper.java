/*
 * Sends payment-info requests to the gf open platform. The four public senders differ only in the
 * endpoint (getPayInfoForPDPSdk or getPayInfoForCart2) and in the success listener:
 * getRequestObserver parses the response into clazz, while getRequestObserverWithOutParse passes
 * the raw bean. Each sender makes a random key, RSA-encrypts it with publicGfKey as "rpd", and
 * AES-encrypts the URL-encoded JSON from getRecommendPayRequestData as "data". Both are posted in
 * a GfCashierBeanRequest. The error listener from handlerErrorListener and the parsing observer
 * both signal failure by calling onUpdate(null) on the same listener.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.symencrypt.AESEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.RSACoder;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.GfCashierBeanRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.GFCashierBean;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * gf开放平台
 */
public class SdkGfOpenApiNetHelper<T> extends NetDataHelper {
    public static final String TAG = "SdkGfOpenApiNetHelper";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static final, so the base URL is fixed when the class is first initialized.
     */
    private static final String gfServiceUrl = ConfigNetwork.getInstance().gfServiceUrl;

    /**
     * 一次收银台付款
     *
     * @param data
     * @param brlistener
     */
    public void sendRecommendPayRequest(Bundle data,
                                        NetDataListener<GFCashierBean> brlistener, Class<T> clazz) {
        // A patch that handles this call replaces the whole send, and nothing is queued here.
        if(PatchProxy.proxy(new Object[]{data, brlistener, clazz}, this, changeQuickRedirect, false, 20286, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // First cashier payment endpoint; the response is parsed into clazz by getRequestObserver.
        String url = gfServiceUrl + "recommend/getPayInfoForPDPSdk";

        Map<String, String> prMap = new HashMap<>();
        String rpd = "";

        // A new key is made for each request. It encrypts the body with AES and is itself
        // RSA-encrypted with publicGfKey, so the receiver needs the matching private key to
        // recover it.
        String rpdkey = SdkEncrypt.createGfRandomPass();
        String paramNoRSA = "";
        // An exception here is logged and not rethrown, so the request below is still built with
        // whatever rpd and paramNoRSA held at that point.
        try {
            String rspCer = ConfigNetwork.getInstance().publicGfKey;
            rpd = RSACoder.encryptByPublicKey(rpdkey, rspCer);
            String requestData = getRecommendPayRequestData(data);
            // The JSON is URL-encoded before AES encryption, so the receiver must decrypt first
            // and URL-decode second.
            paramNoRSA = AESEncrypt.encryptHex(rpdkey, URLEncoder.encode(requestData));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        prMap.put("data", paramNoRSA);
        // rpd is URL-encoded again before it goes into the form map; data is put in as encryptHex
        // returned it.
        prMap.put("rpd", URLEncoder.encode(rpd));

        // The success and error listeners are both built from brlistener, so every outcome is
        // reported to that one listener.
        GfCashierBeanRequest payRequest = new GfCashierBeanRequest(
                Request.Method.POST, url, prMap,
                getRequestObserver(brlistener, clazz),
                handlerErrorListener(brlistener));

        // Queued without caching, so each call reaches the server.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(payRequest, this);
    }

    /**
     * 二次收银台付款
     * @param data
     * @param brlistener
     * @param clazz
     */
    public void sendSecRecommendPayRequest(Bundle data,
                                           NetDataListener<GFCashierBean> brlistener,
                                           Class<T> clazz) {
        if(PatchProxy.proxy(new Object[]{data, brlistener, clazz}, this, changeQuickRedirect, false, 20287, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Second cashier payment: the same flow as sendRecommendPayRequest, but sent to
        // getPayInfoForCart2.
        String url = gfServiceUrl + "recommend/getPayInfoForCart2";

        Map<String, String> prMap = new HashMap<>();
        String rpd = "";

        String rpdkey = SdkEncrypt.createGfRandomPass();
        String paramNoRSA = "";
        try {
            String rspCer = ConfigNetwork.getInstance().publicGfKey;
            rpd = RSACoder.encryptByPublicKey(rpdkey, rspCer);
            String requestData = getRecommendPayRequestData(data);
            paramNoRSA = AESEncrypt.encryptHex(rpdkey, URLEncoder.encode(requestData));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        prMap.put("data", paramNoRSA);
        prMap.put("rpd", URLEncoder.encode(rpd));

        GfCashierBeanRequest payRequest = new GfCashierBeanRequest(
                Request.Method.POST, url, prMap,
                getRequestObserver(brlistener, clazz),
                handlerErrorListener(brlistener));

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(payRequest, this);
    }

    /**
     * H5调用，一次收银台付款
     * @param data
     * @param brlistener
     */
    public void sendH5RecommendPayRequest(Bundle data,
                                          NetDataListener<GFCashierBean> brlistener) {
        if(PatchProxy.proxy(new Object[]{data, brlistener}, this, changeQuickRedirect, false, 20288, new Class[]{Bundle.class, NetDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same endpoint and encryption as sendRecommendPayRequest, but no clazz is taken because
        // the response is not parsed.
        String url = gfServiceUrl + "recommend/getPayInfoForPDPSdk";

        Map<String, String> prMap = new HashMap<>();
        String rpd = "";

        String rpdkey = SdkEncrypt.createGfRandomPass();
        String paramNoRSA = "";
        try {
            String rspCer = ConfigNetwork.getInstance().publicGfKey;
            rpd = RSACoder.encryptByPublicKey(rpdkey, rspCer);
            String requestData = getRecommendPayRequestData(data);
            paramNoRSA = AESEncrypt.encryptHex(rpdkey, URLEncoder.encode(requestData));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        prMap.put("data", paramNoRSA);
        prMap.put("rpd", URLEncoder.encode(rpd));

        GfCashierBeanRequest payRequest = new GfCashierBeanRequest(
                Request.Method.POST, url, prMap,
                getRequestObserverWithOutParse(brlistener),
                handlerErrorListener(brlistener));

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(payRequest, this);
    }

    /**
     * H5调用二次收银台付款
     * @param data
     * @param brlistener
     */
    public void sendH5SecRecommendPayRequest(Bundle data,
                                             NetDataListener<GFCashierBean> brlistener) {
        if(PatchProxy.proxy(new Object[]{data, brlistener}, this, changeQuickRedirect, false, 20289, new Class[]{Bundle.class, NetDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Second cashier endpoint, with the unparsed listener as in sendH5RecommendPayRequest.
        String url = gfServiceUrl + "recommend/getPayInfoForCart2";

        Map<String, String> prMap = new HashMap<>();
        String rpd = "";

        String rpdkey = SdkEncrypt.createGfRandomPass();
        String paramNoRSA = "";
        try {
            String rspCer = ConfigNetwork.getInstance().publicGfKey;
            rpd = RSACoder.encryptByPublicKey(rpdkey, rspCer);
            String requestData = getRecommendPayRequestData(data);
            paramNoRSA = AESEncrypt.encryptHex(rpdkey, URLEncoder.encode(requestData));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        prMap.put("data", paramNoRSA);
        prMap.put("rpd", URLEncoder.encode(rpd));

        GfCashierBeanRequest payRequest = new GfCashierBeanRequest(
                Request.Method.POST, url, prMap,
                getRequestObserverWithOutParse(brlistener),
                handlerErrorListener(brlistener));

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(payRequest, this);
    }

    /**
     * 请求gf开放平台的入参设置
     *
     * @param data
     * @return
     */
    private String getRecommendPayRequestData(Bundle data) {
        // Shared by all four senders, so a change here alters every gf request body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20290, new Class[]{Bundle.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder requestParamsBuilder = new StringBuilder();
        {

            // Unlike the sdkService helpers, authInfo is the orderInfo string itself rather than a
            // map, and no clientKey is added. The random key used for encryption is generated by
            // each sender instead.
            requestParamsBuilder.append("{");
            requestParamsBuilder
                    .append(JsonUtils.buildJsonParamByStrObject(data.getString("orderInfo"), "authInfo"));
            requestParamsBuilder.append(",");
            requestParamsBuilder
                    .append(JsonUtils.buildJsonParamByMapObject(
                            deviceInfoNoImeiMap(), "deviceInfo"));
            requestParamsBuilder.append(",");
            requestParamsBuilder
                    .append(JsonUtils.buildJsonParamByMapObject(
                            riskCtlInfoNoImeiMap(), "riskCtlInfo"));
            requestParamsBuilder.append(",");
            requestParamsBuilder.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
            requestParamsBuilder.append(",");

            requestParamsBuilder.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(data), "platformInfo"));
            requestParamsBuilder.append("}");
        }
        // The assembled JSON is logged before it is URL-encoded and encrypted by the caller.
        LogUtils.d(TAG, "getRecommendPayRequestData request param:" + requestParamsBuilder.toString());

        return requestParamsBuilder.toString();
    }

    /**
     * 错误监听
     *
     * @return
     */
    private Response.ErrorListener handlerErrorListener(final NetDataListener<GFCashierBean> callbackListener) {
        // A patch that handles this call returns its own error listener instead of the one built
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 20291, new Class[]{NetDataListener.class}, Response.ErrorListener.class);
        if(proxyResult.isSupported) {
            return (Response.ErrorListener) proxyResult.result;
        }
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20294, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The status code is included only when Volley attached a networkResponse. For
                // example, an HTTP 500 reply logs "ServerError::500::" followed by the message,
                // while a failure with no response logs just the class name and message.
                if (error != null) {
                    NetworkResponse errorResponse = error.networkResponse;
                    if (errorResponse != null) {
                        SnStatisticUtils.log(TAG, error.getClass().getSimpleName() + "::" + errorResponse.statusCode + "::" + error.getMessage());
                    } else {
                        SnStatisticUtils.log(TAG, error.getClass().getSimpleName() + "::" + error.getMessage());
                    }
                }
                // A null update is the failure signal. Callers cannot tell a network error from a
                // null or unparseable bean in getRequestObserver.
                if (callbackListener != null) {
                    callbackListener.onUpdate(null);
                }
            }
        };
        return mErrorListener;
    }

    /**
     * 请求成功的回调
     *
     * @param callbackListener
     * @return
     */
    public Response.Listener<GFCashierBean> getRequestObserver(final NetDataListener<GFCashierBean> callbackListener, final Class<T> clazz) {
        // A patch that handles this call supplies the success listener instead of the one built
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callbackListener, clazz}, this, changeQuickRedirect, false, 20292, new Class[]{NetDataListener.class, Class.class}, Response.Listener.class);
        if(proxyResult.isSupported) {
            return (Response.Listener<GFCashierBean>) proxyResult.result;
        }
        Response.Listener<GFCashierBean> mResponseObserver = new Response.Listener<GFCashierBean>() {
            @Override
            public void onResponse(GFCashierBean jsonBean) {
                if(PatchProxy.proxy(new Object[]{jsonBean}, this, changeQuickRedirect, false, 20295, new Class[]{GFCashierBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callbackListener != null) {
                    // A null bean is reported as onUpdate(null), the same signal used for errors.
                    if (jsonBean == null) {
                        callbackListener.onUpdate(null);
                        return;
                    }
                    // When the bean has no JSON object, the listener is not called at all.
                    if (jsonBean.getJsonObject() != null) {
                        LogUtils.i("volley", "request　observer  :" + jsonBean.getJsonObject().toString());
                        try {
                            // 将json结果通过FastJson库解析成对象
                            T javabeab = JSON.parseObject(jsonBean.getJsonObject().toString(), clazz);
                            // The parsed object is stored in the bean, and the listener receives
                            // the bean rather than the parsed object.
                            jsonBean.setResponseData(javabeab);
                        } catch (Exception e) {
                            LogUtils.i("volley", "error　observer  :" + e.toString());
                            // A parse failure ends as onUpdate(null), and the unparsed bean is not
                            // delivered.
                            callbackListener.onUpdate(null);
                            return;
                        }

                        if (callbackListener != null) {
                            callbackListener.onUpdate(jsonBean);
                        }
                    }

                }
            }
        };
        return mResponseObserver;
    }

    /**
     * 请求成功的回调，没有json解析
     *
     * @param callbackListener
     * @return
     */
    public Response.Listener<GFCashierBean> getRequestObserverWithOutParse(final NetDataListener<GFCashierBean> callbackListener) {
        // A patch that handles this call supplies this listener instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 20293, new Class[]{NetDataListener.class}, Response.Listener.class);
        if(proxyResult.isSupported) {
            return (Response.Listener<GFCashierBean>) proxyResult.result;
        }
        Response.Listener<GFCashierBean> mResponseObserver = new Response.Listener<GFCashierBean>() {
            @Override
            public void onResponse(GFCashierBean jsonBean) {
                if(PatchProxy.proxy(new Object[]{jsonBean}, this, changeQuickRedirect, false, 20296, new Class[]{GFCashierBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is called only when it is non-null and the bean carries a JSON
                // object. No parsing happens, so setResponseData is never called.
                if (null != callbackListener && null != jsonBean.getJsonObject()) {
                    LogUtils.i("volley", "request　observer  :" + jsonBean.getJsonObject().toString());

                    if (callbackListener != null) {
                        callbackListener.onUpdate(jsonBean);
                    }

                }
            }
        };
        return mResponseObserver;
    }

}
