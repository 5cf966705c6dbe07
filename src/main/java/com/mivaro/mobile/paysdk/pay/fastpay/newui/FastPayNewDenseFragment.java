/*
 * A fragment where the user enters the full payment password. onCreate sets up the inherited net
 * helper and payment observer, reads the serial number and builds the secure keyboard, which is
 * bound to the inner edit field. Typing more than five characters enables the pay button. A tap
 * then locks the UI, stores the encoded password and sends the request through inherited methods.
 * Error responses unlock the UI and go to CashierFastPayErrorHandler. isBackAble is shared between
 * the lock and unlock steps and interceptBackPressed, so back is blocked while a request is
 * pending.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.newui;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.FastPayLoadingManager;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.fastpay.CashierFastPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.fastpay.net.FastPayNetHelper;
import com.mivaro.mobile.paysdk.pay.fastpay.ui.FastPayHandlerFragment;

public class FastPayNewDenseFragment extends FastPayHandlerFragment implements View.OnClickListener {

    private SheetPayTitleBar titleBar;

    private DenseSecurityPasswordEditText denseSecurityPasswordEditText;

    private EditText editText;

    private SheetPayLoadingView loadingView;

    /**
     * False from unableView until the next enableView, meaning a request is in flight.
     */
    private boolean isBackAble = true;

    private View rootView;

    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;

    /**
     * Selects the back icon (true) or the close icon (false) in showDense.
     */
    private boolean isFromNewOpenPay = false;

    private Button payButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inherited fields used by sendPayRequest; they must be set before the pay button can be
        // tapped.
        fastPayNetDataHelperBuilder = new FastPayNetHelper<>();
        mPaymentObserver = new NewPaymentObserver();
        // The arguments must contain singleClickPayLeadInfo; if it is absent, the next line's
        // getSingleClickPaySerialNo call throws.
        SingleClickPayNewLeadInfo leadInfo = (SingleClickPayNewLeadInfo) getArguments().getParcelable("singleClickPayLeadInfo");
        isFromNewOpenPay = getArguments().getBoolean("isFromNewOpenPay", false);
        singleClickPaySerialNo = leadInfo.getSingleClickPaySerialNo();
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paysdk_fastpay_dense_fragment,null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        initView();
        return rootView;
    }

    private void initView(){
        titleBar = (SheetPayTitleBar) getView(rootView,R.id.sheet_pay_dense_titlebar);
        denseSecurityPasswordEditText = (DenseSecurityPasswordEditText) getView(rootView,R.id.sheet_pay_dense_edit);
        // The keyboard and the text watcher work on this inner field, while the submitted value
        // comes from denseSecurityPasswordEditText.getEncodeData.
        editText = denseSecurityPasswordEditText.getSecurityEdit();
        loadingView = (SheetPayLoadingView) getView(rootView,R.id.sheet_pay_dense_loading);
        payButton = (Button) getView(rootView,R.id.sheet_pay_dense_btn);
        payButton.setOnClickListener(this);

        formatView();
        showDense();
    }

    private void formatView() {
        safeKeyboardPopWindow.setBindedEditText(editText);
        // Opens the secure keyboard as soon as the view is built.
        safeKeyboardPopWindow.showPop();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only from six characters up: five characters leave it
                // disabled, six enable it.
                if(s.toString().length()>5){
                    payButton.setEnabled(true);
                }else {
                    payButton.setEnabled(false);
                }
            }
        });

        String str = editText.getHint().toString();
        SpannableString ss = new SpannableString(str);
        // The true flag makes 14 a dip size; the span covers the whole hint, so the hint keeps
        // that size whatever the input's text size is.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannableString(ss));

        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int buttonId) {

                // Button id 0 is the left icon, which pops this fragment; id 1 is the
                // forget-password text. Any other id is ignored.
                switch (buttonId){
                    case 0:
                        getFragmentManager().popBackStack();
                        break;
                    case 1:
                        findPwd();
                        break;
                }

            }
        });

    }

    private void showDense() {
        if(isFromNewOpenPay){
            titleBar.initTitleBar(R.string.paysdk_fastpay_open_title_text,R.drawable.paysdk2_back,R.string.paysdk_forget_pwd);
        }else {
            titleBar.initTitleBar(R.string.paysdk_fastpay_open_title_text,R.drawable.paysdk2_close,R.string.paysdk_forget_pwd);
        }
        // Made visible here, but enableView in onResume hides it again before the fragment is
        // first shown.
        loadingView.setVisibility(View.VISIBLE);
    }


    /**
     * 忘记密码
     */
    private void findPwd() {
        // Clears any typed password before the recovery flow opens.
        safeKeyboardPopWindow.clearText(editText);
        FindPwdActionManager pwdBuilder = new FindPwdActionManager();
        pwdBuilder.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case SUCCESS://找回密码成功
                        ((FastPayNewActivity)baseSheetActivity).findPwdSuccess();

                        break;
                    default:
                        break;
                }
            }

        });
    }



    @Override
    public void onClick(View v) {
        // Without a network the UI stays enabled, a toast is shown and no request is sent.
        if (!FunctionUtils.isNetConnect()) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            return;
        }
        // Locks the UI before the request is sent, so the button, title bar, input and back are
        // disabled until a response or a resume calls enableView.
        unableView();
        setPwdParam(denseSecurityPasswordEditText.getEncodeData(), "2");
        FastPayLoadingManager.getInstance().showFastPayLoading(getFragmentManager());
        sendPayRequest();
    }


    /**
     * 返回拦截器
     */
    @Override
    public boolean interceptBackPressed() {
        // Returns true while a request is pending, which reports the back press as intercepted.
        return !isBackAble;
    }

    /**
     * 支付按钮设置为可响应状态
     */
    private void enableView() {
        isBackAble = true;
        payButton.setClickable(true);
        titleBar.setTitleBarClickStatus(true);
        editText.setEnabled(true);
        // Clearing the text on every unlock means the password must be typed again after a resume
        // or an error.
        safeKeyboardPopWindow.clearText(editText);
        loadingView.setVisibility(View.GONE);
        if (safeKeyboardPopWindow != null) {
            // Allows the keyboard popup to show again but does not open it; it reopens through
            // showPop, for example from the error dialog's left button.
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
    }

    /**
     * 支付按钮设置为不可响应状态
     */
    private void unableView() {
        isBackAble = false;
        payButton.setClickable(false);
        titleBar.setTitleBarClickStatus(false);
        editText.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(false);
            // Hides the keyboard and stops it from reopening while the request is in flight.
            safeKeyboardPopWindow.dismiss();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if(safeKeyboardPopWindow!=null){
            // Hides the keyboard popup so it does not stay on screen while the fragment is paused.
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, so returning to this screen always
        // unlocks the UI and clears the input.
        enableView();
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMsg) {
        super.onErrorResponse(errorCode, errorMsg);
        enableView();
        // An empty error code only unlocks the UI; no error dialog is shown.
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMsg);
        }
    }

    private void handlerError(String ErrorCode, String ErrorMessage){

        CashierFastPayErrorHandler cashierPayErrorHandler = new CashierFastPayErrorHandler(this, baseSheetActivity);
        cashierPayErrorHandler.setHandlerInterface(new CashierFastPayErrorHandler.PayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                if(safeKeyboardPopWindow!=null){
                    // Reopens the keyboard when the error dialog's left button is chosen, so the
                    // user can type the password again.
                    safeKeyboardPopWindow.showPop();
                }
            }
        });
        cashierPayErrorHandler.handleFastPayAniError(ErrorCode,ErrorMessage,isEbuy,true);
    }
}
