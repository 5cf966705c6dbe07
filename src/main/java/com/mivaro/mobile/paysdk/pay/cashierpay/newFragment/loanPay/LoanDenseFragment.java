/*
 * Collects a payment password of at least six characters on a secure keyboard and sends a loan
 * payment request with it. onCreate reads the cashier bean from the arguments and builds the net
 * helper, observer and keyboard controller. onCreateView then wires the views, and the watcher
 * enables the pay button once enough characters are typed. commitPay checks the network, locks the
 * screen, stores the encoded password and sends the request. An error response unlocks the screen
 * and passes a non-empty code to the error handler, while isBackAble blocks the back key whenever
 * the screen is locked.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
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
 * describe :  虚线密码输入
 */
public class LoanDenseFragment extends NewPayHandlerFragment {
    /**
     * Read from the "cashierBean" argument and stays null without arguments; it feeds both
     * prepareParam and the error handler.
     */
    private CashierLoanResponseInfoBean     cashierPrepaResponseInfoBean;
    private Button   payButton;
    private SheetPayTitleBar titleBar;
    private DenseSecurityPasswordEditText denseSecurityPasswordEditText;
    private EditText editText;
    private SheetPayLoadingView loadingView;
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;
    private View rootView;
    /**
     * Starts true; unableView clears it so interceptBackPressed swallows the back key while a
     * request is in flight, and enableView sets it again.
     */
    private boolean isBackAble = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
        }
        // Fills the inherited helper and observer fields in onCreate, before any view exists, so
        // they are set before commitPay can be reached.
        loanPayNetDataHelperBuilder = new SdkLoanNetHelper<>();
        loanPaymentObserver = new LoanPaymentObserver();
        // Built here rather than in onCreateView because formatView binds it to the edit text
        // during view creation.
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_dense_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        initView();
        return rootView;
    }

    private void initView() {
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_dense_titlebar);
        denseSecurityPasswordEditText = (DenseSecurityPasswordEditText) getView(rootView, R.id.sheet_pay_dense_edit);
        // The inner edit text is what the keyboard binds to and the watcher observes, while the
        // encoded password is read from its wrapper.
        editText = denseSecurityPasswordEditText.getSecurityEdit();
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_dense_loading);
        payButton = (Button) getView(rootView, R.id.sheet_pay_dense_btn);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitPay();
            }
        });
        formatView();
        showDense();
    }


    private void formatView() {
        safeKeyboardPopWindow.setBindedEditText(editText);
        safeKeyboardPopWindow.showPop();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 当输入不足 6 位时，按钮不可点击
             * @param s
             */
            @Override
            public void afterTextChanged(Editable s) {
                // A length above 5 enables the button, so 5 characters leave it disabled and the
                // sixth enables it; deleting back to 5 disables it again.
                if (s.toString().length() > 5) {
                    payButton.setEnabled(true);
                } else {
                    payButton.setEnabled(false);
                }
            }
        });

        //重定义 hint
        String hint = editText.getHint().toString();
        SpannableString ss = new SpannableString(hint);// 定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);// 设置字体大小 true表示单位是sp
        // The span covers the whole hint from 0 to its length, so the hint is drawn at 14sp
        // whatever the text size of the input is.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannableString(ss));

        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int position) {
                // Any position other than 0 or 1 is ignored.
                switch (position) {
                    case 0://返回，取消
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;
                    case 1://忘记密码
                        findPwd();
                        break;
                }
            }
        });
    }

    private void showDense() {
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);// 初始化titleBar
        loadingView.setVisibility(View.VISIBLE);
    }


    private void findPwd() {
        //清除键盘内容
        safeKeyboardPopWindow.clearText(editText);
        FindPwdActionManager manager = new FindPwdActionManager();
        // Only SUCCESS acts, and it casts the host to LoanPayEnterActivity, which throws
        // ClassCastException if this fragment is hosted elsewhere.
        manager.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case SUCCESS:
                        //如果是找回密码成功，重新回显当前信息
                        ((LoanPayEnterActivity) baseSheetActivity).findPwdSuccess();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Locks every input and keeps the keyboard from reappearing, so the password cannot change and
     * the request cannot be sent twice while it is pending.
     */
    private void unableView() {
        isBackAble = false;
        payButton.setClickable(false);
        titleBar.setTitleBarClickStatus(false);
        editText.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(false);
            safeKeyboardPopWindow.dismiss();
        }
    }

    /**
     * Reverses unableView, but also clears the typed password, so the user must type it again
     * after an error or a resume.
     */
    private void enableView() {
        isBackAble = true;
        payButton.setClickable(true);
        titleBar.setTitleBarClickStatus(true);
        editText.setEnabled(true);
        safeKeyboardPopWindow.clearText(editText);
        loadingView.setVisibility(View.GONE);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
    }


    /**
     * 点击时会将密码加密
     */
    private void commitPay() {
        // Without a network it only shows a toast and returns before locking, leaving the screen
        // usable for another try.
        if (!FunctionUtils.isNetConnect()) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            return;
        }
        // Locking comes before the password is read and the request sent, so a second tap cannot
        // start a duplicate request.
        unableView();
        //加密密码，进行支付操作
        pwd = denseSecurityPasswordEditText.getEncodeData();
        prepareParam(cashierPrepaResponseInfoBean);
        sendLoanPayRequest();
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns true, consuming the back key, only while isBackAble is false.
        return isBackAble ? false : true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on pause so the keyboard popup does not stay over another screen.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with no payment request pending clears the typed password, hides the loading
        // view and re-enables input. The loading view shown by showDense is therefore hidden once
        // the fragment resumes.
        if (!isPaying) {
            enableView();
        }
    }


    @Override
    public void onErrorResponse(String code, String triadMessage) {
        super.onErrorResponse(code, triadMessage);
        // Input is unlocked for every error; an empty code only unlocks, with no handler shown.
        enableView();
        if (!code.equals("")) {
            handlerError(code, triadMessage);
        }
    }


    private void handlerError(String code, String triadMessage) {
        // A new handler is built per error, and its left-button callback reopens the keyboard that
        // unableView dismissed.
        CashierNewPayErrorHandler cashierNewPayErrorHandler = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        cashierNewPayErrorHandler.setHandlerInterface(new CashierNewPayErrorHandler.PayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                if (safeKeyboardPopWindow != null) {
                    safeKeyboardPopWindow.showPop();
                }
            }
        });
        // The inherited ifaaMessage is passed through even though this screen never sets it.
        cashierNewPayErrorHandler.handleWillPayError(code, triadMessage, ifaaMessage);
    }
}
