/*
 * Sends two account requests over the shared Volley queue. queryPayStatus reads a status string
 * and passes it to the given callback. setPayStatus posts an encrypted settings payload, and its
 * reply goes to the listener stored by setStatusListener. That listener must be set before the
 * reply arrives, or the reply is dropped.
 */
package com.mivaro.epa_plugin.account.service;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CopperPayService extends BaseRequestErrorListener {
    /**
     * Read when each setPayStatus reply arrives, not when the request is sent.
     */
    private ResultCallback2<ResponseBean> statusListener;

    public interface StatusCallback2 {
        void onStatusReceived(String paymentStatus);
    }

    public void queryPayStatus(final StatusCallback2 callback) {
        String url = EppUrlConfig.getInstance().ftis2TradeUrl + "copper/queryCopperPayStatus";
        EppJsonRequest jsonRequest = new EppJsonRequest(url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((ResponseBean) response);
            }

            public void handleResponse(ResponseBean bean) {
                // The loading dialog is dismissed on every reply and on network error, whatever
                // the outcome.
                LoadingDialog3.getInstance().dismiss();
                // Only a "0000" code, matched ignoring case, with response data present reaches
                // the callback. Any other reply leaves the callback uncalled.
                if (bean.getResponseCode().equalsIgnoreCase("0000") && bean.getResponseData() != null) {
                    try {
                        JSONObject data = bean.getResponseData();
                        // A missing "status" key throws JSONException, which is printed, and the
                        // callback is not called.
                        callback.onStatusReceived(data.getString("status"));
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingDialog3.getInstance().dismiss();
            }
        });
        // Uses Volley's DefaultRetryPolicy with a 30 s first timeout and up to 3 retries. A
        // multiplier of 1 adds the current timeout to itself on each retry, giving 30, 60, 120 and
        // 240 s across four attempts.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1f));
        VolleyRequestController.getInstance().addToRequestQueue(jsonRequest);
    }

    public void setPayStatus(String ifWhiteList, String pwdType, String passWord, String isNewEdition, String needUpdateAuthdata) {
        String url = new StringBuffer(Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade)).append("copper/setCopperPayStatus.do").toString();
        List<NameValuePair> nvpList = new ArrayList<>();
        nvpList.add(new BasicNameValuePair("service", "setCopperPayStatus"));
        JSONObject data = new JSONObject();
        try {
            data.put("ifWhiteList", ifWhiteList);
            data.put("pwdType", pwdType);
            data.put("passWord", passWord);
            // The isNewEdition argument is sent under the key "message".
            data.put("message", isNewEdition);
            data.put("needUpdateAuthdata", needUpdateAuthdata);
            data.put("ifaaVersion", FpProxyUtils.getInstance().getIfaaVersion());
            data.put("ifaaDeviceId", FpProxyUtils.getInstance().getIfaaDeviceId());
            data.put("outBizNo", FpProxyUtils.getInstance().getOutBizNo());
        } catch (JSONException e) {
            // If any put throws, the keys after it are skipped, and the partial object is still
            // encrypted and sent.
            e.printStackTrace();
        }
        // The whole JSON object is encrypted into a single "data" form value, sent next to the
        // plain "service" name.
        nvpList.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(data.toString())));

        try {
            EppJsonRequest jsonRequest = new EppJsonRequest(url, nvpList, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((ResponseBean) response);
                }

                public void handleResponse(ResponseBean bean) {
                    if (bean != null && statusListener != null) {
                        statusListener.onResult(bean);
                    }
                }

            }, null);
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(jsonRequest, this);
        } catch (Exception e) {
            // Any exception while building or queueing the request is logged, and the listener is
            // not called.
            Logger.errorWithStackNoTag(e);
        }
    }

    public void setStatusListener(ResultCallback2<ResponseBean> statusListener) {
        this.statusListener = statusListener;
    }
}
