/*
 * Sends password-free login requests to the configured trustLoginToEppUrl and reports the outcome
 * through a NetDataListener. Both send methods build a GET CommonBeanRequest whose query carries
 * fixed parameters plus the caller's targetUrl. They wrap the listener with getRequestObserver and
 * handlerErrorListener, then hand the request to the VolleyRequestController queue matching the
 * cookie type. The listener sees the body string on success and null on any Volley error, so null
 * is the only failure signal.
 */
package com.mivaro.mobile.paysdk.kernel.trustlogin.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 免密登陆接口
 */

public class TrustLoginNetDataHelper
        extends NetDataHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    //免密登录请求，按cookie类型加入对应请求队列
    public void sendTrustLoginRequest(SNPayCookieType cookieType,String targetUrl,NetDataListener<String> callbackListener){
        // When a Robust patch handles the call, no request is built or queued.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cookieType, targetUrl, callbackListener}, this, changeQuickRedirect, false, 18543, new Class[]{SNPayCookieType.class, String.class, NetDataListener.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Query order follows list order, sysCode=epp&mode=restrict&targetUrl=..., with targetUrl
        // URL-encoded by CommonBeanRequest.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sysCode", "epp"));
        params.add(new BasicNameValuePair("mode", "restrict"));
        params.add(new BasicNameValuePair("targetUrl",targetUrl));

        CommonBeanRequest request;

        // The endpoint is read from the ConfigNetwork singleton on each call, so a change to that
        // setting applies to the next request.
        request = new CommonBeanRequest(ConfigNetwork.getInstance().trustLoginToEppUrl, params, getRequestObserver(callbackListener),handlerErrorListener(callbackListener));

        // Each cookie type maps to its own queue method; any value without a case here builds the
        // request but never sends it, and a null cookieType throws NullPointerException at the
        // switch.
        switch (cookieType){
            case IFAASDK:
                VolleyRequestController.getInstance().addToIfaaRequestQueueWithoutCache(request,this);
                break;
            case PWDSDK:
                VolleyRequestController.getInstance().addToPwdRequestQueueWithoutCache(request,this);
                break;
            case UNFREEZESDK:
                VolleyRequestController.getInstance().addToUnFreezeRequestQueueWithoutCache(request,this);
                break;
            case AUTHSDK:
                VolleyRequestController.getInstance().addToAuthRequestQueueWithoutCache(request,this);
                break;
            case PAYSDK:
                VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request,this);
                break;
        }
    }

    //免密登录请求，以json形式返回结果
    public void sendJsonTrustLoginRequest(SNPayCookieType cookieType,String targetUrl,NetDataListener<String> callbackListener){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cookieType, targetUrl, callbackListener}, this, changeQuickRedirect, false, 18544, new Class[]{SNPayCookieType.class, String.class, NetDataListener.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Differs from sendTrustLoginRequest only in its parameters: viewType=json and
        // agentType=app replace mode=restrict, and the reply still reaches the listener as an
        // undecoded string for the caller to parse.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("sysCode", "epp"));
        params.add(new BasicNameValuePair("viewType", "json"));
        params.add(new BasicNameValuePair("agentType", "app"));
        params.add(new BasicNameValuePair("targetUrl",targetUrl));

        CommonBeanRequest request = new CommonBeanRequest(ConfigNetwork.getInstance().trustLoginToEppUrl, params, getRequestObserver(callbackListener),handlerErrorListener(callbackListener));
        // Same queue routing as sendTrustLoginRequest; a new cookie type needs a case in both
        // switches.
        switch (cookieType){
            case IFAASDK:
                VolleyRequestController.getInstance().addToIfaaRequestQueueWithoutCache(request,this);
                break;
            case PWDSDK:
                VolleyRequestController.getInstance().addToPwdRequestQueueWithoutCache(request,this);
                break;
            case UNFREEZESDK:
                VolleyRequestController.getInstance().addToUnFreezeRequestQueueWithoutCache(request,this);
                break;
            case AUTHSDK:
                VolleyRequestController.getInstance().addToAuthRequestQueueWithoutCache(request,this);
                break;
            case PAYSDK:
                VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request,this);
                break;
        }
    }

    private Response.ErrorListener handlerErrorListener(final NetDataListener<String> callbackListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 18545, new Class[]{NetDataListener.class}, Response.ErrorListener.class);
        if (proxyResult.isSupported) {
            return (Response.ErrorListener) proxyResult.result;
        }
        // The listener is captured as final so the anonymous callback can reach it after this
        // method returns.
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18547, new Class[]{VolleyError.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                LogUtils.d("mErrorListener");
                // With a null listener, errors are only logged.
                if (callbackListener != null) {

                    // The VolleyError is dropped, so callers receive null and cannot tell a
                    // timeout from a server or parse error.
                    callbackListener.onUpdate(null);
                }
            }
        };

        return mErrorListener;
    }

    private Response.Listener<String> getRequestObserver(final NetDataListener<String> callbackListener) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 18546, new Class[]{NetDataListener.class}, Response.Listener.class);
        if (proxyResult.isSupported) {
            return (Response.Listener) proxyResult.result;
        }
        Response.Listener<String> requestObserver = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18548, new Class[]{String.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // A null listener discards the response without any log.
                if (callbackListener != null) {
                    // Passes on unchanged the string produced by
                    // CommonBeanRequest.parseNetworkResponse.
                    callbackListener.onUpdate(response);
                }
            }
        };

        return requestObserver;
    }

}
