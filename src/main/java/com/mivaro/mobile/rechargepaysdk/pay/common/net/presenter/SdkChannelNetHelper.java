/*
 * Builds and sends the recharge SDK's cashier, payment, SMS and slider-verification requests over
 * Volley. Each builder assembles a JSON object string by hand from Bundle values, encrypts it into
 * a form map and posts it to a path under ConfigNetwork's sdkServiceUrl through
 * VolleyRequestController. The cashier call uses public-key encryption; the other builders use
 * SdkEncrypt's symmetric scheme. sendNetRequest routes an action code to one of four private
 * builders, while the public cashier method takes the caller's own error listener. Successful
 * responses all pass through getRequestObserver, which parses the JSON body into the caller's
 * class; failures go to one of two error listeners, depending on whether the flow completes a
 * payment.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.presenter;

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
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.rechargepaysdk.pay.common.Strs;
import com.mivaro.mobile.rechargepaysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.rechargepaysdk.pay.common.net.model.SalesModeBean;
import com.mivaro.mobile.rechargepaysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.rechargepaysdk.pay.config.ConfigNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * sdk获取渠道相关网络请求帮助类
 */
public class SdkChannelNetHelper<T> extends NetDataHelper {
    public static final String TAG = SdkChannelNetHelper.class.getSimpleName();

    /**
     * Dispatches on action: each of the four Strs codes selects one builder, and any other value
     * falls to default, so nothing is sent and the listener is never called. clazz is the type
     * that getRequestObserver parses the response JSON into.
     */
    public void sendNetRequest(final Bundle extra, final int action, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        switch (action) {
            case Strs.NETHELP_PAYMENT_CODE:
                paymentNetRequest(extra, callbackListener, clazz);
                break;
            case Strs.NETHELP_SENDSMS_CODE:
                smsSendNetRequest(extra, callbackListener, clazz);
                break;
            case Strs.NETHELP_VALIDASMSPAY_CODE:
                smsPaymentNetRequest(extra, callbackListener, clazz);
                break;
            case Strs.NETHELP_SCROLLVERIFY_CODE:
                scrollVerifyNetRequest(extra, callbackListener, clazz);
                break;
            default:
                break;
        }
    }

    /**
     * Posts payOrderId and token to the slider-puzzle validate endpoint. Failures go through
     * handlerErrorListener, so only successful responses reach callbackListener.
     */
    private void scrollVerifyNetRequest(Bundle extra, final NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        StringBuilder params = new StringBuilder();
        Map<String, String> map = new HashMap<String, String>();

        // The JSON is concatenated by hand: every field except the last is followed by a comma, so
        // a new field must keep that pattern or the object becomes malformed.
        params.append("{");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("payOrderId"), "payOrderId")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("token"), "token"));
        params.append("}");

        LogUtils.d(TAG, "scrollVerifyNetRequest request param:" + params.toString());

        CashierBeanRequest request = null;
        try {
            // The plain JSON is encrypted with the symmetric scheme, and getSymMap fills the empty
            // map created above, which then becomes the POST body of the request.
            String dataStr = SdkEncrypt.symEncrypt(params.toString());
            SdkEncrypt.getSymMap(map, dataStr);
            request = new CashierBeanRequest(Request.Method.POST, ConfigNetwork.getInstance().sdkServiceUrl + "sliderPuzzle/validate.do?",
                    map, getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Builds the showCashier request that opens the cashier for an order. It returns the target
     * URL both when the request is queued and when encryption fails. Unlike the other builders it
     * uses the caller's error listener, so error display is left to the caller.
     */
    public String sendNetRequestWithErrorListener(Bundle extra, final NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorListener, Class<T> clazz) {
        StringBuilder params = new StringBuilder();
        Map<String, String> map = new HashMap<String, String>();
        String baseUrl = ConfigNetwork.getInstance().sdkServiceUrl;
        String url = baseUrl + "recharge/showCashier.do?";
        // authInfo is a nested object that holds only orderInfo; if the Bundle has no orderInfo,
        // the map holds null for it.
        Map<String, Object> authDataMap = new HashMap<String, Object>();
        params.append("{");
        authDataMap.put("orderInfo",extra.getString("orderInfo"));
        params.append(JsonUtils.buildJsonParamByMapObject(authDataMap, "authInfo")).append(",");
        // deviceInfoMap, riskCtlInfoMap and platFormInfoMap are not defined in this class, so they
        // come from NetDataHelper; only platFormInfoMap is given the Bundle.
        params.append(JsonUtils.buildJsonParamByMapObject(deviceInfoMap(), "deviceInfo")).append(",");
        params.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskCtlInfo")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject("02", "platformType")).append(",");
        params.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(extra), "platformInfo")).append(",");
        // createRandomPass runs on every call, so each cashier request carries a new clientKey. It
        // is the last field and so has no trailing comma.
        params.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        params.append("}");

        // params carry the client key, so they are not logged
        LogUtils.d(TAG, "sendNetRequestWithErrorListener request");
        CashierBeanRequest request = null;
        try {
            // Only this request takes the public-key path: PaySdkInitCoder encrypts the payload
            // and getAsymMap puts the result into the form map.
            String dataStr = PaySdkInitCoder.encryptByPublicKey(params.toString());    //使用公钥加密
            PaySdkInitCoder.getAsymMap(map, dataStr);
            request = new CashierBeanRequest(Request.Method.POST, url,
                    map, getRequestObserver(callbackListener, clazz), errorListener);
        } catch (Exception e) {
            // If encryption or request construction throws, the exception is wrapped in a
            // VolleyError and passed to errorListener when one is given. The method then returns
            // before queueing, so the caller sees this failure on the same path as a network
            // error.
            LogUtils.e(e.getMessage());
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
            return url;
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
        return url;
    }

    /**
     * Submits the payment to recharge/submit.do. Fixed fields come first, then the optional
     * encryption and biometric fields, then a payMode array. Errors go through
     * handlerPayErrorListener, which reports them back to callbackListener as a CashierBean
     * carrying the error.
     */
    private void paymentNetRequest(Bundle extra, final NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        StringBuilder params = new StringBuilder();
        Map<String, String> map = new HashMap<String, String>();
        params.append("{");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("payOrderId"), "payOrderId")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("orderType"), "orderType")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("rate"), "rate")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("installment"), "installment")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("simplePass"), "simplePass")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("payPwd"), "payPwd"));
        // encryptAlgorithm is sent only when the global switch holds a value and simplePass is
        // exactly "1". From here on, optional fields prepend their own comma, because payPwd above
        // ends without one.
        if (!TextUtils.isEmpty(PaySwitchUtil.encryptAlgorithm) && "1".equals(extra.getString("simplePass"))) {
            params.append(",").append(JsonUtils.buildJsonParamByStrObject(PaySwitchUtil.encryptAlgorithm, "encryptAlgorithm"));
        }
        //生物识别支付 authMessage付款时候从application获取
        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
            // A cached biometric message takes precedence: putString replaces any ifaaMessage the
            // caller set, and needUpdateAuthData is flagged. The caller's Bundle is modified as a
            // side effect.
            extra.putString("ifaaMessage", PayKernelApplication.getIffaPayCacheMsg());
            params.append(",").append(JsonUtils.buildJsonParamByStrObject(Boolean.valueOf(true), "needUpdateAuthData"));
        }
        // This block runs for the cached message just stored and also for an ifaaMessage supplied
        // by the caller. Each submission gets a fresh random UUID as ifaaOutBizNo.
        if (extra.getString("ifaaMessage") != null) {
            params.append(",").append(JsonUtils.buildJsonParamByStrObject(extra.getString("ifaaMessage"), "ifaaMessage"));
            params.append(",").append(JsonUtils.buildJsonParamByStrObject(IfaaSdkHelper.getIfaaDeviceIdByType(1), "ifaaDeviceId"));
            params.append(",").append(JsonUtils.buildJsonParamByStrObject(UUID.randomUUID().toString(), "ifaaOutBizNo"));
            params.append(",").append(JsonUtils.buildJsonParamByStrObject(KernelConfig.IFAA_VERSION, "ifaaVersion"));
        }
        List<Object> resultList = new ArrayList<Object>();
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("rcsCode", extra.getString("rcsCode"));
        // getString with a default returns the second value when providerCode is absent or null,
        // so a value stored under provideCode is used instead.
        dataMap.put("providerCode", extra.getString("providerCode", extra.getString("provideCode")));
        dataMap.put("payTypeCode", extra.getString("payTypeCode"));
        dataMap.put("payChannelCode", extra.getString("payChannelCode"));
        // getLong returns 0 when payMoney is missing or stored as another type, so the amount is
        // sent as 0 rather than failing.
        dataMap.put("payMoney", extra.getLong("payMoney"));

        //代扣
        if (!TextUtils.isEmpty(extra.getString("quickAuthId"))) {
            // quickAuthId and bankName are added together, and only when quickAuthId is non-empty;
            // otherwise neither key appears.
            dataMap.put("quickAuthId", extra.getString("quickAuthId"));
            dataMap.put("bankName", extra.getString("bankName"));
        }

        // fastjson serializes the map, and ArrayList.toString wraps the single element in
        // brackets. For example, {"payMoney":100,...} becomes [{"payMoney":100,...}], which is
        // passed as payMode through buildJsonParamByStr rather than the StrObject variant used for
        // plain strings.
        String dataJson = JSON.toJSONString(dataMap);
        resultList.add(dataJson);
        params.append(",").append(JsonUtils.buildJsonParamByStr(resultList.toString(), "payMode"));

        params.append("}");

        // params carry the pay password, so they are not logged
        LogUtils.d(TAG, "paymentNetRequest request");
        CashierBeanRequest request = null;
        try {
            String dataStr = SdkEncrypt.symEncrypt(params.toString());
            SdkEncrypt.getSymMap(map, dataStr);
            request = new CashierBeanRequest(Request.Method.POST, ConfigNetwork.getInstance().sdkServiceUrl + "recharge/submit.do?",
                    map, getRequestObserver(callbackListener, clazz), handlerPayErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Asks the server to send an SMS code via recharge/sendSms.do. It uses the same payMode
     * structure as payment, plus quickPayScene. Unlike paymentNetRequest, providerCode has no
     * provideCode fallback, and failures reach the user only through handlerErrorListener.
     */
    private void smsSendNetRequest(Bundle extra, final NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        StringBuilder params = new StringBuilder();
        Map<String, String> map = new HashMap<String, String>();
        params.append("{");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("payOrderId"), "payOrderId")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("smsType"), "smsType")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("orderType"), "orderType"));

        List<Object> resultList = new ArrayList<Object>();
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("rcsCode", extra.getString("rcsCode"));

        //代扣
        if (!TextUtils.isEmpty(extra.getString("quickAuthId"))) {
            dataMap.put("quickAuthId", extra.getString("quickAuthId"));
            dataMap.put("bankName", extra.getString("bankName"));
        }
        dataMap.put("providerCode", extra.getString("providerCode"));
        dataMap.put("payTypeCode", extra.getString("payTypeCode"));
        dataMap.put("payChannelCode", extra.getString("payChannelCode"));
        dataMap.put("quickPayScene",extra.getString("quickPayScene"));
        dataMap.put("payMoney", extra.getLong("payMoney"));

        String dataJson = JSON.toJSONString(dataMap);
        resultList.add(dataJson);
        params.append(",").append(JsonUtils.buildJsonParamByStr(resultList.toString(), "payMode"));

        params.append("}");

        // Unlike the payment and SMS-validation builders, this one logs the whole parameter
        // string; it holds order and channel fields only.
        LogUtils.d(TAG, "smsSendNetRequest request param:" + params.toString());
        CashierBeanRequest request = null;
        try {
            String dataStr = SdkEncrypt.symEncrypt(params.toString());
            SdkEncrypt.getSymMap(map, dataStr);
            request = new CashierBeanRequest(Request.Method.POST, ConfigNetwork.getInstance().sdkServiceUrl + "recharge/sendSms.do?",
                    map, getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Confirms the SMS code and completes the payment through recharge/validateSms.do. Besides the
     * order fields, it sends uuidStr, signature and signTime from extra, an smsInfo object, and a
     * payMode array that may hold a voucher entry. Errors are reported back through
     * handlerPayErrorListener, as in a normal payment.
     */
    private void smsPaymentNetRequest(Bundle extra, final NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        StringBuilder params = new StringBuilder();
        Map<String, String> map = new HashMap<String, String>();

        params.append("{");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("payOrderId"), "payOrderId")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("orderType"), "orderType")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("rate"), "rate")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("uuidStr"), "uuidStr")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("signature"), "signature")).append(",");
        params.append(JsonUtils.buildJsonParamByStrObject(extra.getString("signTime"), "signTime"));

        List<Object> resultList = new ArrayList<Object>();
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("rcsCode", extra.getString("rcsCode"));

        //代扣
        if (!TextUtils.isEmpty(extra.getString("quickAuthId"))) {
            dataMap.put("quickAuthId", extra.getString("quickAuthId"));
            dataMap.put("bankName", extra.getString("bankName"));
        }
        dataMap.put("providerCode", extra.getString("providerCode"));
        dataMap.put("payTypeCode", extra.getString("payTypeCode"));
        dataMap.put("payChannelCode", extra.getString("payChannelCode"));
        dataMap.put("payMoney", extra.getLong("payMoney"));

        String dataJson = JSON.toJSONString(dataMap);
        resultList.add(dataJson);

        //营销代金券
        SalesModeBean salseBean = extra.getParcelable("salseMode");
        Map<String, Object> dataJsonSalseMap = new HashMap<String, Object>();
        if (salseBean != null) {
            dataJsonSalseMap.put("payMoney", Long.parseLong(salseBean.getSalesAmount()));
            dataJsonSalseMap.put("payChannelCode", salseBean.getPayChannelCode());
            dataJsonSalseMap.put("payTypeCode", salseBean.getPayTypeCode());
            dataJsonSalseMap.put("providerCode", salseBean.getProviderCode());
            dataJsonSalseMap.put("rcsCode", salseBean.getRcsCode());
            dataJsonSalseMap.put("activityCode", salseBean.getActivityCode());
            String dataJsonSalse = JSON.toJSONString(dataJsonSalseMap);
            resultList.add(dataJsonSalse);
        }

        //短信验证信息
        Map<String, Object> smsInfoMap = new HashMap<String, Object>();
        // smsInfo always carries all four keys; for any entry absent from the Bundle, the map
        // holds null.
        smsInfoMap.put("smsType", extra.getString("smsType"));
        smsInfoMap.put("smsCode", extra.getString("smsCode"));
        smsInfoMap.put("smsSessionId", extra.getString("smsSessionId"));
        smsInfoMap.put("paySerialNum", extra.getString("paySerialNum"));

        params.append(",").append(JsonUtils.buildJsonParamByMapObject(smsInfoMap, "smsInfo"));

        // With a voucher, payMode becomes [{main}, {voucher}], since ArrayList.toString separates
        // elements with a comma and a space; without one it has a single element.
        params.append(",").append(JsonUtils.buildJsonParamByStr(resultList.toString(), "payMode"));

        params.append("}");

        // params carry the sms code and signature, so they are not logged
        LogUtils.d(TAG, "smsPaymentNetRequest request");
        CashierBeanRequest request = null;
        try {
            String dataStr = SdkEncrypt.symEncrypt(params.toString());
            SdkEncrypt.getSymMap(map, dataStr);
            request = new CashierBeanRequest(Request.Method.POST, ConfigNetwork.getInstance().sdkServiceUrl + "recharge/validateSms.do?",
                    map, getRequestObserver(callbackListener, clazz), handlerPayErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * error 处理
     */
    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> callbackListener) {
        // Used by scroll verify and SMS send. It first dismisses the shared ProgressView. It then
        // either logs a NeedLogonError or toasts the readable message that VolleyErrorHelper
        // derives, without an onUpdate call.
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ProgressView.getInstance().dismissProgress();
                if (volleyError instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + volleyError.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(volleyError));
                }

            }
        };
        return mErrorListener;
    }

    /**
     * error 处理
     */
    private Response.ErrorListener handlerPayErrorListener(final NetDataListener<CashierBean> callbackListener) {
        // Used by payment submission and SMS validation. It toasts non-logon errors and, when a
        // listener exists, delivers a new CashierBean whose error field holds the VolleyError, so
        // the payment flow gets failures through the same onUpdate as successes. It does not
        // dismiss the ProgressView, and a NeedLogonError is only logged, with no callback.
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + volleyError.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(volleyError));
                }
                if (callbackListener != null && !(volleyError instanceof NeedLogonError)) {
                    CashierBean bean = new CashierBean();
                    bean.setError(volleyError);
                    callbackListener.onUpdate(bean);
                }
            }
        };
        return mErrorListener;
    }


    /**
     * 功能描述：成功返回后处理
     *
     * @param callbackListener 回调
     */
    private Response.Listener<CashierBean> getRequestObserver(final NetDataListener<CashierBean> callbackListener, final Class<T> clazz) {
        // Shared success handler for every request here; with a null listener nothing happens, and
        // a null bean is forwarded as null. fastjson parses the bean's JSON into clazz and stores
        // it as responseData before onUpdate. A parse failure is reported as onUpdate(null), so
        // callers must treat null as failure.
        return new Response.Listener<CashierBean>() {
            @Override
            public void onResponse(CashierBean bean) {
                if (callbackListener != null) {
                    if (bean == null) {
                        callbackListener.onUpdate(null);
                        return;
                    }

                    // A bean without a JSON object leads to no callback at all.
                    if (bean.getJsonObject() != null) {
                        LogUtils.i("volley", "request\u3000observer  :" + bean.getJsonObject().toString());
                        try {
                            T resultObj = JSON.parseObject(bean.getJsonObject().toString(), clazz);
                            bean.setResponseData(resultObj);
                            callbackListener.onUpdate(bean);
                        } catch (Exception e) {
                            callbackListener.onUpdate(null);
                        }
                    }
                }
            }
        };
    }


}
