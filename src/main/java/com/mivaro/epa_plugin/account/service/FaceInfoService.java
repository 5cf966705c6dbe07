/*
 * Queries and clears face-payment information for the account from ExchangeRmdNumUtil.getUser(),
 * using two requests on the shared Volley queue. queryFaceInfo hands the response data to
 * onFaceInfo. cleanFacePaymentInfo reports onCleaned with true or false. Each request uses only
 * one of the two FaceInfoCallback methods, and both skip the callback when the callback or the
 * reply is null.
 */
package com.mivaro.epa_plugin.account.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceInfoService extends BaseRequestErrorListener {

    public interface FaceInfoCallback {
        void onFaceInfo(JSONObject jsonObject);
        void onCleaned(boolean success);
    }

    public void queryFaceInfo(final FaceInfoCallback callback) {
        List<NameValuePair> nvpList = new ArrayList<>();
        JSONObject data = new JSONObject();
        try {
            data.put("userNo", ExchangeRmdNumUtil.getUser().getAccountNo());
            LogUtils.json(data.toString());
            // The JSON is URL-encoded here and passed to buildUrl as the data pair. If building or
            // encoding throws, the pair is never added and buildUrl receives an empty list.
            nvpList.add(new BasicNameValuePair("data", URLEncoder.encode(data.toString(), "UTF-8")));
        } catch (JSONException | UnsupportedEncodingException e) {
            LogUtils.logException(e);
        }
        String url = buildUrl(EppUrlConfig.getInstance().ftis2BasicUrl, "queryAccountBasicInfo/queryFaceInfoByUserNo.do?", nvpList);
        EppJsonRequest jsonRequest = new EppJsonRequest(url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((ResponseBean) response);
            }

            public void handleResponse(ResponseBean bean) {
                if (callback == null || bean == null) {
                    return;
                }
                if (bean.getResponseData() != null) {
                    LogUtils.json(bean.getResponseData().toString());
                }
                // Any code other than "0000" produces no callback, so the caller sees a failure
                // the same way as no reply.
                if ("0000".equals(bean.getResponseCode())) {
                    callback.onFaceInfo(bean.getResponseData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only dismisses the loading dialog; the callback is not told.
                LoadingDialog3.getInstance().dismiss();
            }
        });
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(jsonRequest, this);
    }

    public void cleanFacePaymentInfo(final FaceInfoCallback callback) {
        // No parameters are added here, only the fixed path.
        String url = EppUrlConfig.getInstance().ftis2BasicUrl + "advancedRealAuth/cleanFacePaymentInfo.do?";
        EppJsonRequest jsonRequest = new EppJsonRequest(url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((ResponseBean) response);
            }

            public void handleResponse(ResponseBean bean) {
                if (callback == null || bean == null) {
                    return;
                }
                if (bean.getResponseData() != null) {
                    LogUtils.json(bean.getResponseData().toString());
                }
                // Every non-null reply maps to onCleaned: true only for "0000", false for any
                // other code.
                if ("0000".equals(bean.getResponseCode())) {
                    callback.onCleaned(true);
                } else {
                    callback.onCleaned(false);
                }
            }
        }, null);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(jsonRequest, this);
    }

}
