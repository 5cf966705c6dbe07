/*
 * Requests a WeChat authorization code and hands it to one static listener. getWxAuthCode stores
 * the context and listener in static fields, installs a fresh AuthHandler, then sends a SendAuth
 * request through the API from ShareUtil.getWXapi. If WeChat is missing, the listener gets an
 * empty string at once. Otherwise the result comes later as a Message to the handler from
 * getHandler: AUTH_AUCCESS carries the code string in obj, and AUTH_FAIL reports an empty string.
 * Since all state is static, a second call replaces the first caller's listener.
 */
package com.mivaro.mobile.share.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.share.util.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class AuthHelper {

    public static Context mContext;
    private static OnAuthSuccessListener mListener;

    public interface OnAuthSuccessListener {
        void authSuccess(String code);
    }

    public static void getWxAuthCode(Context context, OnAuthSuccessListener listener) {
        mListener = listener;
        mContext = context;
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // run on a thread that has one, such as the main thread.
        setHandler(new AuthHandler());
        requestAuth();
    }

    private static void requestAuth() {
        IWXAPI api;
        api = ShareUtil.getWXapi(mContext);
        if (api.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            // An empty code means both "not installed" and AUTH_FAIL, so listeners must treat ""
            // as failure.
            if (null != mListener) {
                mListener.authSuccess("");
            }
        }

    }

    public static AuthHandler mHandler;

    public static AuthHandler getHandler() {
        return mHandler;
    }

    public static void setHandler(AuthHandler handler) {
        AuthHelper.mHandler = handler;
    }

    public static final int AUTH_AUCCESS = 1;
    public static final int AUTH_FAIL = 2;

    public static class AuthHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTH_AUCCESS:
                    // A non-String obj would throw ClassCastException here.
                    String code = (String) msg.obj;
                    if (null != mListener) {
                        mListener.authSuccess(code);
                    }
                    break;
                case AUTH_FAIL:
                    if (null != mListener) {
                        mListener.authSuccess("");
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
