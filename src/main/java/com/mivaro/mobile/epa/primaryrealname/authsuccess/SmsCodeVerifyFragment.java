/*
 * Drives the SMS-code step of real-name verification. It shows a masked phone number, counts down
 * before a new code may be requested, and submits the typed code together with the card and
 * identity data it received as arguments. The confirm request's listener picks what happens next:
 * it may report the result and finish, query bank status, open a set-password fragment, open an
 * ID-info page or open a degraded web page. A successful bank-status query may first fetch an ad
 * string, and both paths end by posting a jump message to the handler, which reads authResult, so
 * that query must complete before the jump. The same handler also runs the one-second countdown
 * ticks, and onDestroy clears its queue.
 */
package com.mivaro.mobile.epa.primaryrealname.authsuccess;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.connector.ICallBack;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnDegradeH5Activity;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnH5Activity;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnIdInfoSubmitActivity;
import com.mivaro.mobile.epa.primaryrealname.bank.BankCardResponse;
import com.mivaro.mobile.epa.primaryrealname.bank.SnBankStatusResponse;
import com.mivaro.mobile.epa.primaryrealname.base.BaseFragment2;
import com.mivaro.mobile.epa.primaryrealname.config.UrlConfig;
import com.mivaro.mobile.epa.primaryrealname.presenter.BankCardQueryManager;
import com.mivaro.mobile.epa.primaryrealname.util.ClickStatistics;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;
import com.mivaro.mobile.epa.primaryrealname.util.SimpleTextWatcher;
import com.mivaro.mobile.epa.switchmodule.SwitchProxy;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchData;
import com.mivaro.mobile.mpaas.safekeyboard.SNSafeKeyboard;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 短信验证码验证页面
 */
public class SmsCodeVerifyFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Patch redirect field passed to every PatchProxy.proxy call in this class. When such a call
     * reports isSupported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText smsCodeEdit; // 短信验证码
    private TextView resendText; // 重发短信
    private Button commitButton; // 确定按钮
    private NewSafeKeyboardPopWindow safeKeyboard; // 安全键盘
    private TextView secondsText; // 倒计时描述
    /**
     * The handler decrements this before each display, so a start of 60 shows 59s first, and the
     * resend link appears after 59 one-second ticks. It is reset to 60 after each successful
     * resend.
     */
    private int countdownSeconds = 60;// 倒计时秒数
    private CountdownHandler handler; // 倒计时UIHandler
    private TextView mobileText; //手机号
    private BankCardQueryManager smsRequester;
    private String phoneNumber;
    /**
     * Card data read from the arguments and passed unchanged to both the resend request and the
     * confirm request.
     */
    private BankCardResponse.CardInfo carBinInfo;
    private String quickAuthId;
    /**
     * Session of the last SMS sent. It starts from the arguments and is replaced by each
     * successful resend, so confirm sends the newest one.
     */
    private String smsSessionId;
    private String idCardName;
    private String idCardNum;
    /**
     * Trimmed text of the code field, kept in step by the text watcher; it is null until the first
     * edit.
     */
    private String smsCode;
    /**
     * Set only by a successful bank-status query and read by the jump message, so no jump may
     * arrive before it is set.
     */
    private SnBankStatusResponse authResult;
    /**
     * Ad string from the bank-ad query. It stays null when that query fails and is passed to the
     * success page as is.
     */
    private String snBankAdStr;
    /**
     * Picks which set-password fragment opens after authentication; it is computed once, in
     * initSecureKeyboardFlag.
     */
    private boolean secureKeyboardEnabled;
    /**
     * Request descriptor built once in the constructor and handed to every request this page
     * makes.
     */
    private UomBean uomBean;
    /**
     * Key of the remote switch that, together with keyboard initialization, turns on the secure
     * keyboard.
     */
    String switchKey = "useSecureKeyboard";


    /**
     * 创建页面实例
     */
    public SmsCodeVerifyFragment() {

        // The page name given to the descriptor matches the tag returned by getFragmentTag.
        uomBean = new UomBean("cjsmx",
                "2008", "PrnVerifyMobilePhoneFragment");
    }

    /**
     * 初始化安全键盘是否开启的标识值
     */
    private void initSecureKeyboardFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16505,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Outside the main host package the secure keyboard is never used, whatever the switch
        // says.
        if (!"com.mivaro.mobile.epa".equals(getActivity().getPackageName())) {
            secureKeyboardEnabled = false;
            return;
        }
        boolean isInitialize = SNSafeKeyboard.isInitialize();
        SwitchData switchData = SwitchProxy.getNewSwitchData(switchKey);
        // All three conditions must hold: a switch entry exists, its status is exactly "open", and
        // the keyboard library reports itself initialized. A missing switch gives false.
        secureKeyboardEnabled = switchData != null
                && "open".equals(switchData.getModuleStatus())
                && isInitialize;
    }

    @Override
    public String getFragmentTag() {
        return "PrnVerifyMobilePhoneFragment";
    }

    @Override
    public int getTitleResId() {
        return R.string.prn_verify_mobile;
    }

    @Override
    public int getLayoutId() {
        return R.layout.prn_sdk_fragment_verify_mobile_phone;
    }

    @Override
    public void onArgumentsReceived(Bundle arguments) {
        if (PatchProxy.proxy(new Object[]{arguments}, this, changeQuickRedirect, false, 16503,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each value is read by key with no check. A missing key leaves the field null, and that
        // null is then forwarded into the requests.
        phoneNumber = arguments.getString("phoneNumber");
        carBinInfo = (BankCardResponse.CardInfo) arguments.getSerializable("carBin");
        quickAuthId = arguments.getString("quickAuthId");
        smsSessionId = arguments.getString("smsSessionId");
        idCardName = arguments.getString("idCardName");
        idCardNum = arguments.getString("idCardNum");
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16504,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs first so the flag is ready before any authentication result needs it.
        initSecureKeyboardFlag();
        smsRequester = new BankCardQueryManager(activity);
        // Must be created before the first countdown message below is sent.
        handler = new CountdownHandler(this);
        smsCodeEdit = ((CommEdit) findViewInContent(R.id.cet_prn_sms_code)).getEditText();
        // The watcher calls updateCommitButton, which reads commitButton. That field is assigned a
        // few lines below, so this relies on no text change arriving before the assignment.
        smsCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 16513,
                        new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                smsCode = s.toString().trim();
                updateCommitButton();
            }
        });
        findViewInContent(R.id.tv_prn_sms_help).setOnClickListener(this);
        safeKeyboard = new NewSafeKeyboardPopWindow(getActivity(), smsCodeEdit, 3);
        commitButton = ((Button) findViewInContent(R.id.btn_prn_confirm_commit));
        commitButton.setOnClickListener(this);
        secondsText = ((TextView) findViewInContent(R.id.tv_prn_sms_seconds));
        resendText = ((TextView) findViewInContent(R.id.tv_prn_sms_code_resend));
        resendText.setOnClickListener(this);
        // Starts the countdown right away. The first tick runs without delay and schedules the
        // next ones one second apart.
        handler.sendEmptyMessage(CountdownHandler.MESSAGE_COUNTDOWN);
        mobileText = ((TextView) findViewInContent(R.id.tv_prn_mobile_phone));
        // Only an 11-character number is masked and shown; any other length, or an empty value,
        // leaves the text view untouched. Example: 12345678901 becomes "123 **** **01", keeping
        // the first three and the last two characters.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(phoneNumber.substring(0, 3))
                    .append(" **** **").append(phoneNumber.substring(9, 11));
            mobileText.setText(buffer.toString());
        }
        // The secure keyboard opens for the code field as soon as setup finishes.
        safeKeyboard.showPop();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16511,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registers the page id and title under which this page's click statistics are sent.
        setStatisticsPage(getString(R.string.prn_sa_pageid_smscheck), getString(R.string.prn_sa_pagetitle_smscheck));
    }

    /**
     * 页面资源释放
     */
    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16510,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is null if initData never ran, hence the check.
        if (safeKeyboard != null) {
            safeKeyboard.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending countdown ticks and jump messages so that none of them touches views or
        // opens pages after the fragment is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 页面返回按钮
     */
    @Override
    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16512,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back click is recorded before the base class leaves the page.
        ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_smscheck),
                getString(R.string.prn_sa_modid_smscheck),
                getString(R.string.prn_sa_eleid_smscheck_back));
        super.goBack();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16507,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_prn_confirm_commit) { // 确定按钮
            ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_smscheck),
                    getString(R.string.prn_sa_modid_smscheck),
                    getString(R.string.prn_sa_eleid_smscheck_confirm));
            // The progress dialog stays up until a quickAuthListener callback, or a later bank
            // callback, dismisses it.
            ProgressViewDialog.getInstance().showProgressDialog(activity);
            // Submits the typed code along with the stored card, identity and session data; the
            // result arrives in quickAuthListener.
            smsRequester.quickSignAndActiveRealAuth(phoneNumber, carBinInfo, quickAuthId, smsSessionId,
                    idCardName, idCardNum, smsCode, quickAuthListener, uomBean);
        } else if (viewId == R.id.tv_prn_sms_code_resend) { // 重发按钮
            ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_smscheck),
                    getString(R.string.prn_sa_modid_smscheck),
                    getString(R.string.prn_sa_eleid_smscheck_getsms));
            ProgressViewDialog.getInstance().showProgressDialog(activity);
            // Requests a new SMS. On success, smsCodeListener stores the new session id and
            // restarts the countdown.
            smsRequester.getSmsCode(carBinInfo, phoneNumber, idCardName, idCardNum, smsCodeListener, uomBean);
        } else if (viewId == R.id.tv_prn_sms_help) {// 未收到短信
            ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_smscheck),
                    getString(R.string.prn_sa_modid_smscheck),
                    getString(R.string.prn_sa_eleid_smscheck_nosms));
            // For the EPP_ANDROID source, the help page opens through the page router and its
            // result is only logged. Other sources open it in PrnH5Activity, with the URL under
            // the key url.
            if (RealNameConfig.getSourceType() == SourceConfig.SourceType.EPP_ANDROID) {
                PageRouterProxy.getInstance().gotoPageRouter(activity, UrlConfig.getInstance().getHelpCenterSmsUrl(), true,
                        new PageRouterProxy.PageRouterResultListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void callBack(PageRouterProxy.PageRouterResult pageRouterResult, ICallBack iCallBack) {
                                if (PatchProxy.proxy(new Object[]{pageRouterResult, iCallBack}, this, changeQuickRedirect, false, 16514,
                                        new Class[]{PageRouterProxy.PageRouterResult.class, ICallBack.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (pageRouterResult != null) {
                                    LogUtils.i("PrnVerifyMobilePhoneFragment", "result:" + pageRouterResult.getResult());
                                }
                            }
                        });
            } else {
                Intent web = new Intent(activity, PrnH5Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", UrlConfig.getInstance().getHelpCenterSmsUrl());
                web.putExtras(bundle);
                activity.startActivity(web);
            }

        }
    }

    /**
     * 更新确定按钮状态
     */
    private void updateCommitButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16506,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button is enabled exactly when the trimmed code is non-empty; no length check is
        // made here.
        if (TextUtils.isEmpty(smsCode)) {
            commitButton.setEnabled(false);
        } else {
            commitButton.setEnabled(true);
        }
    }


    /**
     * Handles the resend result. Each callback first returns if the fragment is already destroyed,
     * so no view is touched afterwards.
     */
    private BankCardQueryManager.SmsCodeListener smsCodeListener = new BankCardQueryManager.SmsCodeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(String response, String sessionId) {
            if (PatchProxy.proxy(new Object[]{response, sessionId}, this, changeQuickRedirect, false, 16515,
                    new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SmsCodeVerifyFragment.this)) {
                return;
            }
            smsSessionId = sessionId;
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // Reset before sending because the handler decrements first, so the display restarts
            // at 59s.
            countdownSeconds = 60;
            handler.sendEmptyMessage(CountdownHandler.MESSAGE_COUNTDOWN);
        }

        @Override
        public void onFail(String errorDesc) {
            if (PatchProxy.proxy(new Object[]{errorDesc}, this, changeQuickRedirect, false, 16516,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, SmsCodeVerifyFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // On failure the countdown is not restarted, so the resend link stays visible and the
            // user can try again.
            ToastUtil.showMessage(getActivity(), errorDesc);
            LogUtils.e(getFragmentTag(), "QuickPayGetSmsCodeListener return: " + errorDesc);
        }
    };


    // 处理认证结果
    private BankCardQueryManager.QuickAuthListener quickAuthListener = new BankCardQueryManager.QuickAuthListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(JSONObject object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 16517,
                    new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, SmsCodeVerifyFragment.this)) {
                return;
            }
            // Saves the name and ID number into the shared user object before the auth flags are
            // set.
            saveUserInfo();
            ExchangeRmdNumUtil.getUser().setAuthStatus(true);
            ExchangeRmdNumUtil.getUser().setAuthFlagSimple("02");
            // The need-logon flag is set before it is read back, both by notifyResult below and
            // later by the jump message.
            RealNameConfig.setNeedLogonFlag(true);
            // When the flow is not closeable, the result goes straight to the registered listener,
            // if there is one, and the activity ends with no bank query and no password setup.
            if (!RealNameConfig.isCloseable()) {
                if (RealNameConfig.getListener() != null) {
                    RealNameConfig.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.SUCCESS,
                            RealNameConfig.isNeedLogonFlag(), RealNameConfig.getPageDataString());
                }
                finishActivity();
                return;
            }
            // Status "1" skips password setup and runs the bank-status query instead; the progress
            // dialog stays visible until that query's callback.
            if ("1".equals(ExchangeRmdNumUtil.getUser().getSimplepwdStatus())) {
                smsRequester.queryBankStatus(bankAuthListener, uomBean);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("quickAuthId", quickAuthId);
                // The secure-keyboard flag from initData picks between the two password fragments;
                // each receives quickAuthId.
                if (secureKeyboardEnabled) {
                    openFragment(new SetPayPasswordFragment2(), bundle);
                } else {
                    openFragment(new SetPayPasswordFragment(), bundle);
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
            }

        }

        @Override
        public void onNeedIdInfo() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16519,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SmsCodeVerifyFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // Hands the name and ID number to the ID-info page under the keys name and idNo, then
            // ends this activity.
            Intent intent = new Intent(getActivity(), PrnIdInfoSubmitActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", idCardName);
            bundle.putString("idNo", idCardNum);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            finishActivity();
        }

        @Override
        public void onFail(String errorDesc) {

            if (PatchProxy.proxy(new Object[]{errorDesc}, this, changeQuickRedirect, false, 16518,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, SmsCodeVerifyFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(getActivity(), errorDesc);
            LogUtils.e(getFragmentTag(), "mQuickSignAndActiveRealAuthListener return: " + errorDesc);
        }


        @Override
        public void onDegrade() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16520,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SmsCodeVerifyFragment.this)) {
                return;
            }
            // User info is saved here as well, unlike in onNeedIdInfo, before the degraded web
            // page replaces this activity.
            saveUserInfo();
            ProgressViewDialog.getInstance().dismissProgressDialog();
            Intent intent = new Intent(getActivity(), PrnDegradeH5Activity.class);
            intent.putExtra("url", UrlConfig.getAccountDemotionUrl());
            startActivity(intent);
            getActivity().finish();
        }
    };


    /**
     * 保存用户信息.
     */
    private void saveUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16508,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ExchangeRmdNumUtil.getUser().setUserName(idCardName);
        ExchangeRmdNumUtil.getUser().setIdNo(idCardNum);
        ExchangeRmdNumUtil.getUser().setUserInfoFull(true);
    }

    /**
     * Receives the bank-status query, which is made after a successful authentication when
     * simplepwdStatus is "1".
     */
    private BankCardQueryManager.AuthStatusCallback bankAuthListener = new BankCardQueryManager.AuthStatusCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(SnBankStatusResponse response) {

            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16521,
                    new Class[]{SnBankStatusResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, SmsCodeVerifyFragment.this)) {
                return;
            }
            // Stored before any jump message is sent, because the jump reads its fields.
            authResult = response;
            // Only an "open" protocol status fetches the ad first; any other status jumps straight
            // away.
            if ("open".equals(authResult.protocolStatus)) {
                requestBankAd();
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            handler.sendEmptyMessage(CountdownHandler.MESSAGE_JUMP);
        }


        @Override
        public void onFail(String errorDesc) {
            if (PatchProxy.proxy(new Object[]{errorDesc}, this, changeQuickRedirect, false, 16522,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, SmsCodeVerifyFragment.this)) {
                return;
            }
            // On failure no jump is sent, so the user stays on this page and sees the message.
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(getActivity(), errorDesc);
        }
    };


    /**
     * 请求银行卡广告位的图片
     */
    private void requestBankAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16509,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both callbacks end with the same jump message. A failed ad query only leaves snBankAdStr
        // unset.
        smsRequester.queryBankAd(new BankCardQueryManager.BankAdCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String adStr) {
                if (PatchProxy.proxy(new Object[]{adStr}, this, changeQuickRedirect, false, 16523,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (ActivityLifeCycleUtil.isFragmentDestory(activity, SmsCodeVerifyFragment.this)) {
                    return;
                }
                snBankAdStr = adStr;
                ProgressViewDialog.getInstance().dismissProgressDialog();
                handler.sendEmptyMessage(CountdownHandler.MESSAGE_JUMP);
            }

            @Override
            public void onFail(String errorDesc) {
                if (PatchProxy.proxy(new Object[]{errorDesc}, this, changeQuickRedirect, false, 16524,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (ActivityLifeCycleUtil.isFragmentDestory(activity, SmsCodeVerifyFragment.this)) {
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                handler.sendEmptyMessage(CountdownHandler.MESSAGE_JUMP); // 即使银行卡广告请求失败，也继续后续流程
            }
        }, uomBean);
    }

    /**
     * 验证码倒计时及页面跳转Handler
     */
    private class CountdownHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Posted when the flow is finished, to leave this page.
         */
        private static final int MESSAGE_JUMP = 1;

        /**
         * Posted once per countdown tick.
         */
        private static final int MESSAGE_COUNTDOWN = 2;

        /**
         * Weak reference to the fragment; handleMessage returns without acting once the reference
         * has been cleared.
         */
        private WeakReference<SmsCodeVerifyFragment> activityRef;

        public CountdownHandler(SmsCodeVerifyFragment aActivity) {
            activityRef = new WeakReference<SmsCodeVerifyFragment>(aActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 16525,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_JUMP:
                    // If the flow is not closeable, success is reported to the listener, if any,
                    // and the activity finishes. Otherwise the success page opens with the three
                    // bank status fields, quickAuthId and the ad string.
                    if (!RealNameConfig.isCloseable()) {
                        // 实名认证操作结束，返回之后续操作
                        if (RealNameConfig.getListener() != null) {
                            RealNameConfig.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.SUCCESS,
                                    RealNameConfig.isNeedLogonFlag(), RealNameConfig.getPageDataString());
                        }
                        getActivity().finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("bofStatus", authResult.bofStatus);
                        bundle.putString("snBankProtocolStatus", authResult.protocolStatus);
                        bundle.putString("snBankShowStatus", authResult.showStatus);
                        bundle.putString("quickAuthId", quickAuthId);
                        bundle.putString("snBankAdStr", snBankAdStr);
                        openFragment(new AuthSuccessFragment(), bundle);
                    }
                    break;
                case MESSAGE_COUNTDOWN:
                    // Example: with 3 left, this tick shows 2s and schedules another tick. The
                    // next shows 1s. The one after that reaches 0, hides the counter, shows the
                    // resend link and schedules nothing more.
                    countdownSeconds -= 1;
                    if (countdownSeconds > 0) {
                        secondsText.setVisibility(View.VISIBLE);
                        resendText.setVisibility(View.GONE);
                        secondsText.setText(countdownSeconds + "s");
                        // Uses the outer handler field, so every tick goes through the same queue
                        // that onDestroy clears.
                        handler.sendEmptyMessageDelayed(CountdownHandler.MESSAGE_COUNTDOWN, 1000);
                    } else {
                        secondsText.setVisibility(View.GONE);
                        resendText.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
