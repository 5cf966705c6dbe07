/*
 * Builds the JSON bodies for the SDK cashier's payment, SMS, credit and loan query, second-sign
 * and unfreeze calls, and queues them as Volley POST requests. sendNetRequest picks one private
 * builder from a request code. sendNetRequestWithErrorListenerBySn opens the cashier and returns
 * the endpoint URL it chose. Each builder reads fields from the caller's Bundle, fills a payMode
 * array through the make* helpers, encrypts the text into a form map, and hands a
 * CashierBeanRequest to VolleyRequestController together with this helper. Successes go through
 * getRequestObserver; failures go to one of two error listeners, and only one of them reports back
 * to the caller.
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
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayDisCount;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK渠道网络请求构建类，构建并发送收银台相关请求。
 */
public class SdkChannelNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    /**
     * Static hook passed to every PatchProxy call in this class. The Robust proxy uses it to
     * decide whether a patched body replaces the method being called.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = SdkChannelNetHelper.class.getSimpleName();
    /**
     * This value is read once, when the class is initialised. Each endpoint below is this base URL
     * plus a relative path such as pays/submitPays.do, so a later change to ConfigNetwork's value
     * is not seen through this field.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    /**
     * 发送数据请求，根据请求代码构建对应的数据请求并发送。
     *
     * @param pageParams           传入页面的参数
     * @param requestCode          请求代码，用于区分界面或业务
     * @param callbackListener     回调监听器
     * @param responseClassBuilder 本次请求响应的返回对象的class，如果请求成功，此类型相关业务类将会用来解析响应内容
     */
    @Override
    public void sendNetRequest(Bundle pageParams, int requestCode,
                               NetDataListener<CashierBean> callbackListener, Class<T> responseClassBuilder) {
        // Each method starts with this guard. If the proxy reports the call as handled
        // (isSupported), the method returns at once, and methods that return a value hand back the
        // proxy's result instead of running their own body.
        if (PatchProxy.proxy(new Object[]{pageParams, new Integer(requestCode), callbackListener, responseClassBuilder}, this, changeQuickRedirect, false, 20250, new Class[]{Bundle.class, Integer.TYPE, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d(TAG, "sendNetRequest: " + requestCode);
        // Codes that are not listed fall into default, and nothing is sent. Each listed code leads
        // to exactly one request.
        switch (requestCode) {
            //支付
            case Strs.NETHELP_PAYMENT_CODE:
                paymentNetRequest(pageParams, callbackListener, responseClassBuilder);
                break;
            //获取短信
            case Strs.NETHELP_SENDSMS_CODE:
                smsSendNetRequest(pageParams, callbackListener, responseClassBuilder);
                break;
            //短信验证并支付
            case Strs.NETHELP_VALIDASMSPAY_CODE:
                smsPaymentNetRequest(pageParams, callbackListener, responseClassBuilder);
                break;
            case Strs.NETHELP_INTALLMENTS_REQUEST:
                // The three instalment-related codes go to different endpoints: current instalment
                // info, credit info and loan info.
                requireRxfPayRequest(pageParams, callbackListener, responseClassBuilder);
                break;
            case Strs.NETHELP_INTALLMENTS_DETAIL:
                requireRxfPayDetailRequest(pageParams, callbackListener, responseClassBuilder);
                break;
            case Strs.NETHELP_LOAN_INTALLMENTS_DETAIL:
                requireRxdPayDetailRequest(pageParams, callbackListener, responseClassBuilder);
                break;
            //二次快捷获取短信
            case Strs.NETHELP_SEC_SIGN_PAY_CODE:
                secondQuickSignRequest(pageParams, callbackListener, responseClassBuilder);
                break;
            case Strs.NETHELP_USER_UNFREEZE:
                // The unfreeze check takes no page parameters, so pageParams is not passed on.
                checkUnfreezeNetRequest(callbackListener, responseClassBuilder);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the failure handler for requests whose caller is not notified of errors. It closes
     * the shared progress view and shows a readable message unless the error is NeedLogonError. It
     * then reports the URL and error through FunctionUtils.uploadSysNetErr. Unlike
     * handlerPayErrorListener, it does not call back the given listener, so a caller waiting on
     * onUpdate gets nothing when the request fails.
     */
    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> originCallList, final String originUrl) {
        // A patch can return a replacement listener in place of the one built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originCallList, originUrl}, this, changeQuickRedirect, false, 20251, new Class[]{NetDataListener.class, String.class}, Response.ErrorListener.class);
        if (result.isSupported) {
            return (Response.ErrorListener) result.result;
        }
        return new Response.ErrorListener() {
            // The anonymous listener has its own hook, so its onErrorResponse can be patched on
            // its own.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20271, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("mErrorListener");
                //取消Progress。
                ProgressView.getInstance().dismissProgress();
                // Login-required errors are only logged, so no toast appears for them.
                if (error instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
                // The upload runs for every error type, login errors included, and uses the URL
                // captured when the listener was created.
                FunctionUtils.uploadSysNetErr(originUrl, error);
            }
        };
    }

    /**
     * 支付
     *
     * @param bundle
     * @param callbackListener
     * @param responseClass
     */
    private void paymentNetRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> responseClass) {
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, responseClass}, this, changeQuickRedirect, false, 20252, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // The body is written by hand. Each field is a key/value fragment from JsonUtils, and
        // every fragment after the first gets an explicit comma before it. The object stays well
        // formed only while each optional block adds its own leading comma, as the blocks below
        // do.
        StringBuilder requestParam = new StringBuilder();
        requestParam.append("{");

        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("orderType"), "orderType"));
        requestParam.append(",");
        //rate传空字符串
        requestParam.append(JsonUtils.buildJsonParamByStrObject("", "rate"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("installment"), "installment"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payModeKey"), "payModeKey"));

        // simplePass and payPwd are each sent only when the key holds a non-null string. An empty
        // string still passes this check and is sent.
        if (null != bundle.getString("simplePass")) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("simplePass"), "simplePass"));
        }

        if (null != bundle.getString("payPwd")) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payPwd"), "payPwd"));
        }

        // encryptAlgorithm is added only when the switch holds a non-empty value and simplePass is
        // exactly "1". With simplePass "0", or with no simplePass, it is left out.
        if (!TextUtils.isEmpty(PaySwitchUtil.encryptAlgorithm) && "1".equals(bundle.getString("simplePass"))) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(PaySwitchUtil.encryptAlgorithm, "encryptAlgorithm"));
        }

        requestParam.append(",");
        // supportSecurityKeyboard is always sent, whatever password type is used.
        requestParam.append(JsonUtils.buildJsonParamByStrObject(PaySwitchUtil.getSupportSecurityKeyboard(), "supportSecurityKeyboard"));

        //是否传入了ifaaMessage，则需要传needUpdateAuthData
        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
            // This writes into the caller's bundle, so the bundle keeps an ifaaMessage entry after
            // the call. The entry is in place before executeIfaaPayParam receives the same bundle
            // and builder.
            bundle.putString("ifaaMessage", PayKernelApplication.getIffaPayCacheMsg());
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(true, "needUpdateAuthData"));
        }
        // Appends to the same builder partway through the object, after the keyboard flag and
        // before cashierType.
        executeIfaaPayParam(bundle, requestParam);

        if (!TextUtils.isEmpty(bundle.getString("cashierType"))) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("cashierType"), "cashierType"));
        }
        requestParam.append(",");
        // getBoolean returns false for a missing key, so csiAntiFraudGoPay and payFailGoPay are
        // always present in the body.
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getBoolean("csiAntiFraudGoPay"), "csiAntiFraudGoPay"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getBoolean("payFailGoPay"), "payFailGoPay"));
        // If either card field is filled, both are sent inside bankCardInfo, with "" as the
        // fallback for the missing one, and checkCvv2OrExpDateGoPay is set to true. For example,
        // cvv2 "123" with no expDate gives expDate "".
        if (!TextUtils.isEmpty(bundle.getString("cvv2")) || !TextUtils.isEmpty(bundle.getString("expDate"))) {
            Map<String, Object> cardBundleMap = new HashMap<>();
            cardBundleMap.put("cvv2", StringUtil.getBundleString(bundle, "cvv2", ""));
            cardBundleMap.put("expDate", StringUtil.getBundleString(bundle, "expDate", ""));
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByMapObject(cardBundleMap, "bankCardInfo"));
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(true, "checkCvv2OrExpDateGoPay"));
        }
        // 付款方式：券+销售优惠+组合支付+当前付款方式
        ArrayList<Object> paramModes = new ArrayList<>();
        // Each make* helper appends JSON text to paramModes. The order of these calls is therefore
        // the order of entries in the payMode array.
        makeCoupons(bundle, paramModes);
        makeSales(bundle, paramModes);
        makeCombPayInfo(bundle, paramModes);
        // payMoney reads as 0 when absent. At 0, no entry for the selected method is added, and
        // payMode holds only the coupon, sales and combined-payment entries.
        if (bundle.getLong("payMoney") != 0) {
            makeCurrentPaymode(bundle, paramModes);
        }
        //支持对多订单进行合并
        if (bundle.getStringArray("merchantOrderIds") != null) {
            requestParam.append(",");
            // Here the id array is appended only when the bundle has one. The SMS send request, by
            // contrast, always sends this field.
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getStringArray("merchantOrderIds"), "merchantOrderIds"));
        }
        requestParam.append(",");
        // ArrayList.toString wraps the entries in square brackets, separated by ", ". Each entry
        // is JSON text, so two entries give [{...}, {...}] and an empty list gives [].
        requestParam.append(JsonUtils.buildJsonParamByStr(paramModes.toString(), "payMode"));
        //证书签名数据
        requestParam.append(",");
        // needCert is always sent, defaulting to false. The certSign block is controlled by the
        // separate isNeedCert key.
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getBoolean("needCert", false), "needCert"));
        if (bundle.getBoolean("isNeedCert", false)) {
            Map<String, Object> signMap = new HashMap<>();
            signMap.put("sn", bundle.getString("sn"));
            signMap.put("signData", bundle.getString("signData"));
            signMap.put("signValue", bundle.getString("signValue"));
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByMapObject(signMap, "certSign"));

        }
        addLocalLeadSwitch(requestParam);
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(FunctionUtils.getReplayTime(), "reqTime"));
        if (!TextUtils.isEmpty(bundle.getString("reqSource"))) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("reqSource"), "reqSource"));
        }
        requestParam.append("}");
        LogUtils.d(TAG, "paymentNetRequest request");

        String json = requestParam.toString();
        Map<String, String> param = new HashMap<String, String>();
        CashierBeanRequest request = null;
        try {

            // The whole JSON text is symmetrically encrypted, and getSymMap puts the encrypted
            // value into param, which becomes the POST form.
            String symValue = SdkEncrypt.symEncrypt(json);
            SdkEncrypt.getSymMap(param, symValue);
            // Payment submissions use handlerPayErrorListener. A failure that is not a login error
            // reaches the caller's listener as a CashierBean carrying the error.
            request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "pays/submitPays.do",
                    param, getRequestObserver(callbackListener, responseClass), handlerPayErrorListener(callbackListener, sdkServiceUrl + "pays/submitPays.do"));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 获取短信
     *
     * @param bundle
     * @param callbackListener
     * @param responseClass
     */
    private void smsSendNetRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> responseClass) {
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, responseClass}, this, changeQuickRedirect, false, 20253, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder requestParam = new StringBuilder();
        requestParam.append("{");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("smsType"), "smsType"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("orderType"), "orderType"));
        requestParam.append(",");
        // noPwdSendSms and payFailGoPay are read with a false default, so both always appear.
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getBoolean("noPwdSendSms"), "noPwdSendSms"));

        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getBoolean("payFailGoPay"), "payFailGoPay"));
        //组装付款方式
        ArrayList<Object> paramModes = new ArrayList<>();
        // 付款方式：券+销售优惠+组合支付+短信付款方式+当前付款方式
        makeCoupons(bundle, paramModes);
        makeSales(bundle, paramModes);
        makeCombPayInfo(bundle, paramModes);
        // makeSms adds an entry only when a smsPayMode parcelable is present. Here that entry
        // comes after the combined-payment entries and before the selected method.
        makeSms(bundle, paramModes);
        if (bundle.getLong("payMoney") != 0) {
            // Only this call passes true, so only the SMS send request puts quickPayScene into the
            // selected method's entry.
            makeCurrentPaymode(bundle, paramModes, true);
        }
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStr(paramModes.toString(), "payMode"));
        //支持对多订单进行合并
        ArrayList<Object> merchantParams = new ArrayList<>();
        // In this request merchantOrderIds is always sent, as numbers. makeMerchant turns each id
        // into a Long, so ids "101" and "102" give [101, 102], and with no ids the value is [].
        makeMerchant(bundle, merchantParams);
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStr(merchantParams.toString(), "merchantOrderIds"));
        requestParam.append("}");
        LogUtils.d(TAG, "smsSendNetRequest request param built");

        String json = requestParam.toString();
        Map<String, String> param = new HashMap<String, String>();
        CashierBeanRequest request = null;
        try {

            String symValue = SdkEncrypt.symEncrypt(json);
            SdkEncrypt.getSymMap(param, symValue);

            // SMS sending uses handlerErrorListener. On a network failure the user sees a toast,
            // but the caller's listener is not called.
            request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "sdkSendSms/sendSms.do",
                    param, getRequestObserver(callbackListener, responseClass),
                    handlerErrorListener(callbackListener, sdkServiceUrl + "sdkSendSms/sendSms.do"));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 短信验证并支付
     *
     * @param bundle
     * @param callbackListener
     * @param responseClass
     */
    private void smsPaymentNetRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> responseClass) {
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, responseClass}, this, changeQuickRedirect, false, 20254, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set when face-verification data is present; it is used at the end to choose the
        // endpoint.
        boolean isvalidateAndPays = false;
        StringBuilder requestParam = new StringBuilder();
        requestParam.append("{");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("orderType"), "orderType"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("installment"), "installment"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject("", "rate"));
        requestParam.append(",");
        // uuidStr, signature, simplePass and signTime are appended with no null or empty check,
        // unlike the optional fields of the payment request.
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("uuidStr"), "uuidStr"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("signature"), "signature"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("simplePass"), "simplePass"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("signTime"), "signTime"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getBoolean("noPwdSendSms"), "noPwdSendSms"));
        if (!TextUtils.isEmpty(bundle.getString("cashierType"))) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("cashierType"), "cashierType"));
        }
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getBoolean("payFailGoPay"), "payFailGoPay"));
        // Same card-field rule as the payment request: if either cvv2 or expDate is filled, both
        // are sent, with "" for the missing one.
        if (!TextUtils.isEmpty(bundle.getString("cvv2")) || !TextUtils.isEmpty(bundle.getString("expDate"))) {
            Map<String, Object> cardBundleMap = new HashMap<>();
            cardBundleMap.put("cvv2", StringUtil.getBundleString(bundle, "cvv2", ""));
            cardBundleMap.put("expDate", StringUtil.getBundleString(bundle, "expDate", ""));
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByMapObject(cardBundleMap, "bankCardInfo"));
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(true, "checkCvv2OrExpDateGoPay"));
        }
        ArrayList<Object> paramModes = new ArrayList<>();
        // 付款方式：短信付款方式+券+销售优惠+组合支付+当前付款方式
        makeSms(bundle, paramModes);
        makeCoupons(bundle, paramModes);
        makeSales(bundle, paramModes);
        makeCombPayInfo(bundle, paramModes);

        if (bundle.getLong("payMoney") != 0) {
            makeCurrentPaymode(bundle, paramModes);
        }
        // smsInfo carries the four SMS fields as one nested object under a single key, instead of
        // as top-level fields.
        Map<String, Object> smsInfoMap = new HashMap<>();
        smsInfoMap.put("smsType", bundle.getString("smsType"));
        smsInfoMap.put("smsCode", bundle.getString("smsCode"));
        smsInfoMap.put("smsSessionId", bundle.getString("smsSessionId"));
        smsInfoMap.put("paySerialNum", bundle.getString("paySerialNum"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByMapObject(smsInfoMap, "smsInfo"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStr(paramModes.toString(), "payMode"));
        //证书签名数据
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getBoolean("needCert", false), "needCert"));
        //人脸识别
        if (!TextUtils.isEmpty(bundle.getString("faceVerifySerialNo")) && !TextUtils.isEmpty(bundle.getString("faceVerifyToken"))) {
            Map<String, Object> faceVerifyMap = new HashMap<>();
            faceVerifyMap.put("faceToken", bundle.getString("faceVerifyToken"));
            faceVerifyMap.put("faceSerialNo", bundle.getString("faceVerifySerialNo"));
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByMapObject(faceVerifyMap, "validateFaceElement"));
            //人脸支付传入人脸参数并走单独的接口
            isvalidateAndPays = true;
        }
        if (bundle.getBoolean("isNeedCert", false)) {
            Map<String, Object> signMap = new HashMap<>();
            signMap.put("sn", bundle.getString("sn"));
            signMap.put("signData", bundle.getString("signData"));
            signMap.put("signValue", bundle.getString("signValue"));
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByMapObject(signMap, "certSign"));
        }

        if (!TextUtils.isEmpty(bundle.getString("reqSource"))) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("reqSource"), "reqSource"));
        }

        // Here addLocalLeadSwitch runs last, after reqSource, and no reqTime is sent.
        addLocalLeadSwitch(requestParam);
        requestParam.append("}");
        LogUtils.d(TAG, "smsPaymentNetRequest request");

        String json = requestParam.toString();
        Map<String, String> param = new HashMap<String, String>();
        CashierBeanRequest request = null;
        try {

            String symValue = SdkEncrypt.symEncrypt(json);
            SdkEncrypt.getSymMap(param, symValue);

            // Face data switches the endpoint to pays/validateAndPays.do; otherwise
            // pays/validateSmsAndPays.do is used. Both routes report failures back through
            // handlerPayErrorListener.
            if (isvalidateAndPays) {
                request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "pays/validateAndPays.do",
                        param, getRequestObserver(callbackListener, responseClass),
                        handlerPayErrorListener(callbackListener, sdkServiceUrl + "pays/validateAndPays.do"));
            } else {
                request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "pays/validateSmsAndPays.do",
                        param, getRequestObserver(callbackListener, responseClass),
                        handlerPayErrorListener(callbackListener, sdkServiceUrl + "pays/validateSmsAndPays.do"));
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Gives the same toast, progress and upload handling as handlerErrorListener, plus a callback.
     * For any error other than NeedLogonError, and when a listener was given, the caller's
     * onUpdate receives a new CashierBean with setError applied, so the screen can react to a
     * failed payment.
     */
    private Response.ErrorListener handlerPayErrorListener(final NetDataListener<CashierBean> callbackListener, final String originUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callbackListener, originUrl}, this, changeQuickRedirect, false, 20255, new Class[]{NetDataListener.class, String.class}, Response.ErrorListener.class);
        if (result.isSupported) {
            return (Response.ErrorListener) result.result;
        }
        return new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20272, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("mErrorListener");
                //取消Progress。
                ProgressView.getInstance().dismissProgress();
                if (error instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
                FunctionUtils.uploadSysNetErr(originUrl, error);
                // Login errors are left out of the callback as well as the toast. A null listener
                // simply skips the callback.
                if (callbackListener != null && !(error instanceof NeedLogonError)) {
                    //非登录类错误回调给调用方
                    CashierBean cashierBean = new CashierBean();
                    cashierBean.setError(error);
                    callbackListener.onUpdate(cashierBean);
                }
            }
        };
    }

    /**
     * Queries credit information for an order. merchantOrderIds is added if the array is present,
     * and payOrderId if it is non-empty. isAdd records whether a comma is needed before
     * payOrderId. With neither field the body is just {}.
     */
    private void requireRxfPayDetailRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> responseClass) {
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, responseClass}, this, changeQuickRedirect, false, 20256, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder requestParam = new StringBuilder();
        requestParam.append("{");

        boolean isAdd = false;
        if (bundle.getStringArray("merchantOrderIds") != null) {
            isAdd = true;
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getStringArray("merchantOrderIds"), "merchantOrderIds"));
        }
        if (!TextUtils.isEmpty(bundle.getString("payOrderId"))) {
            if (isAdd) {
                requestParam.append(",");
                requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
            } else {
                requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
            }
        }
        requestParam.append("}");
        LogUtils.d(TAG, "requireRxfPayDetailRequest request param:" + requestParam.toString());

        String json = requestParam.toString();
        Map<String, String> param = new HashMap<String, String>();
        CashierBeanRequest request = null;
        try {
            String symValue = SdkEncrypt.symEncrypt(json);
            SdkEncrypt.getSymMap(param, symValue);

            request = new CashierBeanRequest(Request.Method.POST,
                    ConfigNetwork.getInstance().sdkServiceUrl + "creditPay/queryCreditInfo.do",
                    param, getRequestObserver(callbackListener, responseClass),
                    handlerErrorListener(callbackListener, sdkServiceUrl + "creditPay/queryCreditInfo.do"));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);

    }

    /**
     * Queries loan information. The first two fields follow the credit-query rule. Up to four
     * optional groups follow, each added with a leading comma. quickAuthType is sent only together
     * with a non-empty quickAuthId.
     */
    private void requireRxdPayDetailRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> responseClass) {
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, responseClass}, this, changeQuickRedirect, false, 20257, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder requestParam = new StringBuilder();
        requestParam.append("{");

        boolean isAdd = false;
        if (bundle.getStringArray("merchantOrderIds") != null) {
            isAdd = true;
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getStringArray("merchantOrderIds"), "merchantOrderIds"));
        }
        if (!TextUtils.isEmpty(bundle.getString("payOrderId"))) {
            if (isAdd) {
                requestParam.append(",");
                requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
            } else {
                requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
            }
        }
        if (!TextUtils.isEmpty(bundle.getString("payTypeCode"))) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payTypeCode"), "payTypeCode"));
        }
        if (!TextUtils.isEmpty(bundle.getString("payChannelCode"))) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payChannelCode"), "payChannelCode"));
        }
        if (!TextUtils.isEmpty(bundle.getString("providerCode"))) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("providerCode"), "providerCode"));
        }
        if (!TextUtils.isEmpty(bundle.getString("quickAuthId"))) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("quickAuthId"), "quickAuthId"));
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("quickAuthType"), "quickAuthType"));
        }
        // If neither of the first two fields was added, the first optional group leaves "{," at
        // the start. For example, with only payTypeCode set, the builder starts with a brace and
        // then a comma. Deleting index 1 removes that stray comma. A builder that starts with the
        // payOrderId fragment is left as it is.
        if (requestParam.length() > 1 && requestParam.charAt(1) == ',') {
            requestParam.deleteCharAt(1);
        }
        requestParam.append("}");
        LogUtils.d(TAG, "requireRxdPayDetailRequest request param:" + requestParam.toString());

        String json = requestParam.toString();
        Map<String, String> param = new HashMap<String, String>();
        CashierBeanRequest request = null;
        try {
            String symValue = SdkEncrypt.symEncrypt(json);
            SdkEncrypt.getSymMap(param, symValue);
            request = new CashierBeanRequest(Request.Method.POST,
                    ConfigNetwork.getInstance().sdkServiceUrl + "loanPay/queryLoanInfo.do",
                    param, getRequestObserver(callbackListener, responseClass), handlerErrorListener(callbackListener, sdkServiceUrl + "loanPay/queryLoanInfo.do"));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Asks for the current instalment information. amount and installmentNum are sent as strings,
     * together with the merged order ids and payOrderId. All four fields are appended without
     * checks.
     */
    private void requireRxfPayRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> responseClass) {
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, responseClass}, this, changeQuickRedirect, false, 20258, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder requestParam = new StringBuilder();
        requestParam.append("{");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("amount"), "amount"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("installmentNum"), "installmentNum"));
        requestParam.append(",");
        //支持对多订单进行合并
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getStringArray("merchantOrderIds"), "merchantOrderIds"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));

        requestParam.append("}");
        LogUtils.d(TAG, "requireRxfPayRequest request param:" + requestParam.toString());

        String json = requestParam.toString();
        Map<String, String> param = new HashMap<String, String>();
        CashierBeanRequest request = null;
        try {

            String symValue = SdkEncrypt.symEncrypt(json);
            SdkEncrypt.getSymMap(param, symValue);

            request = new CashierBeanRequest(Request.Method.POST,
                    ConfigNetwork.getInstance().sdkServiceUrl + "creditPay/quertCurrentInstamentInfo.do",
                    param, getRequestObserver(callbackListener, responseClass),
                    handlerErrorListener(callbackListener, sdkServiceUrl + "creditPay/quertCurrentInstamentInfo.do"));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Sends the SMS for a second quick sign. The password, encryption-algorithm, keyboard and IFAA
     * steps match the payment request, including writing ifaaMessage into the caller's bundle.
     */
    private void secondQuickSignRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> responseClass) {
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, responseClass}, this, changeQuickRedirect, false, 20259, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder requestParam = new StringBuilder();
        requestParam.append("{");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("orderType"), "orderType"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("installment"), "installment"));
        requestParam.append(",");
        //支持对多订单进行合并
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getStringArray("merchantOrderIds"), "merchantOrderIds"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));

        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("signTypeFlag"), "signTypeFlag"));
        // payModeKey is optional here, but the payment request always sends it.
        if (null != bundle.getString("payModeKey")) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payModeKey"), "payModeKey"));
        }
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("signScene"), "signScene"));
        if (null != bundle.getString("simplePass")) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("simplePass"), "simplePass"));
        }

        if (null != bundle.getString("payPwd")) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payPwd"), "payPwd"));
        }

        // As in the payment request, encryptAlgorithm is added only for simplePass "1" with a
        // non-empty switch value.
        if (!TextUtils.isEmpty(PaySwitchUtil.encryptAlgorithm) && "1".equals(bundle.getString("simplePass"))) {
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(PaySwitchUtil.encryptAlgorithm, "encryptAlgorithm"));
        }

        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(PaySwitchUtil.getSupportSecurityKeyboard(), "supportSecurityKeyboard"));

        //是否传入了ifaaMessage，则需要传needUpdateAuthData
        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
            bundle.putString("ifaaMessage", PayKernelApplication.getIffaPayCacheMsg());
            requestParam.append(",");
            requestParam.append(JsonUtils.buildJsonParamByStrObject(true, "needUpdateAuthData"));
        }
        executeIfaaPayParam(bundle, requestParam);

        // 付款方式：销售优惠+当前付款方式+券+组合支付
        ArrayList<Object> paramModes = new ArrayList<>();
        makeSales(bundle, paramModes);

        // The selected method comes whole from the payModeBean parcelable, converted by fastjson's
        // JSON.toJSON. No payMoney check applies, so this entry is added whatever the amount. Here
        // it sits second, right after the sales entries.
        paramModes.add(com.alibaba.fastjson.JSON.toJSON(bundle.getParcelable("payModeBean")));
        makeCoupons(bundle, paramModes);
        makeCombPayInfo(bundle, paramModes);
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStr(paramModes.toString(), "payMode"));
        requestParam.append("}");
        LogUtils.d(TAG, "secondQuickSignRequest request");

        String json = requestParam.toString();
        Map<String, String> param = new HashMap<String, String>();
        CashierBeanRequest request = null;
        try {
            String symValue = SdkEncrypt.symEncrypt(json);
            SdkEncrypt.getSymMap(param, symValue);

            // Uses handlerPayErrorListener, so failures are passed back to the caller as a
            // CashierBean.
            request = new CashierBeanRequest(Request.Method.POST,
                    ConfigNetwork.getInstance().sdkServiceUrl + "secondQuickSignSendSms/sendSms.do",
                    param, getRequestObserver(callbackListener, responseClass),
                    handlerPayErrorListener(callbackListener, sdkServiceUrl + "secondQuickSignSendSms/sendSms.do"));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 第一次进入收银台方法
     *
     * @param bundle
     * @param callbackListener
     * @param errorCallListener
     * @param responseClass
     * @return
     */
    private String paymentNetRequestWithErrorListener(Bundle bundle, NetDataListener<CashierBean> callbackListener,
                                                      Response.ErrorListener errorCallListener, Class<T> responseClass) {
        // Opens the cashier. The first matching bundle key picks both the endpoint and the content
        // of authInfo. Unlike the other builders, this one encrypts with PaySdkInitCoder's public
        // key, takes the caller's own error listener, and returns the chosen URL even when
        // building fails.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle, callbackListener, errorCallListener, responseClass}, this, changeQuickRedirect, false, 20260, new Class[]{Bundle.class, NetDataListener.class, Response.ErrorListener.class, Class.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        LogUtils.d(TAG, "paymentNetRequestWithErrorListener");
        String url = sdkServiceUrl;
        StringBuilder requestParam = new StringBuilder();
        Map<String, Object> parameter = new HashMap<>();
        requestParam.append("{");
        // The order of branches decides the endpoint. A bundle with both qrCode and
        // merchantOrderIds goes to the QR endpoint. containsKey is used, so a key that is present
        // with a null value still selects its branch.
        if (bundle.containsKey("qrCode")) {
            //传入二维码的  只支持新收银台
            url = url + "showNewCashier/unionPayShowCashier.do";
            parameter.put("qrCode", bundle.getString("qrCode"));
        } else if (bundle.containsKey("merchantOrderIds")) {
            //只有SDK通道 才会传入商户订单号
            LogUtils.d(TAG, "payment code SDK");
            url = url + "showNewCashier/sdkShowNewCashierAndCouponsByMerIds.do";
            String[] merchantOrderIds = bundle.getStringArray("merchantOrderIds");
            parameter.put("merchantOrderIds", merchantOrderIds);
        } else if (bundle.containsKey("payOrderId")) {
            url = url + "showNewCashier/sdkShowNewCashierAndCouponsByPayOrderId.do";
            parameter.put("payOrderId", bundle.getString("payOrderId"));
        } else if (bundle.containsKey("businessType")) {
            //业务方传递参数 businessType
            //businessType为1表示离线二维码支付
            if ("1".equals(bundle.getString("businessType"))) {
                // Only the presence of isFromEbuy is checked; its value is ignored.
                if (bundle.containsKey("isFromEbuy")) {
                    //业务方传递此参数 代表当前来源是 ebuy离线二维码支付
                    url = url + "showNewCashier/sdkShowNewCashierAndCouponsOffline.do";
                } else {
                    //业务方没有传递此参数 代表当前来源是  EPP 离线二维码支付
                    url = url + "showNewCashier/sdkEppShowNewCashierAndCouponsOffline.do";
                }
                // When businessType is not "1", no path is appended. The URL stays the bare base
                // URL, and authInfo is an empty object.
                parameter.put("orderInfo", bundle.getString("orderInfo"));
            }
        } else if (bundle.containsKey("token")) {
            //传入token参数
            url = url + "showNewCashier/sdkShowNewCashierAndCouponsByToken.do";
            // The token is sent under the orderInfo key, not under token.
            parameter.put("orderInfo", bundle.getString("token"));
        } else {
            //其余sdk请求都走这个判断  比较特殊的  只EPP 账户支付的
            if (bundle.containsKey("AccountType")) {
                LogUtils.d(TAG, "only EPP  Account SDK");
                url = url + "showNewCashier/sdkEppShowNewCashierAndCoupons.do";
            } else if (bundle.containsKey("order_two_pairs")) {
                LogUtils.d(TAG, "all Account SDK order_two_pairs");
                url = url + "showNewCashier/sdkDeposit2ShowNewCashier.do";
            } else {
                LogUtils.d(TAG, "all Account SDK");
                url = url + "showNewCashier/sdkShowNewCashierAndCoupons.do";
            }
            parameter.put("orderInfo", bundle.getString("orderInfo"));
        }
        // authInfo always comes first. Each later fragment is followed by a comma, except the last
        // one, openCashierFlag.
        requestParam.append(JsonUtils.buildJsonParamByMapObject(parameter, "authInfo"));
        requestParam.append(",");

        // preSingleClickPay is included only when non-null, and it writes its own trailing comma
        // to keep the pattern.
        if (bundle.getString("preSingleClickPay") != null) {
            requestParam.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("preSingleClickPay"), "preSingleClickPay"));
            requestParam.append(",");
        }
        requestParam.append(JsonUtils.buildJsonParamByMapObject(deviceInfoMap(), "deviceInfo"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskCtlInfo"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(bundle), "platformInfo"));
        requestParam.append(",");
        // A new value from SdkEncrypt.createRandomPass is generated on every call and sent as
        // clientKey.
        requestParam.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        requestParam.append(",");
        requestParam.append(JsonUtils.buildJsonParamByStrObject(PayKernelApplication.getOpenCashierFlag(), "openCashierFlag"));
        requestParam.append("}");
        LogUtils.d(TAG, "paymentNetRequestWithErrorListener request url:" + url);

        String json = requestParam.toString();
        Map<String, String> param = new HashMap<String, String>();
        CashierBeanRequest request = null;
        try {
            // Every other request in this class uses SdkEncrypt.symEncrypt; this one uses
            // public-key encryption, and getAsymMap fills the form map.
            String encryValue = PaySdkInitCoder.encryptByPublicKey(json);
            PaySdkInitCoder.getAsymMap(param, encryValue);
            request = new CashierBeanRequest(Request.Method.POST, url, param,
                    getRequestObserver(callbackListener, responseClass), errorCallListener);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            // On failure, the caller's error listener, if there is one, receives a VolleyError
            // wrapping the exception. Nothing is queued, and the URL picked above is still
            // returned.
            if (errorCallListener != null) {
                errorCallListener.onErrorResponse(new VolleyError(e));
            }
            return url;
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
        // Returns the URL that was chosen.
        return url;
    }

    /**
     * 校验解冻状态
     *
     * @param callbackListener
     * @param responseClass
     */
    private void checkUnfreezeNetRequest(NetDataListener<CashierBean> callbackListener, Class<T> responseClass) {
        if (PatchProxy.proxy(new Object[]{callbackListener, responseClass}, this, changeQuickRedirect, false, 20261, new Class[]{NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder requestParam = new StringBuilder();
        requestParam.append("{");

        requestParam.append("}");
        LogUtils.i(TAG, "checkUnfreezeNetRequest send request param:" + requestParam.toString());

        String json = requestParam.toString();
        Map<String, String> param = new HashMap<String, String>();
        CashierBeanRequest request = null;
        try {
            // The form map stays empty, and no encryption runs for this call. A failure reaches
            // the caller through handlerPayErrorListener.
            request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "pays/validatePay.do",
                    param, getRequestObserver(callbackListener, responseClass),
                    handlerPayErrorListener(callbackListener, sdkServiceUrl + "pays/validatePay.do"));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle pageParams, int requestCode, NetDataListener<CashierBean> callbackListener,
                                                Response.ErrorListener errorCallListener, Class<T> responseClassBuilder) {

    }

    /**
     * 第一次请求数据
     *
     * @param pageParams
     * @param requestCode
     * @param callbackListener
     * @param errorCallListener
     * @param responseClassBuilder
     */
    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle pageParams, int requestCode, NetDataListener<CashierBean> callbackListener,
                                                      Response.ErrorListener errorCallListener, Class<T> responseClassBuilder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageParams, new Integer(requestCode), callbackListener, errorCallListener, responseClassBuilder}, this, changeQuickRedirect, false, 20262, new Class[]{Bundle.class, Integer.TYPE, NetDataListener.class, Response.ErrorListener.class, Class.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // requestCode is not used. Every call opens the cashier through
        // paymentNetRequestWithErrorListener and returns its endpoint URL.
        return paymentNetRequestWithErrorListener(pageParams, callbackListener, errorCallListener, responseClassBuilder);
    }

    private void makeSms(Bundle bundle, ArrayList<Object> paramModes) {
        if (PatchProxy.proxy(new Object[]{bundle, paramModes}, this, changeQuickRedirect, false, 20263, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Turns the smsPayMode parcelable into one JSON string of eleven fields, including the
        // quick-auth data and bankName. Without the parcelable, nothing is added.
        if (bundle.getParcelable("smsPayMode") != null) {
            PayModeBean smsPayModeBean = bundle.getParcelable("smsPayMode");
            Map<String, Object> payModeMap = new HashMap<>();
            payModeMap.put("quickAuthId", smsPayModeBean.getQuickAuthId());
            payModeMap.put("quickAuthType", smsPayModeBean.getQuickAuthType());
            payModeMap.put("quickPayScene", smsPayModeBean.getQuickPayScene());
            payModeMap.put("payTypeCode", smsPayModeBean.getPayTypeCode());
            payModeMap.put("payChannelCode", smsPayModeBean.getPayChannelCode());
            payModeMap.put("rcsCode", smsPayModeBean.getRcsCode());
            payModeMap.put("providerCode", smsPayModeBean.getProviderCode());
            payModeMap.put("payMoney", smsPayModeBean.getPayMoney());
            payModeMap.put("salesId", smsPayModeBean.getSalesId());
            payModeMap.put("activityCode", smsPayModeBean.getActivityCode());
            payModeMap.put("bankName", smsPayModeBean.getBankName());
            paramModes.add(com.alibaba.fastjson.JSON.toJSONString(payModeMap));
        }
    }

    private void makeMerchant(Bundle bundle, ArrayList<Object> paramModes) {
        if (PatchProxy.proxy(new Object[]{bundle, paramModes}, this, changeQuickRedirect, false, 20264, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each id must parse as a long. A non-numeric id makes Long.parseLong throw
        // NumberFormatException, which leaves the request builder before anything is queued.
        if (bundle.getStringArray("merchantOrderIds") != null) {
            String[] merchantOrderIds = bundle.getStringArray("merchantOrderIds");
            for (String merchantOrderId : merchantOrderIds) {
                paramModes.add(Long.parseLong(merchantOrderId));
            }
        }

    }

    private void makeSales(Bundle bundle, ArrayList<Object> paramModes) {
        if (PatchProxy.proxy(new Object[]{bundle, paramModes}, this, changeQuickRedirect, false, 20265, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds one entry per SalesModeBean, with the sale's getOrderSaleAmount as payMoney. An
        // empty list adds nothing, and a missing list is skipped.
        if (bundle.getParcelableArrayList("salesModeStamp") != null) {
            ArrayList<SalesModeBean> salesModes = bundle.getParcelableArrayList("salesModeStamp");
            for (SalesModeBean salesModeBean : salesModes) {
                Map<String, Object> paySaleMap = new HashMap<>();
                paySaleMap.put("payMoney", salesModeBean.getOrderSaleAmount());
                paySaleMap.put("payChannelCode", salesModeBean.getPayChannelCode());
                paySaleMap.put("payTypeCode", salesModeBean.getPayTypeCode());
                paySaleMap.put("providerCode", salesModeBean.getProviderCode());
                paySaleMap.put("rcsCode", salesModeBean.getRcsCode());
                paySaleMap.put("salesId", salesModeBean.getSalesId());
                paySaleMap.put("activityCode", salesModeBean.getActivityCode());
                paramModes.add(com.alibaba.fastjson.JSON.toJSONString(paySaleMap));
            }
        }
    }

    private void makeCoupons(Bundle bundle, ArrayList<Object> paramModes) {
        if (PatchProxy.proxy(new Object[]{bundle, paramModes}, this, changeQuickRedirect, false, 20266, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds one entry per selected coupon. payMoney is the coupon's balance, amount holds
        // getAmount, and the coupon number goes under couponNumber.
        if (bundle.getParcelableArrayList("selectedCoupons") != null) {
            ArrayList<VirtualTicketBean> selectedCoupons = bundle.getParcelableArrayList("selectedCoupons");
            for (VirtualTicketBean virtualTicketBean : selectedCoupons) {
                Map<String, Object> ticketMap = new HashMap<>();
                ticketMap.put("payMoney", virtualTicketBean.getBalance());
                ticketMap.put("payChannelCode", virtualTicketBean.getPayChannelCode());
                ticketMap.put("payTypeCode", virtualTicketBean.getPayTypeCode());
                ticketMap.put("providerCode", virtualTicketBean.getProviderCode());
                ticketMap.put("rcsCode", virtualTicketBean.getRcsCode());
                ticketMap.put("amount", virtualTicketBean.getAmount());
                ticketMap.put("couponNumber", virtualTicketBean.getCouponNum());
                paramModes.add(com.alibaba.fastjson.JSON.toJSONString(ticketMap));
            }
        }
    }

    private void makeCombPayInfo(Bundle bundle, ArrayList<Object> paramModes) {
        if (PatchProxy.proxy(new Object[]{bundle, paramModes}, this, changeQuickRedirect, false, 20267, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds one entry per combined-payment source, with its available amount as payMoney.
        if (bundle.getParcelableArrayList("otherCombPayInfo") != null) {
            ArrayList<EppCombPayInfo> combPayInfos = bundle.getParcelableArrayList("otherCombPayInfo");
            for (EppCombPayInfo eppCombPayInfo : combPayInfos) {
                Map<String, Object> otherCombPayInfoMap = new HashMap<>();
                otherCombPayInfoMap.put("payMoney", eppCombPayInfo.getAvailableAmount());
                otherCombPayInfoMap.put("payChannelCode", eppCombPayInfo.getPayChannelCode());
                otherCombPayInfoMap.put("payTypeCode", eppCombPayInfo.getPayTypeCode());
                otherCombPayInfoMap.put("providerCode", eppCombPayInfo.getProviderCode());
                otherCombPayInfoMap.put("rcsCode", eppCombPayInfo.getRcsCode());
                otherCombPayInfoMap.put("activityCode", eppCombPayInfo.getActivityCode());
                paramModes.add(com.alibaba.fastjson.JSON.toJSONString(otherCombPayInfoMap));
            }
        }
    }

    private void makeCurrentPaymode(Bundle bundle, ArrayList<Object> paramModes, boolean isAddQuickType) {
        if (PatchProxy.proxy(new Object[]{bundle, paramModes, new Byte(isAddQuickType ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20268, new Class[]{Bundle.class, ArrayList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the entry for the selected method from separate bundle keys. Every caller in this
        // class checks that payMoney is not 0 before coming here, so the amount written is always
        // non-zero.
        Map<String, Object> currentMap = new HashMap<>();
        currentMap.put("rcsCode", bundle.getString("rcsCode"));
        currentMap.put("providerCode", bundle.getString("providerCode"));
        currentMap.put("payTypeCode", bundle.getString("payTypeCode"));
        currentMap.put("payChannelCode", bundle.getString("payChannelCode"));
        currentMap.put("payMoney", bundle.getLong("payMoney"));
        // activityCode and salesId are added only when the paydisCount parcelable is present.
        if (bundle.getParcelable("paydisCount") != null) {
            PayDisCount payDisCount = bundle.getParcelable("paydisCount");
            currentMap.put("activityCode", payDisCount.getActivityCode());
            currentMap.put("salesId", payDisCount.getSalesId());
        }
        if (isAddQuickType) {
            currentMap.put("quickPayScene", bundle.getString("quickPayScene"));
        }
        //有快捷授权信息时一并传递
        if (!TextUtils.isEmpty(bundle.getString("quickAuthId"))) {
            currentMap.put("quickAuthId", bundle.getString("quickAuthId"));
            currentMap.put("quickAuthType", bundle.getString("quickAuthType"));
            currentMap.put("bankName", bundle.getString("bankName"));
        }
        // authCode and payChannelIdx are each added only when non-empty.
        if (!TextUtils.isEmpty(bundle.getString("authCode"))) {
            currentMap.put("authCode", bundle.getString("authCode"));
        }
        if (!TextUtils.isEmpty(bundle.getString("payChannelIdx"))) {
            currentMap.put("payChannelIdx", bundle.getString("payChannelIdx"));
        }

        // Only the first element of coupondsSalses is sent, as couponInfos. isCouponds runs twice,
        // once for the test and once for the value.
        if (isCouponds(bundle) != null) {
            currentMap.put("couponInfos", isCouponds(bundle));
        }
        paramModes.add(com.alibaba.fastjson.JSON.toJSONString(currentMap));
    }

    private void makeCurrentPaymode(Bundle bundle, ArrayList<Object> paramModes) {
        if (PatchProxy.proxy(new Object[]{bundle, paramModes}, this, changeQuickRedirect, false, 20269, new Class[]{Bundle.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two-argument form passes false, so quickPayScene is not added.
        makeCurrentPaymode(bundle, paramModes, false);
    }

    /**
     * Returns the first CoupondsSalse in the bundle's coupondsSalses list, or null when the list
     * is missing or empty.
     */
    private CoupondsSalse isCouponds(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 20270, new Class[]{Bundle.class}, CoupondsSalse.class);
        if (result.isSupported) {
            return (CoupondsSalse) result.result;
        }
        ArrayList<CoupondsSalse> coupondsSalses = bundle.getParcelableArrayList("coupondsSalses");
        return (coupondsSalses != null && coupondsSalses.size() > 0) ? coupondsSalses.get(0) : null;
    }
}
