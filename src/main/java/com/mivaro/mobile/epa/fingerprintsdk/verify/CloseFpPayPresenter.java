/*
 * Sends one encrypted request asking the fingerprint-pay server to close fingerprint payment for
 * this device, and passes the outcome to one of two caller-supplied listeners. requestCloseFpPay
 * builds a JSON map of device and session fields, encrypts it with a fresh random key and queues
 * it on the shared Volley controller. The Volley response listener hands the raw result and that
 * same key to handleCloseResponse, which maps the server code to success or a service error.
 * Transport failures go straight to networkError.
 */
package com.mivaro.mobile.epa.fingerprintsdk.verify;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.fingerprintsdk.common.FpEnvConfig;
import com.mivaro.mobile.epa.fingerprintsdk.model.FpPayRequest;
import com.mivaro.mobile.epa.fingerprintsdk.model.ServerResponseBean;
import com.mivaro.mobile.epa.fingerprintsdk.util.DeviceInfo2;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.fingerprintsdk.util.RequestEncryptor;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CloseFpPayPresenter {

    /**
     * 关闭支付指纹回调
     */
    public interface CloseFpPaySuccessListener {
        /**
         * Receives the serverResponse field of the parsed reply, and only when the response code
         * is exactly "0000".
         */
        void callback(String serverResponse);
    }

    public interface CloseFpPayCallback {
        /**
         * @param code 后台状态码
         * @param msg  提示信息
         */
        void serviceError(String code, String msg);

        /**
         * Gets the text VolleyErrorHelper extracts from a failed Volley request; replies that did
         * arrive but failed go to serviceError instead.
         */
        void networkError(String msg);
    }

    /**
     * 关闭支付指纹功能
     *
     * @param authType        支付指纹验证类型
     * @param ifaaVersion     型号版本
     * @param outBizNo        会话id
     * @param listener        成功回调
     * @param closeFpPayCallback 失败回调
     */

    public void requestCloseFpPay(final int authType, final String ifaaVersion, String outBizNo, final CloseFpPaySuccessListener listener, final CloseFpPayCallback closeFpPayCallback) {
        String url = FpEnvConfig.getInstance().fpPayUrl;
        // A new key is made for every call. It is final so the anonymous response listener can
        // pass this same key to the reply bean.
        final String password = EPAEncryptProxy.createRandomPass();
        String req = "";
        // If building or encrypting throws, the exception is only logged and req stays the empty
        // string, so the request below is still queued with that empty body.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("authType", authType + "");
            map.put("deviceId", DeviceInfo2.getAuthData());
            map.put("ifaaDeviceId", FpProxyUtils.getInstance().getIfaaDeviceId());
            map.put("ifaaVersion", ifaaVersion);
            map.put("outBizNo", FpProxyUtils.getInstance().getOutBizNo());
            // serviceCode tells the server which operation this body is for, since the same
            // fpPayUrl also receives the open and query requests.
            map.put("serviceCode", "closeFingerprintPay");
            JSONObject jsonObject = new JSONObject(map);
            LogUtils.i("closefp", "jsonObject" + "：" + jsonObject);
            req = RequestEncryptor.encryptNetworkRequest(password, jsonObject.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        LogUtils.i("sendCloseFpPayReq", "url:" + url);
        FpPayRequest request = new FpPayRequest(url, req, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                handleCloseResponse(response, password, listener, closeFpPayCallback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (closeFpPayCallback != null) {
                    closeFpPayCallback.networkError(VolleyErrorHelper.getMessage(error));
                }
            }
        });
        // Queuing returns at once. The outcome arrives later through one of the two listeners
        // above, under the tag "sendCloseFpPayReq".
        VolleyRequestController.getInstance().addToRequestQueue(request, "sendCloseFpPayReq", false);
    }

    private void handleCloseResponse(NetworkBean response, String password, CloseFpPaySuccessListener listener, CloseFpPayCallback closeFpPayCallback) {
        // A missing response or result is reported as serviceError with an empty code and
        // "no_data", not as a network error.
        if (response == null || response.result == null) {
            if (closeFpPayCallback != null) {
                closeFpPayCallback.serviceError("", "no_data");
            }
        } else {
            ServerResponseBean closeBean = new ServerResponseBean(response.result, password);
            if (closeBean.getResult() != null) {
                LogUtils.i("closefp", "closeBean.getResult():" + closeBean.getResult().toString());
            }
            // Only the exact string "0000" counts as success. Calling "0000".equals also treats a
            // null code as a failure without throwing, so a code such as "1001", or null, reaches
            // serviceError with the server's code and message.
            if ("0000".equals(closeBean.getResponseCode())) {
                if (listener != null) {
                    listener.callback(closeBean.serverResponse);
                }
            } else {
                if (closeFpPayCallback != null) {
                    closeFpPayCallback.serviceError(closeBean.getResponseCode(), closeBean.getResponseMsg());
                }
            }
        }
    }
}
