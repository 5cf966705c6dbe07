/*
 * Shows a payment password sheet where the user types the pay password into a dense secure field
 * through a popup safe keyboard, then submits it for a signed payment request. onCreate builds the
 * inherited network helper and observer, creates the keyboard controller and reads the arguments.
 * onCreateView inflates the layout and wires the views, keyboard, title bar and pay button.
 * Pressing pay locks the UI with unableView, stores the encoded password with setPwdParam and
 * calls sendMySecSignSmsReq. onErrorResponse and onResume unlock it with enableView. The
 * isBackAble flag, flipped by those two methods, decides whether back presses are swallowed while
 * a request runs.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.verify;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.password.manager.RetrievePayPwdNetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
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
 * @Description:密码输入密集域
 */
public class VerifyDensePwdFragment extends PaySecSignHandlerFragment implements View.OnClickListener {
    /**
     * Robust patch hook used by every method below: when PatchProxy reports a loaded patch as
     * supported, the patch's result is used and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SheetPayTitleBar titleBar;
    /**
     * True unless a payment request is in flight. unableView clears it and enableView sets it, and
     * interceptBackPressed returns its negation, so back presses are swallowed only while the
     * screen is locked.
     */
    private boolean isBackAble = true;
    //安全密集输入域
    private DenseSecurityPasswordEditText denseSecurityPasswordEditText;
    //输入框
    private EditText editText;
    //键盘弹框控制器
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;
    //loading
    private SheetPayLoadingView loadingView;
    //支付按钮
    private Button payButton;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20857, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // These inherited fields are set here, before any view exists, so they are already in
        // place when onClick starts the signed request.
        this.mSecSignNetDataHelperBuilder = new SdkChannelNetHelper<>();
        this.mSecSignObserver = new SecSignObserver();
        // Created in onCreate because formatView binds it to the edit field during onCreateView,
        // and onPause, onResume and the error handler use it later.
        this.safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(this.baseSheetActivity);
        // Arguments are read here, before onCreateView builds the view.
        prepareData(this.getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20858, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null parent, so the root's layout_ attributes are not applied against
        // the container.
        rootView = inflater.inflate(R.layout.sheet_pay_dense_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        // initView must run after rootView is assigned, because every lookup in it searches that
        // view.
        initView();
        return rootView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_dense_titlebar);
        denseSecurityPasswordEditText = (DenseSecurityPasswordEditText) getView(rootView, R.id.sheet_pay_dense_edit);
        // The real input is the EditText inside the dense field. The keyboard and the length
        // watcher attach to it, while the encoded password is taken from the dense field itself on
        // submit.
        editText = denseSecurityPasswordEditText.getSecurityEdit();
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_dense_loading);
        payButton = (Button) getView(rootView, R.id.sheet_pay_dense_btn);
        payButton.setOnClickListener(this);
        // formatView uses editText, payButton and titleBar, so the lookups above have to come
        // first.
        formatView();
        showDense();
    }

    private void formatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Binding before showPop lets the popup keyboard write into this field as soon as it
        // opens.
        safeKeyboardPopWindow.setBindedEditText(editText);
        safeKeyboardPopWindow.showPop();
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 20870, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The pay button is enabled only from six characters on. A length of 5 leaves it
                // disabled, 6 enables it, and deleting back below six disables it again.
                if (s.toString().length() > 5) {
                    payButton.setEnabled(true);
                } else {
                    payButton.setEnabled(false);
                }
            }
        });
        // Rebuilds the hint as a span sized 14, where the true flag means device-independent
        // pixels, so the hint's size is set apart from the text size of typed input.
        String text = editText.getHint().toString();
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannableString(ss));

        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onTitleBarClickListener(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 20871, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Index 0 leaves the sheet and index 1 starts password recovery. Any other index
                // is ignored.
                switch (index) {
                    case 0:
                        // Any cached message in PayKernelApplication is cleared before leaving, so
                        // it is not kept after the user backs out.
                        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                            PayKernelApplication.setIffaPayCacheMsg(null);
                        }
                        // In direct pay the whole SDK ends with ABORT. Otherwise only this
                        // fragment is popped, returning to the previous sheet.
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
    }

    private void findPwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The typed characters are cleared first, so a partly entered password is not left in the
        // field while recovery runs.
        safeKeyboardPopWindow.clearText(editText);
        FindPwdActionManager findPwdActionManager = new FindPwdActionManager();
        // There are two recovery paths. For unbound accounts, a progress dialog is shown and the
        // order's pay order id and merchant order ids are passed, with the listener dismissing
        // that dialog. Otherwise findPayPwd reports an SDK result to the callback below.
        if (SNPay.getInstance().isUnbindAccount) {
            ProgressView.getInstance().showDilaogProgressView(baseSheetActivity, null);
            findPwdActionManager.toFindPayPwd(baseSheetActivity, cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId(), cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds(), new RetrievePayPwdNetDataHelper.LoadingDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void loadingDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20872, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ProgressView.getInstance().dismissProgress();
                }
            });
        } else {
            findPwdActionManager.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callBack(KernelConfig.SDKResult result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20873, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (result) {
                        // Only SUCCESS is acted on, by telling the host activity that recovery
                        // succeeded. Any other result leaves this screen as it is.
                        case SUCCESS://设置密码成功
                            if (baseSheetActivity instanceof NewPayEntryActivity) {
                                ((NewPayEntryActivity) baseSheetActivity).findPwdSuccess();
                            } else {
                                ((DirectPayEnteryActivity) baseSheetActivity).findPwdSuccess();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void showDense() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Direct pay shows a close icon, since the left action exits the SDK. The other flow shows
        // a back arrow, because it pops to the previous fragment.
        if (isDirectPay()) {
            titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        } else {
            titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_back, R.string.paysdk_forget_pwd);
        }
        // The loading view starts visible. onResume later calls enableView, which hides it.
        loadingView.setVisibility(View.VISIBLE);
    }

    private void unableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Locks every input path while the request runs: back presses, the pay button, title bar
        // taps, text entry and the keyboard popup, which is also kept from reopening.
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

    private void enableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isBackAble = true;
        payButton.setClickable(true);
        titleBar.setTitleBarClickStatus(true);
        editText.setEnabled(true);
        // Clearing the field on every unlock means that after an error, or on resume, the user
        // retypes the full password.
        safeKeyboardPopWindow.clearText(editText);
        loadingView.setVisibility(View.GONE);
        if (safeKeyboardPopWindow != null) {
            // Allows the popup again but does not reopen it here.
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20865, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent without a connection. A toast is shown and the UI stays unlocked.
        if (v.getId() == R.id.sheet_pay_dense_btn) {
            if (!FunctionUtils.isNetConnect()) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            } else {
                // The UI is locked before the request, so the password cannot be edited or
                // resubmitted until onErrorResponse or onResume unlocks it.
                unableView();
                // The dense field's encoded data is stored as the password parameter together with
                // the literal "2" before the base class sends the signed request.
                setPwdParam(denseSecurityPasswordEditText.getEncodeData(), "2");
                sendMySecSignSmsReq();
            }
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The keyboard popup is closed whenever the fragment pauses, so it does not stay over
        // another screen.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Each resume unlocks and clears the input, including the first display after
        // onCreateView.
        enableView();
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 20868, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handler runs first, then the UI is unlocked, and only then does the
        // code-specific handling follow.
        super.onErrorResponse(errorCode, errorMsg);
        enableView();
        // An empty error code only unlocks the screen. A non-empty one is passed on to the pay
        // error handler.
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMsg);
        }
    }

    private void handlerError(String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 20869, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The handler gets this fragment, the host activity, the prepared cashier data and the
        // selected checkModule, so it can decide how to react to the code.
        CashierNewPayErrorHandler handler = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        handler.setCheckedModel(checkModule);
        handler.setHandlerInterface(new CashierNewPayErrorHandler.PayErrorHandlerInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLeftListener() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20874, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The error handler's left action reopens the keyboard so the user can retype the
                // password.
                if (safeKeyboardPopWindow != null) {
                    safeKeyboardPopWindow.showPop();
                }
            }
        });
        handler.handlePayError(errorCode, errorMsg, null);
    }
}
