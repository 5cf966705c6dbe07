/*
 * Fetches the simplePwdReg value from the trade server's paytype/getSimplepwdReg endpoint. The
 * outcome is split between a success callback and a separate failure callback.
 * sendSimplepwdRegRequest builds a URL whose only parameter is the service name, queues a
 * PrimaryRealNameRequest carrying the uom object, and lets handleResponse parse replies through
 * SimplePwdRegResponse. querySimplePwdRule forwards its arguments unchanged to
 * sendSimplepwdRegRequest.
 */
package com.mivaro.mobile.epa.primaryrealname.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.primaryrealname.bank.PrimaryRealNameRequest;
import com.mivaro.mobile.epa.primaryrealname.bank.SimplePwdRegResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class SimplepwdRegRequest {

    /**
     * Package-private; passed as the context of the request built here.
     */
    Activity activity;

    public SimplepwdRegRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * 请求成功回调，返回simplePwdReg数据
     */
    public interface SimplepwdRegSuccessCallback {
        void onSuccess(String simplePwdReg);
    }

    /**
     * With two abstract methods this interface cannot be a lambda. Transport errors use the
     * one-argument onFail, while empty or non-"0000" replies use the two-argument form, so an
     * implementer must handle both.
     */
    public interface SimplepwdRegFailCallback {

        void onFail(String errorCode, String responseMsg);
        /**
         * 请求失败回调
         * @param exception 失败信息
         */
        void onFail(String exception);
    }

    public void sendSimplepwdRegRequest(final SimplepwdRegSuccessCallback success, final SimplepwdRegFailCallback fail, UomBean uomBean){
        // Only the service pair is sent, with no data parameter, so the URL ends in
        // ?service=getSimplepwdReg.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("service", "getSimplepwdReg"));
        String url = new StringBuffer(Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade))
                .append("paytype/").append("getSimplepwdReg?").append(URLEncodedUtils.format(list, "UTF-8")).toString();
        LogUtils.d("sendGetSimplepwdRegRequest", "url:" + url);
        NetworkBeanRequest request = new PrimaryRealNameRequest(activity, url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                handleResponse(response, success, fail);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (fail != null) {
                    fail.onFail(VolleyErrorHelper.getMessage(error));
                }
            }
        });

        request.setUomObject(uomBean);
        VolleyRequestController.getInstance().addToRequestQueue(request, "getSimplepwdReg",false);
    }


    /**
     * 返回数据回调处理
     * @param response 返回数据
     * @param success 成功回调
     * @param fail 失败回调
     */
    private void handleResponse(NetworkBean response, SimplepwdRegSuccessCallback success, SimplepwdRegFailCallback fail){

        // An empty reply reports "" as the code and "no_data" as the message through the
        // two-argument onFail.
        if (response == null || response.result == null) {
            if (fail != null) {
                fail.onFail("", "no_data");
            }
            return;
        }
        SimplePwdRegResponse simplePwdRegResponse = new SimplePwdRegResponse(response.result);
        // Only "0000" succeeds, and then only the simplePwdReg field reaches the success callback.
        // Other codes pass their code and message to the fail callback. Either callback may be
        // null.
        if ("0000".equals(simplePwdRegResponse.responseCode)) {
            if (success != null) {
                success.onSuccess(simplePwdRegResponse.simplePwdReg);
            }
        } else {
            if (fail != null) {
                fail.onFail(simplePwdRegResponse.responseCode, simplePwdRegResponse.responseMsg);
            }
        }
    }

    /**
     * Fetches the simple password rule (as {@link #sendSimplepwdRegRequest}).
     */
    public void querySimplePwdRule(SimplepwdRegSuccessCallback success, SimplepwdRegFailCallback fail, UomBean uomBean) {
        // Adds nothing of its own: it uses the same URL, callbacks and queueing as
        // sendSimplepwdRegRequest.
        sendSimplepwdRegRequest(success, fail, uomBean);
    }
}
