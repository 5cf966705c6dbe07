/*
 * Builds encrypted JSON request bodies for the front cashier's payment calls and queues them as
 * POST requests through the shared VolleyRequestController. sendNetRequest maps a request code to
 * one of three builders: submit payment, send SMS code, or validate SMS and pay.
 * sendNetRequestWithErrorListenerBySn builds the showCashier request. Each builder joins JsonUtils
 * fragments into a StringBuilder from values in the caller's Bundle, encrypts the text, and puts
 * the result in a String map sent as the form body. Responses go through getRequestObserver with
 * the caller's listener and class; errors go to one of two listeners built here or, for
 * showCashier, to the caller's own.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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
import com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay.DirectPayModeBean;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Generic in T, the response model class handed to getRequestObserver; the class declares only
 * static fields, so every instance shares the service URL and the PatchProxy field.
 */
public class SdkFrontCashierNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    public static final String TAG = "SdkFrontCashierNetHelper";
    /**
     * Consulted by every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns at once, with the proxied result where it returns a value, and its own body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once when the class loads, so a later change to ConfigNetwork's value is not seen;
     * every endpoint URL here is this prefix plus a relative path such as pays/submitPays.do.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    /**
     * Routes on reqFor to the payment, SMS send or SMS validate-and-pay builder by the Strs codes;
     * any other code falls to default, so nothing is sent and no callback fires.
     */
    @Override
    public void sendNetRequest(Bundle extras, int reqFor, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{extras, new Integer(reqFor), callbackListener, clazz}, this, changeQuickRedirect, false, 20275, new Class[]{Bundle.class, Integer.TYPE, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (reqFor) {
            case Strs.NETHELP_PAYMENT_CODE:
                paymentNetRequest(extras, callbackListener, clazz);
                break;
            case Strs.NETHELP_SENDSMS_CODE:
                smsSendNetRequest(extras, callbackListener, clazz);
                break;
            case Strs.NETHELP_VALIDASMSPAY_CODE:
                smsPaymentNetRequest(extras, callbackListener, clazz);
                break;
            default:
                break;
        }
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle extras, int reqFor, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz) {
    }

    /**
     * Builds and queues the showCashier request and returns its full URL whether or not the
     * request was queued; errors, including encryption failures, reach only errorCallListener.
     */
    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle extras, int reqFor, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz) {
        CashierBeanRequest cashierBeanRequest = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extras, new Integer(reqFor), callbackListener, errorCallListener, clazz}, this, changeQuickRedirect, false, 20276, new Class[]{Bundle.class, Integer.TYPE, NetDataListener.class, Response.ErrorListener.class, Class.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = sdkServiceUrl + "frontCashier/showCashier.do";
        StringBuilder param = new StringBuilder();
        Map<String, Object> map = new HashMap<>();
        param.append("{");
        // orderInfo is wrapped in a one-entry map so it lands inside an authInfo object rather
        // than at the top level of the body.
        map.put("orderInfo", extras.getString("orderInfo"));
        param.append(JsonUtils.buildJsonParamByMapObject(map, "authInfo"));
        param.append(",");
        // preSingleClickPay is added only when present and carries its own trailing comma, so the
        // fixed fields after it stay separated either way.
        if (extras.getString("preSingleClickPay") != null) {
            param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("preSingleClickPay"), "preSingleClickPay"));
            param.append(",");
        }
        param.append(JsonUtils.buildJsonParamByMapObject(deviceInfoMap(), "deviceInfo"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskCtlInfo"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(extras), "platformInfo"));
        param.append(",");
        // A new value from SdkEncrypt.createRandomPass is written as clientKey on each call, and
        // it sits inside the payload that is encrypted below.
        param.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        param.append("}");
        LogUtils.d(TAG, "sendNetRequestWithErrorListenerBySn request param built");
        String paramRequest = param.toString();
        Map<String, String> messageMap = new HashMap<>();
        try {
            // Unlike the pay and SMS builders, which use SdkEncrypt.symEncrypt, this body goes
            // through PaySdkInitCoder.encryptByPublicKey, and getAsymMap fills messageMap with the
            // form fields.
            String rsaParam = PaySdkInitCoder.encryptByPublicKey(paramRequest);
            PaySdkInitCoder.getAsymMap(messageMap, rsaParam);
            cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, url, messageMap, getRequestObserver(callbackListener, clazz), errorCallListener);
        } catch (Exception e) {
            // On any exception the error is wrapped in a VolleyError and delivered synchronously
            // to errorCallListener if one was given; the method then returns the URL without
            // queueing anything.
            LogUtils.e(e.getMessage());
            if (errorCallListener != null) {
                errorCallListener.onErrorResponse(new VolleyError(e));
            }
            return url;
        }
        // Reached only when the request was built; it is queued without cache, with this helper
        // passed along.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
        return url;
    }

    /**
     * Builds the submitPays body. payOrderId, orderType and payModeKey are always written first,
     * so each later optional field starts with its own leading comma and the JSON holds together
     * whichever options are present.
     */
    private void paymentNetRequest(Bundle extras, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{extras, callbackListener, clazz}, this, changeQuickRedirect, false, 20277, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder param = new StringBuilder();
        param.append("{");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("payOrderId"), "payOrderId"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("orderType"), "orderType"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("payModeKey"), "payModeKey"));
        // simplePass and payPwd are each written only when the Bundle holds them, and both may be
        // sent together.
        if (extras.getString("simplePass") != null) {
            param.append(",");
            param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("simplePass"), "simplePass"));
        }
        if (extras.getString("payPwd") != null) {
            param.append(",");
            param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("payPwd"), "payPwd"));
        }
        // encryptAlgorithm is sent only when the switch holds a value and simplePass is exactly
        // "1"; calling equals on the literal means an absent simplePass gives false rather than
        // throwing.
        if (!TextUtils.isEmpty(PaySwitchUtil.encryptAlgorithm) && "1".equals(extras.getString("simplePass"))) {
            param.append(",");
            param.append(JsonUtils.buildJsonParamByStrObject(PaySwitchUtil.encryptAlgorithm, "encryptAlgorithm"));
        }
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(PaySwitchUtil.getSupportSecurityKeyboard(), "supportSecurityKeyboard"));
        // When getIffaPayCacheMsg returns text it is copied into extras under ifaaMessage before
        // executeIfaaPayParam runs, so it is in the Bundle that call receives, and
        // needUpdateAuthData true is added.
        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
            extras.putString("ifaaMessage", PayKernelApplication.getIffaPayCacheMsg());
            param.append(",");
            param.append(JsonUtils.buildJsonParamByStrObject(true, "needUpdateAuthData"));
        }
        executeIfaaPayParam(extras, param);
        param.append(",");
        // Bundle.getBoolean returns false for a missing key, so csiAntiFraudGoPay and, further
        // down, payFailGoPay are always sent, as false when absent.
        param.append(JsonUtils.buildJsonParamByStrObject(Boolean.valueOf(extras.getBoolean("csiAntiFraudGoPay")), "csiAntiFraudGoPay"));
        param.append(",");
        // needCert is only a flag in the body; the separate isNeedCert key decides whether a
        // certSign object with sn, signData and signValue is attached, and a missing sign entry
        // goes into that map as null.
        param.append(JsonUtils.buildJsonParamByStrObject(Boolean.valueOf(extras.getBoolean("needCert", false)), "needCert"));
        if (extras.getBoolean("isNeedCert", false)) {
            Map<String, Object> signMap = new HashMap<>();
            signMap.put("sn", extras.getString("sn"));
            signMap.put("signData", extras.getString("signData"));
            signMap.put("signValue", extras.getString("signValue"));
            param.append(",");
            param.append(JsonUtils.buildJsonParamByMapObject(signMap, "certSign"));
        }
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(Boolean.valueOf(extras.getBoolean("payFailGoPay")), "payFailGoPay"));
        // bankCardInfo is added when either cvv2 or expDate is non-empty, and the other falls back
        // to "" through getBundleString. For example, cvv2 "123" with no expDate gives cvv2 "123"
        // and expDate "", with checkCvv2OrExpDateGoPay true added beside it.
        if (!TextUtils.isEmpty(extras.getString("cvv2")) || !TextUtils.isEmpty(extras.getString("expDate"))) {
            Map<String, Object> cvvMap = new HashMap<>();
            cvvMap.put("cvv2", StringUtil.getBundleString(extras, "cvv2", ""));
            cvvMap.put("expDate", StringUtil.getBundleString(extras, "expDate", ""));
            param.append(",");
            param.append(JsonUtils.buildJsonParamByMapObject(cvvMap, "bankCardInfo"));
            param.append(",");
            param.append(JsonUtils.buildJsonParamByStrObject(true, "checkCvv2OrExpDateGoPay"));
        }
        // The shared builder is passed to addLocalLeadSwitch at this point, after the card fields
        // and before reqTime.
        addLocalLeadSwitch(param);
        param.append(",");
        // reqTime comes from FunctionUtils.getReplayTime when the body is built, so each request
        // carries its own value.
        param.append(JsonUtils.buildJsonParamByStrObject(FunctionUtils.getReplayTime(), "reqTime"));
        if (!TextUtils.isEmpty(extras.getString("reqSource"))) {
            param.append(",");
            param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("reqSource"), "reqSource"));
        }
        param.append("}");
        LogUtils.d(TAG, "paymentNetRequest request param built");
        String paymentNetRequest = param.toString();
        Map<String, String> messageMap = new HashMap<>();
        CashierBeanRequest cashierBeanRequest = null;
        try {
            // The JSON is encrypted with SdkEncrypt.symEncrypt, and getSymMap turns the result
            // into the POST form fields.
            String pbeParam = SdkEncrypt.symEncrypt(paymentNetRequest);
            SdkEncrypt.getSymMap(messageMap, pbeParam);
            // Pay failures go to handlerPayErrorListener, which also reports them to
            // callbackListener as a CashierBean carrying the error.
            cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "pays/submitPays.do", messageMap, getRequestObserver(callbackListener, clazz), handlerPayErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Builds the validate-and-pay body. Unlike paymentNetRequest, uuidStr, signature, simplePass
     * and signTime are written unconditionally, from whatever the Bundle holds for them.
     */
    private void smsPaymentNetRequest(Bundle extras, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{extras, callbackListener, clazz}, this, changeQuickRedirect, false, 20278, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set only when face verification data is attached below; it later picks which endpoint
        // receives the request.
        boolean isFaceMode = false;
        StringBuilder param = new StringBuilder();
        param.append("{");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("payOrderId"), "payOrderId"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("orderType"), "orderType"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("payModeKey"), "payModeKey"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("uuidStr"), "uuidStr"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("signature"), "signature"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("simplePass"), "simplePass"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(Boolean.valueOf(extras.getBoolean("needCert", false)), "needCert"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("signTime"), "signTime"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(Boolean.valueOf(extras.getBoolean("noPwdSendSms")), "noPwdSendSms"));
        // smsInfo groups the SMS type, code, session id and pay serial number from the Bundle into
        // one object.
        Map<String, Object> smsMap = new HashMap<>();
        smsMap.put("smsType", extras.getString("smsType"));
        smsMap.put("smsCode", extras.getString("smsCode"));
        smsMap.put("smsSessionId", extras.getString("smsSessionId"));
        smsMap.put("paySerialNum", extras.getString("paySerialNum"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByMapObject(smsMap, "smsInfo"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(Boolean.valueOf(extras.getBoolean("payFailGoPay")), "payFailGoPay"));
        if (!TextUtils.isEmpty(extras.getString("cvv2")) || !TextUtils.isEmpty(extras.getString("expDate"))) {
            Map<String, Object> cvvMap = new HashMap<>();
            cvvMap.put("cvv2", StringUtil.getBundleString(extras, "cvv2", ""));
            cvvMap.put("expDate", StringUtil.getBundleString(extras, "expDate", ""));
            param.append(",");
            param.append(JsonUtils.buildJsonParamByMapObject(cvvMap, "bankCardInfo"));
            param.append(",");
            param.append(JsonUtils.buildJsonParamByStrObject(true, "checkCvv2OrExpDateGoPay"));
        }
        // Face verification counts only when both serial number and token are non-empty; with
        // either missing, no validateFaceElement is sent and the SMS endpoint is used.
        if (!TextUtils.isEmpty(extras.getString("faceVerifySerialNo")) && !TextUtils.isEmpty(extras.getString("faceVerifyToken"))) {
            Map<String, Object> faceVerifyMap = new HashMap<>();
            faceVerifyMap.put("faceToken", extras.getString("faceVerifyToken"));
            faceVerifyMap.put("faceSerialNo", extras.getString("faceVerifySerialNo"));
            param.append(",");
            param.append(JsonUtils.buildJsonParamByMapObject(faceVerifyMap, "validateFaceElement"));
            isFaceMode = true;
        }
        if (extras.getBoolean("isNeedCert", false)) {
            Map<String, Object> signMap = new HashMap<>();
            signMap.put("sn", extras.getString("sn"));
            signMap.put("signData", extras.getString("signData"));
            signMap.put("signValue", extras.getString("signValue"));
            param.append(",");
            param.append(JsonUtils.buildJsonParamByMapObject(signMap, "certSign"));
        }
        if (!TextUtils.isEmpty(extras.getString("reqSource"))) {
            param.append(",");
            param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("reqSource"), "reqSource"));
        }
        addLocalLeadSwitch(param);
        // makeSms adds at most one JSON string, so ArrayList.toString yields [] when there is no
        // smsPayMode, or the single object in brackets, as in [{...}].
        ArrayList<Object> payModeList = new ArrayList<>();
        makeSms(extras, payModeList);
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStr(payModeList.toString(), "payMode"));
        // makeMerchant fills this with Long values; ids "12" and "34" give the toString [12, 34],
        // which is written as the merchantOrderIds value.
        ArrayList<Object> longList = new ArrayList<>();
        makeMerchant(extras, longList);
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStr(longList.toString(), "merchantOrderIds"));
        param.append("}");
        LogUtils.i(TAG, "smsPaymentNetRequest request param built");
        String smsPaymentNetRequest = param.toString();
        Map<String, String> messageMap = new HashMap<>();
        CashierBeanRequest cashierBeanRequest = null;
        try {
            String paramRequest = SdkEncrypt.symEncrypt(smsPaymentNetRequest);
            SdkEncrypt.getSymMap(messageMap, paramRequest);
            // face verification data present: pay through the face-validating endpoint
            if (isFaceMode) {
                cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "pays/validateAndPays.do", messageMap, getRequestObserver(callbackListener, clazz), handlerPayErrorListener(callbackListener));
            } else {
                cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "pays/validateSmsAndPays.do", messageMap, getRequestObserver(callbackListener, clazz), handlerPayErrorListener(callbackListener));
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Builds the sendSms body from the order keys, smsType, the two boolean flags and the payMode
     * array; it carries no SMS code, cert or face data.
     */
    private void smsSendNetRequest(Bundle extras, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{extras, callbackListener, clazz}, this, changeQuickRedirect, false, 20279, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder param = new StringBuilder();
        param.append("{");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("payOrderId"), "payOrderId"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("orderType"), "orderType"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("payModeKey"), "payModeKey"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(extras.getString("smsType"), "smsType"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(Boolean.valueOf(extras.getBoolean("noPwdSendSms")), "noPwdSendSms"));
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStrObject(Boolean.valueOf(extras.getBoolean("payFailGoPay")), "payFailGoPay"));
        ArrayList<Object> list = new ArrayList<>();
        makeSms(extras, list);
        param.append(",");
        param.append(JsonUtils.buildJsonParamByStr(list.toString(), "payMode"));
        param.append("}");
        LogUtils.i(TAG, "smsSendNetRequest request param built");
        String smsSendNetRequest = param.toString();
        Map<String, String> messageMap = new HashMap<>();
        CashierBeanRequest cashierBeanRequest = null;
        try {
            String pbeParam = SdkEncrypt.symEncrypt(smsSendNetRequest);
            SdkEncrypt.getSymMap(messageMap, pbeParam);
            // Send-SMS errors use handlerErrorListener, which closes the progress view and shows a
            // message, but a failed send does not reach callbackListener through this error path.
            cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "sdkSendSms/sendSms.do", messageMap, getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Adds one JSON string, built with fastjson from a map of the smsPayMode parcelable's auth,
     * pay type, channel, rcs, provider, money and bank name values, and adds nothing when the key
     * is absent. The parcelable must be a DirectPayModeBean or the cast throws, and fastjson's
     * default settings leave out map entries whose value is null.
     */
    private void makeSms(Bundle extras, ArrayList<Object> list) {
        if (PatchProxy.proxy(new Object[]{extras, list}, this, changeQuickRedirect, false, 20280, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (extras.getParcelable("smsPayMode") != null) {
            DirectPayModeBean mode = (DirectPayModeBean) extras.getParcelable("smsPayMode");
            Map<String, Object> map = new HashMap<>();
            map.put("quickAuthId", mode.getQuickAuthId());
            map.put("quickAuthType", mode.getQuickAuthType());
            map.put("payTypeCode", mode.getPayTypeCode());
            map.put("payChannelCode", mode.getPayChannelCode());
            map.put("rcsCode", mode.getRcsCode());
            map.put("providerCode", mode.getProviderCode());
            map.put("payMoney", mode.getPayMoney());
            map.put("bankName", mode.getBankName());
            list.add(JSON.toJSONString(map));
        }
    }

    /**
     * Each id is parsed with Long.parseLong, so a non-numeric or empty id throws
     * NumberFormatException out of this method and out of smsPaymentNetRequest before anything is
     * queued; a missing array leaves the list empty.
     */
    private void makeMerchant(Bundle extras, ArrayList<Object> list) {
        if (PatchProxy.proxy(new Object[]{extras, list}, this, changeQuickRedirect, false, 20281, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (extras.getStringArray("merchantOrderIds") != null) {
            for (String id : extras.getStringArray("merchantOrderIds")) {
                list.add(Long.valueOf(Long.parseLong(id)));
            }
        }
    }

    /**
     * Error listener for the two pay endpoints; each error first closes the shared progress view.
     */
    private Response.ErrorListener handlerPayErrorListener(final NetDataListener<CashierBean> callbackListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 20282, new Class[]{NetDataListener.class}, Response.ErrorListener.class);
        if (result.isSupported) {
            return (Response.ErrorListener) result.result;
        }
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            // Each anonymous listener declares its own changeQuickRedirect, separate from the
            // outer class field, for the PatchProxy check in onErrorResponse.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20284, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("mErrorListener");
                ProgressView.getInstance().dismissProgress();
                // NeedLogonError is only logged, neither shown nor passed on; any other error is
                // shown with VolleyErrorHelper's text.
                if (error instanceof NeedLogonError) {
                    LogUtils.d(SdkFrontCashierNetHelper.TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
                // For errors other than NeedLogonError, and only when a listener was given, the
                // error is wrapped in a new CashierBean via setError and delivered through
                // onUpdate, the same callback used for responses.
                if (callbackListener != null && !(error instanceof NeedLogonError)) {
                    CashierBean cashierBean = new CashierBean();
                    cashierBean.setError(error);
                    callbackListener.onUpdate(cashierBean);
                }
            }
        };
        return mErrorListener;
    }

    /**
     * Same handling as handlerPayErrorListener without the callback: the progress view is closed
     * and the error logged or shown, but no CashierBean is passed to callbackListener.
     */
    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> callbackListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 20283, new Class[]{NetDataListener.class}, Response.ErrorListener.class);
        if (result.isSupported) {
            return (Response.ErrorListener) result.result;
        }
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20285, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("mErrorListener");
                ProgressView.getInstance().dismissProgress();
                // NeedLogonError is logged under this class's TAG, while every other error becomes
                // a toast with VolleyErrorHelper's message.
                if (error instanceof NeedLogonError) {
                    LogUtils.d(SdkFrontCashierNetHelper.TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
            }
        };
        return mErrorListener;
    }
}
