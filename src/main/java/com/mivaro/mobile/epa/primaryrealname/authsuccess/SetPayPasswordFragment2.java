/*
 * Drives the six-digit pay-password setup page of the real-name flow. initData binds six dot
 * images, a secure numeric edit field and three services. It then requests the bank authorization
 * status and the rule that decides whether the no-password-payment checkbox is shown. Each
 * keystroke is moved into pwdBuffer and lights one dot; at six digits the encoded password is
 * captured and the simple-password rule is fetched. The success callback checks the password
 * against the user's ID number, bound mobile and that rule before calling setPayPassword. A
 * successful set, or a back press when forced setup is off, reaches handlePwdSetResult, which
 * either reports success and finishes or opens AuthSuccessFragment.
 */
package com.mivaro.mobile.epa.primaryrealname.authsuccess;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.bank.SnBankStatusResponse;
import com.mivaro.mobile.epa.primaryrealname.base.BaseFragment2;
import com.mivaro.mobile.epa.primaryrealname.presenter.AccountPresenter;
import com.mivaro.mobile.epa.primaryrealname.presenter.BankCardQueryManager;
import com.mivaro.mobile.epa.primaryrealname.presenter.SimplepwdRegRequest;
import com.mivaro.mobile.epa.primaryrealname.util.ClickStatistics;
import com.mivaro.mobile.epa.primaryrealname.util.ModuleSwitchUtil;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;
import com.mivaro.mobile.epa.switchmodule.SwitchProxy;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchData;
import com.mivaro.mobile.mpaas.safekeyboard.safeinput.OnDelClickedListener;
import com.mivaro.mobile.mpaas.safekeyboard.safeinput.SNSafeEditText;
import com.mivaro.mobile.mpaas.safekeyboard.util.KeyboardTypeUtils;
import com.mivaro.mobile.mpaas.safekeyboard.util.ThirdEncryptModeUtils;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 支付密码设置页面
 */
public class SetPayPasswordFragment2 extends BaseFragment2 {


    // 安全键盘key
    private String switchKey = "keyboardDisorder";

    /**
     * Shown or hidden by ruleCallback; it stays in whatever state the layout gives it until that
     * query answers.
     */
    private LinearLayout jotPayLayout;
    private CheckBox jotPayCheckBox;

    /**
     * Passed to every service request made here; getFragmentTag returns a constant, so calling it
     * from this field initializer does not depend on the fragment being attached.
     */
    private UomBean uomBean = new UomBean("cjsmx", "2009", getFragmentTag());
    private SNSafeEditText pwdEdit;
    /**
     * Holds the digits typed so far; its length equals the number of lit dots and decides when
     * verification starts.
     */
    private StringBuilder pwdBuffer;
    private ImageView pwdOneImg, pwdTwoImg, pwdThreeImg, pwdFourImg, pwdFiveImg, pwdSixImg;
    /**
     * Filled in display order in initData, so index i is the dot for the (i+1)th digit.
     */
    private ImageView[] pwdImgs;
    private String quickAuthId;
    private String snBankAdStr;
    /**
     * Read from the edit field when the sixth digit arrives, before the rule request, and later
     * sent to setPayPassword.
     */
    private String encodedPwd;
    /**
     * Set by authStatusCallback; if that query fails it stays null, and the closeable path of
     * handlePwdSetResult then opens nothing.
     */
    private SnBankStatusResponse authStatus;
    private SimplepwdRegRequest verifyService;
    private BankCardQueryManager setPwdService;
    private AccountPresenter ruleService;

    /**
     * 免密支付勾选框展示回调
     */
    private AccountPresenter.RuleCallback ruleCallback = new AccountPresenter.RuleCallback() {
        @Override
        public void onRuleResult(String result) {
            // Callbacks here return early once the fragment is destroyed, because the views they
            // touch belong to it.
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment2.this)) {
                return;
            }

            // 1：不展示免密支付勾选框
            if ("1".equals(result)) {
                jotPayLayout.setVisibility(View.GONE);
                // The checkbox state is later passed to setPayPassword, so a hidden box is
                // unchecked to make it send false.
                jotPayCheckBox.setChecked(false);
            } else {
                jotPayLayout.setVisibility(View.VISIBLE);
                ModuleSwitchUtil.applyProtocolSwitch(jotPayCheckBox);
            }
        }

        @Override
        public void onRuleEmpty() {
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment2.this)) {
                return;
            }

            // An empty rule is handled the same way as result "1": box hidden and unchecked.
            jotPayLayout.setVisibility(View.GONE);
            jotPayCheckBox.setChecked(false);
        }
    };

    /**
     * 简单密码校验成功回调
     */
    private SimplepwdRegRequest.SimplepwdRegSuccessCallback verifyCallback = new SimplepwdRegRequest.SimplepwdRegSuccessCallback() {
        @Override
        public void onSuccess(String rule) {
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment2.this)) {
                return;
            }

            // Checks run in order (ID number, bound mobile, server rule), and the first failure
            // shows its message and stops. showErrorMessage also resets the buffer and dots, while
            // clearCodeData clears the edit field's own data.
            if (isIdNoInvalid()) {
                showErrorMessage(ResUtil.getString(getActivity(), R.string.prn_sdk_pwd_id_error_tips));
                ProgressViewDialog.getInstance().dismissProgressDialog();
                pwdEdit.clearCodeData();
                return;
            }
            if (isBindMobileInvalid()) {
                showErrorMessage(ResUtil.getString(getActivity(), R.string.prn_sdk_pwd_iphone_no_error_tips));
                ProgressViewDialog.getInstance().dismissProgressDialog();
                pwdEdit.clearCodeData();
                return;
            }
            // A rule violation only dismisses the progress dialog; the edit field is still cleared
            // by the final line of this method.
            if (isPwdRuleError(rule, encodedPwd)) {
                showErrorMessage(ResUtil.getString(getActivity(), R.string.prn_sdk_pwd_server_rule_error_tips));
                ProgressViewDialog.getInstance().dismissProgressDialog();
            } else {
                // The progress dialog stays up on this path until setPwdCallback dismisses it. The
                // field is cleared right after this call, which is fine because encodedPwd was
                // already captured.
                setPwdService.setPayPassword(
                        encodedPwd,
                        jotPayCheckBox.isChecked(),
                        setPwdCallback,
                        uomBean,
                        true);
            }

            // 清空密码
            pwdEdit.clearCodeData();
        }
    };

    /**
     * 简单密码验证失败回调
     */
    private SimplepwdRegRequest.SimplepwdRegFailCallback verifyErrorCallback = new SimplepwdRegRequest.SimplepwdRegFailCallback() {
        @Override
        public void onFail(String errMsg) {
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment2.this)) {
                return;
            }

            ProgressViewDialog.getInstance().dismissProgressDialog();
            LogUtils.e(getFragmentTag(), "networkError: " + errMsg);
            showAlertDialog(errMsg);
        }

        @Override
        public void onFail(String resultCode, String errMsg) {
            // Code 5015 is handled before the destroyed-fragment check, so NEED_LOGON is reported
            // even if the page is gone. The activity is finished only when a listener is
            // registered and an activity is still attached.
            if ("5015".equals(resultCode)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // 需要登录：通知调用方并关闭页面
                if (RealNameConfig.getListener() != null) {
                    RealNameConfig.notifyResult(
                            PrimaryRealNameProxy.PrimaryRealNameResult.NEED_LOGON,
                            RealNameConfig.isNeedLogonFlag(),
                            "");
                    if (getActivity() != null) {
                        finishActivity();
                    }
                }

                return;
            }

            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment2.this)) {
                return;
            }

            ProgressViewDialog.getInstance().dismissProgressDialog();
            LogUtils.e(getFragmentTag(), "serviceError: " + errMsg);
            showAlertDialog(errMsg);
        }
    };

    /**
     * 设置密码callback
     */
    private BankCardQueryManager.SetPwdCallback setPwdCallback = new BankCardQueryManager.SetPwdCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment2.this)) {
                return;
            }

            ProgressViewDialog.getInstance().dismissProgressDialog();
            // Records on the shared user object that a simple password now exists, before the page
            // decides whether to finish or move on.
            ExchangeRmdNumUtil.getUser().setSimplepwdStatus("1");
            handlePwdSetResult();
        }

        @Override
        public void onFail(String error_msg) {
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment2.this)) {
                return;
            }

            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(error_msg);
            // The page stays open for another try, with the buffer and dots reset.
            clearPwdInput();
        }
    };

    /**
     * 银行状态查询回调
     */
    private BankCardQueryManager.AuthStatusCallback authStatusCallback = new BankCardQueryManager.AuthStatusCallback() {
        @Override
        public void onStatusLoaded(SnBankStatusResponse snBankStatus) {
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, SetPayPasswordFragment2.this)) {
                return;
            }

            authStatus = snBankStatus;
            // The bank ad lookup is made only when the protocol status is exactly "open"; any
            // other value, including null, stops here.
            if (!"open".equals(authStatus.protocolStatus)) {
                return;
            }

            queryBankStatus();
        }

        @Override
        public void onFail(String error_msg) {
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, SetPayPasswordFragment2.this)) {
                return;
            }

            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(getActivity(), error_msg);
        }
    };

    private void showErrorMessage(String message) {
        showAlertDialog(message);
    }

    /**
     * 展示弹框信息
     *
     * @param alertMessage 弹框信息
     */
    private void showAlertDialog(String alertMessage) {
        // Shows a message with a single confirm button and no title.
        CustomAlertDialog.showNoTitleRightBtn(
                getFragmentManager(),
                alertMessage,
                getString(R.string.prn_confirm),
                null,
                false);
        // Each alert also resets the typed digits, so the user re-enters all six.
        clearPwdInput();
    }

    /**
     * 判断密码是否符合规则
     *
     * @param rule 规则
     * @param pwd  密码
     * @return true/不符合规则
     */
    private boolean isPwdRuleError(String rule, String pwd) {
        // A null password is treated as passing the rule.
        if (pwd == null) {
            return false;
        }

        pwd.replace(" ", "");
        // Compiling first makes a malformed rule throw PatternSyntaxException here. The pattern's
        // source string is what goes to the edit field.
        Pattern pattern = Pattern.compile(rule);
        // The edit field tests its own hidden input; a true result is treated by verifyCallback as
        // a rule violation.
        return pwdEdit.isMatchExpr(pattern.toString());
    }

    private void queryBankStatus() {
        // 查询snBankAdStr
        setPwdService.queryBankAd(new BankCardQueryManager.BankAdCallback() {
            @Override
            public void onBankAdLoaded(String adId) {
                if (ActivityLifeCycleUtil.isFragmentDestory(activity, SetPayPasswordFragment2.this)) {
                    return;
                }

                // Kept only for the bundle handed to AuthSuccessFragment; on failure it stays
                // null.
                snBankAdStr = adId;
            }

            @Override
            public void onBankAdFail(String error_msg) {
                if (ActivityLifeCycleUtil.isFragmentDestory(activity, SetPayPasswordFragment2.this)) {
                    return;
                }

                ProgressViewDialog.getInstance().dismissProgressDialog();
            }
        }, uomBean);
    }

    private void handlePwdSetResult() {

        clearPwdInput();

        // When the page is not closeable, authorization is marked complete, success is reported
        // with the page data, and the activity finishes. Otherwise the flow continues to
        // AuthSuccessFragment.
        if (!RealNameConfig.isCloseable()) {
            // 更新认证状态后通知调用方并关闭页面
            ExchangeRmdNumUtil.getUser().setAuthStatus(true);
            ExchangeRmdNumUtil.getUser().setAuthFlagSimple("02");

            // Set before notifyResult so that isNeedLogonFlag passes true to the listener.
            RealNameConfig.setNeedLogonFlag(true);
            if (RealNameConfig.getListener() != null) {
                RealNameConfig.notifyResult(
                        PrimaryRealNameProxy.PrimaryRealNameResult.SUCCESS,
                        RealNameConfig.isNeedLogonFlag(),
                        RealNameConfig.getPageDataString());
            }

            finishActivity();
        } else {
            Bundle bundle = new Bundle();
            // Without a loaded bank status nothing is opened, and the user stays on this page.
            if (authStatus != null) {
                bundle.putString("bofStatus", authStatus.bofStatus);
                bundle.putString("snBankProtocolStatus", authStatus.protocolStatus);
                bundle.putString("snBankShowStatus", authStatus.showStatus);
                bundle.putString("quickAuthId", quickAuthId);
                bundle.putString("snBankAdStr", snBankAdStr);
                openFragment(new AuthSuccessFragment(), bundle);
            }
        }
    }

    private boolean isIdNoInvalid() {
        if (RealNameConfig.getUserInfo() == null) {
            return false;
        }

        String idNo = RealNameConfig.getUserInfo().getIdNo();
        // Returns true when the typed password contains the user's ID number. Missing user info or
        // an empty ID never counts as a match.
        if (!TextUtils.isEmpty(idNo) && pwdEdit.isContainInfo(idNo)) {
            return true;
        }
        return false;
    }

    private boolean isBindMobileInvalid() {
        if (RealNameConfig.getUserInfo() == null) {
            return false;
        }

        String bindMobile = RealNameConfig.getUserInfo().getBindMobile();
        if (!TextUtils.isEmpty(bindMobile) && pwdEdit.isContainInfo(bindMobile)) {
            return true;
        }
        return false;
    }

    @Override
    public String getFragmentTag() {
        return "PrnSetPayPasswordNewFragment";
    }

    @Override
    public void onArgumentsReceived(Bundle bundle) {
        // quickAuthId is only forwarded to AuthSuccessFragment; it is not used elsewhere here.
        quickAuthId = bundle.getString("quickAuthId");
    }

    @Override
    public void initData() {
        pwdBuffer = new StringBuilder();
        pwdOneImg = (ImageView) findViewInContent(R.id.ppwdiv_sdk_pwd_one_img);
        pwdTwoImg = (ImageView) findViewInContent(R.id.ppwdiv_sdk_pwd_two_img);
        pwdFourImg = (ImageView) findViewInContent(R.id.ppwdiv_sdk_pwd_four_img);
        pwdFiveImg = (ImageView) findViewInContent(R.id.ppwdiv_sdk_pwd_five_img);
        pwdSixImg = (ImageView) findViewInContent(R.id.ppwdiv_sdk_pwd_six_img);
        pwdThreeImg = (ImageView) findViewInContent(R.id.ppwdiv_sdk_pwd_three_img);
        // Array order is one to six regardless of the order the views were looked up in.
        pwdImgs = new ImageView[]{pwdOneImg, pwdTwoImg, pwdThreeImg,
                pwdFourImg, pwdFiveImg, pwdSixImg};

        // 设置支付密码服务
        setPwdService = new BankCardQueryManager(activity);
        // 支付密码校验服务
        verifyService = new SimplepwdRegRequest(activity);
        // 免密支付展示查询服务
        ruleService = new AccountPresenter(activity);

        pwdEdit = (SNSafeEditText) findViewInContent(R.id.ppwdiv_sdk_pwd_edit_simple);
        pwdEdit.switchKeyboardType(KeyboardTypeUtils.NUMBER);
        pwdEdit.setMode(ThirdEncryptModeUtils.MD5);
        // When the named switch exists and its module status is "open", the edit field's
        // dis-switch flag is set; otherwise it is cleared.
        SwitchData switchData = SwitchProxy.getNewSwitchData(switchKey);
        if (switchData != null && "open".equals(switchData.getModuleStatus()))
            pwdEdit.setDisSwitchFlag(true);
        else
            pwdEdit.setDisSwitchFlag(false);
        pwdEdit.setFocusable(true);
        pwdEdit.setFocusableInTouchMode(true);
        pwdEdit.requestFocus();
        // The keyboard's delete key is routed to onPwdDigitDeleted, since digits live in
        // pwdBuffer, not in the edit text.
        pwdEdit.setDelClickedListener(new OnDelClickedListener() {
            @Override
            public void onDelClicked(View anchor) {
                onPwdDigitDeleted();
            }
        });
        pwdEdit.showKeyBoard();

        jotPayLayout = (LinearLayout) findViewInContent(R.id.ll_prn_open_jot_pay);
        jotPayCheckBox = (CheckBox) findViewInContent(R.id.cb_prn_jot_pay);
        // 统计
        jotPayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // 免密勾选统计
                ClickStatistics.sendClickEvent(
                        getString(R.string.prn_sa_pageid_paypwd),
                        getString(R.string.prn_sa_modid_paypwd),
                        getString(R.string.prn_sa_eleid_paypwd_smallfree));
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke is copied into pwdBuffer and the editable is emptied. The delete
                // call fires this method again with empty text, which the length check skips.
                // Input beyond six digits is dropped but still removed from the field.
                if (s.toString().length() != 0) {
                    if (pwdBuffer.length() < 6) {
                        pwdBuffer.append(s.toString());
                        onPwdDigitAdded();
                    }
                    s.delete(0, s.length());
                }
            }
        });

        // 开始数据请求
        setPwdService.queryAuthStatus(authStatusCallback, uomBean);
        // Both queries start after the checkbox views are bound, because ruleCallback writes to
        // them.
        ruleService.queryRule(ruleCallback, uomBean);

        // 强制设置密码时调整标题栏返回按钮
        if (ModuleSwitchUtil.isForcePwdSetOpen()) {
            // With forced setup on, the title back button is hidden, and goBack does not complete
            // the flow either.
            titleView.setBackVisible(false);
        }
    }

    @Override
    public void initViews() {
        setStatisticsPage(getString(R.string.prn_sa_pageid_paypwd), getString(R.string.prn_sa_pagetitle_paypwd));
    }

    @Override
    public int getTitleResId() {
        return R.string.prn_set_pay_password;
    }

    @Override
    public int getLayoutId() {
        return R.layout.prn_sdk_fragment_set_pay_password_new;
    }

    @Override
    public void onRelease() {
        if (pwdEdit != null) {
            pwdEdit.dismissKeyboard();
        }
    }

    @Override
    public void goBack() {
        // 密码设置点击返回
        ClickStatistics.sendClickEvent(
                getString(R.string.prn_sa_pageid_paypwd),
                getString(R.string.prn_sa_modid_paypwd),
                getString(R.string.prn_sa_eleid_paypwd_back));

        // When forced setup is off, going back runs the same completion path as a successful set,
        // without a password being saved here.
        if (!ModuleSwitchUtil.isForcePwdSetOpen()) {
            handlePwdSetResult();
        }
    }

    public void onPwdDigitDeleted() {
        int length;

        // Nothing to remove when empty, so the dot index below never goes negative.
        if ((length = pwdBuffer.toString().length()) == 0) {
            return;
        }

        if (length > 0 && length <= 6) {
            pwdBuffer.delete(length - 1, length);
        }

        // Hides the dot of the removed digit; for example, with 3 digits buffered, index 2 is
        // deleted and the third dot hidden.
        pwdImgs[length - 1].setVisibility(View.INVISIBLE);
    }

    /* -------------  支付密码操作  ------------------  */

    public void onPwdDigitAdded() {
        String pay_pwd = null;
        int length;

        pay_pwd = pwdBuffer.toString();
        length = pay_pwd.length();
        if (length <= 6) {
            // The newest digit lights its own dot; for example, buffer length 4 makes pwdImgs[3]
            // visible.
            pwdImgs[length - 1].setVisibility(View.VISIBLE);
        }

        // Reaching six digits starts verification: the encoded value is read, a progress dialog is
        // shown, and the rule is requested with verifyCallback and verifyErrorCallback.
        if (length == 6) {
            LogUtils.d("回调");
            LogUtils.d("支付密码");
            encodedPwd = pwdEdit.getEncodeData();
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            verifyService.querySimplePwdRule(verifyCallback, verifyErrorCallback, uomBean);
        }
    }

    public void clearPwdInput() {
        if (pwdBuffer != null) {
            // StringBuilder.delete clamps the end to the current length, so a buffer shorter than
            // six is emptied without error.
            pwdBuffer.delete(0, 6);
        }

        // pwdImgs is assigned in initData, so this method depends on initData having run.
        for (ImageView pwdImg : pwdImgs) {
            pwdImg.setVisibility(View.INVISIBLE);
        }
    }
}
