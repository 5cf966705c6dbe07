/*
 * Connects the web container to native features. registerEfwFunctions gives EfwProxy a single
 * EfwFunctions implementation, and each of its methods forwards a page-script request to a native
 * helper, such as login, share, routing, auth, red packets or fingerprint status. Results go back
 * asynchronously: each helper's own callback passes its outcome into the Kotlin function object
 * that the container supplied. The static LoginController flags trustLoginSuccess and loginPending
 * are shared by doLogin, isNeedLogin and ensureLoggedIn. On the direct paths they stop a second
 * trust login from starting while one is pending. The container has none of these callbacks until
 * registerEfwFunctions has run.
 */
package com.mivaro.epa_plugin.bridge;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.account.paymanage.PayManageActivity;
import com.mivaro.epa_plugin.authflow.RealNameAuthHelper;
import com.mivaro.epa_plugin.authflow.AuthLauncher;
import com.mivaro.epa_plugin.home.bean.SwitchManager2;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.minip.util.MinipEpaFusionRoutingUtil;
import com.mivaro.epa_plugin.paypassword.PayPasswordGuard;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.FpPayStatusHelper;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MetroCodeHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.utils.custom_view.model.ShareData;
import com.mivaro.epa_plugin.redpacket.RedPacketHelper;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.sncard.SNCardHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.json.JSONObject;

/**
 * EFW桥接层。
 * 设置 EfwProxy 的 EfwFunctions 回调，将 WebView JS 调用转发到原生实现。
 */
public class EfwBridge {

    /**
     * The source type is read once here and stays fixed for this registration, unlike
     * openEBuyRedPacket, which reads it again on each call.
     */
    public static void registerEfwFunctions() {
        String sourceType = EPAFusionState.getSourceType();

        EfwProxy.Companion.setFunctions(sourceType, "3.11.1",
                new EfwProxy.EfwFunctions() {

                    @Override
                    public void callSnCard(Activity activity) {
                        // Starts the card flow. When the helper reports a page URL, it opens in a
                        // new container page through openEfwPage. When the helper needs a login,
                        // it passes a callback that is completed once LoginController reports a
                        // result.
                        SNCardHelper.start(activity, 0, "02",
                                new SNCardHelper.CallBack() {
                                    @Override
                                    public void onGetUrl(String url) {
                                        openEfwPage(activity, url);
                                    }
                                },
                                new SNCardHelper.SnCardInterface() {
                                    @Override
                                    public void needLogin(final SNCardHelper.LoginCallBack back) {
                                        // The listener is registered before ensureLoggedIn starts
                                        // any login, so it is already in place when
                                        // LoginController reports, and it passes the login outcome
                                        // straight to the card helper.
                                        LoginController.getInstance().addLoginListener(new LoginController.LoginListener2() {
                                            @Override
                                            public void onLogin(boolean isLoggedIn) {
                                                back.onTrustLogin(isLoggedIn);
                                            }
                                        });
                                        ensureLoggedIn(activity);
                                    }
                                }
                        );
                    }

                    @Override
                    public boolean isNeedLogin() {
                        // A login is needed only when the device helper is available and either no
                        // trust login has succeeded or the helper's user id differs from the last
                        // logged-in account. When the helper is unavailable this returns false.
                        // Example: helper available, trustLoginSuccess true, user id "u1" against
                        // loginAccount "u2" gives true.
                        return DeviceInfoHelper.isAvailable()
                                && ( !LoginController.trustLoginSuccess
                                || !DeviceInfoHelper.getUserId().equals(LoginController.loginAccount) );
                    }

                    @Override
                    public void doLogin(Context context, boolean isGoLogin, final Function1<? super Boolean, Unit> result) {
                        // With the flag cleared, the check below depends only on loginPending, so
                        // a fresh trust login starts unless one is already in progress.
                        LoginController.trustLoginSuccess = false;
                        LoginController.getInstance().addLoginListener(new LoginController.LoginListener2() {
                            @Override
                            public void onLogin(boolean loginResult) {
                                result.invoke(loginResult);
                            }
                        });
                        // There are two paths. If the device helper is available, a trust login
                        // starts unless one is pending. Otherwise, and only when isGoLogin is
                        // true, the host app's login runs first and a trust login follows if it
                        // succeeds. If neither applies, no login starts, but the listener above
                        // stays registered.
                        if (DeviceInfoHelper.isAvailable()) {
                            if (!LoginController.loginPending && !LoginController.trustLoginSuccess) {
                                LoginController.loginPending = true;
                                LoginController.getInstance().startTrustLogin(context);
                            }
                        } else if (isGoLogin) {
                            EPAFusionState.getFusionListener().callExternalLogin(
                                    new EPAFusionProxy.EPAExternalLoginListener() {
                                        @Override
                                        public void externalLoginResult(boolean isSuccess) {
                                            if (isSuccess) {
                                                // Marks the login as pending before starting it, so
                                                // a direct-path call made meanwhile does not start
                                                // another.
                                                LoginController.loginPending = true;
                                                LoginController.getInstance().startTrustLogin(context);
                                            }
                                        }
                                    }
                            );
                        }
                    }

                    @Override
                    public boolean isAuthLogin() {
                        return EPAFusionState.getFlagOne();
                    }

                    @Override
                    public void callShare(Activity activity, String jsonString, boolean isExternalShare,
                                          int type, final Function1<? super Boolean, Unit> result) {
                        String shareTitle = "";
                        String shareContent = "";
                        String url = "";
                        // External share goes through the host app's popup and reports back
                        // through result. A JSON parse failure reports false through result, and
                        // no popup is shown.
                        if (isExternalShare) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                ShareData data = new ShareData(jsonObject);
                                EPAFusionState.getFusionListener().callExternalSharePopupWindow(
                                        activity, "1,2,3,4",
                                        data.getShareTitle(),
                                        data.getShareContent(),
                                        data.getShareUrl(),
                                        data.getImageUrl(),
                                        type,
                                        new EPAFusionProxy.EPAExternalShareListener() {
                                            @Override
                                            public void externalShareResult(boolean isSuccess) {
                                                result.invoke(isSuccess);
                                            }
                                        });
                            } catch (Exception e) {
                                // catch all
                                result.invoke(false);
                            }
                        } else {
                            // Internal share: type comes from the JSON only if shareTitle,
                            // shareContent, shareUrl, imageUrl and type are all present. The first
                            // missing key or parse error jumps to the catch, which keeps any
                            // strings already read and sets type to -1, and the share still runs.
                            // Example: JSON holding only shareTitle "A" shares title "A" with
                            // empty content and url and type -1.
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                shareTitle = jsonObject.getString("shareTitle");
                                shareContent = jsonObject.getString("shareContent");
                                url = jsonObject.getString("shareUrl");
                                jsonObject.getString("imageUrl");
                                type = jsonObject.getInt("type");
                            } catch (Exception e) {
                                // 解析失败时分享类型为 -1
                                type = -1;
                            }
                            DeviceInfoHelper.share(activity, type, shareTitle, shareContent, url, null);
                        }
                    }

                    @Override
                    public void callSnjrPageRouter(Activity activity, String path) {
                        MinipEpaFusionRoutingUtil.getInstance().routingTo(activity, path);
                    }

                    @Override
                    public void callExternalPageRoute(String familyId) {
                        EPAFusionState.getFusionListener().callPageRoute(familyId);
                    }

                    @Override
                    public void openEBuyRedPacket(Context context, String type, String channel) {
                        // Type "0" opens withdrawal using the source type read at this moment, and
                        // "1" opens the red packet detail list. Any other value, null included,
                        // does nothing.
                        if ("0".equals(type)) {
                            RedPacketHelper.openWithdraw(context, channel, EPAFusionState.getSourceType());
                        } else if ("1".equals(type)) {
                            RedPacketHelper.openRedDetailList(context);
                        }
                    }

                    @Override
                    public void getFingerStatus(Function3<? super String, ? super String, ? super String, Unit> cb) {
                        // Null fields from the status query are replaced with empty strings, so
                        // the callback always receives three non-null strings.
                        FpPayStatusHelper.queryFpPayStatus2(new FpPayStatusHelper.FpStatusCallback() {
                            @Override
                            public void onStatus(String ftr, String isOpen, String token) {
                                cb.invoke(
                                        ftr == null ? "" : ftr,
                                        isOpen == null ? "" : isOpen,
                                        token == null ? "" : token);
                            }
                        });
                    }

                    @Override
                    public void toPaymentSettings(Fragment fragment, int requestCode) {
                        // Opens payment management flagged as coming from a web page. Because the
                        // fragment starts it, the result returns to that fragment's
                        // onActivityResult with the same requestCode.
                        Intent intent = new Intent(fragment.getActivity(), PayManageActivity.class);
                        intent.putExtra("fromH5", true);
                        fragment.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void toOutSign(Activity activity) {
                        // If the host app has supplied no sign listener, this call does nothing.
                        if (EPAFusionState.getSignListener() != null) {
                            EPAFusionState.getSignListener().callSignPage(activity);
                        }
                    }

                    @Override
                    public void toPrimaryAuth(Activity activity, String channel, final Function1<? super Boolean, Unit> callback) {
                        // Only the launcher's completion flag is forwarded to the page's callback.
                        AuthLauncher.launchWithCompletion(activity, channel, new AuthLauncher.CompletionCallback() {
                            @Override
                            public void onCompleted(boolean success) {
                                callback.invoke(success);
                            }
                        });
                    }

                    @Override
                    public void toAdvanceAuth(Activity activity, String type, final Function1<? super String, Unit> result) {
                        // The pay password guard decides whether real-name auth runs. onContinue
                        // starts it directly. onResponse starts it only when isIntercepted is true
                        // and otherwise leaves result uncalled.
                        PayPasswordGuard.getInstance().checkPayPassword(activity, new PayPasswordGuard.GuardCallback() {
                            @Override
                            public void onResponse(boolean isIntercepted) {
                                if (isIntercepted) {
                                    RealNameAuthHelper.start(activity, type,
                                            new RealNameAuthHelper.AuthCallback() {
                                                @Override
                                                public void callback(RealNameAuthHelper.AuthStatus status) {
                                                    // Statuses become codes for the page: SUCCESS is
                                                    // "0", PENGDING_REVIEW is "1" and FAILURE is "2".
                                                    switch (status) {
                                                        case SUCCESS:
                                                            result.invoke("0");
                                                            break;
                                                        case PENGDING_REVIEW:
                                                            result.invoke("1");
                                                            break;
                                                        case FAILURE:
                                                            result.invoke("2");
                                                            break;
                                                    }
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onContinue() {
                                RealNameAuthHelper.start(activity, type,
                                        new RealNameAuthHelper.AuthCallback() {
                                            @Override
                                            public void callback(RealNameAuthHelper.AuthStatus status) {
                                                // Uses the same status-to-code mapping as
                                                // onResponse.
                                                switch (status) {
                                                    case SUCCESS:
                                                        result.invoke("0");
                                                        break;
                                                    case PENGDING_REVIEW:
                                                        result.invoke("1");
                                                        break;
                                                    case FAILURE:
                                                        result.invoke("2");
                                                        break;
                                                }
                                            }
                                        });
                            }
                        });
                    }

                    @Override
                    public boolean getFaceIdSwitch() {
                        return SwitchManager2.getInstance().getSwitchStatus("faceIdSwitch", true);
                    }

                    @Override
                    public void callMetro(Activity activity, String biz) {
                        Logger.debug("EpaPluginH5Utils callMetro");
                        MetroCodeHelper.INSTANCE.route(activity, biz);
                    }

                    @Override
                    public void callScan(Activity activity, int requestCode) {
                        EPAFusionState.getFusionListener().callExternalScan(activity, requestCode, true);
                    }
                }
        );
    }

    /**
     * 确保用户已登录，未登录则触发登录流程
     */
    private static void ensureLoggedIn(final Activity activity) {
        // As in doLogin, clearing the flag makes the check below depend only on loginPending. Only
        // this login path shows the loading dialog while the trust login runs.
        LoginController.trustLoginSuccess = false;
        if (DeviceInfoHelper.isAvailable()) {
            if (!LoginController.loginPending && !LoginController.trustLoginSuccess) {
                LoginController.loginPending = true;
                LoadingDialog3.getInstance().show(activity);
                LoginController.getInstance().startTrustLogin(activity);
            }
        } else {
            // With the device helper unavailable, the host app logs in first. On success this
            // method calls itself: if the helper has become available it starts the trust login,
            // and if not it asks the host app to log in again. On failure nothing further happens.
            EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {
                @Override
                public void externalLoginResult(boolean isSuccess) {
                    if (isSuccess) {
                        ensureLoggedIn(activity);
                    }
                }
            });
        }
    }

    private static void openEfwPage(Context context, String url) {
        // Opens url in a new container page. The card flow uses this for the URL its helper
        // reports.
        EfwProxy.Companion.start(context, url);
    }
}
