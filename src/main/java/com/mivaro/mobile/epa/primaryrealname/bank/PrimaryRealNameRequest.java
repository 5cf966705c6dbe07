/*
 * Wraps a network request so every reply passes through shared checks before it reaches the
 * caller's listener. A not-logged-in code starts a login check and resends the same request.
 * Certain error replies are shown as a dialog instead of being delivered. The constructor keeps
 * its arguments so the resend can rebuild an identical request, and getHeaders attaches the same
 * three headers to every request.
 */
package com.mivaro.mobile.epa.primaryrealname.bank;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.dialog.RealNameDialogHelper;
import com.mivaro.mobile.epa.primaryrealname.dialog.RealNameDialogInfo;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求封装，在网络层面做统一的逻辑处理
 * 比如：提示弹窗处理，登录逻辑调用处理
 *
 */

public class PrimaryRealNameRequest extends NetworkBeanRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These copies let deliverResponse rebuild this request after login with the same method, url,
     * body and listeners.
     */
    private Activity activity;
    private int requestType;
    private String url;
    private String body;
    private Response.Listener<NetworkBean> listener;
    private Response.ErrorListener errorListener;

    public PrimaryRealNameRequest(Activity activity
            , int method
            , String url
            , String body
            , Response.Listener<NetworkBean> listener
            , Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.activity = activity;
        this.requestType = method;
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * 制作一个get请求对象
     *
     * @param activity       当前页面
     * @param url            请求的地址
     * @param listener       成功处理器
     * @param errorListener  错误处理器
     */
    public PrimaryRealNameRequest(Activity activity
            , String url
            , Response.Listener<NetworkBean> listener
            , Response.ErrorListener errorListener){
        this(activity, Request.Method.GET, url, null, listener, errorListener);
    }

    /**
     * 制作一个Post请求对象
     *
     * @param activity       当前页面
     * @param url            请求的地址
     * @param body           发送到服务器上的消息体
     * @param listener       成功处理器
     * @param errorListener  错误处理器
     */
    public PrimaryRealNameRequest(Activity activity
            , String url
            , String body
            , Response.Listener<NetworkBean> listener
            , Response.ErrorListener errorListener){
        this(activity, Request.Method.POST, url, body,listener, errorListener);
    }

    @Override
    public void deliverResponse(NetworkBean response) {
        if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16531, new Class[]{NetworkBean.class}, Void.TYPE).isSupported){
            return;
        }
        // A destroyed activity or a null response skips every check and goes straight to the
        // listener, because the login flow and the dialog below both use the activity and the
        // reply.
        if(ActivityLifeCycleUtil.isActivityDestory(activity) || response == null){
            super.deliverResponse(response);
            return;
        }

        // True only when the app's package name equals this fixed string, and the dialog branch
        // below runs only then.
        boolean isPhoneSingApp = "com.mivaro.mobile.epa".equals(activity.getPackageName());

        // The reply is parsed only to read its code, message and dialog style; the response itself
        // is passed on unchanged.
        MsgTypeResponse msgTypeResponse = new MsgTypeResponse(response.result);
        // On code 5015, the progress dialog is dismissed and this reply is never delivered to the
        // listener. If login succeeds, a new request with the stored arguments is queued; if it
        // fails, nothing is delivered at all.
        if ("5015".equals(msgTypeResponse.responseCode)){//当前用户未登录
            ProgressViewDialog.getInstance().dismissProgressDialog();
            RealNameConfig.checkLogon(activity, new RealNameConfig.LogonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLogonResult(boolean isLogon) {
                    if(PatchProxy.proxy(new Object[]{new Byte(isLogon?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 16532, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
                        return;
                    }
                    if(isLogon) {//登录成功
                        //再次请求去重新申请
                        VolleyRequestController.getInstance().addToRequestQueue(
                                new PrimaryRealNameRequest(
                                        activity, requestType, url, body, listener, errorListener));
                    }
                }
            });
            return;
        }

        //指定包名的应用中，按返回的提示样式弹窗
        if(isPhoneSingApp && !"0000".equals(msgTypeResponse.responseCode)
                && msgTypeResponse.msgInfo != null && !TextUtils.isEmpty(msgTypeResponse.responseMsg)) {
            RealNameDialogInfo msgInfo = msgTypeResponse.msgInfo;
            // Only a positive showStyle takes over the reply: the progress dialog is closed, the
            // dialog is shown and the listener is not called. A showStyle of 0 or less is
            // delivered normally.
            if(msgInfo.showStyle > 0){
                ProgressViewDialog.getInstance().dismissProgressDialog();
                RealNameDialogHelper.showDialog(activity, msgInfo);
                return;
            }
        }
        super.deliverResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16530, new Class[0], Map.class);
        if(result.isSupported){
            return (Map) result.result;
        }
        // Built fresh on each call without calling super.getHeaders. So appToken is read from
        // RiskTokenUtil each time headers are requested, and these three headers are the whole
        // set.
        Map<String, String> headers = new HashMap();
        headers.put("eppVersion", RealNameConfig.getBizId());
        headers.put("terminalType", RealNameConfig.getAppSourceName(EpaKitsApplication.getInstance()));
        headers.put("appToken", RiskTokenUtil.getInstance().getToken());
        return headers;
    }
}
