/*
 * Runs the phone-binding step of a third-party login: the constructor looks up the views, styles
 * them for the login provider, sets up the resend button and asks the server whether extra
 * verification is needed. The user enters a phone number and requests an SMS code. That goes
 * through a plain confirmation dialog, or through a captcha puzzle and then a second dialog when
 * the server flags puzzle verification. Every network task carries an id and comes back to
 * onResult, which updates the shared fields needVerifyCode, useIarVerifyCode, riskType,
 * rdsyTicket, captchaToken and ticket that later requests read. Binding sends the ticket from the
 * last successful SMS send, so the order is query, SMS, then bind.
 */
package com.mivaro.mobile.ebuy.member.newlogin.login.ui;

import android.graphics.Color;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.model.VerifyInfo;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.RdsyNeedVerifyCodeModel;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.RdsySendSmsCodeModel;
import com.mivaro.mobile.ebuy.member.newlogin.custom.verificationCode.RegetCdButton;
import com.mivaro.mobile.ebuy.member.newlogin.custom.view.VertifyCodeView;
import com.mivaro.mobile.ebuy.member.newlogin.login.listener.LoginStepHandler;
import com.mivaro.mobile.ebuy.member.newlogin.login.dialog.ConfirmDialog2;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.LoginErrorResult;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.BindPhoneTask;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.NeedVerifyCodeTask2;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.SendSmsCodeTask;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.VerifyCodeTicketTask;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.view.DeleImgView;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 联合登录绑定手机号的P层
 */
public class UnionBindPresenter implements SuningNetTask.OnResultListener {

    /**
     * Patch hook. When it is non-null, isValidPhone first asks PatchProxy and returns the proxied
     * result if the proxy reports it as supported; otherwise the local regex check runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //================MODEL===================
    private static Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    /**
     * Supplies every view, toast, loading indicator and statistics object used here; onResult
     * drops results once this activity is null or finishing.
     */
    private SNBaseActivity activity;
    //================VIEW===================
    private ImageView payWayIcon;
    private TextView remarkView;
    private EditText phoneEdit;
    private DeleImgView deleteView;
    private VertifyCodeView verifyCodeView;
    private RegetCdButton regetButton;

    private CheckBox ruleCheckBox;

    private TextView ruleLinkView;
    private Button loginButton;
    private TextView titleView;
    private TextView unionHintView;

    /**
     * Created lazily on the first non-captcha SMS request and reused for every later one.
     */
    private ConfirmDialog2 confirmDialog;
    /**
     * Starts at 1 and goes up on each resend click before any validation, so failed or rejected
     * attempts are counted too. It is handed to regetButton only after a successful send.
     */
    private int frequency = 1;

    /**
     * Optional. If it was never set, a successful bind reaches no one.
     */
    private OnBindResultListener resultListener;
    /**
     * The login-button and delete handlers null-check it, but the resend, dialog, phone-watcher
     * and protocol handlers call it directly, so those paths need a non-null handler.
     */
    private LoginStepHandler callback;

    /**
     * Stays at its default 0 when the provider is null or its name matches none of the four
     * branches in initProviderView; AgreementTextHelper receives whatever value ends up here.
     */
    private int providerType;// 0微信;1QQ;2Epp;3支付宝
    /**
     * verifyCode is captured in submitLogin. ticket comes from the last successful SMS response
     * and stays null until one arrives. bindPhone sends both.
     */
    private String verifyCode, ticket;// 短信验证码输入内容
    /**
     * initProviderView null-checks it, but bindPhone calls getBindInfo on it directly, so binding
     * needs a non-null provider.
     */
    private LoginErrorResult provider;

    /**
     * Filled by the id-102 query result and overwritten by handleSmsCodeResult. Both start false,
     * so until a query succeeds the plain confirmation-dialog path is used.
     */
    boolean  needVerifyCode; // 是否需要验证码
    /**
     * Only matters together with needVerifyCode. When both are true, requestSmsCode switches to
     * the captcha puzzle and bindPhone attaches the puzzle result.
     */
    boolean  useIarVerifyCode;
    /**
     * Forwarded to every SMS request. It is refreshed by the query result and by failed SMS
     * responses.
     */
    String riskType;
    /**
     * Forwarded to every SMS request as its ticket. Only the id-102 query result updates it;
     * handleSmsCodeResult does not.
     */
    String rdsyTicket;

    /**
     * Second confirmation dialog for the captcha path, created once. Its confirm handler sends the
     * SMS with the puzzle result attached.
     */
    private ConfirmDialog2 iarDialog;
    /**
     * Last string delivered by the captcha dialog, stored even when empty. It is read by the iar
     * dialog's send handler and by bindPhone.
     */
    private String captchaResult;
    /**
     * Fetched once through task id 110 and then reused. Nothing here clears it, so later captcha
     * attempts call showCaptcha with the same token.
     */
    public String captchaToken;
    /**
     * Mirrors the rule checkbox through protocolCheckListener; submitLogin refuses to bind while
     * it is false.
     */
    private boolean protocolChecked = false;
    /**
     * Set right after the id-110 task is executed and cleared when its result arrives, whatever
     * the outcome. It stops repeated taps from issuing parallel token requests.
     */
    public volatile boolean captchaRequesting;
    //==========================================================================
    //============================初始化方法===================================
    //==========================================================================
    public UnionBindPresenter(SNBaseActivity activity, LoginErrorResult provider, LoginStepHandler callback) {
        // The order matters: initViews must fill the view fields before initProviderView and
        // initRegetButton use them. queryNeedVerify runs last and reads the phone field, which
        // selects the phone-specific query only if the field already holds a valid number.
        this.activity = activity;
        this.provider = provider;
        this.callback = callback;
        initViews();// 逻辑view相关
        initProviderView();// provider相关
        initRegetButton();// 发送短信按钮
        queryNeedVerify();
    }

    /**
     * Call after construction. A bind result handled before this is set calls nothing.
     */
    public void setResultListener(OnBindResultListener resultListener) {
        this.resultListener = resultListener;
    }


    //==================================
    //===============METHOD=============
    //==================================

    /**
     * 根据不同provider的类型设置不同view样式
     */
    private void initProviderView() {
        // Stays empty for a null or unknown provider. In that case the icon is left unchanged, the
        // generic title from initViews stays and only the fixed agreement fragments carry text.
        String moneyStr = "";
        // An exact string match on the provider name picks the icon, page title, success text and
        // statistics layer; the first matching branch wins.
        if (provider != null && provider.getProvider().equals("AppWeixinProvider")) {//微信
            providerType = 0;
            payWayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.login_icon_unionlogon_wechat));
            titleView.setText(activity.getString(R.string.login_unionlogon_pagetitle_wechat));
            moneyStr = activity.getString(R.string.login_unionlogon_success_wechat);
            activity.getPageStatisticsData().setLayer4(activity.getString(R.string.login_layer4_wx_bind));
        } else if (provider != null && provider.getProvider().equals("AppQQProvider")) {
            providerType = 1;
            payWayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.login_icon_unionlogon_qq));
            titleView.setText(activity.getString(R.string.login_unionlogon_pagetitle_qq));
            activity.getPageStatisticsData().setLayer4(activity.getString(R.string.login_layer4_qq_bind));
            moneyStr = activity.getString(R.string.login_unionlogon_success_qq);
        } else if (provider != null && provider.getProvider().equals("EppProvider")) {
            providerType = 2;
            payWayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.login_icon_unionlogon_yfb));
            titleView.setText(activity.getString(R.string.login_unionlogon_pagetitle_yfb));
            activity.getPageStatisticsData().setLayer4(activity.getString(R.string.login_layer4_yfb_bind));
            moneyStr = activity.getString(R.string.login_unionlogon_success_yfb);
        } else if (provider != null && provider.getProvider().equals("AppAlipayProvider")) {//支付宝
            providerType = 3;
            payWayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.login_icon_unionlogon_zfb));
            titleView.setText(activity.getString(R.string.login_unionlogon_pagetitle_zfb));
            activity.getPageStatisticsData().setLayer4(activity.getString(R.string.login_layer4_zfb_bind));
            moneyStr = activity.getString(R.string.login_unionlogon_success_zfb);
        }

        // The helper gets the rule link view, provider type and step handler; the instance is not
        // stored.
        new AgreementTextHelper(activity, ruleLinkView, providerType, callback);

        // Runs after the provider branch so that the provider-specific text is already in
        // moneyStr.
        setAgreementText(moneyStr);

    }

    // 初始化逻辑界面上所有view
    private void initViews() {
        // Every id must exist in the activity's current layout, because these fields are used
        // below without null checks.
        payWayIcon = (ImageView) activity.findViewById(R.id.login_iv_pay_way);
        remarkView = (TextView) activity.findViewById(R.id.login_tv_pay_remark);

        phoneEdit = (EditText) activity.findViewById(R.id.et_union_phone);// 手机号
        deleteView = (DeleImgView) activity.findViewById(R.id.img_union_delete);
        verifyCodeView = (VertifyCodeView) activity.findViewById(R.id.member_vcv_ver_code);// 验证码
        regetButton = (RegetCdButton) activity.findViewById(R.id.tv_down_time);
        ruleCheckBox = (CheckBox) activity.findViewById(R.id.cb_new_rule_checkbox);
        ruleLinkView = (TextView) activity.findViewById(R.id.cb_new_rule_linksuning);
        loginButton = (Button) activity.findViewById(R.id.union_login_btn);

        titleView = (TextView) activity.findViewById(R.id.tv_login_new_title_name);
        unionHintView = (TextView) activity.findViewById(R.id.tv_union_login_hint);

        // Generic title. initProviderView replaces it for the four known providers.
        titleView.setText(activity.getString(R.string.login_new_union_title));
        // Links the clear icon to the phone field it operates on.
        deleteView.setOperEditText(phoneEdit);
        titleView.setVisibility(View.VISIBLE);
        phoneEdit.setHintTextColor(activity.getResources().getColor(R.color.color_999999));

        // 设置输入改变监听
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        // Focus goes to the phone field so that the soft keyboard opened at the end of this method
        // targets it.
        phoneEdit.requestFocus();

        // 设置选择监听
        ruleCheckBox.setOnCheckedChangeListener(protocolCheckListener);

        // 绑定手机号完成
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // submitLogin performs all validation and may stop with a toast. onBindClick is
                // reported afterwards either way, so it counts clicks, not bind attempts.
                submitLogin();
                if (callback != null) {
                    callback.onBindClick();
                }
            }
        });

        // Toggles the hint text according to whether the first code cell is empty.
        verifyCodeView.setFirstItemListener(verifyCodeStateListener);

        deleteView.setCustomerOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported only when the delete icon's custom click fires. The field clearing
                // itself is set up through setOperEditText.
                if (callback != null) {
                    callback.onPhoneDelete();
                }
            }
        });

        // Opens the keyboard for the phone field as soon as the screen is built.
        LoginStateUtils.showSoftInput(activity, phoneEdit);
    }

    /**
     * 初始化获取按钮
     */
    private void initRegetButton() {
        regetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incremented before requestSmsCode validates anything, and onGetCodeClick fires
                // even when validation stops the request.
                frequency++;
                requestSmsCode();
                callback.onGetCodeClick();
            }
        });
        // Countdown length. The countdown starts only when the id-105 branch of onResult sees a
        // successful send.
        regetButton.setTime(60);
        // The listener recolors the button when the countdown finishes.
        regetButton.setCountDownListener(regetCountDownListener);
        regetButton.setText(activity.getString(R.string.login_get_verifycode));
    }

    public void refreshVerifyState() {
        boolean needVerify = needVerifyCode;
    }



    /**
     * 初次进入需要根据手机号码查询是否需要输入验证码
     */
    private void queryNeedVerify() {
        // Called at construction, on every edit that leaves a valid number, after an empty captcha
        // result and after an SMS failure that reports no verification. There is no in-flight
        // guard, so each of these sends a new request whose result comes back as id 102.
        SuningJsonTask task;
        // The number-specific query is used only for a valid number; otherwise the no-argument
        // task is used.
        if (isValidPhone(phoneEdit.getText().toString())) {
            task = new NeedVerifyCodeTask2(phoneEdit.getText().toString());
        } else {
            task = new NeedVerifyCodeTask2();
        }
        // Tags the task with a page name for busy statistics.
        BusyStatisticHelper.setTaskPageName(task,
                "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
        task.setId(102);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * 检查网络，绑定手机号
     */
    private void checkNetworkAndBind() {
        // Binding starts only with an active, connected network; otherwise a no-network toast is
        // shown and nothing is sent.
        NetworkInfo networkInfo = NetUtils.getActiveNetwork(activity);
        if (networkInfo != null && networkInfo.isConnected()) {
            // The loading view shown here is hidden in onResult when the bind result arrives.
            activity.showLoadingView();
            bindPhone();
        } else {
            activity.displayToast(R.string.myebuy_network_withoutnet);
        }
    }

    /**
     * BindPhoneTask去绑定手机号
     */
    private void bindPhone() {
        // submitLogin has already checked this trimmed value, so the empty check below repeats it.
        String phoneNo = phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNo)) {
            activity.displayToast(R.string.login_hotelbook_info_linker_phone_null_check);
            return;
        }

        VerifyInfo verifyInfo = null;
        // The puzzle result is attached only when both verification flags are set and a captcha
        // result exists. Otherwise verifyInfo stays null and only the SMS code and ticket are
        // sent.
        if (needVerifyCode && useIarVerifyCode && !TextUtils.isEmpty(captchaResult)) {
            verifyInfo = new VerifyInfo(VerifyInfo.VerifyType.PUZZLE, captchaResult);
        }

        SuningJsonTask task;
        // verifyCode comes from submitLogin and ticket from the last successful SMS response;
        // ticket is still null if no send has succeeded.
        task = new BindPhoneTask(phoneNo, verifyCode, ticket, provider.getBindInfo(), verifyInfo);
        BusyStatisticHelper.setTaskPageName(task,
                "com.mivaro.mobile.ebuy.member.login.unionLogin.ui.UnionLogonBindPhoneActivity1");
        // Id 1002 routes the result to the bind branch of onResult.
        task.setId(1002);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // Reached only from the confirmation dialog's second button. It sends without any captcha
        // data but carries riskType and rdsyTicket.
        String phoneNo = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNo)) {
            activity.displayToast(R.string.login_hotelbook_info_linker_phone_null_check);
            return;
        }

        SendSmsCodeTask task;
        if (!needVerifyCode) {
            task = new SendSmsCodeTask(phoneNo);
        } else {
            task = new SendSmsCodeTask(phoneNo);
        }
        // Shares id 105 with the captcha-path send in showIarDialog, so both results go through
        // the same branch in onResult.
        task.setId(105);
        task.setRiskType(riskType);
        task.setTicket(rdsyTicket);
        BusyStatisticHelper.setTaskPageName(task,
                "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
        task.setOnResultListener(this);
        task.execute();
        // The loading view is hidden in onResult's id-105 branch.
        activity.showLoadingView();
    }

    // 关闭弹框
    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        // Passed to ConfirmDialog2 as its first listener. Despite its name it only closes the
        // dialog and reports onDialogCancel, sending nothing.
        @Override
        public void onClick(View v) {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            callback.onDialogCancel();
        }
    };

    // 关闭弹框且发送验证码
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        // Passed as the second listener, and this is the one that actually sends the code. It is
        // attached only to confirmDialog, which is why the dismiss needs no null check.
        @Override
        public void onClick(View v) {
            confirmDialog.dismiss();
            sendSmsCode();
            callback.onSmsCodeRequested();
        }
    };

    /**
     * 点击发送验证码
     */
    private void requestSmsCode() {
        // Phone checks come first: empty, then format. For example "138" fails the format check
        // and shows the correct-number toast.
        String phoneNo = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNo)) {
            activity.displayToast(R.string.login_hotelbook_info_linker_phone_null_check);
            return;
        }

        if (!isValidPhone(phoneNo)) {
            activity.displayToast(R.string.login_register_right_phone_number);
            return;
        }
        // With both flags set, the code is sent only after the captcha: a missing token is fetched
        // first (id 110 then calls showCaptcha), otherwise the puzzle opens at once. With
        // needVerifyCode true but useIarVerifyCode false, the plain confirmation dialog is used,
        // just as when no verification is needed.
        if (needVerifyCode && useIarVerifyCode) {
            if (TextUtils.isEmpty(captchaToken)) {
                requestCaptchaInfo();
            } else {
                showCaptcha();
            }
        } else {
            // Created on first use and reused, so its listeners are bound only once.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog2(activity, confirmClickListener,
                        cancelClickListener);
            }
            confirmDialog.show();
            // Both show and expose are reported on every display.
            callback.onConfirmDialogShow();
            callback.onConfirmDialogExpose();
        }
    }

    /**
     * 提交登录
     */
    private void submitLogin() {

        // 手机号码为空
        String phone = phoneEdit.getText().toString().trim();
        // The checks run in order: empty phone, format, code length, protocol. The first failure
        // shows its toast and returns, so a user with a bad number and an unchecked box sees only
        // the number message.
        if (TextUtils.isEmpty(phone)) {
            activity.displayToast(R.string.login_please_enter_email_or_tel);
            return;
        }

        // 手机号码格式不正确
        if (!isValidPhone(phone)) {
            activity.displayToast(R.string.login_register_right_phone_number);
            return;
        }

        // 验证码
        verifyCode = verifyCodeView.getText();
        // At least four characters are required and no maximum is checked here; for example "123"
        // is rejected and "1234" passes.
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 4) {
            activity.displayToast(R.string.login_pls_input_correct_code);
            return;
        }
        // The protocol is checked last, so the network check runs only when every input is valid.
        if (!protocolChecked) {
            activity.displayToast(R.string.login_register_please_read_protocol);
            return;
        }

        checkNetworkAndBind();
    }

    //==========================================================================================
    //============================Listener部分====================================================
    //==========================================================================================

    private TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit. When the text becomes a valid number, the button turns
            // active-colored and a new verification query is sent; any other text turns it silver.
            // The color alone does not block clicks, because requestSmsCode checks the number
            // again.
            if (isValidPhone(s.toString())) {
                regetButton.setTextColor(activity.getResources().getColorStateList(R.color.pub_login_color_twenty_one));
                queryNeedVerify();
            } else {
                regetButton.setTextColor(activity.getResources().getColorStateList(R.color.Silver));
            }
            // Reported for every edit that leaves non-empty text, valid or not.
            if (!TextUtils.isEmpty(s.toString())) {
                callback.onPhoneInput();
            }

        }
    };


    private VertifyCodeView.FirstItemListener verifyCodeStateListener = new VertifyCodeView.FirstItemListener() {

        @Override
        public void onFirstItemCleared() {
            // The hint shows when the first code cell is cleared and hides while it is being
            // edited.
            unionHintView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFirstItemEditing() {
            unionHintView.setVisibility(View.GONE);
        }

    };

    /**
     * 协议选择监听函数
     */
    private CompoundButton.OnCheckedChangeListener protocolCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking reports onProtocolChecked. Unchecking only shows the reminder toast, and
            // submitLogin then blocks binding.
            if (isChecked) {
                protocolChecked = true;
                callback.onProtocolChecked();
            } else {
                protocolChecked = false;
                activity.displayToast(R.string.login_register_please_read_protocol);
            }
        }
    };

    /**
     * 倒计时回调监听函数
     */
    private RegetCdButton.CountDownListener regetCountDownListener = new RegetCdButton.CountDownListener() {

        @Override
        public void onTwentySecondsPassed(int time) {
        }

        @Override
        public void onCountDownFinish(int time) {
            // When the countdown ends, the button is recolored according to the current phone
            // text, which may have changed during the countdown.
            if (isValidPhone(phoneEdit.getText().toString())) {
                regetButton.setTextColor(activity.getResources()
                        .getColorStateList(R.color.pub_login_color_twenty_one));
            } else {
                regetButton.setTextColor(activity.getResources().getColorStateList(
                        R.color.Silver));
            }
        }
    };

    private void requestCaptchaInfo() {
        // Returns silently when a token request is in flight or a token already exists, so callers
        // that already hold a token call showCaptcha themselves.
        if (captchaRequesting || !TextUtils.isEmpty(captchaToken)) {
            return;
        }
        SuningJsonTask task;
        // The no-argument task is replaced by the phone-specific one when the field holds a valid
        // number.
        task = new VerifyCodeTicketTask();
        if (isValidPhone(phoneEdit.getText().toString())) {
            task = new VerifyCodeTicketTask(phoneEdit.getText().toString());
        }
        BusyStatisticHelper.setTaskPageName(task,
                "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
        task.setId(110);
        task.setOnResultListener(this);
        task.execute();
        activity.showLoadingView();
        // Set after execute and cleared in the id-110 branch of onResult on both success and
        // failure.
        captchaRequesting = true;
    }

    /**
     * 网络请求回调的结果处理
     *
     * @param task
     * @param result
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Results arriving after the activity is closing are dropped, which also leaves
        // captchaRequesting unchanged.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The loading view is hidden for every task id before dispatching.
        activity.hideLoadingView();
        int taskId = task.getId();
        switch (taskId) {

            case 102: // 判断是否需要输入图片验证码
                // A failed query is ignored, so the flags keep their previous values, which are
                // false before any success.
                if (result.isSuccess()) {
                    RdsyNeedVerifyCodeModel needVerifyCodeModel = (RdsyNeedVerifyCodeModel) result.getData();
                    if (needVerifyCodeModel != null) {
                        needVerifyCode = needVerifyCodeModel.isNeedVerifyCode();
                        useIarVerifyCode = needVerifyCodeModel.isUseIarVertifycode();
                        riskType = needVerifyCodeModel.getRiskType();
                        rdsyTicket = needVerifyCodeModel.getRdsyNeedTicket();
                        refreshVerifyState();
                    }
                }
                break;
            case 110: // 图形验证码 时候需要先给获取ticket
                activity.hideLoadingView();
                // Cleared first, so a failed token fetch lets the next tap try again; failure
                // shows no toast.
                captchaRequesting = false;
                if (result.isSuccess()) {
                    // The token is kept in the field and reused by later requestSmsCode calls.
                    captchaToken = (String) result.getData();
                    showCaptcha();
                }
                break;
            case 105: // 发送短信验证码

                activity.hideLoadingView();
                // The data is cast before the success check. A send counts as successful only if
                // the result succeeded, the model is non-null and its status is exactly
                // "COMPLETE".
                RdsySendSmsCodeModel rdsySendSmsCodeModel = (RdsySendSmsCodeModel) result.getData();
                if (result.isSuccess() && rdsySendSmsCodeModel != null && rdsySendSmsCodeModel.getStatus().equals("COMPLETE")) {
                    // This ticket is what bindPhone later sends with the code.
                    ticket = rdsySendSmsCodeModel.getTicket();
                    activity.displayToast(R.string.login_alreadySendVerificationCode2);
                    // The countdown starts only after a confirmed send, and focus moves to the
                    // code input.
                    regetButton.startCountDown();
                    regetButton.setFrequency(frequency);
                    verifyCodeView.focusInput();
                } else {
                    // Any other outcome, including a null model, goes to handleSmsCodeResult.
                    handleSmsCodeResult(rdsySendSmsCodeModel);
                }
                break;

            case 1002: // 绑定回调
                // On success the listener gets two empty strings.
                if (result.isSuccess()) {
                    if (resultListener != null) {
                        resultListener.onBindSuccess("", "");
                    }
                } else {
                    // The failure data type picks the handling: null shows the network error, a
                    // String goes through the SMS-error mapping, and anything else is cast to
                    // JSONObject for the login error-code mapping.
                    if (result.getData() == null) {
                        activity.displayToast(R.string.login_network_error);
                    } else if (result.getData() instanceof String) {
                        showVoiceCodeError((String) result.getData());
                    } else {
                        JSONObject json = (JSONObject) result.getData();
                        handleErrorCode(json);
                    }
                }
                break;

            default:
                // Task ids without their own case are expected to carry a String message, which is
                // shown only if non-empty.
                String errorInfo = (String) result.getData();
                if (!TextUtils.isEmpty(errorInfo)) {
                    activity.displayToast(errorInfo);
                }
                break;
        }

    }

    /**
     * 滑块回调
     *
     * @param code
     */
    public void onCaptchaResult(final String code) {
        // Stored before checking, so an empty code also clears any earlier captcha result. An
        // empty code re-runs the verification query; otherwise, if a phone number is present, the
        // iar dialog opens.
        captchaResult = code;
        if (TextUtils.isEmpty(code)) {
            activity.displayToast("服务器异常，请稍后再试");
            queryNeedVerify();
        } else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            activity.displayToast(R.string.login_hotelbook_info_linker_phone_null_check);
        } else {
            showIarDialog();
        }
    }

    /**
     * The phone number is validated again because the captcha may finish after the field changed.
     */
    private void showIarDialog() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            activity.displayToast(R.string.login_hotelbook_info_linker_phone_null_check);
            return;
        }
        if (!isValidPhone(phone)) {
            this.activity.displayToast(R.string.login_register_right_phone_number);
            return;
        }

        // Built once. Its handlers read phoneEdit and captchaResult at click time, so a later
        // captcha result is still used by this same dialog.
        if (iarDialog == null) {
            iarDialog = new ConfirmDialog2(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first button only closes the dialog and reports the cancel.
                    if (iarDialog != null) {
                        iarDialog.dismiss();
                    }
                    callback.onDialogCancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iarDialog != null) {
                        iarDialog.dismiss();
                    }

                    // Read again at click time and not revalidated before sending.
                    String phoneNo = phoneEdit.getText().toString().trim();

                    SendSmsCodeTask task;
                    task = new SendSmsCodeTask(phoneNo);
                    // Marks the request as puzzle-verified and attaches the captcha result, along
                    // with the risk type and ticket from the last query.
                    task.setSlideCode("iarVerifyCode");
                    task.setIarCode(captchaResult);
                    task.setRiskType(riskType);
                    task.setTicket(rdsyTicket);

                    // Id 105 sends the result to the same SMS branch as the plain send.
                    task.setId(105);
                    BusyStatisticHelper.setTaskPageName(task,
                            "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
                    task.setOnResultListener(UnionBindPresenter.this);
                    task.execute();
                    activity.showLoadingView();

                    callback.onSmsCodeRequested();
                }
            });
        }
        iarDialog.show();
        callback.onConfirmDialogShow();
        callback.onConfirmDialogExpose();
    }

    private void handleErrorCode(JSONObject json) {
        // A null JSON object shows a generic network-problem toast.
        if (json == null) {
            activity.displayToast("网络异常");
            return;
        }

        // optString gives an empty string when the key is absent, which falls through to the final
        // default toast. Matching ignores case and the first matching branch wins. For example,
        // "needVerifyCode" with both flags false shows no toast at all, because the first branch
        // catches it.
        String errorCode = json.optString("errorCode");
        if ("needVerifyCode".equalsIgnoreCase(errorCode)) {
            boolean isUseSlideVerifycode = json.optBoolean("isUseSlideVerifycode");
            boolean isIarVerifyCode = json.optBoolean("isIarVerifyCode");
            if (isIarVerifyCode) {
                activity.displayToast("请输入拼图验证码");
            } else if (isUseSlideVerifycode) {
                activity.displayToast("请滑动滑动验证码");
            }
        } else if ("CARD_PASSWORD_VERIFY_SUCCESS".equalsIgnoreCase(errorCode)
                || "CARD_PASSWORD_VERIFY_FAILED".equalsIgnoreCase(errorCode)
                || "CARD_PASSWORD_INITIAL".equalsIgnoreCase(errorCode)) {
            // The card-password codes open the offline card login page in a web view.
            String url = SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do";
            openWebUrl(url);
        } else if ("highRiskAccount".equalsIgnoreCase(errorCode)
                || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            // The snapshotId is appended as the ticket parameter. If it is missing, the URL ends
            // in "ticket=" with nothing after it.
            String ticket = json.optString("snapshotId");
            String url = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=";
            openWebUrl(url + ticket);
        } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
            String ticket = json.optString("snapshotId");
            String url = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=";
            openWebUrl(url + ticket);
        } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
            String ticket = json.optString("snapshotId");
            String url = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=";
            openWebUrl(url + ticket);
        } else if ("lockedBySelf".equalsIgnoreCase(errorCode)) {
            // This risk code shows a confirm dialog first and opens the URL only when the user
            // confirms.
            String ticket = json.optString("snapshotId");
            String url = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=";
            showRiskDialog(url + ticket);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_hk);
        } else if ("E4700440".equalsIgnoreCase(errorCode)
                || "E4700456".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_21);
        } else if ("E4700A40".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_register_error_35);
        } else if ("E4700451".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_3);
        } else if ("E4700480".equalsIgnoreCase(errorCode) || "E4700487".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_6);
        } else if ("E4700450".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_8);
        } else if ("E4700B02".equalsIgnoreCase(errorCode) || "badPassword.msg1".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_4);
        } else if ("unsupportedCredentials".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_11);
        } else if ("badPassword.msg2".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_12);
        } else if ("badVerifyCode".equalsIgnoreCase(errorCode) || "needVerifyCode".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_13);
        } else if ("lockedBySystem".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_19_new);
        } else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_16);
        } else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_17);
        } else if ("sopSuspiciousLogin".equalsIgnoreCase(errorCode)
                ||"sopSuspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_25);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_hk);
        } else if ("E4700443".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_9);
        } else if ("lockedByManual".equalsIgnoreCase(errorCode)) {
            activity.displayToast(R.string.login_act_logon_error_14);
        } else {
            // Any code not listed gets the generic failure toast.
            activity.displayToast(R.string.login_flight_info_pay_error);
        }

    }


    /**
     * 语音验证码相关错误
     */
    private void showVoiceCodeError(String errorCode) {
        // Matching here is exact and case-sensitive, unlike handleErrorCode. Unknown non-empty
        // codes fall back to the network-error text.
        if (TextUtils.isEmpty(errorCode)) {
            activity.displayToast(R.string.login_network_error);
            return;
        }
        String tips = "";
        boolean isUseIarVerifyCode = useIarVerifyCode;
        // Which wording is shown depends on the current verification flags from the last query or
        // SMS response.
        if ("SLR_ERR_0002".equals(errorCode)) {
            // When needVerifyCode is false, tips stays empty and no toast appears for this code.
            if (needVerifyCode) {
                if(useIarVerifyCode) {
                    tips =  ResourceUtils.getString(R.string.login_act_phone_get_verify_code_error4);
                } else {
                    tips =  ResourceUtils.getString(R.string.login_act_phone_get_verify_code_error3);
                }
            }
        } else if ("SLR_ERR_0003".equals(errorCode) || "SLR_ERR_0014".equals(errorCode)) {
            // When needVerifyCode is false, tips stays empty and no toast appears for these
            // codes.
            if (needVerifyCode) {
                if(useIarVerifyCode) {
                    tips = ResourceUtils.getString(R.string.login_get_voice_verify_code_iar_code_error);
                } else {
                    tips = ResourceUtils.getString(R.string.login_get_voice_verify_code_siller_code_error);
                }
            }
        } else if ("SLR_ERR_0004".equals(errorCode) || "SLR_ERR_0007".equals(errorCode)) {
            // Fixed message for an expired or wrong SMS code, not a string resource.
            tips = "短信验证码错误或已失效，请重新输入";
        } else if ("SLR_ERR_0010".equals(errorCode)) {
            tips = ResourceUtils.getString(R.string.login_get_voice_verify_code_time_used_up);
        } else if ("SLR_ERR_0011".equals(errorCode)) {
            tips = "操作过于频繁，请您稍后再试";
        } else if ("SLR_ERR_0012".equals(errorCode)) {
            tips = "您当日累计获取短信验证码已达上限，请您次日再试";
        } else if ("SLR_ERR_0013".equals(errorCode)) {
            tips = ResourceUtils.getString(R.string.login_get_voice_verify_code_not_in_right_time);
        } else if ("SLR_ERR_9999".equals(errorCode)) {
            tips = ResourceUtils.getString(R.string.login_get_voice_verify_code_failed);
        } else {
            tips = ResourceUtils.getString(R.string.login_network_error);
        }

        // Toasts only when a message was chosen.
        if (!TextUtils.isEmpty(tips)) {
            activity.displayToast(tips);
        }

    }

    /**
     * Despite the parameter name it receives the full URL built in handleErrorCode. The dialog has
     * no title and no cancel handler, and its confirm button opens that URL.
     */
    private void showRiskDialog(final String snapshotId) {
        String title = null;
        CharSequence content = activity.getText(R.string.login_fail_dialog_content_hint);
        boolean isTitleLayoutGone = false;
        CharSequence btnCancel = activity.getText(R.string.login_app_dialog_cancel);
        int cancelBtnTextColor = R.color.cart_color_222222;
        int cancelBtnBk = R.color.white;
        View.OnClickListener clickListener = null;
        CharSequence btnOk = activity.getText(R.string.login_fail_dialog_confirmbtn_hint);
        int okBtnTextColor = R.color.login_tab_select_line;
        int okBtnBk = R.color.white;
        View.OnClickListener okBtnOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebUrl(snapshotId);
            }
        };
        activity.displayDialog(title, content, isTitleLayoutGone, btnCancel,
                cancelBtnTextColor, cancelBtnBk, clickListener, btnOk,
                okBtnTextColor, okBtnBk, okBtnOnClickListener);
    }


    // =====================================================
    // ===========================UTIL部分===================
    // ====================================================

    private boolean isValidPhone(String phoneStr) {
        // Same patch hook as the field declaration: a supported proxied result replaces the regex
        // check.
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneStr}, this, changeQuickRedirect,
                    false, 7006, new Class[]{String.class}, boolean.class);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // Null and empty give false. There is no trimming, so the text watcher's raw text fails on
        // a leading space, while submitLogin passes trimmed text.
        if (TextUtils.isEmpty(phoneStr)) {
            return false;
        }
        Matcher m = PHONE_PATTERN.matcher(phoneStr);
        return m.matches();
    }

    /**
     * 跳转web页面
     *
     * @param url
     */
    private void openWebUrl(String url) {
        // Opens the URL in the app's web view through its base intent helper.
        SuningBaseIntent intent = new SuningBaseIntent(activity);
        intent.toWebView(url);
    }


    /**
     * 设置文案
     *
     * @param moneyStr
     */
    private void setAgreementText(String moneyStr) {
        // Builds the remark text as left fragment, provider text, joining word, phone text and
        // right fragment. Both middle parts are colored #333333.
        String value = activity.getResources().getString(R.string.login_new_unionlogon_txt_phone);
        SpannableString moneyValue = new SpannableString(moneyStr);
        SpannableString phoneValue = new SpannableString(value);
        ForegroundColorSpan valueColor3, valueColor2;
        valueColor3 = new ForegroundColorSpan(Color.parseColor("#ff333333"));
        valueColor2 = new ForegroundColorSpan(Color.parseColor("#ff333333"));
        // With an empty provider string the span covers 0 to 0, which adds no color.
        moneyValue.setSpan(valueColor3, 0, moneyStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        phoneValue.setSpan(valueColor2, 0, value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        remarkView.setText(activity.getString(R.string.login_new_unionlogon_txt_left));
        remarkView.append(moneyValue);
        remarkView.append(activity.getString(R.string.login_and2));
        remarkView.append(phoneValue);
        remarkView.append(activity.getString(R.string.login_new_unionlogon_txt_right));
        // Makes any clickable spans in the remark text respond to taps; the transparent highlight
        // hides the tap highlight.
        remarkView.setMovementMethod(LinkMovementMethod.getInstance());
        remarkView.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
    }

    public void showCaptcha() {
        // The configured environment name is passed to the captcha SDK, except that "prexg" is
        // renamed to "xgpre" first.
        String environment = SuningUrl.ENVIRONMENT;
        if ("prexg".equals(environment)) {
            environment = "xgpre";
        }

        // Uses the token from task 110. Callers reach this only after a token is present.
        SnCaptchaApp.getInstance().init(activity, captchaToken, 0, 0, environment);
        SnCaptchaApp.getInstance().setDialogTextView(activity.getString(R.string.login_zm_pding),
                activity.getString(R.string.login_zm_environment_is_ok));
        SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
            @Override
            public void snGetDialogResult(String s) {
                // Every dialog result, empty or not, goes to onCaptchaResult.
                onCaptchaResult(s);
            }

            @Override
            public void snDialogSuccess() {

            }

            @Override
            public void snDialogClose() {

            }

            @Override
            public void snDialogOnError() {
                // Hides any loading view left open, but only while the activity is still active.
                if (activity != null && !activity.isFinishing()) {
                    activity.hideLoadingView();
                }
            }

            @Override
            public void snCancelDialog() {
                // Cancelling the puzzle shows a toast and sends nothing.
                LoginUtil.showToast(activity, R.string.login_iar_cancle);
            }

            @Override
            public void snDialogReady() {

            }
        });

    }

    private void handleSmsCodeResult(RdsySendSmsCodeModel smsCodeModel) {
        // A null model shows the generic network-error message.
        if (smsCodeModel == null) {
            activity.displayToast(R.string.login_network_error_msg);
            return;
        }
        // The risk type and both flags are refreshed from the failed send, but rdsyTicket is not.
        riskType = smsCodeModel.getRiskType();
        needVerifyCode = smsCodeModel.isNeedVerifyCode();
        useIarVerifyCode = smsCodeModel.isUseIarVertifycode();
        String code = smsCodeModel.getCode();
        // If verification is no longer needed, the query runs again and the server message is
        // still shown below.
        if(!needVerifyCode) {
            queryNeedVerify();
        } else {
            if (useIarVerifyCode ) {
                // Only with both flags set and code "R0004" does the captcha flow start, and the
                // method returns without a toast. For example, both flags true with code "R0005"
                // falls through and only shows the message.
                if (TextUtils.equals(code,"R0004")) {
                    if (TextUtils.isEmpty(captchaToken)) {
                        requestCaptchaInfo();
                    } else {
                        showCaptcha();
                    }
                    return;
                }
            }
        }
        // The server message is shown only if non-empty.
        String msg = smsCodeModel.getMsg();
        if (!TextUtils.isEmpty(msg)) {
            activity.displayToast(msg);
        }
    }


    /**
     * Receives the bind success; in this class it is always called with two empty strings.
     */
    public interface OnBindResultListener {
        void onBindSuccess(String first, String second);
    }

}
