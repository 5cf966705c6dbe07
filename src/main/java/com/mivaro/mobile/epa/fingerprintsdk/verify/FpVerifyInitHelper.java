/*
 * Sends the fingerprint-pay initialisation call and turns the reply into a success or failure
 * callback. sendVerifyInit builds a JSON map of the auth type, the IFAA version and the device and
 * business identifiers, encrypts it with a fresh random key, and queues an FpPayRequest to
 * FpEnvConfig's fpPayUrl. On a reply, the listener dismisses the shared progress dialog and passes
 * the bean and the same key to handleResponse, which builds an FpResponseBean and chooses a
 * callback from the response code. A network error also dismisses the dialog and goes to the
 * single-argument failure callback, and a null callback simply drops the outcome.
 */
package com.mivaro.mobile.epa.fingerprintsdk.verify;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.fingerprintsdk.common.FpEnvConfig;
import com.mivaro.mobile.epa.fingerprintsdk.model.FpPayRequest;
import com.mivaro.mobile.epa.fingerprintsdk.model.FpResponseBean;
import com.mivaro.mobile.epa.fingerprintsdk.util.DeviceInfo2;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.fingerprintsdk.util.RequestEncryptor;
import com.mivaro.mobile.epa.fingerprintsdk.view.FingerprintProgressDialog;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * verify模块 : 指纹初始化请求，获取服务器返回数据
 */
public class FpVerifyInitHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void sendVerifyInit(final String requestTag, final int authType, final String ifaaVersion, final SuccessCallback successCallback,
                               final FailureCallback failureCallback) {
        if (PatchProxy.proxy(new Object[]{requestTag, new Integer(authType), ifaaVersion, successCallback,
                failureCallback}, this, changeQuickRedirect, false, 11905, new Class[]{String.class,
                Integer.TYPE, String.class, SuccessCallback.class, FailureCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the field fixed when FpEnvConfig was first created rather than getFpPayUrl(), so
        // later environment changes are not reflected here.
        String url = FpEnvConfig.getInstance().fpPayUrl;
        JSONObject jsonObject;
        String requestBody = "";
        // A new key is created on each call and captured by the listener, so the reply is handled
        // with the same key the body was encrypted with.
        final String randomKey = EPAEncryptProxy.createRandomPass();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("serviceCode", "validateFingerprintPayInit");
            // The int is sent as text; for example, authType 1 becomes "1".
            map.put("authType", authType + "");
            map.put("deviceId", DeviceInfo2.getAuthData());
            map.put("ifaaDeviceId", FpProxyUtils.getInstance().getIfaaDeviceId());
            map.put("ifaaVersion", ifaaVersion);
            map.put("outBizNo", FpProxyUtils.getInstance().getOutBizNo());
            map.put("devAlias", DeviceInfo2.getDeviceBrandAndProduct());
            map.put("model", DeviceInfo2.getDeviceModel());
            jsonObject = new JSONObject(map);
            LogUtils.i("verifyfp", "sendVerifyFpInitReq jsonObject：" + jsonObject);
            requestBody = RequestEncryptor.encryptNetworkRequest(randomKey, jsonObject.toString());
        } catch (Exception e) {
            // The exception is only logged, and the request is still sent with whatever body was
            // set, which is an empty string if encryption did not finish.
            LogUtils.logException(e);
        }
        LogUtils.i("sendVerifyFpInitReq", "url:" + url);
        FpPayRequest request = new FpPayRequest(url, requestBody, new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                handleBean((NetworkBean) object);
            }

            public void handleBean(NetworkBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 11907,
                        new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed before the result is handled, so it closes whether the
                // outcome is success or failure.
                FingerprintProgressDialog.getInstance().dismiss();
                handleResponse(bean, randomKey, successCallback, failureCallback);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 11908,
                        new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                FingerprintProgressDialog.getInstance().dismiss();
                if (null != failureCallback) {
                    failureCallback.onFailure(VolleyErrorHelper.getMessage(volleyError));
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request, "sendVerifyFpInitReq", false);
    }


    private void handleResponse(NetworkBean bean, String key, SuccessCallback successCallback, FailureCallback failureCallback) {
        if (PatchProxy.proxy(new Object[]{bean, key, successCallback, failureCallback}, this, changeQuickRedirect, false, 11906,
                new Class[]{NetworkBean.class, String.class, SuccessCallback.class, FailureCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing bean, or a bean without a result, reaches the two-argument failure callback
        // with an empty code and "no_data".
        if (null != bean && null != bean.result) {
            FpResponseBean fpResponseBean = new FpResponseBean(bean.result, key);
            if (null != fpResponseBean.getResult()) {
                LogUtils.i("verifyfp", "bean.getResult():" + fpResponseBean.getResult().toString());
            }
            String responseCode = fpResponseBean.getResponseCode();
            // Only the exact code "0000" counts as success; any other value, including null, goes
            // to the two-argument failure callback with the bean's code and message.
            if ("0000".equals(responseCode)) {
                if (null != successCallback) {
                    successCallback.onSuccess(fpResponseBean.serverResponse);
                }
            } else if (null != failureCallback) {
                failureCallback.onFailure(fpResponseBean.getResponseCode(), fpResponseBean.getResponseMsg());
            }
        } else if (null != failureCallback) {
            failureCallback.onFailure("", "no_data");
        }
    }


    /**
     * Receives the serverResponse string parsed from the init reply, which is "" when the result
     * lacked that key.
     */
    public interface SuccessCallback {
        void onSuccess(String serverResponse);
    }

    /**
     * The two-argument form reports server-side outcomes, either a code and message or "" and
     * "no_data". The single-argument form receives the message that VolleyErrorHelper derives from
     * a network error.
     */
    public interface FailureCallback {
        void onFailure(String retcode, String retMsg);

        void onFailure(String exceptionMsg);
    }
}
