/*
 * Runs a scanned code through a login-gated flow. startScanFlow first resets cached session state
 * when the device's account differs from the one LoginController last saw. ensureLoggedIn then
 * either reports success at once or registers a listener and starts a trust login, directly or
 * after the host's external login. Only after a successful login is the content passed to
 * EfsProxy, whose listener callbacks open face pay, a web page, the real-name auth flow or the
 * bills page. The LoginController static fields loginAccount, trustLoginSuccess and loginPending
 * are shared state that these steps read and write.
 */
package com.mivaro.epa_plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.authflow.AuthLauncher;
import com.mivaro.epa_plugin.authflow.RealNameAuthHelper;
import com.mivaro.epa_plugin.facepay.activity.OpenFacePayActivity;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.paypassword.PayPasswordGuard;
import com.mivaro.epa_plugin.scan.EfsProxy;
import com.mivaro.epa_plugin.scan_code.ScanToAdvacedAuthActivity;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.epa_plugin.webview.EfwProxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 扫码入口：先确保登录，再交给 EFS 处理扫码内容，并按回调跳转到对应页面。
 */
public class ScanLoginHelper {

    /**
     * Entry point for a scan result; content is passed unchanged to EfsProxy, and nothing further
     * happens if login fails.
     */
    public static void startScanFlow(Activity activity, String content) {

        String loginAccount = DeviceInfoHelper.getUserId();
        if (!LoginController.loginAccount.equals(loginAccount)) {
            //账号变化时清除旧的 cookie 和用户信息
            VolleyRequestController.getInstance().clearCookie();
            UserInfoUtil2.clearUser();
            LoginController.loginAccount = loginAccount;
            // Resetting trustLoginSuccess forces ensureLoggedIn below to run a fresh trust login
            // for the new account instead of taking its fast path.
            LoginController.trustLoginSuccess = false;
        }

        // The listener fires either synchronously from the fast path or later, when
        // LoginController reports the trust login result.
        ensureLoggedIn(activity, new LoginController.LoginListener2() {
            @Override
            public void onLogin(boolean success) {
                if (success) {
                    EfsProxy.Companion.handleScanContent(activity, content, "3.11.1", new EfsProxy.EfsListener() {
                                @Override
                                public void toOpenFace(String
                                                               tunnel_date, String store_code) {
                                    // Auth flag "01" blocks face pay. In the non-cancelable
                                    // dialog, the first listener becomes the right button and
                                    // launches real-name auth; the second becomes the left button
                                    // and only dismisses.
                                    if ("01".equals(UserInfoUtil2.getAuthFlagSimple2())) {
                                        HintDialog.showDefaultDialog(activity.getFragmentManager(), false, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //前往“实名认证”
                                                AuthLauncher.launch(activity,"");
                                                HintDialog.dismissHint();
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //取消
                                                HintDialog.dismissHint();
                                            }
                                        });
                                    } else {
                                        // Any other flag opens face pay, copying the two values
                                        // supplied by the scan handler into extras under the same
                                        // names.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("tunnel_date", tunnel_date);
                                        bundle.putString("store_code", store_code);
                                        Intent intentFaceCode = new Intent(activity, OpenFacePayActivity.class);
                                        intentFaceCode.putExtras(bundle);
                                        activity.startActivity(intentFaceCode);
                                    }
                                }

                                @Override
                                public void toH5(String url) {
                                    EfwProxy.Companion.start(activity, url);
                                }

                                @Override
                                public void toAuth() {
                                    // The click is logged before branching, so it is recorded even
                                    // when the flag matches none of the cases below and nothing
                                    // opens.
                                    DeviceInfoHelper.logClickEvent(activity,R.string.sn030110);
                                    String auth_type = UserInfoUtil2.getAuthFlagSimple2();
                                    if ("01".equals(auth_type)) {
                                        AuthLauncher.launch(activity,"");
                                    } else if ("02".equals(auth_type)) {
                                        // With flag "02", an existing advanced record goes
                                        // straight to the advanced-auth screen with authStatus
                                        // false; otherwise the pay password is checked first.
                                        if (UserInfoUtil2.isExistsAdvanced2()) {
                                            Intent intent = new Intent(activity, ScanToAdvacedAuthActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("authStatus", false);
                                            intent.putExtras(bundle);
                                            activity.startActivity(intent);
                                        } else {
                                            //判断是否需要输入密码
                                            PayPasswordGuard.getInstance().checkPayPassword(activity, new PayPasswordGuard.GuardCallback() {
                                                        // Both callbacks end in queryAuthStatus: onResponse
                                                        // only when isPwdCorrect is true, onContinue always.
                                                        @Override
                                                        public void onResponse(boolean isPwdCorrect) {

                                                            //成功后再请求实名认证接口
                                                            if (isPwdCorrect) {
                                                                queryAuthStatus(activity);
                                                            }
                                                        }

                                                        @Override
                                                        public void onContinue() {
                                                            queryAuthStatus(activity);
                                                        }
                                                    }
                                            );
                                        }
                                    } else if ("03".equals(auth_type)) {
                                        // Flag "03" opens the same screen as the advanced case of
                                        // "02", but with authStatus true.
                                        Intent intent = new Intent(activity, ScanToAdvacedAuthActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("authStatus", true);
                                        intent.putExtras(bundle);
                                        activity.startActivity(intent);
                                    }
                                }

                                @Override
                                public void toBills() {
                                    EfwProxy.Companion.startMyBills(activity, 0);
                                }

                                @Override
                                public void doLogin(Function1<? super Boolean, Unit> callback) {
                                    // 重置 trustLoginSuccess，强制重新登录
                                    LoginController.trustLoginSuccess = false;
                                    // Because trustLoginSuccess was just cleared, ensureLoggedIn
                                    // cannot take its fast path and must register and start a new
                                    // login; its result is forwarded to the Kotlin callback as a
                                    // Boolean.
                                    ensureLoggedIn(activity, new LoginController.LoginListener2() {
                                        @Override
                                        public void onLogin(boolean success) {
                                            callback.invoke(success);
                                        }
                                    });
                                }
                            }
                    );
                }
            }
        });
    }


    /**
     * Delivers login success to the listener, immediately if a trust login already succeeded,
     * otherwise by registering it with LoginController and triggering a login. When
     * DeviceInfoHelper.isAvailable is true the trust login starts directly; otherwise the host's
     * external login runs first, and only a successful result continues. After a failed external
     * login this method never calls the listener.
     */
    private static void ensureLoggedIn(Context context, LoginController.LoginListener2 listener) {
        if (LoginController.trustLoginSuccess) {
            listener.onLogin(true);
            return;
        }
        // Registration comes before triggering so the listener is already in place when the login
        // result is dispatched.
        LoginController.getInstance().addLoginListener(listener);

        if (DeviceInfoHelper.isAvailable()) {
            notifyLoginChanged(context);
        } else {
            EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {

                @Override
                public void externalLoginResult(boolean success) {
                    if (success) {
                        notifyLoginChanged(context);
                    }
                }
            });
        }
    }

    /**
     * Starts a trust login unless one is already pending or has already succeeded, so overlapping
     * calls share one attempt; loginPending is set before the start call.
     */
    private static void notifyLoginChanged(Context context) {

        if (!LoginController.loginPending && !LoginController.trustLoginSuccess) {
            LoginController.loginPending = true;
            if (LoginController.getInstance() != null) {

                LoginController.getInstance().startTrustLogin(context);
            }
        }
    }

    /**
     * Launches the real-name auth flow with a null second argument; the status passed to the
     * callback is ignored here.
     */
    private static void queryAuthStatus(Activity activity) {
        RealNameAuthHelper.start(activity, null, new RealNameAuthHelper.AuthCallback() {
            @Override
            public void callback(RealNameAuthHelper.AuthStatus status) {
            }
        });
    }
}
