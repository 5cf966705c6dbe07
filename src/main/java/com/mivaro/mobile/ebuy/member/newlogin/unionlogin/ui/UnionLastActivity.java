/*
 * Shows a one-tap login for whichever third-party account type was used last (301 to 304), taken
 * from the intent extra or from LoginStateUtils. Each login path runs the same steps: a privacy
 * check, a consent dialog, the provider's authorization, and then UnionLoginTask2 with id 102.
 * Authorization results come back through onActivityResult request codes, the Tencent IUiListener,
 * an Alipay worker thread, or the handler given to LoginApplication. Most of them are posted to
 * UnionLastHandler, whose message codes (10, 4, 7, 11, 12) choose the next step on the main
 * thread. onResult sends login results to handleLoginResult, which records a user name and
 * finishes on success; on failure it opens safety pages, a phone-binding screen or an error
 * dialog. Outside the "prd" environment, each hand-off first shows the raw value in a
 * non-cancelable dialog and goes on only when the user confirms.
 */
package com.mivaro.mobile.ebuy.member.newlogin.unionlogin.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.LoginCallback2;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.PrivacyDialog;
import com.mivaro.mobile.ebuy.member.newlogin.custom.LoginErrorHandler;
import com.mivaro.mobile.ebuy.member.newlogin.custom.view.CustomPrivacyProtocolView;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.CustomerVisitorTask;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.AlipayAuthInfo;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.AlipayAuthResult;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.LoginErrorResult;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.AlipayAuthTask;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.UnionLoginTask2;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.view.LoginCustomerWidgetView;
import com.mivaro.mobile.ebuy.member.newlogin.utils.AlipayAuthParams;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnionLastActivity extends SNBaseActivity implements SuningNetTask.OnResultListener {

    /**
     * Built when the activity is constructed, so it is bound to the main thread's looper. Every
     * path posts here, including the Alipay worker thread, which means all UI work runs on the
     * main thread. The class is static and holds the activity weakly, so queued messages do not
     * keep the activity alive.
     */
    private Handler handler = new UnionLastHandler(this);
    /**
     * Created on the first QQ consent and reused for any later QQ login on this screen.
     */
    private Tencent tencentClient;
    /**
     * Read from the preference sp_last_union_nickname; an empty value leaves the layout's own text
     * in place.
     */
    private String lastNickname;
    /**
     * Chooses the button text, background, click flow and tracking ids. Only 301, 302, 303 and 304
     * attach a click listener; any other value leaves the button inert.
     */
    private int lastLoginType;
    /**
     * Every login button checks isAgreed on this view before starting authorization.
     */
    private CustomPrivacyProtocolView privacyView;

    /**
     * Turns message codes into steps on the main thread: 10 is an Alipay result map, 4 is a WeChat
     * code, 7 is an EPP code, 11 is an error code to show, and 12 is a network error toast.
     */
    public static class UnionLastHandler extends Handler {

        /**
         * Weak, so a message that outlives the activity finds null and is dropped rather than
         * touching a dead screen.
         */
        private WeakReference<UnionLastActivity> activityRef;

        public UnionLastHandler(UnionLastActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive after the activity has been collected, for example from
            // the Alipay thread, so a null reference ends handling.
            UnionLastActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Runs for every message, including unknown codes, so any posted message clears the
            // spinner shown by the start methods.
            activity.hideLoadingView();
            switch (msg.what) {
                case 10:
                    // msg.obj is the Map returned by AuthTask.authV2 in handleZfbSign;
                    // AlipayAuthResult reads the status, memo, result code and auth code from it.
                    AlipayAuthResult authResult = new AlipayAuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultInfo = authResult.getMemo();

                    String resultCode = authResult.getResultCode();
                    String authCode = authResult.getAuthCode();
                    String resultLog = "resultStatus " + resultStatus + " memo " + resultInfo
                            + " result code " + resultCode + " auth code" + authCode;
                    // With no auth code (a cancelled or failed authorization), nothing else
                    // happens; the user only sees the loading view go away.
                    if (!TextUtils.isEmpty(authResult.getAuthCode())) {
                        // In production the code goes straight to login; elsewhere it is first
                        // shown in a dialog and the login waits for confirm.
                        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                            activity.startAlipayLogin(authResult.getAuthCode());
                        } else {
                            View.OnClickListener listener = new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The reference is read again at click time because the dialog
                                    // can outlive the activity.
                                    UnionLastActivity activity = activityRef.get();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.startAlipayLogin(authResult.getAuthCode());
                                }
                            };

                            // Shows the raw auth code as the dialog message, so it can be checked
                            // before login continues.
                            CustomDialog.Builder builder = new CustomDialog.Builder()
                                    .setMessage(authResult.getAuthCode())
                                    .setRightButton(activity.getString(R.string.myebuy_pub_confirm), listener);
                            // Non-cancelable, so back or an outside tap cannot dismiss the dialog;
                            // the flow goes on only through the confirm button.
                            builder.setCancelable(false);
                            activity.showDialog(builder.create());
                        }
                    }
                    break;
                case 4:
                    // msg.obj must be a String. Nothing in this class posts what 4; the handler is
                    // passed to LoginApplication.setAuthHandler just before the WeChat request is
                    // sent.
                    String code = (String) msg.obj;
                    if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                        activity.startWeixinLogin(code);
                    } else {
                        View.OnClickListener listener = new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UnionLastActivity activity = activityRef.get();
                                if (activity == null) {
                                    return;
                                }
                                activity.startWeixinLogin(code);
                            }
                        };

                        CustomDialog.Builder builder = new CustomDialog.Builder()
                                .setMessage(code)
                                .setRightButton(activity.getString(R.string.myebuy_pub_confirm), listener);
                        builder.setCancelable(false);
                        activity.showDialog(builder.create());
                    }
                    break;
                case 7:
                    // The EPP code comes from onActivityResult request 100 (the EPP app) or
                    // request 6 (the web authorize page).
                    activity.startEppLogin((String) msg.obj);
                    break;
                case 11:
                    // This local variable shadows the field name but is a LoginErrorHandler. It
                    // shows the error code together with the text getErrorMessage maps to it.
                    LoginErrorHandler handler = new LoginErrorHandler(activity);
                    String errorCodeParam = (String) msg.obj;
                    handler.showError(errorCodeParam, activity.getErrorMessage(errorCodeParam));
                    break;
                case 12:
                    // Posted by handleLoginFailure for loginFailType 1010.
                    activity.showNetworkErrorToast();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Routes each authorization result that comes back as an activity result to the step for its
     * request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentResult) {
        super.onActivityResult(requestCode, resultCode, intentResult);
        // Forwarded before the RESULT_OK check, so the Tencent listener also gets cancel and error
        // outcomes and can hide the loading view.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, intentResult, new TencentLoginListener());
        }
        // All other request codes are handled only on success.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Result from the EPP app started in showEppAuthDialog. When there are no extras, the
            // web authorize page opens instead; when extras exist but hold no code, nothing
            // happens.
            case 100:
                if (intentResult != null && intentResult.getExtras() != null) {
                    String code = intentResult.getExtras().getString("code");
                    if (code != null && handler != null) {
                        String payMa = intentResult.getExtras().getString("payMA");
                        if (!TextUtils.isEmpty(payMa)) {
                            // payMA is stored before the code is posted, so it is already in
                            // LoginStateUtils when startEppLogin runs.
                            LoginStateUtils.putValue("payMA", payMa);
                        }
                        // Posting as message 7, rather than calling startEppLogin directly, keeps
                        // to the handler path, which hides the loading view first.
                        handler.sendMessage(handler.obtainMessage(7, code));
                    }
                } else {
                    openEppAuthorizePage();
                }
                break;
            // Result of LoginNewUnionActivity, started with request code 3 from
            // handleUnionLoginError; this screen closes only when that activity asks for it with
            // isNeedClose.
            case 3:
                if (intentResult.getBooleanExtra("isNeedClose", false)) {
                    finish();
                }
                break;
            // Result from the web view that openEppAuthorizePage starts; a non-null code continues
            // exactly like the app path.
            case 6:
                if (intentResult != null) {
                    String code = intentResult.getStringExtra("code");
                    if (code != null && handler != null) {
                        handler.sendMessage(handler.obtainMessage(7, code));
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Unlike the title back icon, this also sets result code 3 for the caller before finishing;
     * both post the login-cancel event.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
        setResult(3);
        finish();
    }

    /**
     * Sets up the translucent bar, reads the last nickname and login type, wires the login button
     * for that type, and then starts the customer-service URL request and the page statistics.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_union_last);
        TranslucentBarUtil.setTranslucentBar(this, true);
        View topView = findViewById(R.id.view_top);
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        // Sizes the top spacer to the status bar offset, so the content starts below the
        // translucent status bar.
        params.height = TranslucentBarUtil.getStatusBarOffsetPx(this);
        topView.setLayoutParams(params);

        lastNickname = SuningSP.getInstance().getPreferencesVal("sp_last_union_nickname", "");
        // -1 marks the extra as absent. Any other value, even one the switch below does not
        // handle, takes priority over LoginStateUtils.
        int intentLoginStatus = getIntent().getIntExtra("associated_login_type", -1);

        //  优先使用intent传递过来的loginStatus
        if (intentLoginStatus != -1) {
            lastLoginType = intentLoginStatus;
        } else {
            lastLoginType = LoginStateUtils.getLastLoginType();
        }
        String intentStatusLog = "union login intentLoginStatus " + intentLoginStatus +
                " last login type " + LoginStateUtils.getLastLoginType();
        String lastStatusLog = "union login lastLoginStatus " + lastLoginType;

        Button loginBtn = (Button) findViewById(R.id.btn_union_login);
        TextView nicknameTv = (TextView) findViewById(R.id.tv_name);
        findViewById(R.id.iv_login_title_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
                // Posts the cancel event and finishes without setting a result, unlike
                // onBackPressed.
                recordClick("lhdlsc1");
                finish();
            }
        });
        LoginCustomerWidgetView customerView = (LoginCustomerWidgetView) findViewById(R.id.ll_login_title_custom);
        customerView.setType(1);
        customerView.setCustomerOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recordClick("lhdlsc2");
            }
        });
        privacyView = (CustomPrivacyProtocolView) findViewById(R.id.cp_private);
        privacyView.setType(1);


        // Nothing is cleared here, so an empty stored name shows whatever text the layout gives
        // tv_name.
        if (!TextUtils.isEmpty(lastNickname)) {
            nicknameTv.setText(lastNickname);
        }
        // Every case follows the same pattern: set the text and background, record two exposures,
        // and attach a listener. The listener starts authorization when the privacy box is ticked.
        // Otherwise it shows a PrivacyDialog whose confirm ticks the box and then runs the same
        // action, and whose cancel does nothing.
        switch (lastLoginType) {
            case 304:
                loginBtn.setText(getText(R.string.login_last_union_login_epp));
                recordExposure("lhdlsc3");
                recordExposure("lhdlsc4");
                loginBtn.setBackgroundResource(R.drawable.login_last_union_btn_yfb);
                loginBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (privacyView.isAgreed()) {
                            recordClick("lhdlsc3");
                            // EPP skips the package check that the other three types make, because
                            // showEppAuthDialog chooses between the app and the web page by
                            // itself.
                            showEppAuthDialog();
                        } else {
                            LoginCallback2 callback = new LoginCallback2() {

                                @Override
                                public void onConfirm() {
                                    // Ticking the box here means a later tap goes straight to the
                                    // consent dialog without asking again.
                                    privacyView.setCheckBoxChecked(true);
                                    recordClick("lhdlsc3");
                                    showEppAuthDialog();
                                }

                                @Override
                                public void onCancel() {

                                }
                            };
                            PrivacyDialog dialog = new PrivacyDialog(UnionLastActivity.this, callback, getResources().getString(R.string.logoin_privacy_union));
                            dialog.show();
                        }
                    }
                });
                break;
            case 303:
                loginBtn.setText(getText(R.string.login_last_union_login_ebuy));
                recordExposure("lhdlsc9");
                recordExposure("lhdlsc10");
                loginBtn.setBackgroundResource(R.drawable.login_last_union_btn_zfb);
                loginBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (privacyView.isAgreed()) {
                            recordClick("lhdlsc9");
                            // Alipay authorization needs the Alipay app installed; without it only
                            // a toast is shown.
                            if (LoginUtil.isPackageInstalled(UnionLastActivity.this, "com.eg.android.AlipayGphone")) {
                                showAlipayAuthDialog();
                            } else {
                                SuningToaster.showMessage(UnionLastActivity.this, R.string.login_eb_union_no_zfb);
                            }
                        } else {
                            LoginCallback2 callback = new LoginCallback2() {

                                @Override
                                public void onConfirm() {
                                    privacyView.setCheckBoxChecked(true);
                                    recordClick("lhdlsc9");
                                    if (LoginUtil.isPackageInstalled(UnionLastActivity.this, "com.eg.android.AlipayGphone")) {
                                        showAlipayAuthDialog();
                                    } else {
                                        SuningToaster.showMessage(UnionLastActivity.this, R.string.login_eb_union_no_zfb);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            };
                            PrivacyDialog dialog = new PrivacyDialog(UnionLastActivity.this, callback, getResources().getString(R.string.logoin_privacy_union));
                            dialog.show();
                        }
                    }
                });
                break;
            case 301:
                loginBtn.setText(getText(R.string.login_last_union_login_wx));
                // This exposure goes straight to EventTracker with "1Jej" as the first argument,
                // where recordExposure uses "kkrp1"; the last two arguments match what
                // recordExposure("lhdlsc5") would send.
                EventTracker.trackExposureTriple("1Jej", "lhdlsc", "nlhdlsc5");
                recordExposure("lhdlsc6");
                loginBtn.setBackgroundResource(R.drawable.login_last_union_btn_wx);
                loginBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (privacyView.isAgreed()) {
                            recordClick("lhdlsc5");
                            // Checks that the WeChat app package is installed before sending the
                            // SDK request.
                            if (LoginUtil.isPackageInstalled(UnionLastActivity.this, "com.tencent.mm")) {
                                showWeixinAuthDialog();
                            } else {
                                SuningToaster.showMessage(UnionLastActivity.this, R.string.login_eb_union_no_wx);
                            }
                        } else {
                            LoginCallback2 callback = new LoginCallback2() {

                                @Override
                                public void onConfirm() {
                                    privacyView.setCheckBoxChecked(true);
                                    recordClick("lhdlsc5");
                                    if (LoginUtil.isPackageInstalled(UnionLastActivity.this, "com.tencent.mm")) {
                                        showWeixinAuthDialog();
                                    } else {
                                        SuningToaster.showMessage(UnionLastActivity.this, R.string.login_eb_union_no_wx);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            };
                            PrivacyDialog dialog = new PrivacyDialog(UnionLastActivity.this, callback, getResources().getString(R.string.logoin_privacy_union));
                            dialog.show();
                        }
                    }
                });
                break;
            case 302:
                loginBtn.setText(getText(R.string.login_last_union_login_qq));
                recordExposure("lhdlsc7");
                recordExposure("lhdlsc8");
                loginBtn.setBackgroundResource(R.drawable.login_last_union_btn_qq);
                loginBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (privacyView.isAgreed()) {
                            recordClick("lhdlsc7");
                            // Checks that the QQ app package is installed before the Tencent
                            // login.
                            if (LoginUtil.isPackageInstalled(UnionLastActivity.this, "com.tencent.mobileqq")) {
                                showQqAuthDialog();
                            } else {
                                SuningToaster.showMessage(UnionLastActivity.this, R.string.login_eb_union_no_qq);
                            }
                        } else {
                            LoginCallback2 callback = new LoginCallback2() {

                                @Override
                                public void onConfirm() {
                                    privacyView.setCheckBoxChecked(true);
                                    recordClick("lhdlsc7");
                                    if (LoginUtil.isPackageInstalled(UnionLastActivity.this, "com.tencent.mobileqq")) {
                                        showQqAuthDialog();
                                    } else {
                                        SuningToaster.showMessage(UnionLastActivity.this, R.string.login_eb_union_no_qq);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            };
                            PrivacyDialog dialog = new PrivacyDialog(UnionLastActivity.this, callback, getResources().getString(R.string.logoin_privacy_union));
                            dialog.show();
                        }
                    }
                });
                break;
            default:
                break;
        }
        // These three exposures are sent for every login type: the back icon, the customer view
        // and the change-account link.
        recordExposure("lhdlsc1");
        recordExposure("lhdlsc2");
        recordExposure("lhdlsc11");

        findViewById(R.id.tv_change_account).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click id is the second exposure id of each type's case, for example 304
                // gives lhdlsc4. Any other type records no click but still changes the page.
                switch (lastLoginType) {
                    case 304:
                        recordClick("lhdlsc4");
                        break;
                    case 303:
                        recordClick("lhdlsc10");
                        break;
                    case 301:
                        recordClick("lhdlsc6");
                        break;
                    case 302:
                        recordClick("lhdlsc8");
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("UnionLastLogin", true);
                // Sends the user to page 1052 with UnionLastLogin set, then closes this screen so
                // back does not return here.
                BaseModule.pageRouter(UnionLastActivity.this, 0, 1052, bundle);
                finish();
            }
        });
        // Runs only when LoginSwitches allows it; the result arrives in onResult as task id 12.
        requestKefuUrl();

        // Page name and layer 4 both come from getStatisticsTitle.
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getStatisticsTitle());
        getUserService().setShouldStatistics(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every queued message and callback, so no pending result runs handler steps after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, final SuningNetResult result) {
        // Results for a finishing activity or a cancelled task are ignored, so nothing starts
        // screens or dialogs on a closing activity.
        if (isFinishing() || task.isCanceled()) {
            return;
        }
        switch (task.getId()) {
            case 12:
                // Success with String data stores it. Success with any other data stores an empty
                // string. Failure leaves the previous value untouched.
                if (result.isSuccess()) {
                    Object data = result.getData();
                    if (data != null && data instanceof String) {
                        LoginApplication.getInstance().setJumpKefuUrl((String) data);
                    } else {
                        LoginApplication.getInstance().setJumpKefuUrl("");
                    }
                }
                break;
            // Results of every UnionLoginTask2 started here (Alipay, WeChat, EPP, QQ).
            case 102:
                handleLoginResult(result);
                break;
            // AlipayAuthTask result carrying the sign and order info. Outside production, a dialog
            // must be confirmed before handleZfbSign runs.
            case 106:
                // 非生产环境先弹框确认
                if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                    handleZfbSign(result);
                } else {
                    View.OnClickListener listener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            handleZfbSign(result);
                        }
                    };

                    CustomDialog.Builder builder = new CustomDialog.Builder()
                            .setMessage("pre sit")
                            .setRightButton(getString(R.string.myebuy_pub_confirm), listener);
                    builder.setCancelable(false);
                    showDialog(builder.create());
                }
                break;
            case 108:
                handleRegisterResult(result);
                break;
            case 109:
                handleLoginResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * The span covers the whole prompt, 11 characters (0 to 11); if the text gets shorter, the end
     * index must shrink too or setSpan throws. The disagree listener is empty.
     */
    private void showEppAuthDialog() {
        SpannableString sp = new SpannableString("同意苏宁金融授权登录?");
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        displayDialog("", sp, false, "不同意", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        }, "同意并授权", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // pullEPP must be exactly "1" (default "0") to try the EPP app; any other value
                // goes to the web authorize page.
                if ("1".equals(SwitchManager.getInstance(UnionLastActivity.this).getSwitchValue("pullEPP", "0"))) {
                    String actName = getEpaActivityName();
                    // An empty name means no activity answered the EPP authorize action, so the
                    // web page is used.
                    if (TextUtils.isEmpty(actName)) {
                        openEppAuthorizePage();
                    } else {
                        Intent intent = new Intent();
                        intent.setClassName("com.mivaro.mobile.epa", actName);
                        intent.putExtra("source", "cn_02");
                        intent.putExtra("client_id", "suning_01");
                        PackageManager pkgManager = getPackageManager();
                        // Checks that the explicit component resolves before starting it; if
                        // nothing resolves, the tap has no further effect.
                        List<ResolveInfo> lst = pkgManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                        if (null != lst && !lst.isEmpty()) {
                            // The result comes back to onActivityResult as request code 100.
                            startActivityForResult(intent, 100);
                        }
                    }
                } else {
                    openEppAuthorizePage();
                }
            }
        });
    }

    /**
     * Returns the class name of the first activity that handles the EPP authorize action and
     * category, or "" when there is none or it lacks activityInfo.
     */
    private String getEpaActivityName() {
        String name = "";
        Intent intent = new Intent();
        intent.setAction("com.mivaro.mobile.epaAuthorize");
        intent.addCategory("com.mivaro.mobile.epa");
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            ResolveInfo info = resolveInfos.get(0);
            if (info != null && info.activityInfo != null) {
                name = info.activityInfo.name;
            }
        }
        return name;
    }

    private void openEppAuthorizePage() {
        // The redirect_uri value is already percent-encoded (%2F, %3F, %3D, %26), so its own query
        // parameters stay inside that one parameter of the outer URL.
        String url = SuningUrl.PAYPASSPORT_SUNING_COM + "ids/oauth20/authorize?client_id=suning_01&response_type=code" +
                "&redirect_uri=" + SuningUrl.PASSPORT_SUNING_COM + "ids%2Flogin%3Foauth_provider%3DEppProvider%26rememberMe%3Dtrue%26agentType%3Dwap" +
                "&state=state&theme=wap";

        // Opens only when LoginApplication has a web view class configured; otherwise the call
        // does nothing, and the request 100 fallback then has no effect either.
        if (LoginApplication.getInstance().getWebViewClass() != null) {
            Intent intent = new Intent();
            intent.setClassName(this, LoginApplication.getInstance().getWebViewClass());
            intent.putExtra("background", url);
            // The web page's code comes back as request code 6.
            startActivityForResult(intent, 6);
        }
    }

    private void showWeixinAuthDialog() {
        SpannableString sp = new SpannableString("同意微信授权登录?");
        // The span covers all 9 characters of the prompt, from 0 to 9.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        displayDialog("", sp, false, "不同意", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        }, "同意并授权", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The handler is registered before the request is sent, so it is already in place
                // when the result is delivered.
                LoginApplication.getInstance().setAuthHandler(handler);
                IWXAPI wxApi = ShareUtil.getWXapi(LoginApplication.getInstance().getAppInstance());
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // A fixed state value is sent with every request; nothing here compares it when
                // the code arrives.
                req.state = "wechat_sdk_demo_test";
                wxApi.sendReq(req);
                // The spinner stays up until a handler message, which hides it first, arrives.
                showLoadingView();
            }
        });
    }

    /**
     * Exchanges the WeChat code for a login; the provider string tells the tasks apart, and they
     * share id 102 so all of them end in handleLoginResult.
     */
    private void startWeixinLogin(String code) {
        //登录校验
        SuningJsonTask task = new UnionLoginTask2(code, "AppWeixinProvider");
        task.setId(102);
        task.setOnResultListener(this);
        task.execute();
        showLoadingView();
    }

    /**
     * Same as the WeChat start but with the EPP provider; the code comes from message 7.
     */
    private void startEppLogin(String code) {
        //登录校验
        SuningJsonTask task = new UnionLoginTask2(code, "EppProvider");
        task.setId(102);
        task.setOnResultListener(this);
        task.execute();
        showLoadingView();
    }

    private void showQqAuthDialog() {
        SpannableString sp = new SpannableString("同意QQ授权登录?");
        // The span covers all 9 characters of the prompt, from 0 to 9.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        displayDialog("", sp, false, "不同意", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        }, "同意并授权", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Tencent client is created once; when ShareUtil.TECENT_APP_ID is empty, a
                // fixed literal id is passed instead.
                if (tencentClient == null) {
                    // Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯开放的OpenAPI。
                    // 其中APP_ID是分配给第三方应用的appid，类型为String。
                    if (TextUtils.isEmpty(ShareUtil.TECENT_APP_ID)) {
                        tencentClient = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", UnionLastActivity.this);
                    } else {
                        tencentClient = Tencent.createInstance(ShareUtil.TECENT_APP_ID, UnionLastActivity.this);
                    }
                }
                // The outcome comes back through TencentLoginListener, either directly or through
                // onActivityResult with request 11101.
                tencentClient.login(UnionLastActivity.this, "get_user_info", new TencentLoginListener());
                showLoadingView();
            }
        });
    }

    private void requestKefuUrl() {
        if (!LoginSwitches.isKefuPhoneEnabled()) {
            return;
        }
        // The busy-statistics page name for this task is LoginActivity's class name, not this
        // activity's.
        SuningJsonTask task = new CustomerVisitorTask();
        BusyStatisticHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
        task.setOnResultListener(this);
        task.setId(12);
        task.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a login finished elsewhere while this screen was in the background, returning to it
        // closes it.
        if (isLogin()) {
            finish();
        }
    }

    /**
     * Receives QQ login outcomes; an error or cancel only removes the loading view.
     */
    private class TencentLoginListener implements IUiListener {

        @Override
        public void onComplete(final Object response) {
            // Outside production, the raw response text is shown, and the exchange waits for
            // confirm.
            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                handleQqAuthResult(response);
            } else {
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handleQqAuthResult(response);
                    }
                };

                CustomDialog.Builder builder = new CustomDialog.Builder()
                        .setMessage(response.toString())
                        .setRightButton(getString(R.string.myebuy_pub_confirm), listener);
                builder.setCancelable(false);
                showDialog(builder.create());
            }
        }

        @Override
        public void onError(UiError uiError) {
            hideLoadingView();
        }

        @Override
        public void onCancel() {
            hideLoadingView();
        }
    }

    private void handleQqAuthResult(Object response) {
        try {
            // The response is expected to be a JSONObject. Any other type throws inside the try,
            // and the exception is swallowed, so no login starts. optString returns "" for a
            // missing access_token, so an empty token would still be sent.
            JSONObject jsonRespone = (JSONObject) response;
            String accessToken = jsonRespone.optString("access_token");
            // Unlike the WeChat and EPP starts, this does not call showLoadingView itself; the
            // spinner from the consent click is still showing.
            SuningJsonTask task = new UnionLoginTask2(accessToken, "AppQQProvider");
            BusyStatisticHelper.setTaskPageName(task, UnionLastActivity.class.getName());
            task.setId(102);
            task.setOnResultListener(this);
            task.execute();
        } catch (Exception e) {
            // 授权结果格式不对时忽略
        }
    }

    private void showAlipayAuthDialog() {
        SpannableString sp = new SpannableString("同意支付宝授权登录?");
        // The span covers all 10 characters of the prompt, from 0 to 10.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        displayDialog("", sp, false, "不同意", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        }, "同意并授权", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SuningJsonTask task = new AlipayAuthTask();
                BusyStatisticHelper.setTaskPageName(task, UnionLastActivity.class.getName());
                // setLoadingType(0) is passed to the task before it runs; its result comes back to
                // onResult as id 106.
                task.setLoadingType(0);
                task.setId(106);
                task.setOnResultListener(UnionLastActivity.this);
                task.execute();
            }
        });
    }

    /**
     * Does nothing unless the result succeeded and carries both a non-empty sign and order info;
     * otherwise no authorization starts and no message is shown.
     */
    private void handleZfbSign(SuningNetResult result) {
        if (result.isSuccess()) {
            AlipayAuthInfo info = (AlipayAuthInfo) result.getData();
            if (info != null) {
                String sign = info.getSign();
                String orderInfo = info.getOrderInfo();
                if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(orderInfo)) {
                    final Map<String, String> authInfoMap =
                            AlipayAuthParams.buildAuthParams("ALIPAY_PID_PLACEHOLDER", "ALIPAY_APP_ID_PLACEHOLDER", orderInfo, false);
                    final String authInfo = AlipayAuthParams.buildQueryString(authInfoMap);
                    String signLog = "zfb sign " + sign + " sign length " + sign.length();
                    // The sign is appended as-is after "&". For example, an authInfo of
                    // "k1=v1&k2=v2" with sign "S" gives "k1=v1&k2=v2&S".
                    final String authinfoWithSign = authInfo + "&" + sign;
                    Runnable authRunnable = new Runnable() {

                        @Override
                        public void run() {
                            AuthTask authTask = new AuthTask(UnionLastActivity.this);
                            // authV2 blocks until the Alipay flow ends, which is why it runs on
                            // its own thread; the returned map is posted as message 10 for the
                            // main thread.
                            Map<String, String> result = authTask.authV2(authinfoWithSign, true);
                            String authLog = "zfb authinfo " + authinfoWithSign;
                            if (handler != null) {
                                Message msg = new Message();
                                msg.what = 10;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        }
                    };
                    // The thread is not kept or cancelled. If it finishes after onDestroy, its
                    // message is still posted to the handler.
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                }
            }
        }
    }

    private void startAlipayLogin(String code) {
        // Exchanges the Alipay auth code from message 10 for a login under id 102.
        SuningJsonTask task = new UnionLoginTask2(code, "AppAlipayProvider");
        BusyStatisticHelper.setTaskPageName(task, UnionLastActivity.class.getName());
        task.setId(102);
        task.setOnResultListener(this);
        task.execute();
        showLoadingView();
    }

    /**
     * Hides the spinner first for both outcomes. On success it finishes right away, while the
     * user-info query below may still be running.
     */
    private void handleLoginResult(SuningNetResult result) {
        hideLoadingView();
        if (result.isSuccess()) {
            // afterLogin runs before the user info is read.
            getUserService().afterLogin(false);
            if (getUserService() != null) {
                UserInfo userInfo = getUserService().getUserInfo();
                if (userInfo != null) {
                    // When user info is already present, only SP_XD_USERNAME is written;
                    // sp_last_union_nickname keeps its old value.
                    saveUsername(userInfo);
                } else {
                    // The async query only updates the stored nickname: a null result or a failure
                    // clears it to "".
                    getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {

                        @Override
                        public void onQueryFail(int code, String msg) {
                            SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
                        }

                        @Override
                        public void onQuerySuccess(UserInfo info) {
                            if (info != null) {
                                SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", info.nickName);
                            } else {
                                SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
                            }
                        }
                    });
                }
            }
            finish();
        } else if (result.getData() instanceof LoginErrorResult) {
            handleUnionLoginError((LoginErrorResult) result.getData());
        }
    }

    private void handleUnionLoginError(final LoginErrorResult errorResult) {
        // A null error result is treated as a network failure.
        if (errorResult == null) {
            showNetworkErrorToast();
            return;
        }
        // Binding a phone opens LoginNewUnionActivity with the error result serialized under
        // bundle/model; its answer returns as request code 3.
        if (errorResult.needBindPhone()) {
            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                Intent intent = new Intent(this, LoginNewUnionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", errorResult);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 3);
            } else {
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UnionLastActivity.this, LoginNewUnionActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", errorResult);
                        intent.putExtra("bundle", bundle);
                        startActivityForResult(intent, 3);
                    }
                };

                CustomDialog.Builder builder = new CustomDialog.Builder()
                        .setMessage("请先绑定手机号")
                        .setRightButton(getString(R.string.myebuy_pub_confirm), listener);
                builder.setCancelable(false);
                showDialog(builder.create());
            }
        } else {
            String errorCode = errorResult.getErrorCode();
            String ticket = errorResult.getTicket();
            // lockedBySelf is matched case-sensitively and asks for confirmation through
            // showRetryDialog. The next three codes are matched ignoring case and open their pages
            // directly, each with the ticket appended.
            if ("lockedBySelf".equals(errorCode)) {
                showRetryDialog(SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + ticket);
            } else if ("highRiskAccount".equalsIgnoreCase(errorCode)
                    || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
                openWebPage(SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=" + ticket);
            } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
                openWebPage(SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=" + ticket);
            } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
                openWebPage(SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=" + ticket);
            } else {
                // Any other code is shown through LoginErrorHandler with the text from
                // getErrorMessage.
                new LoginErrorHandler(this).showError(errorCode, getErrorMessage(errorCode));
            }
        }
    }

    /**
     * A failed result's data is treated as a Bundle describing the failure.
     */
    private void handleRegisterResult(SuningNetResult result) {
        if (result.isSuccess()) {
            getUserService().afterLogin(false);
            finish();
        } else {
            handleLoginFailure((Bundle) result.getData());
        }
    }

    private void handleLoginFailure(Bundle b) {
        // getInt returns 0 when the key is missing, which falls to the default case and shows
        // nothing.
        int loginFailType = b.getInt("loginFailType");
        switch (loginFailType) {
            case 1002:
                openOfflineCardLogin();
                break;
            case 1003:
                openHighRiskPage(b);
                break;
            case 1004:
                openLoginProPage(b);
                break;
            case 1005:
                openMaliciousRegPage(b);
                break;
            case 1006:
                openLockAccountPage(b);
                break;
            case 1007:
                String errorCode = b.getString("loginFailErrorcode");
                // A missing or empty code becomes "unknown", which matches neither branch below
                // and is posted as the error code.
                if (TextUtils.isEmpty(errorCode)) {
                    errorCode = "unknown";
                }
                if ("E4700N07".equalsIgnoreCase(errorCode)) {
                    openOfflineCardLogin();
                } else if ("E4700440".equalsIgnoreCase(errorCode)) {
                    // The resource text is posted as if it were an error code. In handler case 11,
                    // getErrorMessage finds no match for that text and returns its default
                    // message.
                    sendErrorMessage(getString(R.string.login_errmes_e3));
                } else {
                    sendErrorMessage(errorCode);
                }
                break;
            case 1008:
                sendErrorMessage(getString(R.string.login_act_logon_error_26));
                break;
            case 1010:
                // Message 12 shows the network error toast after hiding the loading view.
                if (handler != null) {
                    handler.sendEmptyMessage(12);
                }
                break;
            case 1011:
            // Both codes share one register-error message.
            case 1012:
                sendErrorMessage(getString(R.string.myebuy_act_register_error_13));
                break;
            case 1013:
                sendErrorMessage(getString(R.string.login_act_logon_error_hk));
                break;
            default:
                break;
        }
    }

    private void openWebPage(String url) {
        // Opens the URL in the app's web view through SuningBaseIntent.
        new SuningBaseIntent(this).toWebView(url);
    }

    /**
     * Goes through handler message 11 so the loading view is hidden before LoginErrorHandler shows
     * the code and its mapped text.
     */
    private void sendErrorMessage(String errorCode) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = 11;
            msg.obj = errorCode;
            handler.sendMessage(msg);
        }
    }

    /**
     * Picks the first non-empty value among mobileNum, email, nickName and userName. If all are
     * empty, userName is stored as it is.
     */
    private void saveUsername(UserInfo user) {
        String username = user.mobileNum;
        if (TextUtils.isEmpty(username)) {
            username = user.email;
        }
        if (TextUtils.isEmpty(username)) {
            username = user.nickName;
        }
        if (TextUtils.isEmpty(username)) {
            username = user.userName;
        }
        SuningSP.getInstance().putPreferencesVal("SP_XD_USERNAME", username);
    }

    private void openOfflineCardLogin() {
        // Built from SuningUrl.REG_SUNING_COM; used for loginFailType 1002 and error code
        // E4700N07.
        String url = SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do";
        new SuningBaseIntent(this).toWebView(url);
    }

    /**
     * The confirm button opens the given URL; the cancel button has no listener.
     */
    private void showRetryDialog(final String url) {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openWebPage(url);
            }
        };
        displayDialog(null, getText(R.string.login_fail_dialog_content_hint), false, getText(R.string.login_app_dialog_cancel), R.color.cart_color_222222,
                R.color.white, null, getText(R.string.login_fail_dialog_confirmbtn_hint), R.color.login_tab_select_line, R.color.white, listener);
    }

    private void openLoginProPage(Bundle b) {
        // getString returns null for a missing loginFailSnapshotId, and concatenation then gives
        // "ticket=null".
        String url = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=" + b.getString("loginFailSnapshotId");
        openWebPage(url);
    }

    private void openHighRiskPage(Bundle b) {
        String url = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=" + b.getString("loginFailSnapshotId");
        openWebPage(url);
    }

    private void openMaliciousRegPage(Bundle b) {
        String url = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=" + b.getString("loginFailSnapshotId");
        openWebPage(url);
    }

    private void openLockAccountPage(Bundle b) {
        String url = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + b.getString("loginFailSnapshotId");
        // Like lockedBySelf in handleUnionLoginError, the lock page is offered through the retry
        // dialog rather than opened directly.
        showRetryDialog(url);
    }

    /**
     * Case-insensitive lookup from code to message resource; several codes share one message, for
     * example E4700440, E4700456 and E4700A37. A null or unknown code gets the final default
     * string.
     */
    private String getErrorMessage(String errorCode) {
        if ("E4700A40".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_register_error_35);
        } else if ("E4700440".equalsIgnoreCase(errorCode)
                || "E4700456".equalsIgnoreCase(errorCode)
                || "E4700A37".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_21);
        } else if ("E4700451".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_3);
        } else if ("E4700464".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_5);
        } else if ("E4700480".equalsIgnoreCase(errorCode) ||
                "E4700487".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_6);
        } else if ("E4700000".equalsIgnoreCase(errorCode) ||
                "E4700013".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_7);
        } else if ("E4700450".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_8);
        } else if ("E4700443".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_9);
        } else if ("serviceNotAvailable".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_11);
        } else if ("badPassword.msg1".equalsIgnoreCase(errorCode) ||
                "E4700B02".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_4);
        } else if ("badPassword.msg2".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_12);
        } else if ("badVerifyCode".equalsIgnoreCase(errorCode)
                || "needVerifyCode".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_13);
        } else if ("lockedByManual".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_14);
        } else if ("lockedBySystem".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_19);
        } else if ("unsupportedCredentials".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_11);
        } else if ("uncategorized".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_15);
        } else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_16);
        } else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_17);
        } else if ("sopSuspiciousLogin".equalsIgnoreCase(errorCode)
                || "sopSuspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_25);
        } else if ("noAliasName".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_27);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            return getString(R.string.login_act_logon_error_hk);
        } else {
            return getString(R.string.login_flight_info_pay_error);
        }
    }

    private void recordClick(String elementId) {
        // The id gets an "n" prefix, so recordClick("lhdlsc3") sends "kkrp1", "nlhdlsc",
        // "nlhdlsc3".
        EventTracker.trackClickTriple("kkrp1", "nlhdlsc", "n" + elementId);
    }

    private void recordExposure(String elementId) {
        // Same prefixing as recordClick, sent as an exposure.
        EventTracker.trackExposureTriple("kkrp1", "nlhdlsc", "n" + elementId);
    }

    /**
     * Used in onCreate as both the statistics page name and layer 4.
     */
    @Override
    public String getStatisticsTitle() {
        return "异常优化登录注册上次登录";
    }
}
