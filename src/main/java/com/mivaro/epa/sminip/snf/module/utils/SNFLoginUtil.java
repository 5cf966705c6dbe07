/*
 * Runs login flows for a React Native caller and turns each integer login status into JS callbacks
 * through LoginJsCallbackUtil. There are two login layers: the main-app user from SNFMPProxy's
 * user implementation, and a second one behind SNFLoginInterface. The doRhWalletLogin path logs
 * into the main app first and only then into the interface, while the SNJR methods look at the
 * main app alone. Status 1 means success, 3 means cancel, and any other value is reported as a
 * plain failure.
 */
package com.mivaro.epa.sminip.snf.module.utils;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.mivaro.epa.sminip.proxy.SNFMPProxy;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFLoginInterface;
import com.mivaro.mobile.mp.snmodule.user.callback.LoginCallback;

/**
 * 登录接口封装
 */
public class SNFLoginUtil {

    /**
     * 登录
     * @param snfLoginInterface
     * @param context
     * @param success
     * @param fail
     */
    public static void doLogin(SNFLoginInterface snfLoginInterface, final Context context, final Callback success, final Callback fail) {
        // The outcome arrives asynchronously in onLogin, and each onLogin call invokes exactly one
        // of success or fail.
        snfLoginInterface.login(context, new SNFLoginInterface.SNFLoginCallback() {
            @Override
            public void onLogin(int loginStatus) {
                if (loginStatus == 1) {
                    LoginJsCallbackUtil.successCallback(success);
                } else if (loginStatus == 3) {
                    LoginJsCallbackUtil.failCallback(fail, LoginJsCallbackUtil.LOGIN_FAIL_CANCEL);
                } else {
                    LoginJsCallbackUtil.failCallback(fail, LoginJsCallbackUtil.LOGIN_FAIL_FAIL);
                }
            }
        });
    }

    /**
     * 融合钱包登录
     * @param snfLoginInterface
     * @param activity
     * @param success
     * @param fail
     */
    public static void doRhWalletLogin(final SNFLoginInterface snfLoginInterface, final Activity activity, final Callback success, final Callback fail) {
        // When the main app is logged out, its login runs first. Status 1 chains into doLogin, so
        // the interface login decides the final callback. Status 3 reports "cancel" without
        // touching the interface.
        if (!SNFMPProxy.getInstance().getUserImp().isLogin()) {
            SNFMPProxy.getInstance().getUserImp().login(activity, new LoginCallback() {
                @Override
                public void invoke(int loginStatus) {
                    if (loginStatus == 1) {
                        SNFLoginUtil.doLogin(snfLoginInterface, activity, success, fail);
                    } else if (loginStatus == 3) {
                        LoginJsCallbackUtil.failCallback(fail, LoginJsCallbackUtil.LOGIN_FAIL_CANCEL);
                    } else {
                        LoginJsCallbackUtil.failCallback(fail, LoginJsCallbackUtil.LOGIN_FAIL_FAIL);
                    }
                }
            });
        } else {//若主APP已登录，融合APP进行判断是否已登录
            // With the main app already logged in, success is reported at once only if the
            // interface is also logged in; otherwise the interface login runs.
            if (!snfLoginInterface.isLogin()){
                //融合APP登录
                SNFLoginUtil.doLogin(snfLoginInterface, activity, success, fail);
            } else {
                LoginJsCallbackUtil.successCallback(success);
            }
        }
    }

    /**
     * SNJR登录
     * @param activity
     * @param success
     * @param fail
     */
    public static void doSNJRLogin(final Activity activity, final Callback success, final Callback fail) {
        // Only the main-app login counts here; SNFLoginInterface is never consulted.
        if (!SNFMPProxy.getInstance().getUserImp().isLogin()) {
            SNFMPProxy.getInstance().getUserImp().login(activity, new LoginCallback() {
                @Override
                public void invoke(int loginStatus) {
                    if (loginStatus == 1) {
                        LoginJsCallbackUtil.successCallback(success);
                    } else if (loginStatus == 3) {
                        LoginJsCallbackUtil.failCallback(fail, LoginJsCallbackUtil.LOGIN_FAIL_CANCEL);
                    } else {
                        LoginJsCallbackUtil.failCallback(fail, LoginJsCallbackUtil.LOGIN_FAIL_FAIL);
                    }
                }
            });
        } else {//主APP已登录，直接返回成功
            LoginJsCallbackUtil.successCallback(success);
        }
    }

    /**
     * 融合钱包是否登录
     * @param snfLoginInterface
     * @param callback
     */
    public static void rhWalletIsLogin(SNFLoginInterface snfLoginInterface, Callback callback) {
        // Because && short-circuits, the interface is queried only when the main app is logged in.
        // The result is true only when both are logged in.
        boolean snmpLoginStatus = SNFMPProxy.getInstance().getUserImp().isLogin();
        if (snmpLoginStatus && snfLoginInterface.isLogin()) {
            LoginJsCallbackUtil.isLoginCallback(callback, true);
        }  else {
            LoginJsCallbackUtil.isLoginCallback(callback, false);
        }
    }

    /**
     * SNJR是否登录
     * @param callback
     */
    public static void snjrIsLogin(Callback callback) {
        boolean snmpLoginStatus = SNFMPProxy.getInstance().getUserImp().isLogin();
        if (snmpLoginStatus) {
            LoginJsCallbackUtil.isLoginCallback(callback, true);
        } else {
            LoginJsCallbackUtil.isLoginCallback(callback, false);
        }
    }

}
