/*
 * Drives the password-only fast-pay sheet. The user types a payment password on a secure keyboard.
 * Once the input widget reports the password complete, the fragment locks the title bar and back
 * key and waits 200 ms through delayHandler. It then hashes the digits and sends the pay request
 * through the inherited setPwdParam and sendPayRequest. On an error response, enableView unlocks
 * and clears the screen, and any non-empty error code goes to CashierFastPayErrorHandler, whose
 * left action reopens the keyboard. The isBackAble flag is the shared state tying these steps
 * together, and lifecycle hooks show the keyboard on the first resume and dismiss it on every
 * pause.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.fastpay.CashierFastPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.fastpay.net.FastPayNetHelper;

/**
 * @Description: 极简模式收银台
 */
public class FastPaySimpleFragment extends FastPayHandlerFragment{
    private View rootView;

    /**
     * 密码输入框
     */
    private EditText passwordEditText;
    /**
     * 带莲花的密码输入框
     */
    private SecurityPasswordEditText securityPasswordEditText;
    /**
     * 标题栏
     */
    private SheetPayTitleBar titleBar;
    /**
     * 安全键盘
     */
    private NewPaySafeKeyboardPopWindow safeKeyboardPopWindow;

    /**
     * False from the moment a complete password is accepted until enableView sets it back;
     * interceptBackPressed returns its negation, so back presses are consumed while a payment is
     * being prepared or sent.
     */
    private boolean isBackAble = true;

    /**
     * loading加载框
     */
    private SheetPayLoadingView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The net helper and observer are built before any view exists, so they are ready by the
        // time sendPayRequest runs; getStringExtra yields null if the hosting intent has no serial
        // number.
        fastPayNetDataHelperBuilder = new FastPayNetHelper<>();
        mPaymentObserver = new PaymentObserver();
        singleClickPaySerialNo = getActivity().getIntent().getStringExtra("singleClickPaySerialNo");
        // The keyboard popup is created here rather than with the view so onResume and onPause can
        // reach it; formatView binds it to the password box later.
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(baseSheetActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paysdk_fastpay_simple_fragment,null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        initView();
        // enableView runs last because it needs the loading view, title bar and password widget
        // that initView has just looked up; the screen starts unlocked and empty.
        enableView();
        return rootView;
    }

    private void initView(){
        titleBar = (SheetPayTitleBar)getView(rootView,R.id.sheet_pay_simple_titlebar);
        securityPasswordEditText = (SecurityPasswordEditText) getView(rootView,R.id.sheet_pay_simple_edit);
        loadingView = (SheetPayLoadingView)getView(rootView,R.id.sheet_pay_simple_loading);
        // The keyboard types into the inner EditText of the secure widget, not into the widget
        // itself.
        passwordEditText = securityPasswordEditText.getSecurityEdit();
        formatView();
        showSimple();
    }

    private void formatView(){
        titleBar.initTitleBar(R.string.paysdk_fastpay_open_title_text,R.drawable.paysdk2_close,R.string.paysdk_forget_pwd);
        safeKeyboardPopWindow.setBindedEditText(passwordEditText);
        safeKeyboardPopWindow.initNewSafeKeyboardType(7);
        safeKeyboardPopWindow.setOnDeleteClickedListener(new PayNewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                securityPasswordEditText.delTextValue();
            }
        });
    }

    private void showSimple(){
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int type) {
                // Type 0 pops this fragment off the back stack, type 1 starts password recovery,
                // and any other type is ignored.
                switch (type){
                    case 0:
                        getFragmentManager().popBackStack();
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
            public void onNumCompleted(String str) {
                // With no network only a toast is shown; nothing is locked, so the user can retry
                // without any reset.
                if (!FunctionUtils.isNetConnect()) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                    return;
                }
                // The title bar and back key are locked before the delay so no close or back
                // action can slip in; enableView undoes both.
                titleBar.setTitleBarClickStatus(false);
                isBackAble = false;
                // The plain password travels as msg.obj with what set to 0; handleMessage reads it
                // back 200 ms later.
                delayHandler.sendMessageDelayed(delayHandler.obtainMessage(0,str),200);
            }
        });
    }

    private void enableView(){
        isBackAble = true;
        loadingView.setVisibility(View.GONE);
        titleBar.setTitleBarClickStatus(true);
        if(null != safeKeyboardPopWindow){
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
        if(null != securityPasswordEditText){
            securityPasswordEditText.clearSecurityEdit();
        }
    }


    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }


    /**
     * Bound to the looper of the thread that constructs the fragment; it ignores msg.what and
     * treats every message as a completed password.
     */
    private Handler delayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Showing is disabled before the dismiss, so the keyboard cannot pop up again until
            // enableView re-enables it.
            loadingView.setVisibility(View.VISIBLE);
            if(null != safeKeyboardPopWindow){
                safeKeyboardPopWindow.setEnablePopShow(false);
                safeKeyboardPopWindow.dismiss();
            }
            String pwdTemp;
            // Written as a constant-first comparison, so a null algorithm switch falls to
            // getEncryPwdStr; only the exact value MD5 selects the MD5 digest.
            if (("MD5").equals(PaySwitchUtil.encryptServerAlgorithm)) {
                pwdTemp = FunctionUtils.getMD5Str((String) msg.obj);
            } else {
                pwdTemp = FunctionUtils.getEncryPwdStr((String) msg.obj);
            }
            // The password parameter is set before the request is sent.
            setPwdParam(pwdTemp,"1");
            sendPayRequest();
        }
    };

    private void findPwd(){
        // Input is cleared before recovery starts; only a SUCCESS result reaches findPwdSuccess,
        // and the cast requires the host to be a FastPayActivity.
        securityPasswordEditText.clearSecurityEdit();
        FindPwdActionManager findPwdActionManager = new FindPwdActionManager();
        findPwdActionManager.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                switch (result){
                    case SUCCESS:
                        ((FastPayActivity)baseSheetActivity).findPwdSuccess();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared on use, so later resumes do not pop the keyboard again unless it is
        // set once more.
        if(null != safeKeyboardPopWindow && isInitShowKeyBoard){
            isInitShowKeyBoard = false;
            safeKeyboardPopWindow.showPop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on every pause so the popup is not left over the paused screen.
        if(null != safeKeyboardPopWindow){
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMsg) {
        super.onErrorResponse(errorCode, errorMsg);
        // enableView runs for every error, unlocking back and the title bar and clearing the typed
        // digits; an empty errorCode stops there with no error dialog.
        enableView();
        if(!errorCode.equals("")){
            handlerError(errorCode, errorMsg);
        }
    }
    private void handlerError(String errorCode, String errorMsg){
        CashierFastPayErrorHandler errorHandler = new CashierFastPayErrorHandler(this,baseSheetActivity);
        errorHandler.setHandlerInterface(new CashierFastPayErrorHandler.PayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                if(null != safeKeyboardPopWindow){
                    // The left action reopens the keyboard so the password can be re-entered into
                    // the now-cleared box.
                    safeKeyboardPopWindow.showPop();
                }
            }
        });
        errorHandler.handlePayError(errorCode,errorMsg);
    }
}
