/*
 * Supplies Volley pieces for the mini-program request interface. buildRequest wraps the call in an
 * EppJsonRequest that carries the login-retry setting. The two listener builders turn a
 * ResponseBean or a VolleyError into a WritableMap and pass it to the matching script-side
 * callback: success for responses, fail for errors.
 */
package com.mivaro.epa_plugin.minip;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFRequestInterface;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.response.ResponseBean;

public class RhWalletRequestImp implements SNFRequestInterface<ResponseBean> {

    @Override
    public Request<ResponseBean> buildRequest(int requestMethod, String urlStr, Response.Listener<ResponseBean> successListener, Response.ErrorListener errorListener, String body, boolean loginRetryEnabled) {
        EppJsonRequest request = new EppJsonRequest(requestMethod,
                urlStr,successListener,errorListener,body);
        // EppJsonRequest.handleResponse reads this public field. When it is false, a 5015 response
        // goes straight to successListener instead of starting a login and a resend.
        request.loginRetryEnabled = loginRetryEnabled;
        return request;
    }

    @Override
    public Response.Listener<ResponseBean> buildSuccessResponseListener(final Callback success, final Callback callback) {
        return new Response.Listener<ResponseBean>() {
            @Override
            public void onResponse(ResponseBean response) {
                LogUtils.d("snf request 成功---");
                WritableMap writableMap = Arguments.createMap();
                // data is the result's toString, or an empty string when the response or its
                // result is null, so the success callback always receives a data key.
                if (response != null && response.getResult() != null) {
                    writableMap.putString("data", response.getResult().toString());
                } else {
                    writableMap.putString("data", "");
                }
                success.invoke(writableMap);
            }
        };
    }

    @Override
    public Response.ErrorListener buildFailResponseListener(final Callback callback, final Callback fail) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d("snf request 失败---");
                WritableMap writableMap = Arguments.createMap();
                // statusCode is the HTTP status as text, or empty when the error carries no
                // network response.
                if (error != null && error.networkResponse != null) {
                    writableMap.putString("statusCode", String.valueOf(error.networkResponse.statusCode));
                }
                else {
                    writableMap.putString("statusCode", "");
                }
                // statusMsg is the error's own message, which can itself be null; the empty string
                // is used only when error is null.
                if (error != null) {
                    writableMap.putString("statusMsg", error.getMessage());
                }
                else {
                    writableMap.putString("statusMsg", "");
                }
                fail.invoke(writableMap);
            }
        };
    }
}
