/*
 * Builds and sends the personal-loan cashier requests. The dispatcher picks one of three builders
 * by flag: loan payment, SMS-validated payment or SMS send. Each builder writes a JSON object by
 * hand from Bundle entries, encrypts it with SdkEncrypt, wraps it in a POST to a path under the
 * shared service URL and queues it without cache. The cashier-display request instead uses
 * public-key encryption through PaySdkInitCoder and an error listener supplied by the caller.
 * Every success goes through the inherited getRequestObserver, which parses the reply JSON into
 * clazz; errors from the three loan calls go to one of two local listeners that close the progress
 * view and show a toast.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySdkInitCoder;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * T is the model type each successful reply is parsed into; apart from TAG, the only field is the
 * base service URL, which is read once when the class loads, so the helper holds no per-request
 * state.
 */
public class SdkLoanNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    public static final String TAG = "SdkLoanNetHelper";

    /**
     * 获取PayAPI网络访问地址
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    /**
     * 发送网络请求
     * @param params 网络请求参数
     * @param flag  请求功能入口标识
     * @param callbackListener 网络请求回调
     * @param clazz 根据泛型，定向解析JSON并生成对象
     */
    @Override
    public void sendNetRequest(Bundle params, int flag,
                               NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        // A flag that matches no case is ignored: nothing is built or sent, and the listener is
        // never called.
        switch (flag) {
            case Strs.NETHELP_LOAN_PAYMENT_CODE: //个人借款支付
                paymentNetRequest(params, callbackListener, clazz);
                break;
            case Strs.NETHELP_LOAN_VALIDASMSPAY_CODE: //个人借款验证短信支付
                smsPaymentNetRequest(params, callbackListener, clazz);
                break;
            case Strs.NETHELP_LOAN_SENDSMS_CODE:  //个人借款发送验证码
                smsSendNetRequest(params,callbackListener,clazz);
                break;
            default:
                break;
        }
    }

    /**
     *个人借款支付
     * @param params
     * @param listener
     * @param clazz
     */
    private void paymentNetRequest(Bundle params, NetDataListener<CashierBean> listener,
                                   Class<T> clazz) {

        // The body is assembled by string concatenation: the first field goes in without a comma
        // and every later field is prefixed with one, so payModeKey must stay first or the JSON
        // would open with a stray comma.
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{");

        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("payModeKey"), "payModeKey"));
        // Optional fields are skipped when the Bundle value is null, so the key is left out of the
        // body instead of being sent empty.
        if (params.getString("simplePass") != null) {
            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("simplePass"), "simplePass"));
        }
        if (params.getString("payPwd") != null) {
            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("payPwd"), "payPwd"));
        }
        // encryptAlgorithm is sent only when a global algorithm is set and simplePass is exactly
        // "1"; with simplePass "0", or with it absent, the key is left out even when an algorithm
        // exists.
        if (!TextUtils.isEmpty(PaySwitchUtil.encryptAlgorithm) && "1".equals(params.getString("simplePass"))) {
            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(PaySwitchUtil.encryptAlgorithm, "encryptAlgorithm"));
        }
        jsonBuilder.append(",");
        // supportSecurityKeyboard is always sent, taken from the global switch rather than from
        // params.
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(PaySwitchUtil.getSupportSecurityKeyboard(), "supportSecurityKeyboard"));
        // A cached IFAA message is copied into params and replaces any ifaaMessage already there,
        // and needUpdateAuthData true is added to mark this case.
        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
            params.putString("ifaaMessage", PayKernelApplication.getIffaPayCacheMsg());
            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(true, "needUpdateAuthData"));
        }

        // This must run after the copy above, because the helper only appends its device fields
        // when params holds ifaaMessage.
        executeIfaaPayParam(params, jsonBuilder);

        if (params.getString("payOrderId") != null) {
            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("payOrderId"), "payOrderId"));
        }
        // merchantOrderIds is read as a String array and written as one JSON value.
        if (params.getStringArray("merchantOrderIds") != null) {
            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getStringArray("merchantOrderIds"), "merchantOrderIds"));
        }
        jsonBuilder.append(",");
        // needCert is always written and defaults to false when the key is absent.
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getBoolean("needCert", false), "needCert"));

        // The isNeedCert key, not needCert, decides whether a certSign object is added; any of sn,
        // signData or signValue missing from params goes into the map as null.
        if (params.getBoolean("isNeedCert", false)) {
            Map<String, Object> certSign = new HashMap<String, Object>();
            certSign.put("sn", params.getString("sn"));
            certSign.put("signData", params.getString("signData"));
            certSign.put("signValue", params.getString("signValue"));
            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByMapObject(certSign, "certSign"));
        }
        jsonBuilder.append("}");

        LogUtils.d(TAG, "paymentNetRequest request");

        String json = jsonBuilder.toString();
        Map<String, String> entityMap = new HashMap<>();
        String pbeParam;
        CashierBeanRequest request = null;
        try {
            // The whole JSON is encrypted, then getSymMap is given the empty entityMap and the
            // cipher text, and that map becomes the POST form body.
            pbeParam = SdkEncrypt.symEncrypt(json);
            SdkEncrypt.getSymMap(entityMap, pbeParam);
            // Payment uses handlerPayErrorListener, so on most failures the caller's listener also
            // receives onUpdate(null).
            request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "personalLoan/submit.do?", entityMap, getRequestObserver(listener, clazz),
                    handlerPayErrorListener(listener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // Queued on the shared Volley controller without response caching, with this helper passed
        // alongside.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     *个人借款验证短信支付
     * @param params
     * @param listener
     * @param clazz
     */
    private void smsPaymentNetRequest(Bundle params, NetDataListener<CashierBean> listener,
                                      Class<T> clazz) {

        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{");

        // Unlike payment, every field here is written unconditionally, whether or not the Bundle
        // holds it, and payOrderId leads without a comma.
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("payOrderId"), "payOrderId"));

        jsonBuilder.append(",");
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("payModeKey"), "payModeKey"));

        jsonBuilder.append(",");
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("uuidStr"), "uuidStr"));

        jsonBuilder.append(",");
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("signature"), "signature"));

        jsonBuilder.append(",");
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("signTime"),"signTime"));

        // smsType and smsCode are nested under one smsInfo object rather than being sent at the
        // top level.
        Map<String,Object> smsInfoMap = new HashMap<String,Object>();
        smsInfoMap.put("smsType", params.getString("smsType"));
        smsInfoMap.put("smsCode", params.getString("smsCode"));
        jsonBuilder.append(",");
        jsonBuilder.append(JsonUtils.buildJsonParamByMapObject(smsInfoMap,"smsInfo"));

        jsonBuilder.append(",");
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getBoolean("needCert", false), "needCert"));

        // Certificate signing follows the same isNeedCert rule and field set as the payment
        // request.
        if (params.getBoolean("isNeedCert", false)) {
            Map<String, Object> certSign = new HashMap<String, Object>();
            certSign.put("sn", params.getString("sn"));
            certSign.put("signData", params.getString("signData"));
            certSign.put("signValue", params.getString("signValue"));
            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByMapObject(certSign, "certSign"));
        }
        jsonBuilder.append("}");

        LogUtils.d(TAG, "smsPaymentNetRequest request");

        String json = jsonBuilder.toString();
        Map<String, String> entityMap = new HashMap<>();
        String pbeParam;
        CashierBeanRequest request = null;
        try {
            pbeParam = SdkEncrypt.symEncrypt(json);
            SdkEncrypt.getSymMap(entityMap, pbeParam);
            // This uses the default error listener, which closes the progress view and shows a
            // toast but does not call the caller's listener.
            request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "personalLoan/validateSmsSubmit.do?", entityMap, getRequestObserver(listener, clazz),
                    handlerErrorListener(listener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 个人借款发送验证码
     * @param params
     * @param listener
     * @param clazz
     */
    private void smsSendNetRequest(Bundle params, NetDataListener<CashierBean> listener,
                                   Class<T> clazz) {

        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{");

        // The SMS send body carries only three fields, all written unconditionally.
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("payOrderId"), "payOrderId"));

        jsonBuilder.append(",");
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("payModeKey"), "payModeKey"));

        jsonBuilder.append(",");
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("smsType"), "smsType"));

        jsonBuilder.append("}");

        // Unlike the other two builders, this logs the request JSON before it is encrypted.
        LogUtils.d(TAG, "smsSendNetRequest request param:" + jsonBuilder.toString());

        String json = jsonBuilder.toString();
        Map<String, String> entityMap = new HashMap<>();
        String pbeParam;
        CashierBeanRequest request = null;
        try {
            pbeParam = SdkEncrypt.symEncrypt(json);
            SdkEncrypt.getSymMap(entityMap, pbeParam);
            // The same symmetric-encryption and form-map steps as the other loan calls, posted to
            // the sendSms path.
            request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "personalLoan/sendSms.do?", entityMap, getRequestObserver(listener, clazz),
                    handlerErrorListener(listener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    //支付错误回调
    private Response.ErrorListener handlerPayErrorListener(final NetDataListener<CashierBean> callbackListener) {
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any failure the progress dialog is closed first; a NeedLogonError is only
                // logged, while any other error shows a toast with the message from
                // VolleyErrorHelper.
                LogUtils.d("mErrorListener");
                ProgressView.getInstance().dismissProgress();
                if (error instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
                // The caller gets onUpdate(null) for every error except NeedLogonError, so a null
                // update from this path means a failure other than a login error.
                if (callbackListener != null && !(error instanceof NeedLogonError)) {
                    callbackListener.onUpdate(null);
                }
            }
        };
        return mErrorListener;
    }
    //默认错误对象
    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> callbackListener) {
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d("mErrorListener");
                // Same progress and toast handling as the payment listener, but the caller is
                // never notified here.
                ProgressView.getInstance().dismissProgress();
                if (error instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
            }
        };
        return mErrorListener;
    }
    /**
     * 展示收银台
     * 根据传过来的订单信息，获取订单信息支付渠道
     * @param params 网络请求参数
     * @param flag  请求功能入口标识
     * @param callbackListener 网络请求回调
     * @param errorCallListener 请求错误回调
     * @param clazz 根据泛型，定向解析JSON并生成对象
     */
    @Override
    public void sendNetRequestWithErrorListener(Bundle params, int flag, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz) {
        // flag is not read: this method always builds the cashier-display request for the orders
        // in orderInfo.
        String url = null;

        StringBuilder jsonBuilder = new StringBuilder();
        Map<String, Object> entityMap = new HashMap<String, Object>();
        jsonBuilder.append("{");

        // The URL is read fresh from ConfigNetwork here rather than from the static field.
        url = ConfigNetwork.getInstance().sdkServiceUrl + "personalLoan/showCashierByMerIds.do?";
        // orderInfo is wrapped inside an authInfo object instead of being sent at the top level.
        entityMap.put("orderInfo", params.getString("orderInfo"));
        jsonBuilder.append(JsonUtils.buildJsonParamByMapObject(entityMap, "authInfo"));

        jsonBuilder.append(",");
        // Device, risk-control and platform details come from helper maps; platformInfo is built
        // from the same params.
        jsonBuilder.append(JsonUtils.buildJsonParamByMapObject(deviceInfoMap(), "deviceInfo"));

        jsonBuilder.append(",");
        jsonBuilder.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskCtlInfo"));

        jsonBuilder.append(",");
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));

        jsonBuilder.append(",");
        jsonBuilder.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(params), "platformInfo"));

        jsonBuilder.append(",");
        // A new random clientKey is created for each request and sent inside the encrypted body.
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));

        jsonBuilder.append("}");

        LogUtils.d(TAG, "sendNetRequestWithErrorListener request");

        String json = jsonBuilder.toString();
        Map<String, String> entityMapSign = new HashMap<>();
        CashierBeanRequest request = null;
        String rsaParam;
        try {
            // This body is encrypted with the public key through PaySdkInitCoder, not through the
            // symmetric SdkEncrypt path used by the loan calls, and getAsymMap fills the form map.
            rsaParam = PaySdkInitCoder.encryptByPublicKey(json);
            PaySdkInitCoder.getAsymMap(entityMapSign, rsaParam);
            request = new CashierBeanRequest(Request.Method.POST, url, entityMapSign, getRequestObserver(callbackListener, clazz), errorCallListener);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            // If encryption or request building throws, the caller's error listener, when there is
            // one, gets a VolleyError that wraps the exception, and the method returns before
            // anything is queued.
            if (errorCallListener != null) {
                errorCallListener.onErrorResponse(new VolleyError(e));
            }
            return;
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle params, int flag, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz) {
        // Not supported by this helper: it returns null and sends nothing, whatever the arguments.
        return null;
    }
}
