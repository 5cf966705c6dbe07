/*
 * Routes an incoming request by its PayCode extra. It first clears the cached user and the
 * trust-login flag, then makes sure the user is logged in. After that, the shared loginCallback
 * does one of several things: answers a JavaScript query through EPAFusionState's result callback
 * (9999), or opens PayManageActivity, RealNameAuthHelper, HomeActivity, or FusionRouter's
 * startSnCard or startPayment flow. Login goes through the host's external login while
 * DeviceInfoHelper reports unavailable, then through LoginController's trust login. Guest users
 * are sent to a web page started for request 0x91, and onActivityResult resumes from there. The
 * activity shows only an empty layout and finishes once its branch is done.
 */
package com.mivaro.epa_plugin.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.paymanage.PayManageActivity;
import com.mivaro.epa_plugin.authflow.AuthLauncher;
import com.mivaro.epa_plugin.authflow.RealNameAuthHelper;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.home.HomeActivity;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.ExchangeRmdNumHelper;
import com.mivaro.epa_plugin.utils.FpPayStatusHelper;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.utils.custom_view.RetryDialog;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由
 */
public class NewRoutingActivity extends EPAPluginBaseActivity {

    /**
     * This is the PayCode extra, read once in onCreate. It picks the statistics page name and, in
     * loginCallback and onActivityResult, the branch taken.
     */
    private String payCode;
    /**
     * Created anew for each 9999 login result and filled by the jsType branch. It is then sent as
     * one string to the JS result callback.
     */
    private JSONObject callbackJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        payCode = getIntent().getStringExtra("PayCode");
        // 9999 and 9996 record one statistics page; every other code, including null, records the
        // other.
        if (!"9999".equals(payCode)
                && !"9996".equals(payCode)) {
            setPageName(getString(R.string.statisticsdata10078));
            recordStatisticsData(getString(R.string.statisticsdata10078));
        } else {
            setPageName(getString(R.string.statisticsdata10058));
            recordStatisticsData(getString(R.string.statisticsdata10058));
        }

        // A tap anywhere on the empty layout closes the router.
        findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //先清除数据
        UserInfoUtil2.clearUser();
        // Clearing the flag makes loginWithCallback run a fresh trust login instead of reusing an
        // earlier success.
        LoginController.trustLoginSuccess = false;
        checkLoginState();

    }

    /**
     * 检查登录状态
     */
    private void checkLoginState() {
        // A null or empty code shows a message and closes without attempting login.
        if (!TextUtils.isEmpty(payCode)) {
            //判断是否已登录
            loginWithCallback(loginCallback);
        } else {
            MessageUtil.showMessage("pay code is not right");
            finish();
        }
    }

    /**
     * After a successful external login this method calls itself again, reaching the trust-login
     * branch once DeviceInfoHelper reports available. A failed external login finishes the
     * activity. In the trust branch, the loading dialog is shown and the listener is registered
     * before startTrustLogin is called; the listener dismisses that dialog.
     */
    private void loginWithCallback(final LoginController.LoginListener2 loginListener) {
        if (!DeviceInfoHelper.isAvailable()) {
            //外联登录
            EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {
                @Override
                public void externalLoginResult(boolean result) {
                    // 调起外联登录，然后返回
                    if (result) {
                        loginWithCallback(loginListener);
                    } else {
                        // 外联登录失败，退出本流程
                        finish();
                    }
                }
            });
        } else {
            // Skips the request when the static trust-login flag already records a success, and
            // calls the listener directly.
            if (LoginController.trustLoginSuccess) {
                loginListener.onLogin(true);
            } else {
                LoadingDialog3.getInstance().show(activity);
                LoginController.getInstance().addLoginListener(loginListener);
                LoginController.getInstance().startTrustLogin(EPAFusionState.getContext());
            }
        }
    }

    /**
     * Shared by the first login, the NEED_LOGON relogin and the 0x72 reload, so each successful
     * login runs this dispatch again.
     */
    private LoginController.LoginListener2 loginCallback = new LoginController.LoginListener2() {

        @Override
        public void onLogin(boolean result) {
            // Dismisses the dialog on both paths of loginWithCallback. The destroyed check then
            // stops any dialog or launch on an activity that is already gone.
            LoadingDialog3.getInstance().dismiss();
            if (ActivityStateUtils.isDestroyed(activity)) {
                return;
            }
            if (result) {
                // payCode cannot be null here, because checkLoginState only starts login for a
                // non-empty code.
                if (payCode.equals("9999")) {
                    callbackJson = new JSONObject();
                    // jsType picks what is reported: 1 for fingerprint support, 2 for the status
                    // query, 3 for opening fingerprint pay. Any other value reports nothing.
                    int jsType = getIntent().getIntExtra("jsType", 0);
                    switch (jsType) {
                        case 1:
                            //获取指纹信息(flag)
                            boolean isFingerSupport = FpProxyUtils.getInstance().supportedAndhasEnrolled();
                            try {
                                // bioAuthType is always 1 in this reply; isSupport says whether
                                // fingerprints are supported and enrolled.
                                callbackJson.put("isSupport", isFingerSupport);
                                callbackJson.put("bioAuthType", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (EPAFusionState.getJsResultCallBack() != null) {
                                EPAFusionState.getJsResultCallBack().getCallBackResult(callbackJson.toString());
                            }
                            finish();
                            break;
                        case 2:
                            //获取王者及指纹开通状态,获取ifaaToken(ifaaToken,bioAuthPaySwitch,openStatus)
                            LoadingDialog3.getInstance().show(activity);
                            // The loading dialog shown above stays until onStatus runs. The three
                            // values then go into the same callbackJson and are returned together.
                            FpPayStatusHelper.queryFpPayStatus2(new FpPayStatusHelper.FpStatusCallback() {

                                @Override
                                public void onStatus(String bioAuthPaySwitch, String openStatus,
                                                     String ifaaToken) {
                                    // The dialog is dismissed before the destroyed check so it
                                    // never outlives the query.
                                    LoadingDialog3.getInstance().dismiss();
                                    if (ActivityStateUtils.isDestroyed(activity)) {
                                        return;
                                    }
                                    try {
                                        callbackJson.put("bioAuthPaySwitch", bioAuthPaySwitch);
                                        callbackJson.put("openStatus", openStatus);
                                        callbackJson.put("ifaaToken", ifaaToken);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (EPAFusionState.getJsResultCallBack() != null) {
                                        EPAFusionState.getJsResultCallBack().getCallBackResult(callbackJson.toString());
                                    }
                                    finish();
                                }
                            });
                            break;
                        case 3:
                            //开通王者(status)
                            FpProxyUtils.getInstance().openFpPay(FpProxyUtils.SourceType.SN_ANDROID,
                                    "3.11.1", activity, VolleyRequestController.getInstance().getCookieStore(),
                                    DeviceInfoHelper.getDeviceId(), new FpProxyUtils.OpenFpPayListener() {

                                        @Override
                                        public void callBack(FpProxyUtils.OpenFpPayResult openFpPayResult, String errorMsg) {
                                            if (ActivityStateUtils.isDestroyed(activity)) {
                                                return;
                                            }
                                            // Reported status: "0" success, "1" failure
                                            // (NOENROLLED, FAIL, FIND_PAY_PWD), "2" cancel;
                                            // NEED_LOGON reports nothing and starts a new
                                            // login.
                                            String status = "";
                                            switch (openFpPayResult) {
                                                case SUCCESS:
                                                    status = "0"; //成功
                                                    MessageUtil.showMessage("开通成功");
                                                    break;
                                                // Resetting the flag and reusing loginCallback means
                                                // a successful relogin re-enters this same jsType 3
                                                // branch, since jsType comes from the unchanged
                                                // intent. Fingerprint pay is then opened again.
                                                case NEED_LOGON:
                                                    LoginController.trustLoginSuccess = false;
                                                    loginWithCallback(loginCallback);
                                                    return;
                                                case NOENROLLED:
                                                    status = "1"; //失败
                                                    break;
                                                case FAIL:
                                                    status = "1"; //失败
                                                    MessageUtil.showMessage(errorMsg);
                                                    break;
                                                case FIND_PAY_PWD:
                                                    status = "1"; //失败
                                                    break;
                                                case CANCEL:
                                                    status = "2"; //取消
                                                    break;
                                            }
                                            // A result not listed above leaves status as the empty
                                            // string, which is still sent.
                                            try {
                                                callbackJson.put("status", status);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            if (EPAFusionState.getJsResultCallBack() != null) {
                                                EPAFusionState.getJsResultCallBack().getCallBackResult(callbackJson.toString());
                                            }
                                            finish();
                                        }
                                    }
                            );
                            break;
                    }
                } else if (payCode.equals("0001")) {
                    // Users whose info is full go straight to PayManageActivity. Others get a
                    // dialog: cancel finishes the router, and confirm launches AuthLauncher
                    // without finishing.
                    if (UserInfoUtil2.isUserInfoFull2()) {
                        finish();
                        Intent intent = new Intent(activity, PayManageActivity.class);
                        launchActivity(intent);
                    } else {
                        HintDialog.showDialogWithColors(getString(R.string.epafusion_toauth), getString(R.string.epafusion_toauth_cancel), getString(R.string.epafusion_toauth_go), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HintDialog.dismissHint();
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AuthLauncher.launch(activity, "");
                                HintDialog.dismissHint();
                            }
                        }, getFragmentManager(), true, getResources().getColor(R.color.dialog_confirm), getResources().getColor(R.color.dialog_confirm));
                    }
                } else if (payCode.equals("9997")) {
                    // The auth flow is started and the router finishes at once, without waiting
                    // for the callback.
                    RealNameAuthHelper.start(activity, null, new RealNameAuthHelper.AuthCallback() {
                        @Override
                        public void callback(RealNameAuthHelper.AuthStatus authStatus) {

                        }
                    });
                    finish();
                } else if (payCode.equals("9996")) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    // The whole incoming extras bundle, PayCode included, is forwarded to
                    // HomeActivity.
                    intent.putExtras(getIntent().getExtras());
                    launchActivity(intent);
                    finish();
                } else if ("10000".equals(payCode)) {
                    // Guests are first sent to the clear-guest web page, with the done-then-close
                    // URL as its URL-encoded backUrl. The router stays open so onActivityResult
                    // receives request 0x91.
                    if (UserInfoUtil2.isGuestUser()) {
                        try {
                            openWebUrl(EppUrlConfig.getInstance().getClearGuestUrl() + "?backUrl=" + URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        FusionRouter.startBaiduLocation().startSnCard(activity);
                        finish();
                    }

                } else {
                    // Guests are handled as in the 10000 branch; other users get startPayment
                    // instead of startSnCard.
                    if (UserInfoUtil2.isGuestUser()) {
                        try {
                            openWebUrl(EppUrlConfig.getInstance().getClearGuestUrl() + "?backUrl=" + URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        finish();
                        FusionRouter.startBaiduLocation().startPayment(activity);
                    }
                }
            } else {
                finish();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 云信任登陆后的回调
        if (requestCode == 0x72 && resultCode == RESULT_OK) {
            // A successful return from 0x72 re-registers loginCallback and calls reloadLoginState
            // before returning, so login continues here instead of the router finishing.
            RetryDialog.dismissRetry();
            LoginController.getInstance().addLoginListener(loginCallback);
            reloadLoginState();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x72 || requestCode == 0x9B) { //云信任登录
            if (resultCode == RESULT_OK) {
                return;
            }
        } else if (requestCode == 0x75) {
            // For 0x75, success starts startSnCard when payCode is 10000 and startPayment
            // otherwise. Either way the router then finishes.
            if (resultCode == RESULT_OK) {
                if ("10000".equals(payCode)) {
                    FusionRouter.startBaiduLocation().startSnCard(activity);
                } else {
                    FusionRouter.startBaiduLocation().startPayment(activity);
                }
            }
            finish();
            return;
        } else if (requestCode == 0x9a) {
            // For 0x9a the router finishes and, on success, opens PayManageActivity.
            finish();
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(activity, PayManageActivity.class);
                launchActivity(intent);
            }
            return;
        } else if (requestCode == 0x91) {
            // 0x91 is the request code openWebUrl uses. On success, exchangeRandomNum runs first.
            // A user who is still a guest afterwards is sent to the clear-guest page again;
            // otherwise payCode picks startSnCard or startPayment. A failed exchange or a failed
            // page result finishes the router.
            if (resultCode == RESULT_OK) {
                LoadingDialog3.getInstance().show(activity);

                ExchangeRmdNumHelper.exchangeRandomNum(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                    @Override
                    public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult result, ExchangeRmdNumInterface exchangeRmdNumInterface, String errorMsg) {
                        LoadingDialog3.getInstance().dismiss();
                        switch (result) {
                            case SUCCESS:
                                if (UserInfoUtil2.isGuestUser()) {
                                    try {
                                        openWebUrl(EppUrlConfig.getInstance().getClearGuestUrl() + "?backUrl=" + URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(), "utf-8"));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if ("10000".equals(payCode)) {
                                        FusionRouter.startBaiduLocation().startSnCard(activity);
                                    } else {
                                        FusionRouter.startBaiduLocation().startPayment(activity);
                                    }
                                    finish();
                                }
                                break;

                            case FAIL:
                                finish();
                                break;

                            default:
                                finish();
                                break;
                        }
                    }
                });

                return;
            }
        }
        // Any path that has not returned above ends here.
        finish();
    }

    private void openWebUrl(String url) {
        // Only URLs starting with http are opened. They use request code 0x91, so the result comes
        // back to onActivityResult.
        if (url.startsWith("http")) {
            EfwProxy.Companion.startForResult(activity, url, 0x91);
        }
    }

}
