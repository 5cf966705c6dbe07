/*
 * Shows a bottom-sheet password page for single-click payment and sends the payment once a
 * password is entered. onCreate sets the inherited net helper, observer and safe keyboard
 * controller; onCreateView reads the flags from the arguments and builds the views, and the
 * keyboard pops up at once, bound to the secure edit field. Typing six or more characters enables
 * the pay button. Pressing it checks connectivity, locks the page, hands the encoded password to
 * setPwdParam and calls the inherited sendPayRequest. On an error response the page is unlocked
 * and cleared, and a non-empty error code goes to the shared error handler. isBackAble, switched
 * by unableView and enableView, decides whether back presses are swallowed.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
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
 * Fragment形式的密码键盘，兼容页面 做网络请求
 */
public class SingleClickPayDenseFragment extends SingleClickPayHandlerFragment implements View.OnClickListener {
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;//安全键盘
    private DenseSecurityPasswordEditText denseSecurityPasswordEditText;
    private EditText editText;
    private SheetPayTitleBar titleBar;
    private Button payButton;
    private SheetPayLoadingView loadingView;
    private View rootView;
    /**
     * interceptBackPressed returns the negation of this flag, so while unableView has the page
     * locked for a request, back presses are consumed.
     */
    private boolean isBackAble = true;//默认可返回

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These inherited fields are set here, before onClick can ever call sendPayRequest.
        payNetDataHelperBuilder = new NewFastPayNetHelper<>();//设置网络请求
        mPaymentObserver = new PaymentObserver();//设置观察者
        // Created in onCreate so the controller already exists when formatView binds it to the
        // edit field during onCreateView.
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
        prepareData(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_dense_fragment, null);
        interceptViewClickListener(rootView);
        // The arguments are kept in mBundle because the close button later passes them to
        // SNFastPayManager.finish; absent flags default to false.
        mBundle = getArguments();
        payToVerify = mBundle.getBoolean("payToVerify", false);
        isEbuy = mBundle.getBoolean("isEbuy", false);
        // The shared password views are initialised before initView looks up this page's own
        // views.
        initPwdCommonView(rootView);
        initView();
        return rootView;
    }

    /**
     * 初始化视图
     *
     */
    private void initView() {
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_dense_titlebar);
        denseSecurityPasswordEditText = (DenseSecurityPasswordEditText) getView(rootView, R.id.sheet_pay_dense_edit);
        editText = denseSecurityPasswordEditText.getSecurityEdit();
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_dense_loading);
        payButton = (Button) getView(rootView, R.id.sheet_pay_dense_btn);

        payButton.setOnClickListener(this);

        // formatView binds the keyboard and installs the title bar listener; showDense then fills
        // in the title, the close icon and the forgot-password text.
        formatView();
        showDense();

    }

    /**
     * 设置密码输入框与标题栏
     *
     */
    private void formatView() {

        safeKeyboardPopWindow.setBindedEditText(editText);
        //弹出安全键盘
        safeKeyboardPopWindow.showPop();
        //密码输入框的输入监听字符个数
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only for six or more characters: five typed leaves it
                // disabled, the sixth enables it, and deleting back to five disables it again.
                if (s.toString().length() > 5) { //密码位数 >5时，可点击。
                    payButton.setEnabled(true);
                } else {
                    payButton.setEnabled(false);
                }
            }
        });
        // The hint is rebuilt as a spannable so it is drawn at 14sp whatever text size the field
        // uses for input.
        String hint = editText.getHint().toString();
        SpannableString ss = new SpannableString(hint);//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannableString(ss));

        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int type) {
                /**
                 * type 0 代表返回按钮
                 * type 1 代表忘记密码按钮
                 */
                switch (type) {
                    case 0:
                        // Any cached message held in PayKernelApplication is cleared before the
                        // page is left.
                        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                            PayKernelApplication.setIffaPayCacheMsg(null);
                        }
                        // In verify mode the abort is reported either through
                        // SDKUtils.singleClickError (isEbuy) or through SNFastPayManager with the
                        // arguments, and only this activity closes; otherwise the whole SDK exits
                        // with ABORT.
                        if (payToVerify) {
                            if (isEbuy) {
                                SDKUtils.singleClickError(ResUtil.getString(R.string.paysdk_gitup_pay), true);
                            } else {
                                SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, mBundle);
                            }
                            getActivity().finish();
                        }else{
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        }
                        break;
                    case 1:
                        findPwd();
                        break;
                }
            }
        });
    }

    private void showDense() {
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        // The loading view starts visible; onResume, which runs after onCreateView, calls
        // enableView and hides it again.
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 禁用view
     *
     */
    private void unableView() {
        // The field is disabled and the keyboard is dismissed and barred from showing, so the
        // password cannot change while the request is in flight.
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
     * 启用view
     *
     */
    private void enableView() {
        isBackAble = true;
        payButton.setClickable(true);
        titleBar.setTitleBarClickStatus(true);
        editText.setEnabled(true);
        // The typed password is cleared on every unlock, so after a resume or a failed request the
        // user must enter it again.
        safeKeyboardPopWindow.clearText(editText);
        loadingView.setVisibility(View.GONE);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
    }

    /**
     * 找回支付密码
     *
     */
    private void findPwd() {
        // The entered password is cleared before the recovery flow starts.
        safeKeyboardPopWindow.clearText(editText);
        FindPwdActionManager findPwdActionManager = new FindPwdActionManager();
        findPwdActionManager.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult sdkResult) {
                switch (sdkResult) {
                    case SUCCESS:
                        ((SingleClickPayEnteryActivity) baseSheetActivity).findPwdSuccess();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sheet_pay_dense_btn) {
            // With no connection only a toast is shown; the page stays enabled and no request is
            // made.
            if (!FunctionUtils.isNetConnect()) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            } else {
                // The page is locked first, then the password is stored with type "2", and only
                // then is the request sent.
                unableView();
                setPwdParam(denseSecurityPasswordEditText.getEncodeData(), "2"); //下个请求携带
                sendPayRequest();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden when paused; enableView in onResume allows it to show again but
        // does not pop it up.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        enableView();
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMsg) {
        super.onErrorResponse(errorCode, errorMsg);
        // The page is unlocked before any error handling; an empty error code only unlocks it,
        // with no dialog.
        enableView();
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMsg);
        }
    }

    /**
     * 异常处理
     *
     */
    private void handlerError(String errorCode, String errorMsg) {
        // A new handler is built for each error, using the prepare response bean held by the base
        // class.
        CashierSingleClickPayErrorHandler cashierSingleClickPayErrorHandler = new CashierSingleClickPayErrorHandler(baseSheetActivity,cashierPrepaResponseInfoBean);
        cashierSingleClickPayErrorHandler.setHandlerInterface(new CashierSingleClickPayErrorHandler.SingleClickPayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                // The error dialog's left action reopens the keyboard so the user can type the
                // password again.
                if(safeKeyboardPopWindow!=null){
                    safeKeyboardPopWindow.showPop();
                }
            }
        });
        cashierSingleClickPayErrorHandler.handleFastPayAniError(getFragmentManager(),ifaaMessage,errorCode,errorMsg,isPreEbuy,payToVerify);

    }

}
