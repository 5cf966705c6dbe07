/*
 * Builds and sends the fast-pay network requests: payment, SMS verification, SMS sending, status
 * query and opening the service, plus a request to the sdkShowUnitCashier.do endpoint.
 * sendNetRequest routes an integer tag to one private builder. Each builder reads values from the
 * Bundle, assembles a JSON body as text, encrypts it into a form-parameter map, wraps it in a
 * CashierBeanRequest and queues it through VolleyRequestController without caching. Successes
 * reach the caller's NetDataListener through getRequestObserver. Failures go through
 * handlerErrorListener, which hands every error except NeedLogonError back to that listener as a
 * CashierBean carrying the error. Bundle keys a builder reads but the caller left out are read as
 * null.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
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
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * @desc : 快捷支付网络请求
 */
public class FastPayNetHelper<T> extends SdkNetDataHelperBuilder<T> {

    /**
     * Log tag passed to LogUtils by the methods and by the error listener below.
     */
    public static final String TAG = "FastPayNetHelper";
    /**
     * Every method first calls PatchProxy.proxy with this field and its own numeric id. When the
     * result reports isSupported, the method returns at once, or returns the proxied result, and
     * its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once, when the class is initialised. The request URLs further down read ConfigNetwork
     * each call instead, so this copy and those URLs differ if the config value changes later.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    @Override
    public void sendNetRequest(Bundle bundle, int tag, NetDataListener<CashierBean> listener, Class<T> clazz) {
        // The int tag is boxed into an Integer, matching the Integer.TYPE entry in the class
        // array, so the proxy sees the same argument list as the real signature.
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(tag), listener, clazz}, this, changeQuickRedirect, false, 21570, new Class[]{Bundle.class, Integer.TYPE, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // A tag matching none of these cases sends nothing and never calls the listener.
        switch (tag) {
            case Strs.NETHELP_FAST_PAY_CODE:
                paymentNetRequest(bundle, listener, clazz);
                break;
            case Strs.NETHELP_FAST_PAY_OPEN_CODE:
                openFastPayNetRequest(bundle, listener, clazz);
                break;
            case Strs.NETHELP_FAST_PAY_SMS_CODE:
                paymentSmsNetRequest(bundle, listener, clazz);
                break;
            case Strs.NETHELP_FAST_PAY_SENDSMS_CODE:
                smsSendNetRequest(bundle, listener, clazz);
                break;
            case Strs.NETHELP_FAST_PAY_STATUS_CODE:
                queryFastPayStatusNetRequest(bundle, listener, clazz);
                break;
        }
    }

    /**
     * The body is empty, so a call here builds no request and invokes neither listener.
     */
    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int tag, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz) {
    }

    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle bundle, int tag, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz) {
        // When the proxy handles the call, its result is cast to String and returned in place of
        // the service URL.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle, new Integer(tag), callbackListener, errorCallListener, clazz}, this, changeQuickRedirect, false, 21571, new Class[]{Bundle.class, Integer.TYPE, NetDataListener.class, Response.ErrorListener.class, Class.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        CashierBeanRequest request = null;
        String serviceUrl = sdkServiceUrl;

        StringBuilder needParam = new StringBuilder();
        Map<String, Object> dataMap = new HashMap<>();
        needParam.append("{");
        // Only the first matching key is used, in this order: merchantOrderIds, payOrderId,
        // businessType, then the fallback. For example, a Bundle with both payOrderId and
        // orderInfo sends only payOrderId.
        if (bundle.containsKey("merchantOrderIds")) {
            //支持多个商家订单号的支付查询
            String[] merchantOrderIds = bundle.getStringArray("merchantOrderIds");
            // The whole String array goes into the map, so one request can carry several merchant
            // order ids.
            dataMap.put("merchantOrderIds", merchantOrderIds);
        } else if (bundle.containsKey("payOrderId")) {
            String payOrderId = bundle.getString("payOrderId");
            dataMap.put("payOrderId", payOrderId);
        } else if (bundle.containsKey("businessType")) {
            String businessType = bundle.getString("businessType");
            // If businessType is present but not "1", nothing is added and authInfo is sent as an
            // empty map, even when the Bundle also holds orderInfo.
            if ("1".equals(businessType)) {
                String orderInfo = bundle.getString("orderInfo");
                dataMap.put("orderInfo", orderInfo);
            }
        } else {
            // Reached when none of the three keys is present; orderInfo may be null if the caller
            // did not supply it either.
            String orderInfo = bundle.getString("orderInfo");
            dataMap.put("orderInfo", orderInfo);
        }

        // The body is plain text: an opening brace, JsonUtils fragments separated by commas, then
        // a closing brace. Any fragment added or removed must keep exactly one comma between
        // neighbours.
        needParam.append(JsonUtils.buildJsonParamByMapObject(dataMap, "authInfo"));
        needParam.append(",");
        needParam.append(JsonUtils.buildJsonParamByMapObject(deviceInfoMap(), "deviceInfo"));
        needParam.append(",");
        needParam.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskCtlInfo"));
        needParam.append(",");
        needParam.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        needParam.append(",");
        needParam.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(bundle), "platformInfo"));
        needParam.append(",");
        // createRandomPass is called afresh for each request, so every body carries its own
        // clientKey.
        needParam.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        needParam.append("}");

        LogUtils.d(TAG, "sendNetRequestWithErrorListenerBySn request param built");
        String needParamPost = needParam.toString();

        // The path ends in "?", and the parameters travel in the POST form map built below, not in
        // the query string.
        String urlString = ConfigNetwork.getInstance().sdkServiceUrl + "showNewCashier/sdkShowUnitCashier.do?";
        Map<String, String> param = new HashMap<>();

        // This body goes through the public-key path (PaySdkInitCoder), as the status query does.
        // The fast-pay payment and open requests use the symmetric SdkEncrypt path instead.
        try {
            String rsaParam = PaySdkInitCoder.encryptByPublicKey(needParamPost);
            PaySdkInitCoder.getAsymMap(param, rsaParam);
            // Unlike the private builders, this request uses the caller's errorCallListener as
            // given, rather than handlerErrorListener, so no toast or CashierBean wrapping happens
            // here.
            request = new CashierBeanRequest(Request.Method.POST, urlString, param, getRequestObserver(callbackListener, clazz), errorCallListener);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            // errorCallListener may be null. In that case an encryption failure is only logged and
            // no callback of any kind runs.
            if (errorCallListener != null) {
                errorCallListener.onErrorResponse(new VolleyError(e));
            }
            // The same value is returned whether or not the request was queued, so the return
            // value cannot tell the caller that building failed.
            return serviceUrl;
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
        // Returns the base service URL captured at class load, not the full endpoint that was
        // requested.
        return serviceUrl;
    }

    /**
     * 快捷支付支付接口
     *
     * @param bundle
     * @param callbackListener
     * @param mClass
     */
    private void paymentNetRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> mClass) {
        // A handled proxy call skips building and queuing, and the listener is not called from
        // here.
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, mClass}, this, changeQuickRedirect, false, 21572, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        CashierBeanRequest request = null;
        String serviceUrl = sdkServiceUrl;

        StringBuilder requestData = new StringBuilder();
        Map<String, Object> authInfo = new HashMap<>();
        requestData.append("{");
        // scpUniqueId is a top-level field of the body, next to authInfo, not an entry inside it.
        requestData.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("scpUniqueId"), "scpUniqueId"));
        requestData.append(",");
        // Always sent, whatever the Bundle holds.
        authInfo.put("supportSecurityKeyboard", PaySwitchUtil.getSupportSecurityKeyboard());
        // payPwd and pwdType are added only when their keys exist, so an absent key leaves the
        // entry out instead of sending null.
        if (bundle.containsKey("payPwd")) {
            authInfo.put("payPwd", bundle.getString("payPwd"));
        }
        if (bundle.containsKey("pwdType")) {
            authInfo.put("pwdType", bundle.getString("pwdType"));
        }
        // Whenever ifaaMessage is sent, needUpdateAuthData is also set to true in the same map.
        if (bundle.containsKey("ifaaMessage")) {
            authInfo.put("ifaaMessage", bundle.getString("ifaaMessage"));
            //设置补传标志
            authInfo.put("needUpdateAuthData", true);
        }
        // Checked independently of ifaaMessage. When it holds, four entries are added, and
        // ifaaOutBizNo is a new random UUID on every call, so no two requests share it.
        if (IfaaSdkHelper.isSupported(1)) {
            authInfo.put("ifaaDeviceId", IfaaSdkHelper.getIfaaDeviceIdByType(1));
            authInfo.put("ifaaOutBizNo", UUID.randomUUID().toString());
            authInfo.put("ifaaVersion", KernelConfig.IFAA_VERSION);
            authInfo.put("authType", "1");
        }
        // Both conditions must hold. A missing pwdType gives null from getString, so the equals
        // check fails and no encryptAlgorithm is sent.
        if (!TextUtils.isEmpty(PaySwitchUtil.encryptAlgorithm) &&
                "1".equals(bundle.getString("pwdType"))) {
            //密码加密方式
            authInfo.put("encryptAlgorithm", PaySwitchUtil.encryptAlgorithm);
        }
        // Always put, even when the key is missing and the value is null.
        authInfo.put("singleClickPaySerialNo", bundle.getString("singleClickPaySerialNo"));

        requestData.append(JsonUtils.buildJsonParamByMapObject(authInfo, "authInfo"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByMapObject(deviceInfoMap(), "deviceInfo"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskCtlInfo"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(bundle), "platformInfo"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        requestData.append("}");

        LogUtils.d(TAG, "paymentNetRequest request param built");
        String needParamPost = requestData.toString();

        // The SMS verification request posts to this same endpoint. The two differ only by the
        // contents of authInfo.
        String urlString = ConfigNetwork.getInstance().sdkServiceUrl + "singleClickPay/openAndPay.do?";
        Map<String, String> param = new HashMap<>();

        // The body is encrypted with the symmetric cipher, URL-encoded as UTF-8, and only then
        // placed into the form map by getSymMap.
        try {
            String requestStr = SdkEncrypt.symEncrypt(needParamPost);
            String keyString = URLEncoder.encode(requestStr, "UTF-8");
            SdkEncrypt.getSymMap(param, keyString);
            // Each handlerErrorListener call builds a new listener. The one given to the request
            // and the one used in the catch below behave the same way.
            request = new CashierBeanRequest(Request.Method.POST, urlString, param, getRequestObserver(callbackListener, mClass), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            // Encryption or encoding failures are reported through the same path as network
            // errors, so the caller gets a toast and a CashierBean with the error, and nothing is
            // queued.
            handlerErrorListener(callbackListener).onErrorResponse(new VolleyError(e));
            return;
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 快捷支付短信验证
     *
     * @param bundle
     * @param callbackListener
     * @param mClass
     */
    private void paymentSmsNetRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> mClass) {
        // A handled proxy call skips building and queuing.
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, mClass}, this, changeQuickRedirect, false, 21573, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        CashierBeanRequest request = null;
        String serviceUrl = sdkServiceUrl;

        StringBuilder requestData = new StringBuilder();
        Map<String, Object> authInfo = new HashMap<>();
        requestData.append("{");
        // As in the payment request, scpUniqueId sits at the top level of the body.
        requestData.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("scpUniqueId"), "scpUniqueId"));
        requestData.append(",");
        // All six entries are always put, so keys missing from the Bundle are sent as null values
        // rather than left out.
        authInfo.put("singleClickPaySerialNo", bundle.getString("singleClickPaySerialNo"));
        authInfo.put("smsType", bundle.getString("smsType"));
        authInfo.put("smsCode", bundle.getString("smsCode"));
        authInfo.put("signature", bundle.getString("signature"));
        authInfo.put("signTime", bundle.getString("signTime"));
        authInfo.put("uuidStr", bundle.getString("uuidStr"));

        requestData.append(JsonUtils.buildJsonParamByMapObject(authInfo, "authInfo"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByMapObject(deviceInfoMap(), "deviceInfo"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskCtlInfo"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(bundle), "platformInfo"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        requestData.append("}");

        // This builder logs at info level, unlike the debug level the other builders use.
        LogUtils.i(TAG, "paymentSmsNetRequest request param built");
        String needParamPost = requestData.toString();

        // Same endpoint as paymentNetRequest. authInfo carrying smsCode and signature fields,
        // instead of payPwd, is what separates the two requests.
        String urlString = ConfigNetwork.getInstance().sdkServiceUrl + "singleClickPay/openAndPay.do?";
        Map<String, String> param = new HashMap<>();

        try {
            // Same symmetric encrypt-then-URL-encode sequence as the payment request.
            String requestStr = SdkEncrypt.symEncrypt(needParamPost);
            String keyString = URLEncoder.encode(requestStr, "UTF-8");
            SdkEncrypt.getSymMap(param, keyString);
            request = new CashierBeanRequest(Request.Method.POST, urlString, param, getRequestObserver(callbackListener, mClass), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            handlerErrorListener(callbackListener).onErrorResponse(new VolleyError(e));
            return;
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 发送验证码接口
     *
     * @param bundle
     * @param callbackListener
     * @param mClass
     */
    private void smsSendNetRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> mClass) {
        // A handled proxy call skips building and queuing.
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, mClass}, this, changeQuickRedirect, false, 21574, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        CashierBeanRequest request = null;
        String serviceUrl = sdkServiceUrl;
        StringBuilder requestData = new StringBuilder();
        // The body holds only smsType. No device, risk, platform or clientKey fragments are added
        // for this request.
        requestData.append("{");
        requestData.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("smsType"), "smsType"));
        requestData.append("}");

        LogUtils.d(TAG, "smsSendNetRequest request param:" + requestData.toString());
        String needParamPost = requestData.toString();

        String urlString = ConfigNetwork.getInstance().sdkServiceUrl + "singleClickPay/sendSms.do?";
        Map<String, String> param = new HashMap<String, String>();

        try {
            // The encrypted text goes to getSymMap without URLEncoder.encode, unlike the payment,
            // SMS verification and open requests.
            String requestStr = SdkEncrypt.symEncrypt(needParamPost);
            SdkEncrypt.getSymMap(param, requestStr);
            request = new CashierBeanRequest(Request.Method.POST, urlString, param, getRequestObserver(callbackListener, mClass), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            handlerErrorListener(callbackListener).onErrorResponse(new VolleyError(e));
            return;
        }

        // The same request queue and error handling are used as in the other builders.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 查询用户是否开通快捷支付接口
     *
     * @param bundle
     * @param callbackListener
     * @param mClass
     */
    private void queryFastPayStatusNetRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> mClass) {
        // A handled proxy call skips building and queuing.
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, mClass}, this, changeQuickRedirect, false, 21575, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        CashierBeanRequest request = null;
        String serviceUrl = sdkServiceUrl;

        StringBuilder requestData = new StringBuilder();
        Map<String, Object> authInfo = new HashMap<>();
        requestData.append("{");
        // querySingleClickPayInfo is the only authInfo entry, and it is null when the Bundle lacks
        // the key.
        authInfo.put("querySingleClickPayInfo", bundle.getString("querySingleClickPayInfo"));

        requestData.append(JsonUtils.buildJsonParamByMapObject(authInfo, "authInfo"));
        requestData.append(",");
        // deviceInfoNoImeiMap and riskCtlInfoNoImeiMap are used here in place of the deviceInfoMap
        // and riskCtlInfoMap the other requests send.
        requestData.append(JsonUtils.buildJsonParamByMapObject(deviceInfoNoImeiMap(), "deviceInfo"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoNoImeiMap(), "riskCtlInfo"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(bundle), "platformInfo"));
        requestData.append(",");
        // builderVersion is added only in this request and nowhere else in this helper.
        requestData.append(JsonUtils.buildJsonParamByStrObject(KernelConfig.BUILDER_VERSION, "builderVersion"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        requestData.append("}");

        LogUtils.d(TAG, "queryFastPayStatusNetRequest request param built");
        String needParamPost = requestData.toString();

        String urlString = ConfigNetwork.getInstance().sdkServiceUrl + "singleClickPay/query.do?";
        Map<String, String> param = new HashMap<>();

        // Uses the public-key path, like the sdkShowUnitCashier request, rather than the symmetric
        // one.
        try {
            String rsaParam = PaySdkInitCoder.encryptByPublicKey(needParamPost);
            PaySdkInitCoder.getAsymMap(param, rsaParam);
            request = new CashierBeanRequest(Request.Method.POST, urlString, param, getRequestObserver(callbackListener, mClass), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            handlerErrorListener(callbackListener).onErrorResponse(new VolleyError(e));
            return;
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }


    /**
     * 开通快捷支付接口
     *
     * @param bundle
     * @param callbackListener
     * @param mClass
     */
    private void openFastPayNetRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> mClass) {
        // A handled proxy call skips building and queuing.
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, mClass}, this, changeQuickRedirect, false, 21576, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        CashierBeanRequest request = null;
        String serviceUrl = sdkServiceUrl;
        StringBuilder requestData = new StringBuilder();
        requestData.append("{");
        // payOrderId is a top-level field. This body has no authInfo or deviceInfo fragment, only
        // riskCtlInfo, platform data and clientKey.
        requestData.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskCtlInfo"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(bundle), "platformInfo"));
        requestData.append(",");
        requestData.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        requestData.append("}");

        LogUtils.d(TAG, "openFastPayNetRequest request param built");
        String needParamPost = requestData.toString();

        String urlString = ConfigNetwork.getInstance().sdkServiceUrl + "singleClickPay/openSingleClickPay.do?";
        Map<String, String> param = new HashMap<>();

        try {
            // The body is encrypted with the symmetric cipher and URL-encoded before getSymMap,
            // matching the payment requests.
            String requestStr = SdkEncrypt.symEncrypt(needParamPost);
            String keyString = URLEncoder.encode(requestStr, "UTF-8");
            SdkEncrypt.getSymMap(param, keyString);
            request = new CashierBeanRequest(Request.Method.POST, urlString, param, getRequestObserver(callbackListener, mClass), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            handlerErrorListener(callbackListener).onErrorResponse(new VolleyError(e));
            return;
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * errorlistener统一处理
     *
     * @param callbackListener
     * @return
     */
    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> callbackListener) {
        // A handled proxy call returns the proxied listener in place of the one built here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 21577, new Class[]{NetDataListener.class}, Response.ErrorListener.class);
        if (result.isSupported) {
            return (Response.ErrorListener) result.result;
        }
        // A new anonymous listener is created per call. It holds callbackListener, which is why
        // the parameter is final.
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Inside the anonymous class, "this" is the listener instance, so the proxy sees
                // it rather than the helper, and it uses its own id.
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 21578, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("mErrorListener");
                // NeedLogonError is only logged. Every other error shows a toast with the message
                // from VolleyErrorHelper.
                if (error instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
                // For NeedLogonError, or a null listener, nothing is delivered. Otherwise the
                // error rides in a CashierBean through onUpdate, the same callback used for
                // success, so the receiver must check the bean's error to tell the two apart.
                if (callbackListener != null && !(error instanceof NeedLogonError)) {
                    CashierBean entity = new CashierBean();
                    entity.setError(error);
                    callbackListener.onUpdate(entity);
                }
            }
        };
        return mErrorListener;
    }
}
