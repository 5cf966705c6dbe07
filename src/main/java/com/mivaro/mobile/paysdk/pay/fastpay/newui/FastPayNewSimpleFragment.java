/*
 * Shows a compact payment sheet where the user types a payment password on a secure keyboard, and
 * sends the fastpay request once entry is complete. onCreate reads the arguments and builds the
 * keyboard controller. onCreateView inflates the layout and wires the views and listeners. The
 * completion listener passes the password to delayHandler, which hides the keyboard, prepares the
 * password value and calls sendPayRequest. While a request is pending, isBackAble stays false so
 * back presses are intercepted; onErrorResponse re-enables the views and sends non-empty error
 * codes to CashierFastPayErrorHandler.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.newui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.FastPayLoadingManager;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.fastpay.CashierFastPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.fastpay.net.FastPayNetHelper;
import com.mivaro.mobile.paysdk.pay.fastpay.ui.FastPayHandlerFragment;

public class FastPayNewSimpleFragment extends FastPayHandlerFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;

    private SheetPayTitleBar    titleBar;
    private SecurityPasswordEditText securityPasswordEditText;
    private EditText            passwordEditText;
    private SheetPayLoadingView loadingView;
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;
    /**
     * Cleared when a password is submitted and set again by enableView; interceptBackPressed
     * returns its negation, so back presses are swallowed while a payment is in flight.
     */
    private boolean isBackAble = true;
    /**
     * Read from the isFromNewOpenPay argument; formatView uses it to pick the back arrow instead
     * of the close icon.
     */
    private boolean isFromNewOpenPay = false;
    /**
     * Runs the submission 200 ms after entry completes; the message's obj carries the typed
     * password string.
     */
    private Handler delayHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // If PatchProxy reports the call as handled, the rest of the body is skipped; the same
            // guard opens every method in this class.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21648, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // The loading view shows and the keyboard is disabled and dismissed before the
            // request, so no more keys can be typed while it runs.
            loadingView.setVisibility(View.VISIBLE);
            if (safeKeyboardPopWindow != null) {
                safeKeyboardPopWindow.setEnablePopShow(false);
                safeKeyboardPopWindow.dismiss();
            }
            String pwdHandle;
            // Example: with the legacy safe keyboard flag set and encryptServerAlgorithm equal to
            // "MD5", the password goes through getMD5Str; with the flag set and any other value it
            // goes through getEncryPwdStr; without the flag the raw string is passed on.
            if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
                if ("MD5".equals(PaySwitchUtil.encryptServerAlgorithm)) {
                    pwdHandle = FunctionUtils.getMD5Str((String) msg.obj);
                } else {
                    pwdHandle = FunctionUtils.getEncryPwdStr((String) msg.obj);
                }
            } else {
                pwdHandle = (String) msg.obj;
            }
            setPwdParam(pwdHandle, "1");
            FastPayLoadingManager.getInstance().showFastPayLoading(getFragmentManager());
            sendPayRequest();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21637, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // A new net helper and a NewPaymentObserver are placed in inherited fields before any
        // request can be sent.
        fastPayNetDataHelperBuilder = new FastPayNetHelper<>();
        mPaymentObserver = new NewPaymentObserver();
        // The arguments must carry a singleClickPayLeadInfo parcelable, because its serial number
        // is read from it below.
        SingleClickPayNewLeadInfo singleClickPayLeadInfo = getArguments().getParcelable("singleClickPayLeadInfo");
        isFromNewOpenPay = getArguments().getBoolean("isFromNewOpenPay", false);
        isEbuy = getArguments().getBoolean("isEbuy", false);
        payToVerify = getArguments().getBoolean("payToVerify", false);
        singleClickPaySerialNo = singleClickPayLeadInfo.getSingleClickPaySerialNo();
        //密码键盘
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 21638, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.paysdk_fastpay_simple_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        initView();
        // enableView runs last, so the page starts with the loading view hidden, the title bar
        // clickable and the input empty.
        enableView();
        return rootView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_simple_titlebar);
        securityPasswordEditText = (SecurityPasswordEditText) getView(rootView, R.id.sheet_pay_simple_edit);
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_simple_loading);
        // The inner EditText is what formatView binds the secure keyboard to, so it must be set
        // before formatView runs.
        passwordEditText = securityPasswordEditText.getSecurityEdit();
        formatView();
        showSimple();
    }

    /**
     * 格式化页面ui
     */
    private void formatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both branches use the same title and the same forget-password text; only the left icon
        // differs.
        if (isFromNewOpenPay) {
            titleBar.initTitleBar(R.string.paysdk_fastpay_open_title_text, R.drawable.paysdk2_back, R.string.paysdk_forget_pwd);
        } else {
            titleBar.initTitleBar(R.string.paysdk_fastpay_open_title_text, R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        }
        //密码键盘
        safeKeyboardPopWindow.setBindedEditText(passwordEditText);
        safeKeyboardPopWindow.initNewSafeKeyboardType(7);
        // Delete key presses go to securityPasswordEditText.delTextValue rather than straight to
        // the bound EditText.
        safeKeyboardPopWindow.setOnDeleteClickedListener(new PayNewSafeKeyboard.OnDeleteClickedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnDeleteClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21649, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                securityPasswordEditText.delTextValue();
            }
        });
    }

    /**
     * 设置标题栏点击和密码输入完成的监听
     */
    private void showSimple() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTitleBarClickListener(int id) {
                if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 21650, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Id 0 pops this fragment off the back stack, id 1 starts password recovery, and
                // any other id is ignored.
                switch (id) {
                    case 0:
                        getFragmentManager().popBackStack();
                        break;
                    case 1:
                        //忘记密码
                        findPwd();
                        break;
                    default:
                        break;
                }
            }
        });
        securityPasswordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNumCompleted(String pwd) {
                if (PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 21651, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without a network the typed password is left as is and a toast is shown; with
                // one, title clicks and back are locked before the delayed submit is queued.
                if (FunctionUtils.isNetConnect()) {
                    titleBar.setTitleBarClickStatus(false);
                    isBackAble = false;
                    // obtainMessage(0, pwd) puts the password in msg.obj, which handleMessage
                    // casts back to String.
                    delayHandler.sendMessageDelayed(delayHandler.obtainMessage(0, pwd), 200);
                } else {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                    return;
                }
            }
        });

    }

    /**
     * 界面控件可用
     */
    private void enableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called at creation and after each error response, so it undoes every lock that the
        // submission path sets.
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
    public boolean interceptBackPressed() {
        // Returning true tells the host that the press was consumed, which happens only while
        // isBackAble is false.
        return !isBackAble;
    }

    /**
     * 忘记密码
     */
    private void findPwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any partly typed password is cleared before recovery starts.
        securityPasswordEditText.clearSecurityEdit();
        FindPwdActionManager findPwdActionManager = new FindPwdActionManager();
        findPwdActionManager.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callBack(KernelConfig.SDKResult sdkResult) {
                if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 21652, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only SUCCESS reaches the host activity's findPwdSuccess; other results leave the
                // page as it is.
                switch (sdkResult) {
                    case SUCCESS:
                        ((FastPayNewActivity) baseSheetActivity).findPwdSuccess();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (null != safeKeyboardPopWindow) {
            // isInitShowKeyBoard is inherited; clearing it here means the keyboard pops up on the
            // first resume only.
            if (isInitShowKeyBoard) {
                //控制默认键盘弹起一次
                isInitShowKeyBoard = false;
                safeKeyboardPopWindow.showPop();
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The keyboard popup is closed whenever the fragment pauses, and later resumes do not
        // reopen it.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 21646, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onErrorResponse(errorCode, errorMsg);
        // Views are re-enabled before the error handler runs, so the page is usable again whatever
        // the handler shows.
        enableView();
        // An empty error code only resets the page; any other code goes to handlerError.
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMsg);
        }
    }

    private void handlerError(String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 21647, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new handler is built for each error; its left-button callback reopens the secure
        // keyboard so the password can be typed again.
        CashierFastPayErrorHandler cashierFastPayErrorHandler = new CashierFastPayErrorHandler(this, baseSheetActivity);
        cashierFastPayErrorHandler.setHandlerInterface(new CashierFastPayErrorHandler.PayErrorHandlerInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLeftListener() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21653, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (safeKeyboardPopWindow != null) {
                    safeKeyboardPopWindow.showPop();
                }
            }
        });
        // isEbuy comes from the fragment arguments; the last argument is always true here.
        cashierFastPayErrorHandler.handleFastPayAniError(errorCode, errorMsg, isEbuy, true);
    }
}
