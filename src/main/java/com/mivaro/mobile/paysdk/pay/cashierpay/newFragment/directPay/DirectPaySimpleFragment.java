/*
 * Shows a one-step password sheet for a direct payment: the user enters the payment password on a
 * secure keyboard, and once it is complete the fragment stores it (hashed, encrypted or raw,
 * depending on configuration) and sends the front cashier pay request using the prepay info from
 * its arguments. While a request is pending, unAbleView locks the title bar, hides the keyboard,
 * shows the loading view and blocks back presses. enableView reverses this and clears the input;
 * it runs when the view is built and after an error response. Error codes go to
 * CashierDirectPayErrorHandler, whose left action reopens the keyboard.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.directPay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.KeyBoardConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkFrontCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierDirectPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

public class DirectPaySimpleFragment extends NewPayHandlerFragment {
    private SheetPayTitleBar titleBar;
    private SecurityPasswordEditText securityPasswordEditText;
    private SheetPayLoadingView loadingView;
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * True while back presses may leave the sheet; interceptBackPressed returns its negation, so
     * back is swallowed while a request is in flight.
     */
    private boolean isBackAble = true;
    private EditText passwordEditText;
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;
    private View rootView;
    private boolean isShowUnfreeze = true;

    public DirectPaySimpleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard controller is created here, before any view exists; formatView binds it to
        // the password EditText once the layout is inflated.
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
        frontPayNetDataHelperBuilder = new SdkFrontCashierNetHelper<>();
        mPaymentObserver = new PaymentObserver();
        // The fragment must be created with arguments holding this bean, since onCreateView calls
        // getUnfreezeInfo on it without a null check.
        cashierPrepaResponseInfoBean = (CashierResponseInfoBean) getArguments().getParcelable("cashierPrepaResponseInfoBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_simple_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        initView();
        // Starts in the enabled state: back allowed, loading hidden, keyboard popup permitted and
        // any digits cleared, before the unfreeze dialog is offered.
        enableView();
        showUnfreezeDialog(cashierPrepaResponseInfoBean.getUnfreezeInfo());
        return rootView;
    }

    private void initView() {
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_simple_titlebar);
        securityPasswordEditText = (SecurityPasswordEditText) getView(rootView, R.id.sheet_pay_simple_edit);
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_simple_loading);
        passwordEditText = securityPasswordEditText.getSecurityEdit();
        formatView();
        showSimple();
    }

    private void formatView() {
        // The click ids handled in showSimple map onto this bar: id 0 aborts the SDK and id 1
        // starts password recovery.
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        //设置密码键盘绑定的edit
        safeKeyboardPopWindow.setBindedEditText(passwordEditText);
        //初始化键盘。
        safeKeyboardPopWindow.initNewSafeKeyboardType(7);
        //设置删除完成监听。
        safeKeyboardPopWindow.setOnDeleteClickedListener(new PayNewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                // Deletes go through securityPasswordEditText instead of the bound EditText, so
                // its own digit handling is updated.
                securityPasswordEditText.delTextValue();
            }
        });
    }

    private void showSimple() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int clickId) {
                switch (clickId) {
                    case 0:
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;
                    case 1:
                        findPwd();
                        break;
                }
            }
        });
        //设置完成密码输入回调。
        securityPasswordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String pwd) {
                // The network check runs before the UI is locked, so with no connection the sheet
                // stays usable and the typed digits are kept.
                if (!FunctionUtils.isNetConnect()) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                    return;
                }
                // Locking first stops a second completion or a back press while the request is
                // being prepared and sent.
                unAbleView();
                // With this keyboard flag on, encryptServerAlgorithm chooses the transform:
                // exactly "MD5" gives the MD5 string, and any other value uses getEncryPwdStr.
                // With the flag off, the raw digits are stored. The result goes into the inherited
                // pwd field before the request is sent.
                if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
                    if("MD5".equals(PaySwitchUtil.encryptServerAlgorithm)){//MD5加密
                        DirectPaySimpleFragment.this.pwd = FunctionUtils.getMD5Str(pwd);
                    }else{//其它加密方式
                        DirectPaySimpleFragment.this.pwd = FunctionUtils.getEncryPwdStr(pwd);
                    }
                } else {
                    DirectPaySimpleFragment.this.pwd = pwd;
                }
                sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);
            }
        });
    }

    private void findPwd() {
        // Typed digits are cleared before the recovery flow opens, so no partial password remains
        // on return.
        securityPasswordEditText.clearSecurityEdit();
        FindPwdActionManager findPwdActionManager = new FindPwdActionManager();
        findPwdActionManager.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult sdkResult) {
                switch (sdkResult) {
                    case SUCCESS:
                        ((DirectPayEnteryActivity) baseSheetActivity).findPwdSuccess();
                        break;
                }
            }
        });
    }

    private void enableView() {
        isBackAble = true;
        loadingView.setVisibility(View.GONE);
        titleBar.setTitleBarClickStatus(true);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
        if (securityPasswordEditText != null) {
            securityPasswordEditText.clearSecurityEdit();
        }
    }

    private void unAbleView() {
        titleBar.setTitleBarClickStatus(false);
        loadingView.setVisibility(View.VISIBLE);
        isBackAble = false;
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(false);
            // Dismissing as well as disabling hides a popup that is already open, not just future
            // ones.
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps the keyboard popup from outliving the visible fragment.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
        StatisticUtil.onPause(this,
                ResUtil.getString(R.string.paysdk_static_ebuy_direct_simple_pay),
                "DirectPaySimpleFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The inherited isInitShowKeyBoard flag is cleared after one use, so the keyboard pops up
        // automatically only on the first resume that sees it set.
        if (null != safeKeyboardPopWindow && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            safeKeyboardPopWindow.showPop();
        }
        StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_ebuy_direct_simple_pay));
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns true (back consumed) exactly when unAbleView has run and enableView has not yet
        // restored the sheet.
        return !isBackAble;
    }

    /**
     * 错误回调
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void onErrorResponse(String errorCode, String errorMsg) {
        super.onErrorResponse(errorCode, errorMsg);
        // Re-enabling before error handling restores back, the title bar and the keyboard, and
        // clears the failed password.
        enableView();
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMsg);
        }
    }

    /**
     * 处理错误信息
     */
    private void handlerError(String errorCode, String errorMsg) {
        CashierDirectPayErrorHandler directPayErrorHandler = new CashierDirectPayErrorHandler(baseSheetActivity, cashierPrepaResponseInfoBean);
        directPayErrorHandler.setHandlerInterface(new CashierDirectPayErrorHandler.DirectPayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                // The left action of the error dialog reopens the keyboard so the user can retry
                // on the already-cleared input.
                safeKeyboardPopWindow.showPop();
            }
        });
        // The inherited ifaaMessage is passed along with the code and message so the handler can
        // pick its dialog.
        directPayErrorHandler.handleDirectPayError(getFragmentManager(), ifaaMessage, errorCode, errorMsg);
    }
}
