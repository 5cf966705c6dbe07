/*
 * Lets the user set a simple payment password after real-name authentication and then moves on to
 * the next step. initData builds the presenters, opens the secure keyboard and starts two parallel
 * queries: the bank status and the jot-pay status. Entering all the digits starts a chain of
 * calls. The server password rule is fetched, and the entry is checked against the ID number, the
 * bound mobile number and that rule. If it passes, the password is set. navigateNext then either
 * reports the result to the host listener and finishes, or opens AuthSuccessFragment using the
 * bank state that was stored earlier.
 */
package com.mivaro.mobile.epa.primaryrealname.authsuccess;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.base.BaseFragment2;
import com.mivaro.mobile.epa.primaryrealname.bank.SnBankStatusResponse;
import com.mivaro.mobile.epa.primaryrealname.presenter.AccountPresenter;
import com.mivaro.mobile.epa.primaryrealname.presenter.BankCardQueryManager;
import com.mivaro.mobile.epa.primaryrealname.presenter.SimplepwdRegRequest;
import com.mivaro.mobile.epa.primaryrealname.util.ClickStatistics;
import com.mivaro.mobile.epa.primaryrealname.util.ModuleSwitchUtil;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SetPayPasswordFragment extends BaseFragment2 {

    private static final String TAG = "PrnSetPayPasswordFragment";
    /**
     * The one UomBean instance is passed to every presenter call made from this fragment.
     */
    private UomBean uomBean = new UomBean("cjsmx", "2009", TAG);

    private SecurityPasswordEditText pwdEditText;
    private NewSafeKeyboardPopWindow keyboardPopWindow;
    /**
     * Written in onNumCompleted and read later in pwdCheckCallback, after the rule query returns
     * asynchronously.
     */
    private String pwdInput;
    private LinearLayout openJotPayLayout;
    private CheckBox jotPayCheckBox;
    private String quickAuthId;//从上一个页面传过来的authId

    private BankCardQueryManager setPwdPresenter;
    private SimplepwdRegRequest pwdCheckPresenter;
    private AccountPresenter accountPresenter;
    /**
     * Stays null until bankStatusCallback succeeds. While it is null, the closeable branch of
     * navigateNext opens nothing.
     */
    private SnBankStatusResponse bankStatus;
    /**
     * Set only when protocolStatus is "open" and the ad query succeeds. Otherwise null is put into
     * the next fragment's bundle.
     */
    private String bankAdText;

    //查询开通状态回调
    private AccountPresenter.RuleCallback jotPayStatusCallback = new AccountPresenter.RuleCallback() {

        @Override
        public void onSuccess(String s) {
            // Every callback checks that the fragment is still alive before it touches views,
            // because the response can arrive after the fragment is gone.
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment.this)) {
                return;
            }
            // A value of "1" hides the option and unchecks it, so setPayPassword receives false.
            // Any other value shows the option and leaves the checkbox state to ModuleSwitchUtil.
            if ("1".equals(s)) {
                openJotPayLayout.setVisibility(View.GONE);
                jotPayCheckBox.setChecked(false);
            } else {
                openJotPayLayout.setVisibility(View.VISIBLE);
                ModuleSwitchUtil.applyProtocolSwitch(jotPayCheckBox);
            }
        }

        @Override
        public void onFail() {
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment.this)) {
                return;
            }
            // When the query fails, the option is treated like the "1" case: it is hidden and
            // unchecked.
            openJotPayLayout.setVisibility(View.GONE);
            jotPayCheckBox.setChecked(false);
        }
    };


    //用户信息校验成功，设置支付密码接口
    private SimplepwdRegRequest.SimplepwdRegSuccessCallback pwdCheckCallback = new SimplepwdRegRequest.SimplepwdRegSuccessCallback() {
        @Override
        public void onSuccess(String s) {
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment.this)) {
                return;
            }
            // The checks run in this order: ID number, bound mobile, server rule. The first one
            // that hits shows its own tip, dismisses the progress dialog and returns before the
            // password is set. On the passing path the progress dialog stays up until
            // setPwdCallback dismisses it.
            if (isIdNoMatch(pwdInput)) {
                showErrorTips(ResUtil.getString(getActivity(), R.string.prn_sdk_pwd_id_error_tips));
                ProgressViewDialog.getInstance().dismissProgressDialog();
                return;
            }
            if (isBindMobileMatch(pwdInput)) {
                showErrorTips(ResUtil.getString(getActivity(), R.string.prn_sdk_pwd_iphone_no_error_tips));
                ProgressViewDialog.getInstance().dismissProgressDialog();
                return;
            }
            // The server string s is used as a regex. For example, a rule of (\d)\1{5} would
            // reject 888888.
            if (matchesServerRule(s, pwdInput)) {
                showErrorTips(ResUtil.getString(getActivity(), R.string.prn_sdk_pwd_server_rule_error_tips));
                ProgressViewDialog.getInstance().dismissProgressDialog();
                return;
            }
            // The checkbox state is read at this moment, so toggling it while the rule query is
            // running still counts.
            setPwdPresenter.setPayPassword(pwdInput, jotPayCheckBox.isChecked(), setPwdCallback, uomBean, false);
        }
    };
    //用户信息校验错误回调
    private SimplepwdRegRequest.SimplepwdRegFailCallback pwdCheckErrorCallback = new SimplepwdRegRequest.SimplepwdRegFailCallback() {
        @Override
        public void onFail(String errorCode, String errorMsg) {
            // With code 5015 and a registered listener, NEED_LOGON is reported and the activity is
            // finished without a dialog. That branch checks only getActivity() and does not
            // dismiss the progress dialog. Without a listener, 5015 is handled the same way as any
            // other code.
            if ("5015".equals(errorCode)) {
                if (RealNameConfig.getListener() != null) {
                    RealNameConfig.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.NEED_LOGON, RealNameConfig.isNeedLogonFlag(), "");
                    if (getActivity() != null) {
                        finishActivity();
                    }
                } else {
                    if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment.this)) {
                        return;
                    }
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                    LogUtils.e(TAG, "serviceError: " + errorMsg);
                    showAlertDialog(errorMsg);
                }
            } else {
                if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment.this)) {
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                LogUtils.e(TAG, "serviceError: " + errorMsg);
                showAlertDialog(errorMsg);
            }
        }


        @Override
        public void onFail(String exceptionMsg) {
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            LogUtils.e(TAG, "networkError: " + exceptionMsg);
            showAlertDialog(exceptionMsg);
        }
    };
    //设置支付密码回调
    private BankCardQueryManager.SetPwdCallback setPwdCallback = new BankCardQueryManager.SetPwdCallback() {
        @Override
        public void onSuccess(JSONObject jsonobj) {
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // Marks the shared user object as having a simple password before moving on. This
            // happens only on this success path.
            ExchangeRmdNumUtil.getUser().setSimplepwdStatus("1");
            navigateNext();
        }

        @Override
        public void onFail(String msg) {
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SetPayPasswordFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(msg);
        }
    };


    //获取银行开通状态
    private BankCardQueryManager.AuthStatusCallback bankStatusCallback = new BankCardQueryManager.AuthStatusCallback() {
        @Override
        public void onSuccess(SnBankStatusResponse bankStatusResponse) {
            // Unlike the callbacks above, these checks use the activity field rather than
            // getActivity().
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, SetPayPasswordFragment.this)) {
                return;
            }
            bankStatus = bankStatusResponse;
            // Only the status "open" triggers the ad query. Any other status leaves bankAdText
            // null.
            if ("open".equals(bankStatus.protocolStatus)) {
                initTitleBar();
            }
        }

        @Override
        public void onFail(String msg) {
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, SetPayPasswordFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // A failure here leaves bankStatus null, so a later navigateNext in closeable mode
            // does nothing.
            ToastUtil.showMessage(getActivity(), msg);
        }
    };

    @Override
    public void onArgumentsReceived(Bundle arguments) {
        // Assumes arguments is non-null. quickAuthId is forwarded unchanged to
        // AuthSuccessFragment.
        quickAuthId = arguments.getString("quickAuthId");
    }

    @Override
    public int getTitleResId() {
        return R.string.prn_set_pay_password;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.prn_sdk_fragment_set_pay_password;
    }

    @Override
    public void initData() {
        setPwdPresenter = new BankCardQueryManager(activity);
        pwdCheckPresenter = new SimplepwdRegRequest(activity);
        accountPresenter = new AccountPresenter(activity);
        pwdEditText = (SecurityPasswordEditText) findViewInContent(R.id.simple_pwd_edit);
        EditText security = pwdEditText.getSecurityEdit();
        keyboardPopWindow = new NewSafeKeyboardPopWindow(getActivity(), security, 3, Boolean.valueOf(true));
        // The keyboard's delete key is forwarded to pwdEditText.delTextValue instead of editing
        // the inner EditText directly.
        keyboardPopWindow.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                pwdEditText.delTextValue();
            }
        });
        // The keyboard pops up as soon as the page loads, so the user can type right away.
        keyboardPopWindow.showPop();
        openJotPayLayout = (LinearLayout) findViewInContent(R.id.ll_prn_open_jot_pay);
        jotPayCheckBox = (CheckBox) findViewInContent(R.id.cb_prn_jot_pay);
        jotPayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_paypwd), getString(R.string.prn_sa_modid_paypwd), getString(R.string.prn_sa_eleid_paypwd_smallfree));
            }
        });
        pwdEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleteListener() {
            @Override
            public void onNumCompleted(String s) {
                // s is the full entry once the last digit is typed. It is kept for
                // pwdCheckCallback, and the progress dialog covers the whole chain of checks and
                // setting.
                pwdInput = s;
                ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                pwdCheckPresenter.querySimplePwdRule(pwdCheckCallback, pwdCheckErrorCallback, uomBean);
            }
        });
        // The two queries run independently and their callbacks can arrive in either order.
        setPwdPresenter.querySnBankStatus(bankStatusCallback, uomBean);
        accountPresenter.queryJotPayStatus(jotPayStatusCallback, uomBean);
        //强制设置
        if (ModuleSwitchUtil.isForcePwdSetOpen()) {
            titleView.setBackVisible(false);
        }
    }

    @Override
    public void initViews() {
        setStatisticsPage(getString(R.string.prn_sa_pageid_paypwd), getString(R.string.prn_sa_pagetitle_paypwd));
    }


    /**
     * 加载广告
     */
    private void initTitleBar() {
        // The fetched ad text is only stored here. It is shown later through the bundle built in
        // navigateNext.
        setPwdPresenter.queryBankAd(new BankCardQueryManager.BankAdCallback() {
            @Override
            public void onSuccess(String adText) {
                if (ActivityLifeCycleUtil.isFragmentDestory(activity, SetPayPasswordFragment.this)) {
                    return;
                }
                bankAdText = adText;
            }

            @Override
            public void onFail(String msg) {
                if (ActivityLifeCycleUtil.isFragmentDestory(activity, SetPayPasswordFragment.this)) {
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
            }
        }, uomBean);
    }


    /**
     * 进入下一步
     */
    private void navigateNext() {
        // Clears the entry before leaving, on both the success path and the skip path.
        pwdEditText.clearSecurityEdit();
        // If the flow is not closeable, the auth status is set to true, the simple flag to "02"
        // and the need-logon flag to true. SUCCESS and the page data are sent to the listener if
        // one exists, and then the activity finishes. If it is closeable, AuthSuccessFragment
        // opens, but only when bankStatus has arrived.
        if (!RealNameConfig.isCloseable()) {
            //直接回调给app
            ExchangeRmdNumUtil.getUser().setAuthStatus(true);
            ExchangeRmdNumUtil.getUser().setAuthFlagSimple("02");
            RealNameConfig.setNeedLogonFlag(true);
            if (RealNameConfig.getListener() != null) {
                RealNameConfig.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.SUCCESS, RealNameConfig.isNeedLogonFlag(), RealNameConfig.getPageDataString());
            }
            finishActivity();
        } else {
            Bundle bundle = new Bundle();
            if (bankStatus != null) {
                bundle.putString("bofStatus", bankStatus.bofStatus);
                bundle.putString("snBankProtocolStatus", bankStatus.protocolStatus);
                bundle.putString("snBankShowStatus", bankStatus.showStatus);
                bundle.putString("quickAuthId", quickAuthId);
                bundle.putString("snBankAdStr", bankAdText);
                openFragment(new AuthSuccessFragment(), bundle);
            }
        }
    }

    @Override
    public void onRelease() {
        // Dismisses the keyboard popup so it does not stay on screen after the fragment is
        // released.
        if (keyboardPopWindow != null) {
            keyboardPopWindow.dismiss();
        }
    }

    @Override
    public void goBack() {
        ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_paypwd), getString(R.string.prn_sa_modid_paypwd), getString(R.string.prn_sa_eleid_paypwd_back));
        // Outside forced mode, going back skips password setup and takes the same navigateNext
        // path as success. The simple password status is not updated in that case.
        if (!ModuleSwitchUtil.isForcePwdSetOpen()) {
            navigateNext();
        }
    }


    /**
     * str is the server rule as a regex and must compile, otherwise Pattern.compile throws inside
     * onSuccess. A null cs returns false. Spaces are stripped from cs before the match.
     */
    private boolean matchesServerRule(String str, String cs) {
        if (cs == null) {
            return false;
        } else {
            cs = cs.replace(" ", "");
            Pattern p = Pattern.compile(str);
            Matcher m = p.matcher(cs);
            return m.find();
        }
    }

    private void showErrorTips(String msg) {
        showAlertDialog(msg);
    }


    /**
     * Every error dialog also clears the entry, so the user has to type all the digits again.
     */
    private void showAlertDialog(String msg) {
        CustomAlertDialog.showNoTitleRightBtn(getFragmentManager(), msg, getString(R.string.prn_confirm), null, false);
        pwdEditText.clearSecurityEdit();
    }

    /**
     * Returns true when pwd appears anywhere inside the ID number. For example, an ID number
     * ending in 123456 rejects the password 123456. Missing user info or an empty ID number
     * returns false.
     */
    private static boolean isIdNoMatch(String pwd) {
        if (RealNameConfig.getUserInfo() == null) {
            return false;
        }
        String idNo = RealNameConfig.getUserInfo().getIdNo();
        if (!TextUtils.isEmpty(idNo) && idNo.contains(pwd)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same substring rule as isIdNoMatch, applied to the bound mobile number. For a
     * mobile number containing 135246, the password 135246 is rejected.
     */
    private static boolean isBindMobileMatch(String pwd) {
        if (RealNameConfig.getUserInfo() == null) {
            return false;
        }
        String mobile = RealNameConfig.getUserInfo().getBindMobile();
        if (!TextUtils.isEmpty(mobile) && mobile.contains(pwd)) {
            return true;
        }
        return false;
    }

}
