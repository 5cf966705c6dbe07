/*
 * Coordinates the plugin's login flow and passes its result to one-shot listeners. Callers
 * register a LoginListener2 and then start a login. The start methods choose the authorization
 * login in AuthLogin or the trust login in TrustLoginProxy by EPAFusionState.isAuthLogin(). Each
 * trust-login outcome dismisses the loading dialogs, updates the static flags and calls
 * notifyLoginListeners. That method resets loginPending, syncs the cashier cookies on success,
 * calls each listener once and then drops them all. When the trust login answers that a normal
 * login is needed, the host's external login runs, and on success the whole flow starts again.
 */
package com.mivaro.epa_plugin.login2;

import android.content.Context;

import com.mivaro.epa.sminip.snf.module.interfaces.SNFLoginInterface;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.utils.CashierHelper;
import com.mivaro.epa_plugin.utils.RiskInfoManager;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog2;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginProxy;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LoginController {
    public static boolean loginRunning = false;
    public static String loginAccount = "";

    /**
     * Filled from UserInfoUtil2.getLogonId2() only when a trust login succeeds; the authorization
     * path in AuthLogin leaves it unchanged.
     */
    public static String loginSession = "";

    /**
     * Set true by a successful trust or authorization login and false by every failure, cancel or
     * need-login result. notifyLoginListeners does not reset it, so it keeps the last outcome.
     */
    public static boolean trustLoginSuccess = false;
    // 是否正在启动信任登录
    public static boolean loginPending = false;
    // 信任登录取消时的回调
    public CancelCallback cancelCallback;

    // 是否正在回调
    public static boolean notifying = false;

    /**
     * Created lazily by getInstance. The anonymous listeners below reach it through getInstance()
     * rather than through a captured reference.
     */
    private static LoginController instance;

    private LoginController() {
    }

    /**
     * Pending listeners in insertion order. notifyLoginListeners calls them and then empties the
     * list, so each registration hears at most one result.
     */
    private List<LoginListener2> listeners = new LinkedList<>(); // 使用双向链表保持顺序

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static LoginController getInstance() {
        if (instance == null) {
            synchronized (LoginController.class) {
                if (instance == null) {
                    instance = new LoginController();
                }
            }
        }
        return instance;
    }

    /**
     * 通知外部登录结果
     *
     * @param success true 登录成功，false 登录失败或取消
     */
    public void notifyLoginListeners(boolean success) {
        LogUtils.d("SnfPlugin >> LoginController.notifyLoginListener(): ", "无论成功失败，过程结束了，重置各种临时登录状态");
        // Cleared on every outcome, success or not, so that a later login can be started.
        loginPending = false;
        if (success) {
            LogUtils.d("SnfPlugin >> LoginController.notifyLoginListener(): ", "成功了，同步收银台cookie");
            // Cookies are copied only on success, and before the listeners run, so a listener that
            // opens the cashier already has the new session cookies.
            CashierHelper.setCookies(VolleyRequestController.getInstance().getCookieStore());
        }
        // While this is set, addLoginListener ignores new listeners. A listener that registers
        // from inside onLogin would otherwise change the LinkedList during the for-each loop and
        // trigger a ConcurrentModificationException. Listeners added this way are dropped, not
        // kept for the next login.
        notifying = true;// 在回调期间，禁止增加回调
        for (LoginListener2 listener : listeners) {
            listener.onLogin(success);
        }
        // Clearing after the loop makes listeners one-shot. Anyone who wants the next result must
        // register again.
        listeners.clear();
        notifying = false;
    }

    /**
     * 信任登录登录
     */
    public void startTrustLogin(final Context context) {
        LogUtils.d("SnfPlugin >> LoginController.toTrustLogin", "开始信任登录流程");
        // In the authorization branch, AuthLogin's callback notifies the listeners later. With a
        // null context nothing is started and the listeners stay registered.
        if (EPAFusionState.isAuthLogin()) {
            LogUtils.d("SnfPlugin >> LoginController.toTrustLogin", "EPAFusionInfoUtil.isAuthLogin() = " + EPAFusionState.isAuthLogin()
                          + "，走授权登录");
            if (context != null)
                AuthLogin.startAuthLogin(context, false);
        } else {
            LogUtils.d("SnfPlugin >> LoginController.toTrustLogin",
                          "EPAFusionInfoUtil.isAuthLogin() = " + EPAFusionState.isAuthLogin()
                                  + "，走信任登录");
            // Captured before the asynchronous call and read inside the callback to report how
            // long the trust login took.
            final long startTime = System.currentTimeMillis();

            TrustLoginProxy.INSTANCE.doEPATrustLogin(context, "3.11.1", EPAFusionState.getSourceType(),
                    new TrustLoginProxy.EPATrustLoginListener() {

                        @Override
                        public void onTrustLoginResult(int result) {
                            // Dismissed before the switch, so every result code closes the
                            // dialogs, including codes that no case handles.
                            LoadingDialog3.getInstance().dismiss();
                            LoadingDialog2.getInstance().dismiss();

                            LogUtils.d("SnfPlugin >> LoginController.toTrustLogin.TrustLoginProxy.doEPATrustLogin.onTrustLoginResult", "result = " + result);
                            switch (result) {
                                case 0: // TRUST_LOGIN_RESULT_SUCCESS
                                    // 登录成功
                                    LogUtils.d("SnfPlugin >> LoginController.toTrustLogin.TrustLoginProxy.doEPATrustLogin", "callback: case:TRUST_LOGIN_RESULT_SUCCESS");

                                    // Stored before notifying, so listeners can read loginSession
                                    // right away.
                                    loginSession = UserInfoUtil2.getLogonId2();
                                    trustLoginSuccess = true;
                                    getInstance().notifyLoginListeners(true);
                                    break;
                                case 2: // TRUST_LOGIN_RESULT_CANCEL
                                    LogUtils.d("SnfPlugin >> LoginController.toTrustLogin.TrustLoginProxy.doEPATrustLogin", "callback: case:TRUST_LOGIN_RESULT_CANCEL");
                                    trustLoginSuccess = false;
                                    // The parent module's cancel action runs before the listeners
                                    // hear false.
                                    if (getInstance().cancelCallback != null) {
                                        // 需要父模块执行取消动作
                                        getInstance().cancelCallback.onCancel();
                                    }
                                    getInstance().notifyLoginListeners(false);
                                    break;
                                // Need-login does not notify here. Listeners stay registered until
                                // the external login answers, and then either the restarted trust
                                // login or the false branch below tells them.
                                case 3: // TRUST_LOGIN_RESULT_NEED_LOGIN
                                    LogUtils.d("SnfPlugin >> LoginController.toTrustLogin.TrustLoginProxy.doEPATrustLogin", "callback: case:TRUST_LOGIN_RESULT_NEED_LOGIN");
                                    trustLoginSuccess = false;
                                    LogUtils.d("SnfPlugin >> LoginController.toTrustLogin.TrustLoginProxy.doEPATrustLogin", "调用外部登录方法");
                                    EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {
                                        @Override
                                        public void externalLoginResult(boolean isLogin) {
                                            LogUtils.d("SnfPlugin >> LoginController.toTrustLogin.TrustLoginProxy.doEPATrustLogin.callExternalLogin", "外部登录回调结果为：isLogin = " + isLogin);
                                            if (isLogin) {
                                                LogUtils.d("SnfPlugin >> LoginController.toTrustLogin.TrustLoginProxy.doEPATrustLogin.callExternalLogin", "外部登录回调结果true，去走信任登录");
                                                // Restarts the whole flow with the same context and
                                                // a new startTime. The listeners are still in the
                                                // list, so they receive the retried result.
                                                startTrustLogin(context);
                                            } else {
                                                LogUtils.d("SnfPlugin >> LoginController.toTrustLogin.TrustLoginProxy.doEPATrustLogin.callExternalLogin", "false，通知登录器过程结束，重置各种临时登录状态");
                                                getInstance().notifyLoginListeners(false);
                                            }
                                        }
                                    });
                                    break;
                                case 1: // TRUST_LOGIN_RESULT_FAIL
                                    LogUtils.d("SnfPlugin >> LoginController.toTrustLogin.TrustLoginProxy.doEPATrustLogin", "callback: case:TRUST_LOGIN_RESULT_FAIL");
                                    trustLoginSuccess = false;
                                    getInstance().notifyLoginListeners(false);
                                    break;
                                // Any other code changes no flags and notifies no one; only the
                                // duration report below runs.
                                default:
                                    break;
                            }
                            long endTime = System.currentTimeMillis();
                            // Reached for every code. For need-login this runs once
                            // callExternalLogin returns, so it does not include a retried attempt,
                            // which reports its own duration.
                            reportLoginDuration(startTime, endTime);
                        }

                    });
        }
    }

    /**
     * 信任登录登录(小程序用)
     *
     * @param context            上下文环境
     * @param snfLoginCallback 登录结果的回调
     */
    public void startTrustLoginWithCallback(final Context context, final SNFLoginInterface.SNFLoginCallback snfLoginCallback) {
        LogUtils.d("SnfPlugin >> LoginController.toTrustLogin（小程序用）", "开始信任登录流程");
        if (EPAFusionState.isAuthLogin()) {
            LogUtils.d("SnfPlugin >> LoginController.toTrustLogin（小程序用）", "EPAFusionInfoUtil.isAuthLogin() = " + EPAFusionState.isAuthLogin()
                          + "，走授权登录");
            if (context != null)
                AuthLogin.startAuthLogin(context, false);
        } else {
            LogUtils.d("SnfPlugin >> LoginController.toTrustLogin（小程序用）",
                          "EPAFusionInfoUtil.isAuthLogin() = " + EPAFusionState.isAuthLogin()
                                  + "，走信任登录");
            final long startTime = System.currentTimeMillis();


            // Unlike startTrustLogin, this logs the result before dismissing the dialogs;
            // otherwise the order of steps matches.
            TrustLoginProxy.INSTANCE.doEPATrustLogin(context, "3.11.1", EPAFusionState.getSourceType(),
                    new TrustLoginProxy.EPATrustLoginListener() {
                        @Override
                        public void onTrustLoginResult(int result) {
                            LogUtils.d("SnfPlugin >> LoginController.toTrustLogin（小程序用）.TrustLoginProxy.doEPATrustLogin.onTrustLoginResult", "result = " + result);
                            LoadingDialog3.getInstance().dismiss();
                            LoadingDialog2.getInstance().dismiss();

                            switch (result) {
                                case 0: // TRUST_LOGIN_RESULT_SUCCESS
                                    // 登录成功
                                    LogUtils.d("SnfPlugin >> LoginController.toTrustLogin（小程序用）.TrustLoginProxy.doEPATrustLogin", "callback: case:TRUST_LOGIN_RESULT_SUCCESS");

                                    loginSession = UserInfoUtil2.getLogonId2();
                                    trustLoginSuccess = true;
                                    getInstance().notifyLoginListeners(true);
                                    snfLoginCallback.onLogin(1);
                                    break;
                                case 2: // TRUST_LOGIN_RESULT_CANCEL
                                    LogUtils.d("SnfPlugin >> LoginController.toTrustLogin（小程序用）.TrustLoginProxy.doEPATrustLogin", "callback: case:TRUST_LOGIN_RESULT_CANCEL");
                                    trustLoginSuccess = false;
                                    if (getInstance().cancelCallback != null) {
                                        // 需要父模块执行取消动作
                                        getInstance().cancelCallback.onCancel();
                                    }
                                    getInstance().notifyLoginListeners(false);
                                    snfLoginCallback.onLogin(3);
                                    break;
                                case 3: // TRUST_LOGIN_RESULT_NEED_LOGIN
                                    LogUtils.d("SnfPlugin >> LoginController.toTrustLogin（小程序用）.TrustLoginProxy.doEPATrustLogin", "callback: case:TRUST_LOGIN_RESULT_NEED_LOGIN");
                                    trustLoginSuccess = false;
                                    LogUtils.d("SnfPlugin >> LoginController.toTrustLogin.TrustLoginProxy.doEPATrustLogin", "调用外部登录方法");
                                    EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {
                                        @Override
                                        public void externalLoginResult(boolean isLogin) {
                                            LogUtils.d("SnfPlugin >> LoginController.toTrustLogin（小程序用）.TrustLoginProxy.doEPATrustLogin.callExternalLogin", "外部登录回调结果为：isLogin = " + isLogin);
                                            if (isLogin) {
                                                LogUtils.d("SnfPlugin >> LoginController.toTrustLogin（小程序用）.TrustLoginProxy.doEPATrustLogin.callExternalLogin", "外部登录回调结果true，去走信任登录");
                                                // Passes the same snfLoginCallback into the retry,
                                                // so the caller gets exactly one code, from the
                                                // final attempt.
                                                startTrustLoginWithCallback(context, snfLoginCallback);
                                            } else {
                                                LogUtils.d("SnfPlugin >> LoginController.toTrustLogin（小程序用）.TrustLoginProxy.doEPATrustLogin.callExternalLogin", "false，通知登录器过程结束，重置各种临时登录状态");
                                                getInstance().notifyLoginListeners(false);
                                                snfLoginCallback.onLogin(2);
                                            }
                                        }
                                    });
                                    // Nothing is sent to snfLoginCallback here; it waits for the
                                    // external login result above.
                                    break;
                                case 1: // TRUST_LOGIN_RESULT_FAIL
                                    LogUtils.d("SnfPlugin >> LoginController.toTrustLogin（小程序用）.TrustLoginProxy.doEPATrustLogin", "callback: case:TRUST_LOGIN_RESULT_FAIL");
                                    trustLoginSuccess = false;
                                    getInstance().notifyLoginListeners(false);
                                    snfLoginCallback.onLogin(2);
                                    break;
                                default:
                                    // An unhandled code never calls snfLoginCallback, so the
                                    // caller gets no code for that attempt.
                                    break;
                            }
                            long endTime = System.currentTimeMillis();
                            reportLoginDuration(startTime, endTime);
                        }

                    });
        }
    }

    /**
     * 增加登录器执行结果回调监听者
     * 回调在登录器持有，考虑到使用时机，回调中尽量不直接操作UI
     */
    public void addLoginListener(LoginListener2 listener) {
        // Adding the same listener twice is allowed, and it is then called twice. A listener
        // passed while notifying is true is silently ignored.
        if (!notifying)
            listeners.add(listener);
    }

    /**
     * Implemented by callers of addLoginListener. onLogin receives true only for a successful
     * trust or authorization login.
     */
    public interface LoginListener2 {
        void onLogin(boolean isLoginSuccess);
    }

    /**
     * Set by the parent module on cancelCallback. The trust-login cancel case calls it before
     * notifying the listeners.
     */
    public interface CancelCallback {
        void onCancel();// 需要取消，但是这里不做业务操作，而是将该取消通知给具体业务，让具体业务执行取消
    }


    /**
     * Returns the risk token from RiskInfoManager, not loginSession.
     */
    public String getSessionInfo() {
        return RiskInfoManager.getRiskToken();
    }

    /**
     * Reports the elapsed milliseconds under "message" along with the current account number. For
     * example, startTime 1000 and endTime 3500 send 2500.
     */
    private void reportLoginDuration(long startTime, long endTime) {
        Map attrs = new HashMap();
        attrs.put("emodule", "信任登录");
        attrs.put("user", UserInfoUtil2.getAccountNo2());
        attrs.put("message", endTime - startTime);
        CustomStatisticsProxy.setCustomData("IPCC", "SNmobile4", attrs, true);
    }


}
