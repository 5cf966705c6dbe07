/*
 * Decides whether the user is logged in and, if not, drives login through the host app and then
 * the plugin's trust login. checkLogin delegates to checkExternalLogin, which answers at once when
 * LoginController.trustLoginSuccess is set. Otherwise it registers the listener with
 * LoginController and starts trust login directly if DeviceInfoHelper reports availability, or
 * first asks the host to log in through the fusion listener. checkTrustLogin uses the static
 * loginPending flag so that no new trust login starts while one is pending or already succeeded.
 */
package com.mivaro.epa_plugin.login;

import android.content.Context;

import com.mivaro.epa.sminip.snf.module.interfaces.SNFLoginInterface;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

/**
 * Description : 登录态检查流程：外部登录状态检查与信任登录
 */
public class LoginStatusChecker {

    /**
     * 对外部渠道登录状态进行检查:判断业务方登录状态，没有则调用外部登录
     *
     * @param context
     * @param listener
     */
    public static void checkLogin(final Context context, final LoginController.LoginListener2 listener, final SNFLoginInterface.SNFLoginCallback callback) {
        // callback may be null; it only chooses which LoginController trust-login method is
        // called.
        checkExternalLogin(context, listener, callback);
    }

    private static void checkExternalLogin(final Context context, final LoginController.LoginListener2 listener, final SNFLoginInterface.SNFLoginCallback callback) {

        LogUtils.d("SnfPlugin >> CheckLoginStatusUtil.checkExternalLogin: ", "外部登录状态检查流程");

        if (LoginController.trustLoginSuccess) {
            LogUtils.d("SnfPlugin >> CheckLoginStatusUtil.checkExternalLogin: ", "LoginController.isEPALogin true 已有登陆状态");
            // Already logged in: the listener is called synchronously and is not registered with
            // LoginController.
            listener.onLogin(true);
        } else {
            LogUtils.d("SnfPlugin >> CheckLoginStatusUtil.checkExternalLogin: ", "LoginController.isEPALogin false 没有登陆状态");
            // Registered before any login step begins, so it is in place for whatever
            // LoginController reports later.
            LoginController.getInstance().addLoginListener(listener);

            if (DeviceInfoHelper.isAvailable()) {
                LogUtils.d("SnfPlugin >> CheckLoginStatusUtil.checkExternalLogin: ", "已有外部登录状态，去走信任登录");
                checkTrustLogin(context, callback);
            } else {
                LogUtils.d("SnfPlugin >> CheckLoginStatusUtil.checkExternalLogin: ", "没有外部登录状态，调用外部登录方法");
                EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {
                    @Override
                    public void externalLoginResult(boolean isLogin) {
                        LogUtils.d("SnfPlugin >> CheckLoginStatusUtil.checkExternalLogin: ", "外部登录回调结果为：" + "isLogin = " + isLogin);
                        // When the host login reports false, nothing further happens here and the
                        // listener is not called by this method.
                        if (isLogin) {
                            LogUtils.d("SnfPlugin >> CheckLoginStatusUtil.checkExternalLogin: ", "外部登录回调结果true，去走信任登录");
                            checkTrustLogin(context, callback);
                        }
                    }
                });
            }
        }
    }

    /**
     * 信任登录流程
     *
     * @param context
     */
    private static void checkTrustLogin(Context context, SNFLoginInterface.SNFLoginCallback callback) {

        LogUtils.d("SnfPlugin >> CheckLoginStatusUtil.checkTrustLogin: ", "信任登录状态检查流程");

        LogUtils.d("SnfPlugin >> CheckLoginStatusUtil.checkTrustLogin: ",
                "当前信任登录过程状态：" + "登录中状态LoginController.isEPALoginning = " +LoginController.loginPending
                        + ", 已登陆状态LoginController.isEPALogin = " + LoginController.trustLoginSuccess);

        // The availability check is repeated because this method also runs from the host login
        // callback, not only after the check in checkExternalLogin.
        if (DeviceInfoHelper.isAvailable()) {
            LogUtils.d("SnfPlugin >> CheckLoginStatusUtil.checkTrustLogin: ", "已有外部登录状态，去走信任登录");
            // A caller arriving while a login is pending or already done starts nothing here; its
            // listener was already added in checkExternalLogin.
            if (!LoginController.loginPending && !LoginController.trustLoginSuccess) {
                LogUtils.d("SnfPlugin >> CheckLoginStatusUtil.checkTrustLogin: ", "没有信任登录过程，开始信任登录");
                // Set before the start call, so a check that arrives while the trust login is
                // starting sees it as pending.
                LoginController.loginPending = true;
                if (LoginController.getInstance() != null) {
                    if (callback == null) {
                        LoginController.getInstance().startTrustLogin(context);
                    } else {
                        LoginController.getInstance().startTrustLoginWithCallback(context, callback);
                    }
                }
            }
        }
    }
}
