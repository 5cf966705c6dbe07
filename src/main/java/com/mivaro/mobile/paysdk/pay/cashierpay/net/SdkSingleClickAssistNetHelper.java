/*
 * Sends two encrypted POSTs about single-click payment, both with CashierBeanAssistRequest and
 * both queued without cache. sendNetRequest acts only for NETHELP_ASSIST_SINGLECLICK_OPEN_CODE and
 * opens single-click authorization at justOpenSingleClick.do. Its body holds a payment-password
 * block, an IFAA block, or both, and it is encrypted symmetrically.
 * sendNetRequestWithErrorListener posts sysInfo, full device and risk maps, platform info and a
 * client key, public-key encrypted, to singleClickPayGuideOpen.do. The open-authorization builders
 * share one StringBuilder and use its length to decide commas: a length of 1 means only "{" has
 * been written.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;
import android.text.TextUtils;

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
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanAssistRequest;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SdkSingleClickAssistNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    private static final String TAG = "SdkSingleClickAssistNetHelper";
    /**
     * Captured once at class initialization; later changes to the configured URL are not seen
     * here.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    @Override
    public void sendNetRequest(Bundle requestBundle, int mReqType, NetDataListener<CashierBean> callbackListener,
                               Class<T> requestClazz) {
        // Other request types are dropped without any callback.
        if (mReqType == Strs.NETHELP_ASSIST_SINGLECLICK_OPEN_CODE) {
            authOpenNetRequest(requestBundle, callbackListener, requestClazz);
        }
    }

    /**
     * 开通单击支付授权
     */
    private void authOpenNetRequest(Bundle requestBundle, NetDataListener<CashierBean> callbackListener,
                                    Class<T> requestClazz) {
        StringBuilder data = new StringBuilder();
        data.append("{");
        // Writes authInfo only when the bundle has no "ifaaMessage"; otherwise data stays "{" with
        // length 1.
        executePwdAuthParam(requestBundle, data);
        //刷新ifaa密文
        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
            // A length of 1 means nothing follows "{" yet, so no leading comma is written; for
            // example, with an IFAA bundle message and a non-empty cache, the body starts
            // {"needUpdateAuthData"...
            if (data.length() > 1) {
                data.append(",");
            }
            // Flags the server to refresh IFAA data whenever the application holds a cached IFAA
            // message, whichever branch wrote authInfo.
            data.append(JsonUtils.buildJsonParamByStrObject(true, "needUpdateAuthData"));
        }
        // Must run after the steps above, because its comma decision reads the current length of
        // data.
        executeIfaaAuthParam(requestBundle, data);
        data.append("}");
        // the request body carries the payment password, so it is not logged
        LogUtils.d(TAG, "authOpenNetRequest request param built");
        String params = data.toString();
        Map<String, String> dataMap = new HashMap<String, String>();
        CashierBeanAssistRequest mReq;
        try {
            // 密文请求
            String pbeParam = SdkEncrypt.symEncrypt(params);
            SdkEncrypt.getSymMap(dataMap, pbeParam);
            // This request has no query string, unlike the helpers that append "?".
            mReq = new CashierBeanAssistRequest(Request.Method.POST, sdkServiceUrl + "singleClickPay/justOpenSingleClick.do",
                    dataMap, getRequestObserver(callbackListener, requestClazz),
                    handlerErrorListener(callbackListener));
        } catch (Exception e) {
            mReq = null;
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mReq, this);
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle requestBundle, int mReqType, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> requestClazz) {
        // The POST goes to the guide-open path; the full device and risk maps are used here rather
        // than the NoImei variants.
        String url = sdkServiceUrl + "singleClickPay/singleClickPayGuideOpen.do";
        StringBuilder data = new StringBuilder();
        data.append("{");
        // sysInfo
        data.append(JsonUtils.buildJsonParamByStrObject(requestBundle.getString("sysInfo"), "sysInfo"));
        // deviceInfo
        data.append(",");
        data.append(JsonUtils.buildJsonParamByMapObject(deviceInfoMap(), "deviceInfo"));
        // riskCtrlInfo
        data.append(",");
        data.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskCtlInfo"));
        // platformType
        data.append(",");
        data.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        // platformInfo
        data.append(",");
        data.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(requestBundle), "platformInfo"));
        // clientKey
        data.append(",");
        // A fresh random client key is generated per call.
        data.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        data.append("}");
        // the request body carries the clientKey, so it is not logged
        LogUtils.d(TAG, "sendNetRequestWithErrorListener param built");
        String params = data.toString();
        Map<String, String> dataMap = new HashMap<String, String>();
        CashierBeanAssistRequest mReq;
        try {
            // 用公钥加密
            String rsaParam = PaySdkInitCoder.encryptByPublicKey(params);
            // getAsymMap converts the public-key ciphertext into the posted form fields.
            PaySdkInitCoder.getAsymMap(dataMap, rsaParam);
            mReq = new CashierBeanAssistRequest(Request.Method.POST, url, dataMap,
                    getRequestObserver(callbackListener, requestClazz),
                    errorCallListener);
        } catch (Exception e) {
            mReq = null;
            LogUtils.e(e.getMessage());
            // The failure is reported synchronously, and the return keeps a null request out of
            // the queue.
            if (errorCallListener != null) {
                errorCallListener.onErrorResponse(new VolleyError(e));
            }
            return;
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mReq, this);
    }

    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle requestBundle, int mReqType, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> requestClazz) {
        // Sends nothing and returns null.
        return null;
    }


    /**
     * 支付密码授权签约
     *
     * @param requestBundle
     * @param data
     */
    private void executePwdAuthParam(Bundle requestBundle, StringBuilder data) {
        // The password block is written only when no IFAA message came in the bundle; IFAA and
        // password authorization are alternatives here.
        if (requestBundle.getString("ifaaMessage") == null) {
            //authInfo
            Map<String, Object> authMap = new HashMap<String, Object>();
            authMap.put("payPwd", requestBundle.getString("payPwd"));//支付密码
            authMap.put("pwdType", requestBundle.getString("pwdType"));
            // encryptAlgorithm is added only when the switch holds a non-empty value and pwdType
            // is exactly "1"; any other pwdType omits it.
            if (!TextUtils.isEmpty(PaySwitchUtil.encryptAlgorithm) && "1".equals(requestBundle.getString("pwdType"))) {
                authMap.put("encryptAlgorithm", PaySwitchUtil.encryptAlgorithm);
            }
            // The keyboard-support flag is read from PaySwitchUtil at call time, not taken from
            // the bundle.
            authMap.put("supportSecurityKeyboard", PaySwitchUtil.getSupportSecurityKeyboard());
            data.append(JsonUtils.buildJsonParamByMapObject(authMap, "authInfo"));
        }
    }

    /**
     * ifaa认证密文
     *
     * @param requestBundle
     * @param data
     */
    private void executeIfaaAuthParam(Bundle requestBundle, StringBuilder data) {
        //ifaa
        String ifaaMessage = null;
        boolean ifaaInfoState = false;
        if (requestBundle.getString("ifaaMessage") != null) {
            ifaaInfoState = true;
            ifaaMessage = requestBundle.getString("ifaaMessage");
        }
        // The cached application message is checked second, so it overrides a bundle message when
        // both exist.
        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
            ifaaInfoState = true;
            ifaaMessage = PayKernelApplication.getIffaPayCacheMsg();
        }
        // ifaaInfo is written only if a message came from the bundle or the cache; with neither,
        // this method adds nothing.
        if (ifaaInfoState) {
            Map<String, Object> ifaaMap = new HashMap<String, Object>();
            ifaaMap.put("ifaaMessage", ifaaMessage);
            ifaaMap.put("ifaaDeviceId", IfaaSdkHelper.getIfaaDeviceIdByType(1));
            // A new random UUID is used on each call, so repeated opens never share an
            // ifaaOutBizNo.
            ifaaMap.put("ifaaOutBizNo", UUID.randomUUID().toString());
            ifaaMap.put("ifaaVersion", KernelConfig.IFAA_VERSION);
            ifaaMap.put("authType", "1");
            // 前面没有其他参数时，不添加“,”
            if (data.length() == 1) {
                data.append(JsonUtils.buildJsonParamByMapObject(ifaaMap, "ifaaInfo"));
            } else {
                data.append(",");
                data.append(JsonUtils.buildJsonParamByMapObject(ifaaMap, "ifaaInfo"));
            }
        }
    }

    /**
     * 处理失败监听
     *
     * @param callbackListener
     * @return
     */
    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> callbackListener) {
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                // A NeedLogonError is only logged; other errors are shown as a toast with
                // VolleyErrorHelper's message.
                if (e instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + e.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(e));
                }
                // The caller is notified with null only for errors other than NeedLogonError, and
                // only if it supplied a listener.
                if (callbackListener != null && !(e instanceof NeedLogonError)) {
                    callbackListener.onUpdate(null);
                }
            }

        };
        return mErrorListener;

    }
}
