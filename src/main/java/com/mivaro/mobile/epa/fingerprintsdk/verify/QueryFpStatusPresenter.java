/*
 * Asks the fingerprint-pay server for this device's fingerprint payment status and delivers the
 * parsed FpSwitchStatusBean. requestQueryFpStatus encrypts a JSON map holding the auth type,
 * device ids, version and the query service code with a fresh random key, then queues it on the
 * shared Volley controller. The response listener passes the raw result and that key to
 * handleQueryResponse, which picks the result or error callback by the response code. Volley
 * transport failures go to networkError.
 */
package com.mivaro.mobile.epa.fingerprintsdk.verify;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.fingerprintsdk.common.FpEnvConfig;
import com.mivaro.mobile.epa.fingerprintsdk.model.FpPayRequest;
import com.mivaro.mobile.epa.fingerprintsdk.model.FpSwitchStatusBean;
import com.mivaro.mobile.epa.fingerprintsdk.util.DeviceInfo2;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.fingerprintsdk.util.RequestEncryptor;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QueryFpStatusPresenter {
    public interface QueryFpStatusResultCallback {
        /**
         * Receives the whole parsed bean rather than a string, and only for a "0000" reply.
         */
        void callback(FpSwitchStatusBean fpStatusBean);
    }

    public interface QueryFpStatusErrorCallback {
        void serviceError(String code,String msg);
        void networkError(String msg);
    }

    public void requestQueryFpStatus(int authType, String ifaaVersion, final QueryFpStatusResultCallback callback, final QueryFpStatusErrorCallback errorCallback) {

        String url = FpEnvConfig.getInstance().fpPayUrl;
        // A new key is made per call. It is final so the listener can pass it, together with the
        // reply, to the bean.
        final String password = EPAEncryptProxy.createRandomPass();
        String req = "";
        try {


            // The capacity hint of 5 matches the five entries put below. Unlike the other
            // requests, no outBizNo is sent for this query.
            Map<String, String> map = new HashMap<String, String>(5);
            map.put("authType", authType +"");
            map.put("deviceId", DeviceInfo2.getAuthData());
            map.put("ifaaDeviceId", FpProxyUtils.getInstance().getIfaaDeviceId());
            map.put("ifaaVersion", ifaaVersion);
            map.put("serviceCode", "queryFingerprintPayStatus");
            JSONObject jsonObject = new JSONObject(map);
            LogUtils.d("jsonObject" + "：" + jsonObject.toString());
            req = RequestEncryptor.encryptNetworkRequest(password, jsonObject.toString());
        } catch (Exception e) {
            // On an exception req stays the empty string and the request below is still queued.
            LogUtils.logException(e);
        }
        LogUtils.i("sendQueryFpStatusReq", "url:" + url);
        FpPayRequest request = new FpPayRequest(url, req, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                handleQueryResponse(response, password, callback, errorCallback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorCallback != null) {
                    errorCallback.networkError(VolleyErrorHelper.getMessage(error));
                }
            }
        });

        // Returns at once; the listeners above run when Volley completes the request.
        VolleyRequestController.getInstance().addToRequestQueue(request, "sendQueryFpStatusReq", false);
    }

    private void handleQueryResponse(NetworkBean response, String password, final QueryFpStatusResultCallback callback, final QueryFpStatusErrorCallback errorCallback) {
        // A missing response or result becomes serviceError with an empty code and "no_data".
        if (response == null || response.result == null) {
            if (errorCallback != null) {
                errorCallback.serviceError("", "no_data");
            }
        } else {
            FpSwitchStatusBean fpStatusBean = new FpSwitchStatusBean(response.result, password);
            if (fpStatusBean.getResult() != null) {
                LogUtils.i("sendQueryFpStatusReq", "fpStatusBean.getResult():" + fpStatusBean.getResult().toString());
            }
            // Success needs the exact string "0000": "0000" delivers the bean, while null or a
            // code such as "9999" goes to serviceError with the server's code and message.
            if ("0000".equals(fpStatusBean.getResponseCode())) {
                if (callback != null) {
                    callback.callback(fpStatusBean);
                }
            } else {
                if (errorCallback != null) {
                    errorCallback.serviceError(fpStatusBean.getResponseCode(), fpStatusBean.getResponseMsg());
                }
            }
        }
    }
}
