/*
 * Runs the two-stage payment-password setup screen for account activation. The user types a
 * password on a custom secure keyboard, then types it again to confirm it, and the matched value
 * is sent with the activation arguments through ActivationNetHelper.completeUserInfo. Both stages
 * share one layout: updateFragmentTip switches which password field and which of the two keyboard
 * controllers is visible, and confimState records the current stage for onResume and
 * onBackPressed. On a match the request is built from paramMap, which paramInit fills from the
 * fragment arguments, and after three mismatches the user is sent back to first entry.
 * SetPayPasswordObserver receives the server reply and either records the activated user on SNPay
 * and leaves the SDK, or shows the server message in a dialog that also leaves the SDK.
 */
package com.mivaro.mobile.paysdk.pay.activation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.KeyBoardConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.pay.PaySdkGuideManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.activation.net.ActivationNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PayLeadInfo;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码页面
 */
public class EppSetPasswordFragment extends BaseFragment {
    /**
     * Read by every PatchProxy.proxy call in this class. When PatchProxy reports a call as
     * supported, the method returns at once, using the proxy's result where the method has one,
     * and the body below it is skipped. Each nested class has its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = EppSetPasswordFragment.class.getSimpleName();
    /**
     * Optional guide data from the "leadInfo" argument. It stays null when the key is absent, and
     * a null value skips the account-freeze step after success.
     */
    private PayLeadInfo leadInfo;
    private Bundle mBundle;
    // 是否为确认支付密码
    private boolean confimState;
    /**
     * Request body for completeUserInfo, built once in paramInit. checkPwd overwrites the payPwd,
     * openJotPay and supportSecurityKeyboard keys on each matched attempt.
     */
    private Map<String, Object> paramMap;
    private ActivationNetHelper mNetHelper;
    private SetPayPasswordObserver mObserver;
    /**
     * initPwd is set only after the first entry passes the simple-password check. confirmPwd is
     * set on each completed confirmation entry, before the comparison reads it.
     */
    private String initPwd, confirmPwd;
    // 防闪付提示输入密码
    private CheckBox flashingCheckBox;
    // 是否勾选防闪付
    private boolean isCheckFlashing;
    private SecurityPasswordEditText pwdEditText, pwdEditTwo;
    private TextView marqueeView, pwdCheckTv;
    private View noticeLay;
    // 安全键盘
    protected NewPaySafeKeyboardPopWindowController newPaySafeKeyboardPopWindow,
            newPaySafeKeyboardPopWindowTwo;
    /**
     * Let onResume show each keyboard automatically at most once. Each flag is cleared the first
     * time its keyboard is shown there.
     */
    protected boolean isInitShowKeyBoard = true;
    protected boolean isInitShowKeyBoardTwo = true;
    /**
     * Failed confirmations since the last reset, from 0 to 2. The third failure resets it and
     * returns the user to first entry; it is also reset on a match and on back press.
     */
    private int mCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19467, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Both keyboard controllers must exist before onCreateView, because initView binds them to
        // the two password fields.
        newPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(getActivity());
        newPaySafeKeyboardPopWindowTwo = new NewPaySafeKeyboardPopWindowController(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 19468, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Starts page statistics for the first-entry stage. This pair is ended in
        // updateFragmentTip when the confirmation stage opens.
        staticPageInfo(true, R.string.sdk_static_pay_fir_activate);
        staticPageInfo(true, R.string.paysdk_static_ebuy_standard_fir_activate);
        View view = inflater.inflate(R.layout.paysdk_fragment_eppsetpassword_layout, container, false);
        setHeadTitle(getString(R.string.paysdk_activation_title));
        interceptViewClickListener(view);
        // initView runs before initNetDataHelper, because the helper is needed only once a matched
        // password is submitted.
        initView(view);
        initNetDataHelper();
        return view;
    }

    private void staticPageInfo(boolean isShow, int titleId) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), new Integer(titleId)}, this, changeQuickRedirect, false, 19469, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // true reports the page as shown to StatisticUtil under the resolved title; false reports
        // it as left, tagged with TAG.
        if (isShow) {
            StatisticUtil.onResume(this, ResUtil.getString(titleId));
        } else {
            StatisticUtil.onPause(this, ResUtil.getString(titleId), TAG);
        }
    }

    /**
     * 初始化请求数据对象
     */
    private void initNetDataHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mNetHelper = new ActivationNetHelper();
        mObserver = new SetPayPasswordObserver();
        // Server replies to completeUserInfo arrive in SetPayPasswordObserver.onUpdate.
        mNetHelper.setPayPasswordListener(mObserver);
    }

    private void initView(View mRootView) {
        if (PatchProxy.proxy(new Object[]{mRootView}, this, changeQuickRedirect, false, 19471, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        noticeLay = mRootView.findViewById(R.id.notice_layout);
        marqueeView = (TextView) mRootView.findViewById(R.id.paysdk_sales_maqruee);
        pwdCheckTv = (TextView) mRootView.findViewById(R.id.paysdk_pwd_check_tip);
        pwdEditText = (SecurityPasswordEditText) mRootView.findViewById(R.id.skd_pwd_set_edit);
        pwdEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNumCompleted(String pwd) {
                if (PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 19481, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A password the first keyboard controller classes as simple is rejected: the
                // field is cleared and the user stays in first entry.
                if (newPaySafeKeyboardPopWindow.isFormatSimplePwd(pwd)) {
                    pwdEditText.clearSecurityEdit();
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_set_simplepwd_reg_edit_tip));
                    return;
                }
                initPwd = pwd;
                // Only an accepted first entry moves the page to confirmation.
                updateFragmentTip(true);
            }
        });
        // 安全键盘初始化
        newPaySafeKeyboardPopWindow.setBindedEditText(pwdEditText.getSecurityEdit());
        newPaySafeKeyboardPopWindow.initNewSafeKeyboardType(3);
        newPaySafeKeyboardPopWindow.setNeedSupportLongPress(true);
        newPaySafeKeyboardPopWindow.setOnDeleteClickedListener(new PayNewSafeKeyboard.OnDeleteClickedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnDeleteClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19482, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The keyboard's delete key removes input from the first field through
                // delTextValue.
                pwdEditText.delTextValue();
            }
        });
        pwdEditTwo = (SecurityPasswordEditText) mRootView.findViewById(R.id.skd_pwd_set_edit_two);
        pwdEditTwo.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNumCompleted(String pwd) {
                if (PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 19483, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                confirmPwd = pwd;
                // Computed before checkPwd, because checkPwd resets mCounter to 0 on the third
                // mismatch. Example: two earlier mismatches leave mCounter at 2; a third wrong
                // entry makes this true, checkPwd returns to first entry, and then both keyboards
                // and the system soft input are hidden.
                boolean thirdMismatch = mCounter == 2 && !checkInputPassword();
                checkPwd();
                if (thirdMismatch) {
                    hidePasswordKeyBoard();
                    FunctionUtils.hideSoftInputFromWindow(getActivity());
                }
            }
        });
        // 安全键盘初始化
        newPaySafeKeyboardPopWindowTwo.setBindedEditText(pwdEditTwo.getSecurityEdit());
        newPaySafeKeyboardPopWindowTwo.initNewSafeKeyboardType(3);
        newPaySafeKeyboardPopWindowTwo.setNeedSupportLongPress(true);
        newPaySafeKeyboardPopWindowTwo.setOnDeleteClickedListener(new PayNewSafeKeyboard.OnDeleteClickedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnDeleteClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19484, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The delete key of the second keyboard works the same way on the confirmation
                // field.
                pwdEditTwo.delTextValue();
            }
        });
        flashingCheckBox = (CheckBox) mRootView.findViewById(R.id.flashing_check);
        // The fragment must be created with arguments. mBundle is read here and later by
        // updateFragmentTip, paramInit and the observer, so it is assigned before both calls
        // below.
        mBundle = getArguments();
        if (mBundle.containsKey("leadInfo")) {
            leadInfo = mBundle.getParcelable("leadInfo");
        }
        // Puts the page in first-entry state and shows the first keyboard. It reads mBundle and
        // the views found above.
        updateFragmentTip(false);
        paramInit();
    }

    /**
     * 初始化请求参数
     */
    private void paramInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paramMap = new HashMap<>();
        // The phone number comes from "activateMobileNo", while the success handler reads
        // "mobileNo". smsCode falls back to an empty string when "code" is absent.
        paramMap.put("phoneNo", mBundle.getString("activateMobileNo"));
        paramMap.put("smsCode", StringUtil.getBundleString(mBundle, "code", ""));
        paramMap.put("payOrderId", SNPay.getInstance().getPayOrderId());
        // The quick-auth pair is sent only when quickAuthId is non-empty; quickAuthType is then
        // copied as found.
        if (!TextUtils.isEmpty(mBundle.getString("quickAuthId"))) {
            paramMap.put("quickAuthId", mBundle.getString("quickAuthId"));
            paramMap.put("quickAuthType", mBundle.getString("quickAuthType"));
        }
        // 处理营销
        if (!TextUtils.isEmpty(mBundle.getString("salesDesc"))) {
            noticeLay.setVisibility(View.VISIBLE);
            marqueeView.setText(mBundle.getString("salesDesc"));
        } else {
            noticeLay.setVisibility(View.GONE);
        }
        // 小额支付提示
        if (mBundle.getBoolean("leadJotPay", false)) {
            if (!TextUtils.isEmpty(mBundle.getString("jotPayTip"))) {
                flashingCheckBox.setText(mBundle.getString("jotPayTip"));
            }
            flashingCheckBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据状态更新页面显示
     */
    public void updateFragmentTip(boolean status) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19473, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // true opens the confirmation stage without clearing the fields. false returns to first
        // entry and clears both fields, so a retyped first password starts empty.
        if (status) {
            pwdEditText.setVisibility(View.GONE);
            pwdEditTwo.setVisibility(View.VISIBLE);
            // 确认支付密码
            newPaySafeKeyboardPopWindow.dismiss();
            newPaySafeKeyboardPopWindowTwo.showPop();
            pwdCheckTv.setText(ResUtil.getString(R.string.paysdk_mobile_pwd_confirm_inittext));
            flashingCheckBox.setVisibility(View.GONE);
            setHeadLeftBtn(null);
            // Ends the first-stage statistics and starts the second-stage ones. The false branch
            // does not do the reverse, so checkPwd and onBackPressed restart the first-stage
            // statistics themselves.
            staticPageInfo(false, R.string.sdk_static_pay_fir_activate);
            staticPageInfo(false, R.string.paysdk_static_ebuy_standard_fir_activate);
            staticPageInfo(true, R.string.sdk_static_pay_sec_activate);
            staticPageInfo(true, R.string.paysdk_static_ebuy_standard_sec_activate);
        } else {
            pwdEditText.setVisibility(View.VISIBLE);
            pwdEditTwo.setVisibility(View.GONE);
            // 首次输入密码
            newPaySafeKeyboardPopWindowTwo.dismiss();
            newPaySafeKeyboardPopWindow.showPop();
            pwdEditText.clearSecurityEdit();
            pwdEditTwo.clearSecurityEdit();
            pwdCheckTv.setText(ResUtil.getString(R.string.paysdk_set_simplepwd_tip));
            // Re-shows the checkbox hidden by the confirmation stage, under the same leadJotPay
            // rule as paramInit.
            if (mBundle.getBoolean("leadJotPay", false)) {
                flashingCheckBox.setVisibility(View.VISIBLE);
            }
            dismissHeadLeftBtn();
        }
        // Stored last, after the views reflect the new stage.
        confimState = status;
    }

    /**
     * 校验密码输入是否一致
     */
    public boolean checkInputPassword() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19474, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // In the older keyboard mode both entries are plain strings and are compared directly.
        // Otherwise the first keyboard controller compares the contents of the two fields.
        if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
            return confirmPwd.equals(initPwd);
        }
        return newPaySafeKeyboardPopWindow.checkPwd(pwdEditText, pwdEditTwo);
    }

    private void checkPwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (checkInputPassword()) {
            mCounter = 0;
            // 设置支付密码
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            // The older keyboard mode sends the confirmed password through
            // FunctionUtils.getCommonMD5Str. Otherwise the value from the security field is sent
            // unchanged.
            if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
                paramMap.put("payPwd", FunctionUtils.getCommonMD5Str(confirmPwd));
            } else {
                paramMap.put("payPwd", confirmPwd);
            }
            // 是否开启防闪付
            if (flashingCheckBox.isChecked()) {
                paramMap.put("openJotPay", "1");
            } else {
                paramMap.put("openJotPay", "0");
            }
            paramMap.put("supportSecurityKeyboard", PaySwitchUtil.getSupportSecurityKeyboard());
            mNetHelper.completeUserInfo(paramMap);
            // Both fields are cleared once the request is sent; the result arrives later in
            // SetPayPasswordObserver.
            pwdEditText.clearSecurityEdit();
            pwdEditTwo.clearSecurityEdit();
        } else {
            // Trace: mismatch 1 takes mCounter from 0 to 1 and mismatch 2 takes it to 2. Mismatch
            // 3 finds 2, resets it to 0 and returns to first entry. The toast and the clearing of
            // the confirmation field follow every mismatch.
            if (mCounter == 2) {
                mCounter = 0;
                updateFragmentTip(false);
                staticPageInfo(false, R.string.sdk_static_pay_sec_activate);
                staticPageInfo(false, R.string.paysdk_static_ebuy_standard_sec_activate);
                staticPageInfo(true, R.string.sdk_static_pay_fir_activate);
                staticPageInfo(true, R.string.paysdk_static_ebuy_standard_fir_activate);
            } else {
                mCounter += 1;
            }
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_mobile_pwd_dismatch));
            pwdEditTwo.clearSecurityEdit();
        }
    }

    private void hidePasswordKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Used by onPause and after the third mismatch. It dismisses both keyboards, whichever
        // stage is showing.
        if (newPaySafeKeyboardPopWindow != null) {
            newPaySafeKeyboardPopWindow.dismiss();
        }
        if (newPaySafeKeyboardPopWindowTwo != null) {
            newPaySafeKeyboardPopWindowTwo.dismiss();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The keyboards are popups and are hidden whenever the page pauses.
        hidePasswordKeyBoard();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Shows only the keyboard of the current stage, and each one at most once through this
        // path. After that, a resume leaves the keyboard hidden until updateFragmentTip shows it
        // again.
        if (newPaySafeKeyboardPopWindow != null && isInitShowKeyBoard && !confimState) {
            isInitShowKeyBoard = false;
            newPaySafeKeyboardPopWindow.showPop();
        }
        if (newPaySafeKeyboardPopWindowTwo != null && isInitShowKeyBoardTwo && confimState) {
            isInitShowKeyBoardTwo = false;
            newPaySafeKeyboardPopWindowTwo.showPop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    public boolean onBackPressed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19480, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns true when the press is handled here; false leaves it to the caller.
        if (confimState) {
            // 返回第一次输入密码页面
            mCounter = 0;
            updateFragmentTip(false);
            staticPageInfo(false, R.string.sdk_static_pay_sec_activate);
            staticPageInfo(false, R.string.paysdk_static_ebuy_standard_sec_activate);
            staticPageInfo(true, R.string.sdk_static_pay_fir_activate);
            staticPageInfo(true, R.string.paysdk_static_ebuy_standard_fir_activate);
            return true;
        }
        return false;
    }

    /**
     * 设置支付密码回调
     */
    private class SetPayPasswordObserver implements NetDataListener<CashierBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onUpdate(CashierBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 19485, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The progress view is dismissed before the lifecycle check, so it does not stay open
            // when the fragment is already gone; in that case the reply is ignored.
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), EppSetPasswordFragment.this)) {
                return;
            }
            // Only the response code "0000" counts as success. Any other code, including null,
            // goes to the dialog branch.
            if ("0000".equals(bean.getResponseCode())) {
                // 激活成功
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_activate_success));
                // The activation flag and the user details from the mobileNo, certNo and
                // cardHolderName arguments are copied to SNPay before the SDK is left.
                SNPay.getInstance().setActivated(true);
                SNPay.getInstance().setBindingCellPhone(mBundle.getString("mobileNo"));
                SNPay.getInstance().setIdCardNum(mBundle.getString("certNo"));
                SNPay.getInstance().setUserName(mBundle.getString("cardHolderName"));
                // The account-freeze step runs only when lead info is present, the payment is not
                // a direct pay and PaySdkGuideManager asks for it. Its callback exits with SUCCESS
                // whatever result it reports.
                if (leadInfo != null && !SNPay.getInstance().isDirectPay
                        && PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(leadInfo)) {
                    SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "", false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onNewAccountFreezeCallBack(KernelConfig.SDKResult result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 19486, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    });
                } else {
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            } else {
                // The failure dialog shows the server message with one confirm button. Clicking it
                // closes the dialog and also exits the SDK with SUCCESS.
                Bundle args = new Bundle();
                CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
                CustomDialog.setContent(args, bean.getResponseMsg());
                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19487, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        CustomDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                    }
                });
                CustomDialog.show(getFragmentManager(), args);
            }
        }
    }

}
