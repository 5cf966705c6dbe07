/*
 * Builds, encrypts and sends cashier requests over Volley for password payment, SMS code sending,
 * SMS-verified payment and showing the cashier. sendNetRequest picks a private builder by
 * intentType. Each builder reads fields from the Bundle, builds a JSON object string by hand,
 * turns it into an encrypted parameter map and POSTs it under ConfigNetwork's sdkServiceUrl
 * without cache. getRequestObserver parses every successful response into clazz. Failures go to
 * one of two shared error listeners, and only the payment one reports back through the
 * NetDataListener. sendNetRequestWithErrorListener builds the show-cashier request with a
 * different encoder and uses the caller's error listener.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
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
import com.mivaro.mobile.transfersdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.transfersdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.transfersdk.pay.common.view.ProgressView;
import com.mivaro.mobile.transfersdk.pay.config.ConfigNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * T is the type that response JSON is parsed into, using the clazz passed with each call; the same
 * class object is handed on to getRequestObserver.
 */
public class SdkChannelNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    public static final String TAG = SdkChannelNetHelper.class.getSimpleName();

    private void channelNetRequest(Bundle mPayRequestbundle, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
    }


    //密码支付
    private void paymentNetRequest(Bundle mPayRequestbundle, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        // mBundle is the caller's own Bundle, not a copy, so the ifaaMessage written below stays
        // in the caller's Bundle after this returns.
        Bundle mBundle = mPayRequestbundle;
        NetDataListener<CashierBean> mCallListener = callbackListener;

        StringBuilder urlArg = new StringBuilder();
        // The mandatory fields end with payPwd, which has no trailing comma, and every optional
        // field after it starts with its own ",", so the braces hold valid JSON whichever optional
        // blocks run.
        urlArg.append("{");
        urlArg.append(JsonUtils.buildJsonParamByStrObject(mBundle.getString("payOrderId"), "payOrderId")).append(",");
        urlArg.append(JsonUtils.buildJsonParamByStrObject(mBundle.getString("orderType"), "orderType")).append(",");
        urlArg.append(JsonUtils.buildJsonParamByStrObject(mBundle.getString("rate"), "rate")).append(",");
        urlArg.append(JsonUtils.buildJsonParamByStrObject(mBundle.getString("simplePass"), "simplePass")).append(",");
        urlArg.append(JsonUtils.buildJsonParamByStrObject(mBundle.getString("payPwd"), "payPwd"));

        //加密算法
        if (!TextUtils.isEmpty(PaySwitchUtil.encryptAlgorithm) && "1".equals(mBundle.getString("simplePass"))) {
            // Sent only when PaySwitchUtil.encryptAlgorithm is non-empty and simplePass is exactly
            // "1"; any other simplePass value, including null, leaves the field out.
            urlArg.append(",").append(JsonUtils.buildJsonParamByStrObject(PaySwitchUtil.encryptAlgorithm, "encryptAlgorithm"));
        }
        //认证数据补传
        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
            // A cached message replaces any ifaaMessage the caller supplied, and the block below
            // then sends it; needUpdateAuthData is set to true only on this path.
            mBundle.putString("ifaaMessage", PayKernelApplication.getIffaPayCacheMsg());
            urlArg.append(",").append(JsonUtils.buildJsonParamByStrObject(true, "needUpdateAuthData"));
        }

        //支付认证
        if (mBundle.getString("ifaaMessage") != null) {
            // The four ifaa fields are always sent together. The null check means an empty
            // ifaaMessage string still sends them. ifaaOutBizNo is a new random UUID on every
            // call.
            urlArg.append(",").append(JsonUtils.buildJsonParamByStrObject(mBundle.getString("ifaaMessage"), "ifaaMessage"));
            urlArg.append(",").append(JsonUtils.buildJsonParamByStrObject(IfaaSdkHelper.getIfaaDeviceIdByType(1), "ifaaDeviceId"));
            urlArg.append(",").append(JsonUtils.buildJsonParamByStrObject(UUID.randomUUID().toString(), "ifaaOutBizNo"));
            urlArg.append(",").append(JsonUtils.buildJsonParamByStrObject(KernelConfig.IFAA_VERSION, "ifaaVersion"));
        }


        //支付方式
        List<Object> payModel = new ArrayList<>();
        Map<String, Object> payInfo = new HashMap<>();
        payInfo.put("rcsCode", mBundle.getString("rcsCode"));
        // Bundle.getString with a default falls back to the "provideCode" entry when
        // "providerCode" is missing or null. For example, a bundle holding only provideCode="A"
        // sends providerCode "A".
        payInfo.put("providerCode", mBundle.getString("providerCode", mBundle.getString("provideCode")));
        payInfo.put("payTypeCode", mBundle.getString("payTypeCode"));
        payInfo.put("payChannelCode", mBundle.getString("payChannelCode"));
        // Bundle.getLong returns 0 when "payMoney" is missing, so a missing amount is sent as 0,
        // not omitted.
        payInfo.put("payMoney", mBundle.getLong("payMoney"));

        //拼接快签协议号和银行名称
        if (!TextUtils.isEmpty(mBundle.getString("quickAuthId"))) {
            // bankName is added only alongside a non-empty quickAuthId, and it may still be null
            // if the bundle lacks it.
            payInfo.put("quickAuthId", mBundle.getString("quickAuthId"));
            payInfo.put("bankName", mBundle.getString("bankName"));
        }
        // payModel holds JSON strings, and ArrayList.toString joins them as "[" + items separated
        // by ", " + "]". One entry gives "[{...}]", which is passed as the payMode value.
        payModel.add(JSON.toJSONString(payInfo));
        urlArg.append(",").append(JsonUtils.buildJsonParamByStr(payModel.toString(), "payMode"));
        // "needCert" is only sent as a flag. The certSign block is governed by the separate key
        // "isNeedCert", and both default to false when absent.
        urlArg.append(",").append(JsonUtils.buildJsonParamByStrObject(mBundle.getBoolean("needCert", false), "needCert"));//是否需要证书

        if (mBundle.getBoolean("isNeedCert", false)) {
            Map<String, Object> certSignInfo = new HashMap<>();
            certSignInfo.put("sn", mBundle.getString("sn"));
            certSignInfo.put("signData", mBundle.getString("signData"));
            certSignInfo.put("signValue", mBundle.getString("signValue"));
            urlArg.append(",").append(JsonUtils.buildJsonParamByMapObject(certSignInfo, "certSign"));
        }

        urlArg.append("}");

        LogUtils.d(TAG, "paymentNetRequest request");

        // If encryption or request building throws, the error is passed to the pay error listener
        // and nothing is queued.
        String unEncryptParam = urlArg.toString();
        CashierBeanRequest request = null;
        Map<String, String> map = new HashMap<>();
        try {
            // Encryption, packing into map and request construction all happen inside the try, so
            // a failure in any of them goes to the pay error listener.
            String encryptParam = SdkEncrypt.symEncrypt(unEncryptParam);

            SdkEncrypt.getSymMap(map, encryptParam);
            String mMonkeyUrl = ConfigNetwork.getInstance().sdkServiceUrl + "pays/submitTransPays.do?";
            // Successful responses are parsed by getRequestObserver. Errors go to
            // handlerPayErrorListener, which also returns the error to callbackListener as a
            // CashierBean.
            request = new CashierBeanRequest(Request.Method.POST, mMonkeyUrl, map, getRequestObserver(mCallListener, clazz), handlerPayErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            handlerPayErrorListener(callbackListener).onErrorResponse(new VolleyError(e));
            return;
        }
        // Reached only when the request was built, because the catch block returns early.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    //发送短信验证码
    private void smsSendNetRequest(Bundle mBundle, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        Bundle authentication = mBundle;
        NetDataListener<CashierBean> mCallListener = callbackListener;

        StringBuilder urlArg = new StringBuilder();
        urlArg.append("{");
        urlArg.append(JsonUtils.buildJsonParamByStrObject(authentication.getString("payOrderId"), "payOrderId")).append(",");
        // smsType closes the fixed fields without a trailing comma, and payMode below adds its own
        // leading comma.
        urlArg.append(JsonUtils.buildJsonParamByStrObject(authentication.getString("smsType"), "smsType"));

        List<Object> payModel = new ArrayList<>();
        Map<String, Object> payInfo = new HashMap<>();
        payInfo.put("rcsCode", authentication.getString("rcsCode"));

        //拼接快签协议号和银行名称
        if (!TextUtils.isEmpty(authentication.getString("quickAuthId"))) {
            payInfo.put("quickAuthId", authentication.getString("quickAuthId"));
            payInfo.put("bankName", authentication.getString("bankName"));
        }

        // Unlike password payment, providerCode has no "provideCode" fallback here, and
        // quickPayScene is sent only by this request.
        payInfo.put("providerCode", authentication.getString("providerCode"));
        payInfo.put("payTypeCode", authentication.getString("payTypeCode"));
        payInfo.put("payChannelCode", authentication.getString("payChannelCode"));
        payInfo.put("quickPayScene", authentication.getString("quickPayScene"));
        payInfo.put("payMoney", authentication.getLong("payMoney"));
        payModel.add(JSON.toJSONString(payInfo));

        urlArg.append(",").append(JsonUtils.buildJsonParamByStr(payModel.toString(), "payMode"));
        urlArg.append("}");

        LogUtils.d(TAG, "smsSendNetRequest request param:" + urlArg.toString());

        String unEncryptParam = urlArg.toString();
        CashierBeanRequest request = null;
        Map<String, String> map = new HashMap<>();

        try {
            String encryptParam = SdkEncrypt.symEncrypt(unEncryptParam);
            SdkEncrypt.getSymMap(map, encryptParam);
            String mMonkeyUrl = ConfigNetwork.getInstance().sdkServiceUrl + "sdkSendSms/sendTransSms.do?";
            // This request uses handlerErrorListener. On failure it hides the progress view and
            // shows a toast, but callbackListener receives no update.
            request = new CashierBeanRequest(Request.Method.POST, mMonkeyUrl, map, getRequestObserver(mCallListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            handlerErrorListener(callbackListener).onErrorResponse(new VolleyError(e));
            return;
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    //短信验证支付
    private void smsPaymentNetRequest(Bundle mPayRequestbundle, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        Bundle mBundle = mPayRequestbundle;
        NetDataListener<CashierBean> mCallListener = callbackListener;
        StringBuilder urlArg = new StringBuilder();
        urlArg.append("{");
        urlArg.append(JsonUtils.buildJsonParamByStrObject(mBundle.getString("payOrderId"), "payOrderId")).append(",");
        urlArg.append(JsonUtils.buildJsonParamByStrObject(mBundle.getString("orderType"), "orderType")).append(",");
        urlArg.append(JsonUtils.buildJsonParamByStrObject(mBundle.getString("rate"), "rate")).append(",");
        urlArg.append(JsonUtils.buildJsonParamByStrObject(mBundle.getString("uuidStr"), "uuidStr")).append(",");
        urlArg.append(JsonUtils.buildJsonParamByStrObject(mBundle.getString("signature"), "signature")).append(",");
        // signTime closes the fixed fields; smsInfo, payMode and needCert are each appended after
        // it with a leading comma.
        urlArg.append(JsonUtils.buildJsonParamByStrObject(mBundle.getString("signTime"), "signTime"));

        //支付方式
        List<Object> payModel = new ArrayList<>();
        Map<String, Object> payInfo = new HashMap<>();
        payInfo.put("rcsCode", mBundle.getString("rcsCode"));
        //拼接快签协议号
        if (!TextUtils.isEmpty(mBundle.getString("quickAuthId"))) {
            // Only quickAuthId is added here; unlike the other two builders, bankName is never
            // sent.
            payInfo.put("quickAuthId", mBundle.getString("quickAuthId"));
        }
        payInfo.put("providerCode", mBundle.getString("providerCode"));
        payInfo.put("payTypeCode", mBundle.getString("payTypeCode"));
        payInfo.put("payChannelCode", mBundle.getString("payChannelCode"));
        payInfo.put("payMoney", mBundle.getLong("payMoney"));//商品金额
        payModel.add(JSON.toJSONString(payInfo));

        //营销
        SalesModeBean salesModeBean = mBundle.getParcelable("salseMode");
        Map<String, Object> marketingInfo = new HashMap<>();

        if (salesModeBean != null) {
            // Long.parseLong runs outside the try, so a null or non-numeric sales amount throws
            // NumberFormatException to the caller before any request is built.
            marketingInfo.put("payMoney", Long.parseLong(salesModeBean.getSalesAmount())); //营销金额
            marketingInfo.put("payChannelCode", salesModeBean.getPayChannelCode());//支付渠道
            marketingInfo.put("payTypeCode", salesModeBean.getPayTypeCode());
            marketingInfo.put("providerCode", salesModeBean.getProviderCode());//核心服务提供商
            marketingInfo.put("rcsCode", salesModeBean.getRcsCode());//核心服务渠道
            marketingInfo.put("activityCode", salesModeBean.getActivityCode());//营销活动码
            // The marketing entry becomes the second payMode item, giving "[{payment},
            // {marketing}]" after toString.
            payModel.add(JSON.toJSONString(marketingInfo));
        }

        //短信验证相关参数
        Map<String, Object> smsInfo = new HashMap<>();
        smsInfo.put("smsType", mBundle.getString("smsType"));
        smsInfo.put("smsCode", mBundle.getString("smsCode"));
        smsInfo.put("smsSessionId", mBundle.getString("smsSessionId"));
        smsInfo.put("paySerialNum", mBundle.getString("paySerialNum"));
        // The four SMS values are sent as one nested smsInfo object, with null for any key missing
        // from the bundle.
        urlArg.append(",").append(JsonUtils.buildJsonParamByMapObject(smsInfo, "smsInfo"));

        urlArg.append(",").append(JsonUtils.buildJsonParamByStr(payModel.toString(), "payMode"));

        //是否需要证书
        urlArg.append(",").append(JsonUtils.buildJsonParamByStrObject(mBundle.getBoolean("needCert", false), "needCert"));
        if (mBundle.getBoolean("isNeedCert", false)) {
            Map<String, Object> certSignInfo = new HashMap<>();
            certSignInfo.put("sn", mBundle.getString("sn"));
            certSignInfo.put("signData", mBundle.getString("signData"));
            certSignInfo.put("signValue", mBundle.getString("signValue"));
            urlArg.append(",").append(JsonUtils.buildJsonParamByMapObject(certSignInfo, "certSign"));
        }

        urlArg.append("}");

        LogUtils.d(TAG, "smsPaymentNetRequest request");

        String unEncryptParam = urlArg.toString();
        CashierBeanRequest request = null;
        Map<String, String> map = new HashMap<>();
        try {
            String encryptParam = SdkEncrypt.symEncrypt(unEncryptParam);

            SdkEncrypt.getSymMap(map, encryptParam);
            String mMonkeyUrl = ConfigNetwork.getInstance().sdkServiceUrl + "pays/validateSmsAndTransPays.do?";
            // Same error handling as password payment, so a failed SMS-verified payment is also
            // reported to callbackListener with the error set.
            request = new CashierBeanRequest(Request.Method.POST, mMonkeyUrl, map, getRequestObserver(mCallListener, clazz), handlerPayErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            handlerPayErrorListener(callbackListener).onErrorResponse(new VolleyError(e));
            return;
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> callbackListener) {
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only this listener hides the global progress view; handlerPayErrorListener
                // leaves it to the caller.
                ProgressView.getInstance().dismissProgress();
                // NeedLogonError is only logged, with no toast. Every other error shows the
                // message VolleyErrorHelper derives from it.
                if (error instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
            }
        };
        return mErrorListener;
    }

    private Response.ErrorListener handlerPayErrorListener(final NetDataListener<CashierBean> callbackListener) {
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
                // NeedLogonError never reaches callbackListener. Any other error arrives as a
                // fresh CashierBean whose only set field is the error.
                if (callbackListener != null && !(error instanceof NeedLogonError)) {
                    CashierBean data = new CashierBean();
                    data.setError(error);
                    callbackListener.onUpdate(data);
                }
            }
        };
        return mErrorListener;
    }

    private Response.Listener<CashierBean> getRequestObserver(final NetDataListener<CashierBean> callbackListener, final Class<T> clazz) {
        Response.Listener<CashierBean> requestObserver = new Response.Listener<CashierBean>() {
            @Override
            public void onResponse(CashierBean response) {
                if (callbackListener != null) {
                    // A null response is passed on as onUpdate(null).
                    if (response == null) {
                        callbackListener.onUpdate(null);
                        return;
                    }
                    // A non-null response whose JSON object is null produces no callback at all,
                    // so the listener is never notified.
                    if (response.getJsonObject() != null) {
                        LogUtils.i("volley", "request\u3000observer  :" + response.getJsonObject().toString());
                        try {
                            // The JSON is reparsed into clazz and stored back on the same
                            // CashierBean. A parse failure is reported as onUpdate(null), the same
                            // as a null response.
                            T t = JSON.parseObject(response.getJsonObject().toString(), clazz);
                            response.setResponseData(t);
                            callbackListener.onUpdate(response);
                        } catch (Exception e) {
                            callbackListener.onUpdate(null);
                        }

                    }

                }
            }
        };
        return requestObserver;
    }

    @Override
    public void sendNetRequest(Bundle paybundle, int intentType, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        // intentType values other than the four cases below send nothing and never call
        // callbackListener.
        switch (intentType) {
            case 1000: //支付通道
                channelNetRequest(paybundle, callbackListener, clazz);
                break;

            case 1001: //密码支付
                paymentNetRequest(paybundle, callbackListener, clazz);
                break;

            case 1002: //发送短信验证码
                smsSendNetRequest(paybundle, callbackListener, clazz);
                break;
            case 1003: //短信验证支付
                smsPaymentNetRequest(paybundle, callbackListener, clazz);
                break;
        }
    }

    @Override
    public String sendNetRequestWithErrorListener(Bundle paybundle, NetDataListener<CashierBean> callbackListener,
                                                  Response.ErrorListener mErrorListener, Class<T> clazz) {

        Bundle mBundle = paybundle;
        NetDataListener<CashierBean> mCallListener = callbackListener;
        Response.ErrorListener mErrorCallListener = mErrorListener;

        String mUrl = ConfigNetwork.getInstance().sdkServiceUrl;
        StringBuilder urlArg = new StringBuilder();
        Map<String, Object> map = new HashMap<>();
        //params
        urlArg.append("{");
        String mMonkeyUrl = mUrl + "showCashier/sdkTransShowCashier.do?";
        map.put("orderInfo", mBundle.getString("orderInfo"));
        // orderInfo is wrapped in an authInfo object. deviceInfo, riskCtlInfo and platformInfo
        // come from base-class map builders, and clientKey is a new createRandomPass value on each
        // call.
        urlArg.append(JsonUtils.buildJsonParamByMapObject(map, "authInfo")).append(",");
        //设备参数
        urlArg.append(JsonUtils.buildJsonParamByMapObject(deviceInfoMap(), "deviceInfo")).append(",");
        //用户风控信息
        urlArg.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskCtlInfo")).append(",");
        //平台类型
        urlArg.append(JsonUtils.buildJsonParamByStrObject("02", "platformType")).append(",");
        //parameter from extra
        urlArg.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(mBundle), "platformInfo")).append(",");
        //extra params
        urlArg.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        urlArg.append("}");

        LogUtils.d(TAG, "sendNetRequestWithErrorListener request");

        String unEncryptParam = urlArg.toString();
        CashierBeanRequest request = null;
        Map<String, String> paramsMap = new HashMap<>();
        try {
            // Unlike the other requests, which use SdkEncrypt.symEncrypt and getSymMap, this body
            // is encoded with PaySdkInitCoder.encryptByPublicKey and packed by getAsymMap.
            String encryptParam = PaySdkInitCoder.encryptByPublicKey(unEncryptParam);
            PaySdkInitCoder.getAsymMap(paramsMap, encryptParam);
            // The caller's error listener is passed to the request unchanged, even if it is null;
            // the null check exists only on the failure path below.
            request = new CashierBeanRequest(Request.Method.POST, mMonkeyUrl, paramsMap, getRequestObserver(mCallListener, clazz), mErrorCallListener);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            // With a null listener, a build failure is only logged and the caller learns nothing
            // except the returned URL.
            if (mErrorCallListener != null) {
                mErrorCallListener.onErrorResponse(new VolleyError(e));
            }
            return mMonkeyUrl;
        }
        // The URL is returned even if request building failed.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
        return mMonkeyUrl;
    }


}
