/*
 * Shows a payment sheet where the user types a password on a popup safe keyboard, and sends the
 * payment once the entry field reports a completed number. The digits are hashed or encrypted only
 * when isSafeKeyboardOle is true, then stored through setPwdParam and sent with the base
 * fragment's sendPayRequest. Two private helpers switch the screen between states: enableView is
 * idle, and unAbleView is busy, with loading shown, the keyboard hidden, and back and title-bar
 * clicks blocked. An error reply to onErrorResponse restores the idle state and, for a non-empty
 * code, hands off to CashierSingleClickPayErrorHandler. The title bar's close button aborts, and
 * its other button starts password recovery.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.KeyBoardConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.SingleClickPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.base.SingleClickPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierSingleClickPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;
import com.mivaro.mobile.paysdk.pay.fastpay.net.NewFastPayNetHelper;

/**
 * @description: 快捷支付页面
 */
public class SingleClickPaySimpleFragment extends SingleClickPayHandlerFragment {
    private SecurityPasswordEditText securityPasswordEditText;
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;
    /**
     * False only while a payment request is in flight; interceptBackPressed returns its negation,
     * so the back key is swallowed only in that busy state.
     */
    private boolean isBackAble = true;
    private SheetPayTitleBar titleBar;
    private SheetPayLoadingView loadingView;
    private EditText passwordEditText;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payNetDataHelperBuilder = new NewFastPayNetHelper<>();
        mPaymentObserver = new PaymentObserver();
        // Created in onCreate, before onCreateView, because formatView binds it to the edit field
        // and every later state change uses it.
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
        prepareData(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_simple_fragment, null);
        interceptViewClickListener(rootView);
        mBundle = getArguments();
        // These two flags decide what the close button does: notify the caller and finish only
        // this activity, or exit the whole SDK.
        payToVerify = mBundle.getBoolean("payToVerify", false);
        isEbuy = mBundle.getBoolean("isEbuy", false);
        initPwdCommonView(rootView);
        initView();
        // Starts in the idle state, which also clears any leftover digits in the field.
        enableView();
        return rootView;
    }

    /***
     * 初始化view
     */

    private void initView() {
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_simple_titlebar);
        securityPasswordEditText = (SecurityPasswordEditText) getView(rootView, R.id.sheet_pay_simple_edit);
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_simple_loading);
        // The keyboard is bound to the wrapper's inner EditText, so keystrokes land in that field
        // rather than in the wrapper view.
        passwordEditText = securityPasswordEditText.getSecurityEdit();
        formatView();
        showSimple();

    }

    /**
     * 视图格式化
     */
    private void formatView() {
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        safeKeyboardPopWindow.setBindedEditText(passwordEditText);
        safeKeyboardPopWindow.initNewSafeKeyboardType(7);
        // Delete presses are routed to the wrapper's delTextValue rather than acting on the bound
        // EditText directly.
        safeKeyboardPopWindow.setOnDeleteClickedListener(new PayNewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                securityPasswordEditText.delTextValue();
            }
        });

    }

    /**
     * 显示快捷支付
     */
    private void showSimple() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int clickType) {
                switch (clickType) {
                    case 0://返回
                        // The cached message held by PayKernelApplication is cleared on close so
                        // it does not outlive this sheet.
                        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                            PayKernelApplication.setIffaPayCacheMsg(null);
                        }
                        // In verify mode the result goes back to the caller and only this activity
                        // closes: e-buy flows report a single-click error with a resource string,
                        // and other flows finish the fast-pay manager with ABORT.
                        if (payToVerify) {
                            if (isEbuy) {
                                SDKUtils.singleClickError(ResUtil.getString(R.string.paysdk_gitup_pay), true);
                            } else {
                                SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, mBundle);
                            }
                            getActivity().finish();
                        } else {
                            // Outside verify mode the whole SDK exits with ABORT instead of
                            // closing just this activity.
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        }
                        break;
                    case 1://忘记密码
                        findPwd();
                        break;
                }
            }
        });
        securityPasswordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String pwdStr) {
                // Without a network the request is not sent and the screen stays idle; the typed
                // digits are not cleared here.
                if (!FunctionUtils.isNetConnect()) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                    return;
                }
                // The screen is locked before sending so a back press or title-bar click cannot
                // interfere until onErrorResponse calls enableView.
                unAbleView();
                String pwdTemp = pwdStr;
                // Only when isSafeKeyboardOle is true is the digit string transformed here: it is
                // MD5-hashed if the server algorithm switch equals "MD5", and encrypted otherwise.
                // In every other case the string is passed on unchanged.
                if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
                    if ("MD5".equals(PaySwitchUtil.encryptServerAlgorithm)) {
                        pwdTemp = FunctionUtils.getMD5Str(pwdStr);
                    } else {
                        pwdTemp = FunctionUtils.getEncryPwdStr(pwdStr);
                    }
                }
                setPwdParam(pwdTemp, "1");
                sendPayRequest();
            }
        });
    }

    /**
     * 找回支付密码
     */
    private void findPwd() {
        // The typed digits are cleared before the recovery flow opens.
        securityPasswordEditText.clearSecurityEdit();
        FindPwdActionManager manager = new FindPwdActionManager();
        manager.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                // Only SUCCESS is acted on; any other result leaves this sheet as it is.
                switch (result) {
                    case SUCCESS: //修改支付密码回传码
                        ((SingleClickPayEnteryActivity) baseSheetActivity).findPwdSuccess();
                        break;

                }
            }
        });
    }

    /**
     * 初始化默认状态
     */
    private void enableView() {
        isBackAble = true;
        loadingView.setVisibility(View.GONE);
        titleBar.setTitleBarClickStatus(true);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
        if (securityPasswordEditText != null) {
            // Clearing here means the field is empty both on first show and after every error
            // reply.
            securityPasswordEditText.clearSecurityEdit();
        }
    }

    /**
     * 处于该状态下，不能操作
     */
    private void unAbleView() {
        titleBar.setTitleBarClickStatus(false);
        loadingView.setVisibility(View.VISIBLE);
        isBackAble = false;
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(false);
            // The popup is closed and blocked from reopening until enableView allows it again.
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is hidden on pause; onResume does not reopen it after the first time.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isInitShowKeyBoard is reset before showing, so the keyboard pops up automatically only
        // on the first resume that finds it set.
        if (safeKeyboardPopWindow != null && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            safeKeyboardPopWindow.showPop();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMsg) {
        // Base handling runs first, then the screen returns to idle with the loading view hidden
        // and the field cleared, before any error dialog appears. An empty code skips the handler,
        // so only the idle reset happens.
        super.onErrorResponse(errorCode, errorMsg);
        enableView();
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMsg);
        }
    }

    /***
     * 处理支付错误
     * @param errorCode
     * @param errorMsg
     */
    private void handlerError(String errorCode, String errorMsg) {
        // A new handler is built for each error, using the current prepare-response data.
        CashierSingleClickPayErrorHandler errorHandler = new CashierSingleClickPayErrorHandler(baseSheetActivity, cashierPrepaResponseInfoBean);
        errorHandler.setHandlerInterface(new CashierSingleClickPayErrorHandler.SingleClickPayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                // Choosing the dialog's left option reopens the keyboard for another attempt on
                // the already-cleared field.
                if (safeKeyboardPopWindow != null) {
                    safeKeyboardPopWindow.showPop();
                }
            }
        });
        // The fragment manager, ifaaMessage and the isPreEbuy and payToVerify flags are passed
        // along so the handler can show its dialog and choose its response.
        errorHandler.handleFastPayAniError(getFragmentManager(), ifaaMessage, errorCode, errorMsg, isPreEbuy, payToVerify);
    }
}
