/*
 * Pays a loan order with a short password typed on a secure keyboard popup. When the password view
 * reports a complete entry, the title bar and back press are locked, and the entry is posted to
 * delayHandler with a 200 ms delay. The handler shows the loading view, hides and blocks the
 * keyboard, and stores the entry in the inherited pwd, hashed, encrypted or unchanged depending on
 * configuration. It then runs prepareParam and sendLoanPayRequest. On an error response enableView
 * unlocks everything and clears the entry, and the error handler's left action reopens the
 * keyboard for a retry. Title bar flag 1 starts the find-password flow.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkLoanNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.LoanPayEnterActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierNewPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

/**
 * 简易密码支付页面
 */
public class LoanSimpleFragment extends NewPayHandlerFragment {
    private EditText passwordEditText;
    private SecurityPasswordEditText securityPasswordEditText;
    private CashierLoanResponseInfoBean cashierPrepaResponseInfoBean;
    private SheetPayLoadingView loadingView;
    /**
     * False from the moment an entry completes until enableView runs; interceptBackPressed returns
     * its negation.
     */
    private boolean isBackAble = true;
    private View rootView;
    private SheetPayTitleBar titleBar;
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs the fragment; msg.obj carries the entered password string.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingView.setVisibility(View.VISIBLE);
            // Blocking the popup before dismissing it keeps the keyboard from reappearing during
            // the request.
            if (null != safeKeyboardPopWindow) {
                safeKeyboardPopWindow.setEnablePopShow(false);
                safeKeyboardPopWindow.dismiss();
            }
            // When the safe-keyboard config flag is set, an algorithm of exactly "MD5" hashes the
            // entry and any other value encrypts it; when the flag is clear, the entry is stored
            // as typed.
            if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
                if ("MD5".equals(PaySwitchUtil.encryptServerAlgorithm)) {
                    pwd = FunctionUtils.getMD5Str((String) msg.obj);
                } else {
                    pwd = FunctionUtils.getEncryPwdStr((String) msg.obj);
                }
            } else {
                pwd = (String) msg.obj;
            }
            prepareParam(cashierPrepaResponseInfoBean);
            sendLoanPayRequest();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseSheetActivity must already be available in onCreate, because the keyboard controller
        // is built from it.
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
        if (getArguments() != null) {
            cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
        }

        loanPayNetDataHelperBuilder = new SdkLoanNetHelper<>();
        loanPaymentObserver = new LoanPaymentObserver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_simple_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        initView();
        // Runs after initView because enableView dereferences loadingView without a null check; it
        // also starts the screen with an empty entry and the keyboard allowed.
        enableView();
        return rootView;
    }

    private void initView() {
        titleBar = getView(rootView, R.id.sheet_pay_simple_titlebar);
        securityPasswordEditText = getView(rootView, R.id.sheet_pay_simple_edit);
        loadingView = getView(rootView, R.id.sheet_pay_simple_loading);
        passwordEditText = securityPasswordEditText.getSecurityEdit();
        formatView();
        showSimple();
    }

    private void formatView() {
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint,
                R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        // Binds the popup keyboard to the inner EditText of the password view, while deletes are
        // forwarded to the password view itself below.
        safeKeyboardPopWindow.setBindedEditText(passwordEditText);
        safeKeyboardPopWindow.initNewSafeKeyboardType(7);
        safeKeyboardPopWindow.setOnDeleteClickedListener(new PayNewSafeKeyboard.OnDeleteClickedListener() {

            @Override
            public void OnDeleteClicked() {
                securityPasswordEditText.delTextValue();
            }
        });
    }

    private void showSimple() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {

            @Override
            public void onTitleBarClickListener(int flag) {
                // Flag 0 aborts the SDK and flag 1 starts the forgot-password flow; any other flag
                // is ignored.
                switch (flag) {
                    case 0:
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;
                    case 1:
                        findPwd();
                        break;
                    default:
                        break;
                }
            }
        });
        securityPasswordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {

            @Override
            public void onNumCompleted(String s) {
                // Without a network a toast is shown and nothing is locked, so the user can retry.
                if (!FunctionUtils.isNetConnect()) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                    return;
                }
                // Locks the title bar and back press before the 200 ms delay, so the user cannot
                // leave between completing the entry and sending the request.
                titleBar.setTitleBarClickStatus(false);
                isBackAble = false;
                //延迟200毫秒后提交密码
                delayHandler.sendMessageDelayed(delayHandler.obtainMessage(0, s), 200);
            }
        });
    }

    private void findPwd() {
        //清空密码输入
        securityPasswordEditText.clearSecurityEdit();
        // Only a SUCCESS result acts, and it casts the host to LoanPayEnterActivity, so this
        // fragment must live in that activity.
        FindPwdActionManager findAction = new FindPwdActionManager();
        findAction.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case SUCCESS:
                        ((LoanPayEnterActivity) baseSheetActivity).findPwdSuccess();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Undoes everything the entry lock and the handler changed, and clears the entry so a failed
     * attempt starts from empty.
     */
    private void enableView() {
        isBackAble = true;
        loadingView.setVisibility(View.GONE);
        titleBar.setTitleBarClickStatus(true);
        if (null != safeKeyboardPopWindow) {
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
        if (securityPasswordEditText != null) {
            securityPasswordEditText.clearSecurityEdit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard popup whenever the fragment pauses; onResume does not reopen it after
        // the first showing.
        if (null != safeKeyboardPopWindow) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The inherited isInitShowKeyBoard flag makes the keyboard pop up automatically only on
        // the first resume, because it is reset here.
        if (null != safeKeyboardPopWindow && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            safeKeyboardPopWindow.showPop();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMessage) {
        super.onErrorResponse(errorCode, errorMessage);
        // enableView runs before the error handler, so the entry is cleared and popup showing is
        // re-enabled before any dialog action can call showPop.
        enableView();
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMessage);
        }
    }

    private void handlerError(String errorCode, String errorMessage) {
        CashierNewPayErrorHandler errorHandler = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        // The handler's left action reopens the keyboard so the user can type the password again.
        errorHandler.setHandlerInterface(new CashierNewPayErrorHandler.PayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                if (safeKeyboardPopWindow != null) {
                    safeKeyboardPopWindow.showPop();
                }
            }
        });
        errorHandler.handleWillPayError(errorCode, errorMessage, ifaaMessage);
    }
}
