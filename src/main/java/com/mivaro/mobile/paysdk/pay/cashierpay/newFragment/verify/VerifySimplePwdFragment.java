/*
 * Runs a payment-password screen in the pay flow: the user types a password on a secure keyboard,
 * and once entry completes the value is prepared and passed to the inherited sec-sign request
 * path. onCreate builds the network helper, observer and keyboard controller, and onCreateView
 * inflates the layout, wires the title bar and entry listeners, then leaves the screen enabled.
 * unAbleView and enableView switch a shared busy state (loading view, title bar clicks, keyboard
 * popup and isBackAble) around each request, and onErrorResponse restores that state before
 * handing the error on. Every method first calls PatchProxy and returns at once when the result
 * reports the call as supported.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.KeyBoardConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.password.manager.RetrievePayPwdNetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.base.PaySecSignHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierNewPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

/**
 * 极简输入密码界面
 */
public class VerifySimplePwdFragment extends PaySecSignHandlerFragment {
    /**
     * Passed to every PatchProxy.proxy check in this class, including those inside the anonymous
     * listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText passwordEditText;
    /**
     * Created in onCreate, before onCreateView binds it to passwordEditText; onPause, unAbleView
     * and the error handler's left button dismiss or show its popup.
     */
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;
    //标题
    private SheetPayTitleBar titleBar;
    //密码加载效果
    private SheetPayLoadingView loadingView;
    /**
     * Composite password widget; passwordEditText is its inner edit field, which the secure
     * keyboard types into.
     */
    private SecurityPasswordEditText securityPasswordEditText;
    /**
     * Kept so initView can look up child views after inflation.
     */
    private View rootView;
    //用于记录当前界面能否退出，默认 true
    private boolean isBackAble = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy reports the call as supported, the whole body is skipped, super.onCreate
        // included.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20875, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // These inherited fields are used by sendMySecSignSmsReq, so they must exist before any
        // password is completed.
        mSecSignNetDataHelperBuilder = new SdkChannelNetHelper<>();
        mSecSignObserver = new SecSignObserver();
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
        // Hands the fragment arguments to the inherited prepareData before any view is built.
        prepareData(getArguments());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20876, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with no parent, so the root's layout params are not resolved against container.
        rootView = inflater.inflate(R.layout.sheet_pay_simple_fragment, null);
        //截取点击事件
        interceptViewClickListener(rootView);
        // Order matters: initView needs rootView, and enableView uses titleBar and loadingView,
        // which initView assigns, so calling it earlier would hit null fields.
        initPwdCommonView(rootView);
        initView();
        enableView();
        return rootView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20877, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The casts assume these layout ids hold exactly these widget types.
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_simple_titlebar);
        securityPasswordEditText = (SecurityPasswordEditText) getView(rootView, R.id.sheet_pay_simple_edit);
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_simple_loading);
        // The keyboard is bound to this inner EditText rather than to the composite widget.
        passwordEditText = securityPasswordEditText.getSecurityEdit();
        formatView();
        showSimple();
    }

    /**
     * 格式化View
     */
    private void formatView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20878, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Direct pay shows a close icon and the normal flow a back icon; case 0 of the title bar
        // listener matches this by exiting the SDK or popping the back stack.
        if (isDirectPay()) {
            titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        } else {
            titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_back, R.string.paysdk_forget_pwd);
        }
        //安全控件
        safeKeyboardPopWindow.setBindedEditText(passwordEditText);
        safeKeyboardPopWindow.initNewSafeKeyboardType(7);
        // Delete presses from the keyboard are routed to securityPasswordEditText.delTextValue.
        safeKeyboardPopWindow.setOnDeleteClickedListener(new PayNewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20887, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                securityPasswordEditText.delTextValue();
            }
        });
    }


    /**
     * 展示极简
     */
    private void showSimple() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20879, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int which) {
                if (PatchProxy.proxy(new Object[]{which}, this, changeQuickRedirect, false, 20888, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Case 0 handles the close or back action and case 1 opens password recovery; any
                // other value does nothing.
                switch (which) {
                    case 0:

                        // Drops any non-empty cached message held by PayKernelApplication before
                        // leaving this screen.
                        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                            PayKernelApplication.setIffaPayCacheMsg(null);
                        }

                        // In direct pay the SDK exits with ABORT; otherwise only this fragment is
                        // popped, returning to the previous entry on the back stack.
                        if (isDirectPay()) {
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        } else {
                            getFragmentManager().popBackStack();
                        }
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
                if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 20889, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no network a toast shows and the screen stays enabled, so the user can
                // retry; the typed digits are not cleared here.
                if (!FunctionUtils.isNetConnect()) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                    return;
                }
                // Locks the screen before the request: back is blocked, title bar clicks are off
                // and the keyboard is hidden until enableView runs again.
                unAbleView();

                String pwdTemp;
                // The value is transformed only when isSafeKeyboardOle is true: if the server
                // switch equals "MD5" it goes through getMD5Str, with any other value through
                // getEncryPwdStr; otherwise the password is sent as received.
                if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
                    if ("MD5".equals(PaySwitchUtil.encryptServerAlgorithm)) {
                        pwdTemp = FunctionUtils.getMD5Str(password);
                    } else {
                        pwdTemp = FunctionUtils.getEncryPwdStr(password);
                    }
                } else {
                    pwdTemp = password;
                }
                // The prepared value is stored on inherited request state first, because
                // sendMySecSignSmsReq builds the request after it.
                setPwdParam(pwdTemp, "1");
                sendMySecSignSmsReq();
            }
        });
    }


    private void findPwd() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20880, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the entry first means no partial password remains when the user comes back.
        securityPasswordEditText.clearSecurityEdit();
        FindPwdActionManager manager = new FindPwdActionManager();
        // Unbound accounts recover by mobile using the order ids, with a progress dialog that the
        // loading-dismiss callback closes; other users go through findPayPwd with a result
        // callback.
        if (SNPay.getInstance().isUnbindAccount) {
            ProgressView.getInstance().showDilaogProgressView(baseSheetActivity, null);
            manager.toFindMobilePayPwd(baseSheetActivity, cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId(), cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds(), new RetrievePayPwdNetDataHelper.LoadingDismissListener() {

                @Override
                public void loadingDismiss() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20890, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    ProgressView.getInstance().dismissProgress();
                }
            });
        } else {
            manager.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
                @Override
                public void callBack(KernelConfig.SDKResult result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20891, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (result) {
                        // Only SUCCESS is acted on; the host is told through NewPayEntryActivity
                        // when it is one, otherwise it is cast to DirectPayEnteryActivity.
                        case SUCCESS:
                            if (baseSheetActivity instanceof NewPayEntryActivity) {
                                ((NewPayEntryActivity) baseSheetActivity).findPwdSuccess();
                            } else {
                                ((DirectPayEnteryActivity) baseSheetActivity).findPwdSuccess();
                            }
                            break;
                    }
                }
            });
        }
    }


    /**
     * Puts the screen in its idle, input-ready state; called at the end of onCreateView and after
     * each error response.
     */
    private void enableView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20881, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        isBackAble = true;
        loadingView.setVisibility(View.GONE);
        titleBar.setTitleBarClickStatus(true);
        if (null != safeKeyboardPopWindow) {
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
        if (null != securityPasswordEditText) {
            // Each retry therefore starts from an empty password field.
            securityPasswordEditText.clearSecurityEdit();
        }
    }


    /**
     * Counterpart of enableView; the popup is disabled before it is dismissed so it does not show
     * again while the request runs.
     */
    private void unAbleView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20882, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        titleBar.setTitleBarClickStatus(false);
        loadingView.setVisibility(View.VISIBLE);
        isBackAble = false;
        if (null != safeKeyboardPopWindow) {
            safeKeyboardPopWindow.setEnablePopShow(false);
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20883, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The popup is hidden on every pause, while onResume shows it again only while
        // isInitShowKeyBoard is set.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20884, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // isInitShowKeyBoard is inherited; clearing it before showPop means the keyboard opens
        // automatically only once.
        if (null != safeKeyboardPopWindow && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            safeKeyboardPopWindow.showPop();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns true, swallowing back presses, while unAbleView has set isBackAble to false.
        return !isBackAble;
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 20885, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // enableView runs before any error handling, so the screen is unlocked and cleared even
        // when errorCode is empty and no handler runs.
        super.onErrorResponse(errorCode, errorMsg);
        enableView();
        // An empty errorCode only re-enables the screen; any other code goes on to handlerError.
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMsg);
        }
    }


    private void handlerError(String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 20886, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new handler is built for each error from this fragment, the host activity, the prepare
        // response and the inherited checkModule.
        CashierNewPayErrorHandler errorHandler = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        errorHandler.setCheckedModel(checkModule);
        errorHandler.setHandlerInterface(new CashierNewPayErrorHandler.PayErrorHandlerInterface() {

            // The left button reopens the keyboard, since enableView allowed the popup to show but
            // did not show it.
            @Override
            public void onLeftListener() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20892, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != safeKeyboardPopWindow) {
                    safeKeyboardPopWindow.showPop();
                }
            }
        });
        errorHandler.handlePayError(errorCode, errorMsg, null);
    }
}
