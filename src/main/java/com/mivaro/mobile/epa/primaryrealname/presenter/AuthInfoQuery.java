/*
 * Queries the account's authentication level from the trade server and reports it through a
 * callback. queryAuthInfo builds the endpoint URL, wraps it in a PrimaryRealNameRequest that
 * carries the given uom object, and queues it. The Volley success listener passes each reply to
 * handleAuthInfoResponse, which calls exactly one callback method per reply. Transport errors go
 * straight to onFail with the message that VolleyErrorHelper extracts.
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
import com.mivaro.mobile.epa.primaryrealname.bank.PrimaryRealNameRequest;

import org.json.JSONObject;

public class AuthInfoQuery {
    /**
     * Kept for the lifetime of the instance and passed as the context of each request built here.
     */
    private Activity activity;

    public interface AuthInfoCallback {
        /**
         * 请求成功回调,返回authLevel数据
         * @param authLevel 认证等级
         */
        void onAuthLevel(String authLevel);

        /**
         * 请求失败回调
         * @param exception 失败信息
         */
        void onFail(String exception);
    }


    public AuthInfoQuery(Activity activity){
        this.activity = activity;
    }


    /**
     * 查询接口
     * @param callback  请求回调
     * @param uom   uom封装信息
     */
    public void queryAuthInfo(final AuthInfoCallback callback, UomBean uom){
        // The URL has no query string: it is the trade base URL plus the fixed path
        // realAuth/findAccountAuthInfo.
        StringBuffer buffer = new StringBuffer(Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade));
        buffer.append("realAuth/findAccountAuthInfo");
        NetworkBeanRequest request = new PrimaryRealNameRequest(activity, buffer.toString(), new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                handleAuthInfoResponse(response, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFail(VolleyErrorHelper.getMessage(error));
                }
            }
        });
        request.setUomObject(uom);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * Each reply maps to one callback. A null bean or null result gives onFail("no_data"),
     * responseCode "0000" gives onAuthLevel, and any other code gives onFail with responseMsg.
     * optString returns "" for missing fields, so a success reply without authLevel reports "".
     * Every call is null-checked, so a null callback still sends the request but discards the
     * outcome.
     */
    private void handleAuthInfoResponse(NetworkBean response, AuthInfoCallback callback) {
        if (response == null || response.result == null) {
            if (callback != null) {
                callback.onFail("no_data");
            }
            return;
        }

        JSONObject object = response.result;
        String responseCode = object.optString("responseCode");
        if ("0000".equals(responseCode)) {
            if (callback != null) {
                callback.onAuthLevel(object.optString("authLevel"));
            }
        } else {
            if (callback != null) {
                callback.onFail(object.optString("responseMsg"));
            }
        }
    }
}
