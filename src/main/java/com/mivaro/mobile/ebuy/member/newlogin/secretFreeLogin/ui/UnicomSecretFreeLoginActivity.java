/*
 * Runs a one-click login through the UniAccountHelper SDK and falls back to the regular
 * LoginActivity whenever a step fails or times out. onCreate starts a phone-number pre-fetch that
 * races a 2000 ms timer, and the shared preGetState field lets only the first of the two act. A
 * successful pre-fetch leads to requestLoginToken, which opens the SDK's authorization page styled
 * by buildThemeConfig. A returned access token goes to the server through loginWithToken, and its
 * answer arrives in onResult, which records the login and finishes. Every failure path ends in
 * gotoLoginPage.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.SuningBaseImmersionActivity;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.newlogin.oauth.OauthLoginRequest;
import com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.dispose.CouponRegListener;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.unicom.xiaowo.account.shield.LoginThemeConfig;
import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import org.json.JSONObject;

/**
 ******************************************************************************
 *
 * @Description: 联通免密登录
 ******************************************************************************
 */

public class UnicomSecretFreeLoginActivity extends SuningBaseImmersionActivity implements SuningNetTask.OnResultListener {
    /**
     * Robust hot-patch hook: each method first passes its arguments and a method index to
     * PatchProxy, and when a loaded patch reports the call as supported, the method returns early
     * or returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Timeout in milliseconds handed to the SDK pre-fetch; the fallback timer in startPreGetToken
     * uses its own literal 2000L, so changing this value alone does not move the timer.
     */
    private int preGetTimeout = 2000;
    /**
     * Race flag between the pre-fetch callback and the timer: -1 means neither has acted yet, 0
     * means the SDK answered first, and 1 means the timer fired first.
     */
    private int preGetState = -1;//预取号异常需要-1  防止两个结果都回来的情况

    @Override
    public int getLayoutId() {
        return R.layout.login_secret_free_transparent_layout;
    }

    /**
     * 获取预取号结果
     */
    private void startPreGetToken() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7270, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The loading view covers the wait for the pre-fetch; the callback hides it, while the
        // timeout path leaves through gotoLoginPage instead.
        showLoadingView();
        // Reset so that each call starts the race fresh.
        preGetState = -1;
        // Whichever of this callback and the timer runs first claims the flag. For example, if the
        // SDK answers at 2500 ms, the timer has already set 1 at 2000 ms and opened the login
        // page, so this callback returns at the check below.
        UniAccountHelper.getInstance().preGetToken(preGetTimeout, new ResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7282, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Nothing is done once the activity is already closing.
                if (isFinishing()) return;
                if (1 == preGetState) {
                    return;
                }
                // Claims the race so that the pending timer returns without redirecting.
                preGetState = 0;
                hideLoadingView();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String resultCode = jsonObject.optString("resultCode");
                    String operatorType = jsonObject.optString("operatorType");
                    // Only resultCode "0" together with operatorType "CU" continues to the token
                    // request; any other combination, or a payload that fails to parse, sends the
                    // user to the regular login page and reports a failure statistic.
                    if ("0".equals(resultCode) && "CU".equals(operatorType)) {
                        requestLoginToken();
                    } else {
                        gotoLoginPage();
                        BusyStatisticHelper.reportStartAndFailure("会员线-一键登录-获取联通手机号sdk",
                                "Login-yjdlcucc-20002", "联通获取手机号失败", null, "com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.ui.UnicomSecretFreeLoginActivity");
                    }
                } catch (Exception e) {
                    gotoLoginPage();
                    BusyStatisticHelper.reportStartAndFailure("会员线-一键登录-获取联通手机号sdk",
                            "Login-yjdlcucc-20002", "联通获取手机号失败", null, "com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.ui.UnicomSecretFreeLoginActivity");
                }
            }
        });
        // Handler() binds to the calling thread's looper, which is the main thread here because
        // this runs from onCreate; it fires after 2000 ms as the fallback for a slow pre-fetch.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7283, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (isFinishing()) return;
                // The SDK already answered, so its callback decides the next step.
                if (preGetState == 0) {
                    return;
                }
                // Claims the race so that a late SDK callback is ignored.
                preGetState = 1;
                gotoLoginPage();
            }
        }, 2000L);

    }

    /**
     * 获取登录token
     */
    private void requestLoginToken() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7272, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the SDK's authorization page with the custom theme; the callback carries a JSON
        // string whose resultCode picks the outcome.
        UniAccountHelper.getInstance().requestToken(buildThemeConfig(), new ResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7285, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closes the SDK's authorization page first, so that each branch below continues
                // from this activity.
                UniAccountHelper.getInstance().quitAuthActivity();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String resultCode = jsonObject.optString("resultCode");
                    String resultData = jsonObject.optString("resultData");
                    // Code "0" carries a nested JSON string in resultData that holds access_token.
                    // Code "1" shows an error toast, reports a failure and falls back. Code "2"
                    // finishes, and code "3" falls back without a toast. A parsing error is
                    // handled like code "1".
                    if ("0".equals(resultCode)) {
                        JSONObject resultJsonObject = new JSONObject(resultData);
                        String token = resultJsonObject.optString("access_token");
                        loginWithToken(token);
                    } else if ("1".equals(resultCode)) {
                        /*免密功能错误*/
                        showToast(getString(R.string.login_secret_free_login_error));
                        gotoLoginPage();
                        BusyStatisticHelper.reportStartAndFailure("会员线-一键登录-获取联通token sdk",
                                "Login-yjdlcucc-20003", "联通获取token失败", null, "com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.ui.UnicomSecretFreeLoginActivity");
                    } else if ("2".equals(resultCode)) {
                        // Ends the flow without a server login; the caller receives RESULT_OK,
                        // unlike the value 1 set after a successful login in onResult.
                        setResult(RESULT_OK);
                        finish();
                    } else if ("3".equals(resultCode)) {
                        gotoLoginPage();
                    }
                } catch (Exception e) {
                    /*免密功能错误*/
                    showToast(getString(R.string.login_secret_free_login_error));
                    gotoLoginPage();
                    BusyStatisticHelper.reportStartAndFailure("会员线-一键登录-获取联通token sdk",
                            "Login-yjdlcucc-20003", "联通获取token失败", null, "com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.ui.UnicomSecretFreeLoginActivity");
                }
            }
        });
    }

    /**
     * 自定义弹窗
     */
    private LoginThemeConfig buildThemeConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7273, new Class[]{}, LoginThemeConfig.class);
        if (proxyResult.isSupported) {
            return (LoginThemeConfig) proxyResult.result;
        }
        // Screen width in pixels, used below to size the login button and the privacy block.
        // Example: on a 1080 px screen at density 3, dpToPx(45) is 135, so (1080 - 135) / 3 = 315,
        // which is the full width less 45 dp, passed in dp.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The privacy checkbox's last argument comes from LoginSwitches.isCheckboxEnabled(), so
        // that switch decides its value rather than this builder.
        return new LoginThemeConfig.Builder()
                .setAuthBGImgPath("unicom_one_login_bg")
                .setStatusBar(0, 0, false)
                .setAuthNavLayout(0xFF3973FF, 49, true, false)
                .setAuthNavTextView("免密登录", 0xFF222222, 17, false, "服务条款", 0xFF222222, 17)
                .setAuthNavReturnImgView("myebuy_secret_free_back", 34, 34, false, 20)
                .setLogoImgView("login_main_icon", 75, 75, false, 100, 0, 0)
                .setNumberView(0xFF222222, 24, 223, 0, 0)
                .setSwitchView(getString(R.string.login_union_logon2), 0xFF222222, 16, false, 350, 0, 0)
                .setLogBtnLayout("login_last_union_btn_default", (int) ((screenWidth - dpToPx(45)) / getResources().getDisplayMetrics().density), 45, 276, 0, 0)
                .setLogBtnTextView(getString(R.string.login_ebuy_auth_login_new), 0xFFFFFFFF, 15)
                .setLogBtnLoadingView("unicom_load_dot_white", 20, 20, 12)
                .setSloganView(0xFF999999, 13, 0, 80, 23)
                .setPrivacyCheckBox("myebuy_address_unselect_icon", "myebuy_address_select_icon", 16, 16, LoginSwitches.isCheckboxEnabled())
                .setPrivacyLayout((int) ((screenWidth - dpToPx(45)) / getResources().getDisplayMetrics().density), 0, 18, 23)
                .setPrivacyClauseText(getString(R.string.login_register_user_rule2), "https://terms.example/all/regProtocol/user-agreement.html",
                        getString(R.string.login_register_yfb_rule), "https://terms.example/all/regProtocol/payment-agreement.html",
                        getString(R.string.login_register_ys3), "https://terms.example/all/regProtocol/privacy.html")
                .setPrivacyClauseView(0xFF999999, 0xFF3DB7FD, 13)
                .setPrivacyTextView(getString(R.string.login_secret_free_operator_to_login3), "和","、" ,getString(R.string.login_secret_free_operator_to_login5))
                .setPrivacyUnCheckedToastText(getString(R.string.login_secret_free_operator_read_protocol))
                .build();
    }

    /**
     * 根据token登录
     *
     * @param accessToken
     */
    private void loginWithToken(String accessToken) {
        if (PatchProxy.proxy(new Object[]{accessToken}, this, changeQuickRedirect, false, 7274, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading view stays up until onResult hides it.
        showLoadingView();
        // Sends the SDK token with the channel tag "UNICOM" and a parameter that MMUtils builds
        // for the login scene.
        SuningJsonTask task = new OauthLoginRequest(accessToken, "UNICOM", MMUtils.getMMParam(this, Collector.SCENE.LOGIN));
        // onResult checks for id 1002 and ignores results of tasks with any other id.
        task.setId(1002);
        task.setOnResultListener(this);
        task.execute();
    }

    /*转跳到登录页*/
    private void gotoLoginPage() {
        if(PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,7275,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        // Posted to the main looper so that the activity switch runs on the UI thread whichever
        // thread calls this, including the SDK callbacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,7286,new Class[]{},Void.TYPE).isSupported){
                    return;
                }
                // Prevents a double launch: when two paths queue this runnable, the first one
                // finishes the activity, and the second sees isFinishing and returns.
                if (isFinishing()) {
                    return;
                }
                startActivity(new Intent(UnicomSecretFreeLoginActivity.this, LoginActivity.class));
                finish();
            }
        });

    }

    /**
     * 弹出toast，在主线程中使用
     *
     * @param Msg
     */
    private void showToast(final String Msg) {
        if(PatchProxy.proxy(new Object[]{Msg}, this,changeQuickRedirect,false,7271,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        // Uses the same main-thread posting as gotoLoginPage, so toasts can be requested from the
        // SDK callbacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,7284,new Class[]{},Void.TYPE).isSupported){
                    return;
                }
                // In this class showToast is always called before gotoLoginPage, so this runnable
                // is queued first and runs before finish() marks the activity as finishing.
                if (isFinishing()) {
                    return;
                }
                displayToast(Msg);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7276, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Starts the login flow as soon as the activity is created.
        startPreGetToken();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7277, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Hides any soft keyboard each time the screen resumes.
        LoginUtil.hideSoftInput(this);
    }


    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 7280, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A network result can arrive after the activity has started finishing; it is ignored
        // then.
        if (isFinishing()) {
            return;
        }
        hideLoadingView();
        if (task.getId() == 1002) {
            if (result.isSuccess()) {
                // The server login succeeded: the user service is notified with false, and the two
                // stored last-login-method values are then cleared.
                getUserService().afterLogin(false);//免密登录成功
                //清空上次登陆方式
                SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_STATE", "");
                SuningSP.getInstance().putPreferencesVal("login_last_union_name", "");
                LoginStateUtils.setLoginState(0);
                // Result value 1 tells the caller that the server login completed; it is distinct
                // from the RESULT_OK returned when the SDK reports code "2".
                setResult(1);
                finish();
                // 仅创建实例，处理由其构造方法完成
                new CouponRegListener(false, "");
            } else {
                // Any unsuccessful server response shows the error toast and falls back to the
                // regular login page.
                showToast(getString(R.string.login_secret_free_login_error));
                gotoLoginPage();
            }
        }
    }

    @Override
    public String getStatisticsTitle() {
        return "异常优化一键登录联通";
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,7279,new Class[]{},StatisticsData.class);
        if(proxyResult.isSupported){
            return (StatisticsData) proxyResult.result;
        }
        StatisticsData data = super.getPageStatisticsData();
        String pageName = getStatisticsTitle();
        data.setPageName(pageName);
        // The title contains no hyphen, so this leaves it unchanged, and layer 4 equals the page
        // name.
        String pageLayerType = pageName.replaceAll("-", "/");
        data.setLayer1("10009");
        data.setLayer3("null/null");
        data.setLayer4(pageLayerType);
        return data;
    }

    /***
     * dp转px
     * @param dp
     * @return
     */
    public int dpToPx(float dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dp}, this,changeQuickRedirect,false,7278,new Class[]{float.class},Integer.TYPE);
        if(proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 45 dp at
        // density 2.75 gives 123.75, and adding 0.5 gives 124.25, which truncates to 124.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getStatusBarColor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,7281,new Class[]{},Integer.TYPE);
        if(proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        // Replaces the base status bar color with this color resource unless a patch supplies one.
        return getResources().getColor(R.color.myebuy_00000000);
    }
}
