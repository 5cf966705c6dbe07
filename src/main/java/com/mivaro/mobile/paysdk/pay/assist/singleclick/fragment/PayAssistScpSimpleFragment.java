/*
 * Presents a compact payment-password screen with a title bar, a masked digit field typed through
 * a pop-up safe keyboard, and a loading view. When the field reports a completed entry, the
 * password is optionally hashed or encrypted, passed to setPwdParam and sent with sendOpenRequest.
 * While that request runs, disableView locks back navigation, title-bar clicks and the keyboard.
 * onErrorResponse undoes this through enableView and, for a non-empty code, hands the error to
 * CashierAssistScpErrorHandler, whose left-button callback reopens the keyboard. The isBackAble
 * flag is the state that interceptBackPressed reads.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick.fragment;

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
import com.mivaro.mobile.paysdk.pay.assist.singleclick.CashierAssistScpErrorHandler;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.PayAssistScpEnterActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkSingleClickAssistNetHelper;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

/**
 * @Options 促通单击简版密码校验
 */
public class PayAssistScpSimpleFragment extends PayAssistScpHandlerFragment {

    private View                                 rootView;

    private SheetPayTitleBar                     titleBar;
    private SecurityPasswordEditText             securityPasswordEditText;
    private SheetPayLoadingView                  loadingView;

    private EditText                             passwordEditText;


    /**
     * Starts true so back works until a password is submitted; disableView clears it and
     * enableView sets it again.
     */
    private boolean isBackAble = true;
    /**
     * Each use outside formatView and onResume is null-checked, because enableView, disableView
     * and onPause can be reached at any point after creation.
     */
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the inherited helper and observer before the view exists, and so before any
        // password can be completed.
        singleClickAssistNetHelper = new SdkSingleClickAssistNetHelper<>();
        openObserver = new SingleClickOpenObserver();
        // Built against the host activity in baseSheetActivity. It must exist before onCreateView,
        // because formatView binds it to the password field.
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached to container here; the returned
        // view is attached by the fragment framework.
        rootView = inflater.inflate(R.layout.paysdk_opensc_simple_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        // initView must come before enableView, since enableView touches titleBar and loadingView,
        // which initView looks up. enableView also starts the field empty.
        initView();
        enableView();
        return rootView;
    }

    private void initView() {
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_simple_titlebar);
        securityPasswordEditText = (SecurityPasswordEditText) getView(rootView, R.id.sheet_pay_simple_edit);
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_simple_loading);

        // The keyboard types into this inner EditText rather than the composite view; formatView
        // binds it.
        passwordEditText = securityPasswordEditText.getSecurityEdit();

        formatView();
        showSimple();
    }

    private void formatView() {
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_back, R.string.paysdk_forget_pwd);
        safeKeyboardPopWindow.setBindedEditText(passwordEditText);
        safeKeyboardPopWindow.initNewSafeKeyboardType(7);
        safeKeyboardPopWindow.setOnDeleteClickedListener(new PayNewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                // The delete key goes through the composite field's delTextValue instead of
                // editing passwordEditText directly.
                securityPasswordEditText.delTextValue();
            }
        });
    }

    private void showSimple() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {

            @Override
            public void onTitleBarClickListener(int index) {
                // Index 0 pops this fragment and index 1 starts password recovery, in the same
                // order as the back icon and forget-password text passed to initTitleBar.
                switch (index) {
                    case 0:
                        // A cached message held by PayKernelApplication is cleared before leaving,
                        // so it is not left behind once this screen is popped.
                        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                            PayKernelApplication.setIffaPayCacheMsg(null);
                        }
                        getFragmentManager().popBackStack();
                        break;
                    case 1:
                        findPwd();
                        break;
                }
            }
        });

        securityPasswordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {

            @Override
            public void onNumCompleted(String password) {
                // Without a connection the entry is refused with a toast before disableView runs,
                // so the screen stays usable. The typed digits are not cleared.
                if (!FunctionUtils.isNetConnect()) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                    return;
                }
                disableView();
                String pwdTemp;
                // There are three cases. With the old safe-keyboard flag set and the server
                // algorithm "MD5", the MD5 string of the digits is sent. With the flag set and any
                // other algorithm, the getEncryPwdStr result is sent. With the flag unset, the
                // text is passed on exactly as the field delivered it.
                if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
                    if ("MD5".equals(PaySwitchUtil.encryptServerAlgorithm)) {
                        pwdTemp = FunctionUtils.getMD5Str(password);
                    } else {
                        pwdTemp = FunctionUtils.getEncryPwdStr(password);
                    }
                } else {
                    pwdTemp = password;
                }
                setPwdParam(pwdTemp, "1");
                sendOpenRequest();
            }
        });
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns true, consuming back, only between disableView and enableView, while a request
        // is in flight.
        return !isBackAble;
    }

    private void findPwd(){
        // Clears any typed digits before recovery starts.
        securityPasswordEditText.clearSecurityEdit();
        FindPwdActionManager manager = new FindPwdActionManager();
        manager.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                // Only SUCCESS is acted on; other results leave the screen unchanged. The cast
                // throws ClassCastException if the host is not a PayAssistScpEnterActivity.
                switch (result){
                    case SUCCESS:
                        ((PayAssistScpEnterActivity)baseSheetActivity).findPwdSuccess();
                        break;
                }
            }
        });
    }

    /**
     * Undoes each change that disableView makes and also empties the field, so each attempt after
     * an error starts from zero digits.
     */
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

    private void disableView() {
        titleBar.setTitleBarClickStatus(false);
        isBackAble = false;
        loadingView.setVisibility(View.VISIBLE);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(false);
            // Disabled first and then dismissed, so the keyboard is hidden for the duration of the
            // request.
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared on first use, so the keyboard opens by itself only on the first
        // resume. It is not reopened after later pauses.
        if (safeKeyboardPopWindow != null && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            safeKeyboardPopWindow.showPop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMsg) {
        // The screen is restored for every error. An empty code stops there; any other code also
        // goes to handlerError.
        super.onErrorResponse(errorCode, errorMsg);
        enableView();
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMsg);
        }
    }

    private void handlerError(String errorCode, String errorMsg) {
        // A new handler is created for each error. Its left action reopens the keyboard so that
        // the user can type again, and ifaaMessage is the inherited value passed along.
        CashierAssistScpErrorHandler handler = new CashierAssistScpErrorHandler(this, baseSheetActivity);
        handler.setHandlerInterface(new CashierAssistScpErrorHandler.AuthErrorHandlerInterface() {

            @Override
            public void onLeftListener() {
                if (safeKeyboardPopWindow != null) {
                    safeKeyboardPopWindow.showPop();
                }
            }

        });
        handler.handleAuthError(errorCode, errorMsg, ifaaMessage);
    }
}
