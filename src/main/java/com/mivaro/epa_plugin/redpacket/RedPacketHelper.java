/*
 * Opens the Ebuy red packet withdraw page and detail list after a successful login, and supplies
 * the handler the red packet module calls back into. Withdraw on the PP sports channel logs in
 * through LoginStatusChecker. Every other path uses ensureLogin, which may run the host's external
 * login before doLogin. doLogin coordinates repeat requests through LoginController's static
 * loginPending and trustLoginSuccess flags, so callers share one trust login. The shared static
 * externalCallBack, passed to each page, reuses ensureLogin before real-name auth or pay password
 * setup and supplies fixed request headers.
 */
package com.mivaro.epa_plugin.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivaro.epa.sminip.snf.module.interfaces.SNFLoginInterface;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.authflow.AuthLauncher;
import com.mivaro.epa_plugin.login.LoginStatusChecker;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.paypassword.PayPasswordWebLauncher;
import com.mivaro.epa_plugin.router.RoutingActivity;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.mobile.epa.ebuyredpacket.EbuyRedPacketProxy;

import java.util.HashMap;

/**
 * Opens the Ebuy red packet pages once the user is logged in.
 */
public class RedPacketHelper {

    /**
     * Open the red packet withdrawal page.
     * Flow: login check → gotoEbuyRedPacket
     */
    public static void openWithdraw(Context context, String redPacketId, String channelType) {
        // A null channelType never equals the enum string, so it takes the generic ensureLogin
        // branch below.
        Logger.error("goWithdraw--->channelType== " + channelType);
        // The match is an exact, case-sensitive comparison with the enum's toString value.
        if (EPAFusionProxy.EPAFusionSourceType.PPSPORTS_ANDROID.toString().equals(channelType)) {
            Logger.error("goWithdraw--->pp体育");
            // PP sports channel: login first, then open red packet
            LoginStatusChecker.checkLogin(context, new LoginController.LoginListener2() {
                @Override
                public void onLogin(boolean isLogin) {
                    if (isLogin) {
                        // With a non-Activity context a successful login leads to no page and no
                        // message; only a failed login shows the toast.
                        if (context instanceof Activity) {
                            // The same static externalCallBack goes to every page opened here, so
                            // later auth, pay password and login requests from the module come
                            // back through this class.
                            EbuyRedPacketProxy.gotoEbuyRedPacket((Activity) context, redPacketId, "00", channelType, externalCallBack);
                        }
                    } else {
                        showLoginFailed();
                    }
                }
            }, new SNFLoginInterface.SNFLoginCallback() {
                @Override
                public void onLogin(int isLogin) {
                    // SNF login callback - no-op
                }
            });
        } else {
            Logger.error("goWithdraw--->膨胀红包");
            // The failure toast appears only when the trust login reports false; if the external
            // login itself fails, this listener is never called.
            ensureLogin(context, new EbuyRedPacketProxy.OnExternalCallBackResult() {
                @Override
                public void onCallBackResult(boolean isSuccess) {
                    if (isSuccess) {
                        Logger.error("gotoWithDraw->channelType==" + channelType);
                        if (context instanceof Activity) {
                            EbuyRedPacketProxy.gotoEbuyRedPacket((Activity) context, redPacketId, "00", channelType, externalCallBack);
                        }
                    } else {
                        showLoginFailed();
                    }
                }
            });
        }
    }

    /**
     * Open the red packet detail list.
     * Flow: ensureLogin → gotoEbuyRedDetailList
     */
    public static void openRedDetailList(Context context) {
        // Unlike withdraw, there is no channel check here, so the detail list always logs in
        // through ensureLogin.
        ensureLogin(context, new EbuyRedPacketProxy.OnExternalCallBackResult() {
            @Override
            public void onCallBackResult(boolean isSuccess) {
                if (isSuccess) {
                    if (context instanceof Activity) {
                        EbuyRedPacketProxy.gotoEbuyRedDetailList((Activity) context, "00", externalCallBack);
                    }
                } else {
                    showLoginFailed();
                }
            }
        });
    }

    /**
     * Ensure the user is logged in before executing the callback.
     * Runs the external login first when needed; nothing is reported if it fails.
     */
    private static void ensureLogin(final Context context, final EbuyRedPacketProxy.OnExternalCallBackResult callback) {
        // When DeviceInfoHelper.isAvailable() is true, the host's external login is skipped and
        // the trust login starts directly.
        if (DeviceInfoHelper.isAvailable()) {
            doLogin(context, callback);
        } else {
            EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {
                @Override
                public void externalLoginResult(boolean isSuccess) {
                    if (isSuccess) {
                        doLogin(context, callback);
                    }
                }
            });
        }
    }

    /**
     * Start the trust login through LoginController unless one is pending or already done,
     * and report the outcome to the callback.
     */
    private static void doLogin(final Context context, final EbuyRedPacketProxy.OnExternalCallBackResult callback) {
        // A call made while a trust login is pending waits for that login's result; one made
        // after it has succeeded reports true right away without starting a login.
        if (!LoginController.loginPending && !LoginController.trustLoginSuccess) {
            // The flag is set before the login starts, so a second request arriving before the
            // result goes to the waiting branch instead of starting another login.
            LoginController.loginPending = true;
            if (LoginController.getInstance() != null) {
                LoginController.getInstance().startTrustLoginWithCallback(
                        context, new SNFLoginInterface.SNFLoginCallback() {
                            @Override
                            public void onLogin(int isLogin) {
                                if (callback != null) {
                                    // The int result maps to a boolean only for 1; any other
                                    // value, for example 0, is reported as a failed login.
                                    callback.onCallBackResult(isLogin == 1);
                                }
                            }
                        });
            }
        } else if (!LoginController.trustLoginSuccess) {
            if (callback != null) {
                // A waiting listener is registered only when there is a callback to notify, so a
                // null callback adds nothing to LoginController.
                LoginController.getInstance().addLoginListener(new LoginController.LoginListener2() {
                    @Override
                    public void onLogin(boolean isLoginSuccess) {
                        callback.onCallBackResult(isLoginSuccess);
                    }
                });
            }
        } else {
            if (callback != null) {
                callback.onCallBackResult(true);
            }
        }
    }

    /**
     * External callback for third-party flow requests.
     */
    private static EbuyRedPacketProxy.OnExternalCallBack externalCallBack = new EbuyRedPacketProxy.OnExternalCallBack() {
        // Real-name auth runs only after login succeeds; the auth outcome, not the login outcome,
        // goes back to the module's callback, and a failed login shows the toast without calling
        // that callback.
        @Override
        public void onNeedRealNameAuth(final Activity context, final String channelType, final EbuyRedPacketProxy.OnExternalCallBackResult callback) {
            ensureLogin(context, new EbuyRedPacketProxy.OnExternalCallBackResult() {
                @Override
                public void onCallBackResult(boolean isSuccess) {
                    if (isSuccess) {
                        AuthLauncher.launchWithCompletion(context, channelType, new AuthLauncher.CompletionCallback() {
                            @Override
                            public void onCompleted(boolean success) {
                                if (callback != null) {
                                    callback.onCallBackResult(success);
                                }
                            }
                        });
                    } else {
                        showLoginFailed();
                    }
                }
            });
        }

        @Override
        public void onNeedSetPayPassword(final Activity context, final EbuyRedPacketProxy.OnExternalCallBackResult callback) {
            ensureLogin(context, new EbuyRedPacketProxy.OnExternalCallBackResult() {
                @Override
                public void onCallBackResult(boolean isSuccess) {
                    if (isSuccess) {
                        // openAndCallBack uses directCallback true, so the module receives the web
                        // page's own success flag rather than the re-read pay password state.
                        PayPasswordWebLauncher.openAndCallBack(context, new PayPasswordWebLauncher.ResultListener2() {
                            @Override
                            public void onResult(boolean success) {
                                if (callback != null) {
                                    callback.onCallBackResult(success);
                                }
                            }
                        });
                    } else {
                        showLoginFailed();
                    }
                }
            });
        }

        @Override
        public void onNeedLogin(Activity context, EbuyRedPacketProxy.OnExternalCallBackResult callback) {
            // The module's callback is passed straight through, so a failed trust login reaches
            // the module as false and no toast is shown here.
            ensureLogin(context, callback);
        }

        @Override
        public void onGoAccountBalance(Activity context) {
            // The account balance page is reached by routing a URI through RoutingActivity rather
            // than by starting its activity directly.
            Intent intent = new Intent(context, RoutingActivity.class);
            intent.setData(Uri.parse("yfbPlugin://?PageCode=004"));
            context.startActivity(intent);
        }

        @Override
        public HashMap<String, String> onNeedAdditionalHeader() {
            // Each call builds a new map, so the module can change what it gets back without
            // affecting later calls.
            HashMap<String, String> map = new HashMap<>();
            map.put("eppVersion", "3.11.1");
            map.put("SNYifubaoPlugin", "3.11.1");
            map.put("terminalType", "SN_ANDROID");
            return map;
        }
    };

    /**
     * Show login failure toast.
     */
    private static void showLoginFailed() {
        // Shared by every path above that has a login reported as failed.
        MessageUtil.showMessage("登录失败，请稍后重试");
    }
}
