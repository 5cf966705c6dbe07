/*
 * Sends the new quick-payment requests under the singleClickPay paths. sendNetRequest maps a tag
 * to one private builder. Each builder puts bundle values into a brace-wrapped JSON string and
 * encrypts it with SdkEncrypt into a form-parameter map. It then posts that map as a
 * CashierBeanRequest to a path under ConfigNetwork's sdkServiceUrl, queued through
 * VolleyRequestController without cache. Four routes send success to the inherited
 * getRequestObserver and failure to handlerErrorListener, so the caller's NetDataListener gets a
 * CashierBean; the NOUPDATE and NOOPEN routes post with no listeners. Most methods first ask
 * PatchProxy whether to skip their own body.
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
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 新快捷支付相关请求
 */
public class NewFastPayNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    /**
     * Tag for the debug log lines written by the request builders and the error listener.
     */
    public static final String TAG = "NewFastPayNetHelper";
    /**
     * Handed to each PatchProxy.proxy check in this class. The anonymous error listener declares
     * its own field of the same name, which hides this one inside that listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 发起请求数据请求
     */
    @Override
    public void sendNetRequest(Bundle bundle, int sTag, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        // If the proxy reports isSupported, the method returns before dispatching, so no request
        // is built or queued.
        if (PatchProxy.proxy(new Object[]{bundle, sTag, callbackListener, clazz}, this,
                changeQuickRedirect, false, 21579, new Class[]{Bundle.class, int.class, NetDataListener.class,
                        Class.class}, void.class).isSupported) {
            return;
        }
        // Each tag reaches exactly one builder. A tag not listed here falls to default and sends
        // nothing, and the listener is never called. The NOUPDATE and NOOPEN builders take only
        // the bundle, so callbackListener and clazz are ignored for those tags.
        switch (sTag) {
            case Strs.NETHELP_NEW_FAST_PAY_UPDATE_CODE:
                updateNetRequest(bundle, callbackListener, clazz);
                break;
            case Strs.NETHELP_NEW_FAST_PAY_SEND_SMS_CODE:
                sendSmsNetRequest(bundle, callbackListener, clazz);
                break;
            case Strs.NETHELP_NEW_FAST_PAY_AUTH_CODE:
                authNetRequest(bundle, callbackListener, clazz);
                break;
            case Strs.NETHELP_NEW_FAST_PAY_SMSPAY_CODE:
                smsPaymentNetRequest(bundle, callbackListener, clazz);
                break;
            case Strs.NETHELP_NEW_FAST_PAY_NOUPDATE_CODE:
                noUpdateNetRequest(bundle);
                break;
            case Strs.NETHELP_NEW_FAST_PAY_NOOPEN_CODE:
                noOpenNetRequest(bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 新快捷支付-升级到下一步
     *
     * @param bundle 请求参数
     */
    private void updateNetRequest(Bundle bundle, NetDataListener<CashierBean> listener, Class<T> cls) {
        if (PatchProxy.proxy(new Object[]{bundle, listener, cls}, this, changeQuickRedirect, false, 21580,
                new Class[]{Bundle.class, NetDataListener.class, Class.class}, void.class).isSupported) {
            return;
        }
        // Base address shared by every builder. Each one appends its own singleClickPay path to
        // it, so the base is expected to end where that relative path can follow directly.
        String url = ConfigNetwork.getInstance().sdkServiceUrl;
        StringBuilder paramBuild = new StringBuilder();
        paramBuild.append("{");
        // The fragments from JsonUtils are joined by explicit commas inside the braces. payOrderId
        // comes first without a leading comma, and each later field adds its own comma before it.
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
        paramBuild.append(",");
        paramBuild.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        paramBuild.append(",");
        paramBuild.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(bundle), "platformInfo"));
        paramBuild.append("}");
        // The full parameter string is logged here before encryption. The payment-credential
        // builders further down log only their name.
        LogUtils.d(TAG, "updateNetRequest param:" + paramBuild.toString());
        String paramString = paramBuild.toString();
        Map<String, String> params = new HashMap<>();
        CashierBeanRequest request = null;
        try {
            // The plain JSON is replaced by its encrypted form, and getSymMap fills params from
            // it. The request therefore carries only the encrypted fields, never the readable
            // JSON.
            paramString = SdkEncrypt.symEncrypt(paramString);
            SdkEncrypt.getSymMap(params, paramString);
            // Success is routed through the inherited getRequestObserver with cls, and failure
            // through handlerErrorListener. The caller's NetDataListener is reached on both
            // outcomes.
            request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/updateSingleClickPay.do", params,
                    getRequestObserver(listener, cls), handlerErrorListener(listener));
        } catch (Exception e) {
            // A failure while encrypting or building the request is only logged. The caller sees
            // no exception, and request stays null.
            LogUtils.e(e.getMessage());
        }
        // Passing this along with the request ties the queued call to this helper object.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 新快捷支付-非升级到下一步
     *
     * @param bundle 请求参数
     */
    private void noUpdateNetRequest(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21581, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        // Builds the same payOrderId, platformType and platformInfo body as updateNetRequest. Only
        // the endpoint path and the missing listeners differ.
        String url = ConfigNetwork.getInstance().sdkServiceUrl;
        StringBuilder paramBuild = new StringBuilder();
        paramBuild.append("{");
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
        paramBuild.append(",");
        paramBuild.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        paramBuild.append(",");
        paramBuild.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(bundle), "platformInfo"));
        paramBuild.append("}");
        LogUtils.d(TAG, "noUpdateNetRequest param:" + paramBuild.toString());
        String paramString = paramBuild.toString();
        Map<String, String> params = new HashMap<>();
        CashierBeanRequest request = null;
        try {
            paramString = SdkEncrypt.symEncrypt(paramString);
            SdkEncrypt.getSymMap(params, paramString);
            // Both listeners are null, so neither the server's reply nor a network error reaches
            // the caller.
            request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/noUpgrade.do", params,
                    null, null);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 新快捷支付-不去使用新快捷支付
     *
     * @param bundle 请求参数
     */
    private void noOpenNetRequest(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21582, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        // Same body as the other two platformInfo builders, posted to the noOpen path. It also has
        // no listeners.
        String url = ConfigNetwork.getInstance().sdkServiceUrl;
        StringBuilder paramBuild = new StringBuilder();
        paramBuild.append("{");
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
        paramBuild.append(",");
        paramBuild.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        paramBuild.append(",");
        paramBuild.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(bundle), "platformInfo"));
        paramBuild.append("}");
        LogUtils.d(TAG, "noOpenNetRequest param:" + paramBuild.toString());
        String paramString = paramBuild.toString();
        Map<String, String> params = new HashMap<>();
        CashierBeanRequest request = null;
        try {
            paramString = SdkEncrypt.symEncrypt(paramString);
            SdkEncrypt.getSymMap(params, paramString);
            // With null listeners this call is fire-and-forget from the caller's side.
            request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/noOpen.do", params,
                    null, null);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 新快捷支付-获取短信验证码请求
     *
     * @param bundle 请求参数
     */
    private void sendSmsNetRequest(Bundle bundle, NetDataListener<CashierBean> listener, Class<T> cls) {
        if (PatchProxy.proxy(new Object[]{bundle, listener, cls}, this, changeQuickRedirect, false, 21583,
                new Class[]{Bundle.class, NetDataListener.class, Class.class}, void.class).isSupported) {
            return;
        }
        String url = ConfigNetwork.getInstance().sdkServiceUrl;
        StringBuilder paramBuild = new StringBuilder();
        paramBuild.append("{");
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
        paramBuild.append(",");
        // Sends only the order id and the cyclePayModeKey taken from the bundle. There is no
        // platformInfo here.
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("cyclePayModeKey"), "cyclePayModeKey"));
        paramBuild.append("}");
        LogUtils.d(TAG, "sendSmsNetRequest param:" + paramBuild.toString());
        String paramString = paramBuild.toString();
        Map<String, String> params = new HashMap<>();
        CashierBeanRequest request = null;
        try {
            paramString = SdkEncrypt.symEncrypt(paramString);
            SdkEncrypt.getSymMap(params, paramString);
            // Its result comes back through the same observer and error-listener pair as
            // updateNetRequest.
            request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/sendMsg.do", params,
                    getRequestObserver(listener, cls), handlerErrorListener(listener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 新快捷支付-校验密码并支付
     *
     * @param bundle 请求参数
     */
    private void authNetRequest(Bundle bundle, NetDataListener<CashierBean> listener, Class<T> cls) {
        if (PatchProxy.proxy(new Object[]{bundle, listener, cls}, this, changeQuickRedirect, false, 21584,
                new Class[]{Bundle.class, NetDataListener.class, Class.class}, void.class).isSupported) {
            return;
        }
        String url = ConfigNetwork.getInstance().sdkServiceUrl;
        StringBuilder paramBuild = new StringBuilder();
        paramBuild.append("{");
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
        // simplePass and payPwd are each added only when present in the bundle. With both absent,
        // the body still carries payOrderId, supportSecurityKeyboard and scpUniqueId.
        if (bundle.getString("simplePass") != null) {
            paramBuild.append(",");
            paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("simplePass"), "simplePass"));
        }
        if (bundle.getString("payPwd") != null) {
            paramBuild.append(",");
            paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payPwd"), "payPwd"));
        }
        //有密版本密码加密算法
        if (!TextUtils.isEmpty(PaySwitchUtil.encryptAlgorithm) && "1".equals(bundle.getString("simplePass"))) {
            // Reached only when the global PaySwitchUtil.encryptAlgorithm is non-empty and
            // simplePass is exactly "1". For example, simplePass "0" or a missing simplePass
            // leaves encryptAlgorithm out.
            paramBuild.append(",");
            paramBuild.append(JsonUtils.buildJsonParamByStrObject(PaySwitchUtil.encryptAlgorithm, "encryptAlgorithm"));
        }
        //支持SDK内部密码键盘输入
        paramBuild.append(",");
        // Added on every call, whatever the password fields hold.
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(PaySwitchUtil.getSupportSecurityKeyboard(), "supportSecurityKeyboard"));
        //需要更新iffa指纹数据
        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
            // When a cached ifaa message exists, it is written into the caller's bundle before
            // that bundle goes to executeIfaaPayParam. The body also gets needUpdateAuthData set
            // to true.
            bundle.putString("ifaaMessage", PayKernelApplication.getIffaPayCacheMsg());
            paramBuild.append(",");
            paramBuild.append(JsonUtils.buildJsonParamByStrObject(true, "needUpdateAuthData"));
        }
        // The inherited executeIfaaPayParam gets the same bundle and builder, so whatever it
        // appends sits between the ifaa flag and scpUniqueId.
        executeIfaaPayParam(bundle, paramBuild);
        paramBuild.append(",");
        // scpUniqueId is always the last field before the closing brace, even when the bundle
        // lacks it.
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("scpUniqueId"), "scpUniqueId"));
        paramBuild.append("}");
        // 参数中含支付密码，不输出到日志
        LogUtils.d(TAG, "authNetRequest");
        // The plaintext holds password fields, so only the method name was logged above.
        String paramString = paramBuild.toString();
        Map<String, String> params = new HashMap<>();
        CashierBeanRequest request = null;
        try {
            paramString = SdkEncrypt.symEncrypt(paramString);
            SdkEncrypt.getSymMap(params, paramString);
            request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/validatePwdAndPay.do", params,
                    getRequestObserver(listener, cls), handlerErrorListener(listener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 新快捷支付-校验短信验证码或人脸并支付
     *
     * @param bundle 请求参数
     */
    private void smsPaymentNetRequest(Bundle bundle, NetDataListener<CashierBean> listener, Class<T> cls) {
        if (PatchProxy.proxy(new Object[]{bundle, listener, cls}, this, changeQuickRedirect, false, 21585,
                new Class[]{Bundle.class, NetDataListener.class, Class.class}, void.class).isSupported) {
            return;
        }
        // Set only in the face branch below. It alone decides which endpoint the encrypted body is
        // posted to.
        boolean isFace = false;
        String url = ConfigNetwork.getInstance().sdkServiceUrl;
        StringBuilder paramBuild = new StringBuilder();
        paramBuild.append("{");
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"));
        paramBuild.append(",");
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("uuidStr"), "uuidStr"));
        paramBuild.append(",");
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("signature"), "signature"));
        paramBuild.append(",");
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("signTime"), "signTime"));
        paramBuild.append(",");
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("cyclePayModeKey"), "cyclePayModeKey"));

        Map<String, Object> smsInfoMap = new HashMap<>();
        // smsCode is always sent inside smsInfo, even on the face path or when the bundle has no
        // code.
        smsInfoMap.put("smsCode", bundle.getString("smsCode"));

        paramBuild.append(",");
        paramBuild.append(JsonUtils.buildJsonParamByMapObject(smsInfoMap, "smsInfo"));
        // Both face values must be non-empty. For example, serial "A1" with an empty token skips
        // validateFaceElement, and the call goes to validateSmsAndPay.do.
        if (!TextUtils.isEmpty(bundle.getString("faceVerifySerialNo")) && !TextUtils.isEmpty(bundle.getString("faceVerifyToken"))) {
            Map<String, Object> faceVerifyMap = new HashMap<>();
            faceVerifyMap.put("faceToken", bundle.getString("faceVerifyToken"));
            faceVerifyMap.put("faceSerialNo", bundle.getString("faceVerifySerialNo"));
            paramBuild.append(",");
            paramBuild.append(JsonUtils.buildJsonParamByMapObject(faceVerifyMap, "validateFaceElement"));
            isFace = true;
        }
        paramBuild.append(",");
        // As in authNetRequest, scpUniqueId closes the body.
        paramBuild.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("scpUniqueId"), "scpUniqueId"));
        paramBuild.append("}");
        // 参数中含短信验证码和人脸凭证，不输出到日志
        LogUtils.d(TAG, "smsPaymentNetRequest");
        String paramString = paramBuild.toString();
        Map<String, String> params = new HashMap<>();
        CashierBeanRequest request = null;
        try {
            paramString = SdkEncrypt.symEncrypt(paramString);
            SdkEncrypt.getSymMap(params, paramString);
            // With face data the call goes to validateAndPay.do, otherwise to
            // validateSmsAndPay.do. Both use the same parameters and listeners.
            if (isFace) {
                request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/validateAndPay.do", params,
                        getRequestObserver(listener, cls), handlerErrorListener(listener));
            } else {
                request = new CashierBeanRequest(Request.Method.POST, url + "singleClickPay/validateSmsAndPay.do", params,
                        getRequestObserver(listener, cls), handlerErrorListener(listener));
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle infoData, int sTag,
                                                NetDataListener<CashierBean> callbackListener,
                                                Response.ErrorListener errorCallListener, Class<T> clazz) {

    }

    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle infoData, int sTag,
                                                      NetDataListener<CashierBean> callbackListener,
                                                      Response.ErrorListener errorCallListener, Class<T> clazz) {
        return null;
    }

    /**
     * Builds the Volley failure callback shared by the four routes that report back. The patch
     * proxy may supply a replacement listener, which is returned in place of the one built here.
     */
    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> callbackListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false,
                21586, new Class[]{NetDataListener.class}, Response.ErrorListener.class);
        if (result.isSupported) {
            return (Response.ErrorListener) result.result;
        }
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 21587,
                        new Class[]{VolleyError.class}, void.class).isSupported) {
                    return;
                }
                LogUtils.d("mErrorListener");
                // A NeedLogonError is only logged. Every other error shows a toast with the text
                // from VolleyErrorHelper.
                if (volleyError instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + volleyError.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(volleyError));
                }
                // The listener is told only about errors other than NeedLogonError, through a
                // fresh CashierBean whose error is set. A null listener still gets the toast but
                // no callback.
                if (callbackListener != null && !(volleyError instanceof NeedLogonError)) {
                    CashierBean easyOptBean = new CashierBean();
                    easyOptBean.setError(volleyError);
                    callbackListener.onUpdate(easyOptBean);
                }
            }
        };
        return mErrorListener;
    }
}
