/*
 * Collects a payment password on a sheet screen and submits the payment. The arguments bundle
 * supplies the response bean, the index of the chosen pay mode, the installments and the merchant
 * order ids. The view binds a secure keyboard popup to the dense password field, and the pay
 * button is enabled only once six characters are typed. A click locks the screen through
 * unableView, sets the password and order parameters, then sends the request; an error or a resume
 * unlocks it again through enableView. The title bar either leaves the screen or starts password
 * recovery, and errors go to a shared handler whose left button can reopen the keyboard.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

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
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierNewPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

/**
 * setPwdParam, prepareParam, sendPayRequest, isPaying, ifaaMessage and the helper and observer
 * fields are not declared here and come from the superclass chain; this class supplies the inputs
 * and the screen state around them.
 */
public class NewDenseFragment extends NewPayHandlerFragment implements View.OnClickListener {
    public static final String TAG = "NewDenseFragment";
    /**
     * Hook consulted by every PatchProxy.proxy guard in this class; when a patch supports a
     * method, that method returns at its guard and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SheetPayTitleBar titleBar;
    private EditText editText;
    private DenseSecurityPasswordEditText denseSecurityPasswordEditText;
    private SheetPayLoadingView loadingView;
    /**
     * False only between unableView and enableView; interceptBackPressed returns its negation, so
     * the back key is swallowed while a request is pending.
     */
    private boolean isBackAble = true;
    private Button payButton;
    /**
     * Field default, overwritten in prepareData and then passed to prepareParam at pay time.
     */
    private String mInstallments = "1";
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;
    /**
     * Index into the response bean's payModeStamp list, also handed to prepareParam and to the
     * error handler.
     */
    private int checkedModel;
    private PayChannelInfoBean currentChannel;
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private View rootView;
    /**
     * Read from the "merchantOrderIds" argument and passed with the payment parameters on each
     * click.
     */
    private String[] merchantOrderNos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20371, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The net helper and payment observer are assigned here, before any view exists that could
        // trigger a request.
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
        mPaymentObserver = new NewPayHandlerFragment.PaymentObserver();
        prepareData(getArguments());
        // baseSheetActivity was set in the base onAttach, which the framework calls before
        // onCreate; it is still null if the host is not a PayBaseSheetActivity.
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
    }

    private void prepareData(Bundle arguments) {
        if (PatchProxy.proxy(new Object[]{arguments}, this, changeQuickRedirect, false, 20372, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requires a non-null arguments bundle holding the parcelable response bean; checkedModel
        // must be a valid index, e.g. 1 selects the second entry of getPayModeStamp().
        cashierPrepaResponseInfoBean = arguments.getParcelable("cashierPrepaResponseInfoBean");
        checkedModel = arguments.getInt("checkedModel");
        currentChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(checkedModel);
        // Overwrites the field default unconditionally; if the bundle has no "mInstallments" key,
        // Bundle.getString yields null here.
        mInstallments = arguments.getString("mInstallments");
        merchantOrderNos = arguments.getStringArray("merchantOrderIds");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20373, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with no parent, so no container layout params are applied to the root.
        rootView = inflater.inflate(R.layout.sheet_pay_dense_fragment, null);
        // The no-op listener makes the root clickable, so taps on empty areas are consumed by this
        // sheet instead of reaching views behind it.
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        initView();
        return rootView;
    }

    /**
     * 初始化view对象
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = getView(rootView, R.id.sheet_pay_dense_titlebar);
        denseSecurityPasswordEditText = getView(rootView, R.id.sheet_pay_dense_edit);
        // Typed text lives in the inner EditText, which the keyboard and watcher bind to, while
        // the outer view supplies the encoded password at pay time.
        editText = denseSecurityPasswordEditText.getSecurityEdit();
        loadingView = getView(rootView, R.id.sheet_pay_dense_loading);
        payButton = getView(rootView, R.id.sheet_pay_dense_btn);
        payButton.setOnClickListener(this);
        // formatView has to follow the lookups above because it uses editText, payButton and
        // titleBar.
        formatView();
        showDense();
    }

    /**
     * 美化页面
     */
    private void formatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard popup is bound to the inner field and shown here once; later resumes only
        // re-enable it and do not call showPop.
        safeKeyboardPopWindow.setBindedEditText(editText);
        safeKeyboardPopWindow.showPop();
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 20385, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Six or more characters enable paying: with 5 typed the button stays disabled,
                // the 6th enables it, and deleting back to 5 disables it again.
                if (s.toString().length() > 5) {
                    payButton.setEnabled(true);
                } else {
                    payButton.setEnabled(false);
                }
            }
        });
        // Rebuilds the hint with a 14dp span over its full length, so the hint size is set
        // independently of the field's text size.
        String hintStr = editText.getHint().toString();
        SpannableString spannableString = new SpannableString(hintStr);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannableString(spannableString));
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onTitleBarClickListener(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 20386, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Position 0 discards any cached Iffa pay message and then pops this fragment off
                // the back stack; position 1 opens password recovery; any other position does
                // nothing.
                switch (position) {
                    case 0:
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
    }

    /**
     * 忘记密码
     */
    private void findPwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The partly typed password is cleared before the recovery flow starts.
        safeKeyboardPopWindow.clearText(editText);
        FindPwdActionManager findPwdActionManager = new FindPwdActionManager();
        // Two recovery paths: an unbound account goes through toFindPayPwd with this order's ids
        // under a progress dialog, any other account through findPayPwd with a result callback.
        if (SNPay.getInstance().isUnbindAccount) {
            ProgressView.getInstance().showDilaogProgressView(baseSheetActivity, null);
            findPwdActionManager.toFindPayPwd(baseSheetActivity, cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId(),
                    cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds(), new RetrievePayPwdNetDataHelper.LoadingDismissListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void loadingDismiss() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20387, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Closes the dialog opened just before the toFindPayPwd call.
                            ProgressView.getInstance().dismissProgress();
                        }
                    });
        } else {
            findPwdActionManager.findPayPwd(baseSheetActivity,
                    new PayPwdSdkHelper.SNPayPwdListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void callBack(KernelConfig.SDKResult result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20388, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only SUCCESS is acted on, and that cast needs the host to be a
                            // NewPayEntryActivity; every other result leaves the screen unchanged.
                            switch (result) {
                                case SUCCESS:
                                    ((NewPayEntryActivity) baseSheetActivity).findPwdSuccess();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }

    }

    private void showDense() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint,
                R.drawable.paysdk2_back,
                R.string.paysdk_forget_pwd);
        // The loading view starts visible; the enableView call in onResume hides it unless a
        // payment is pending.
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 按钮不可用
     */
    private void unableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Locks each input while a request runs, namely back key, pay button, title bar, field and
        // keyboard popup; enableView reverses each of these steps.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isBackAble = true;
        payButton.setClickable(true);
        titleBar.setTitleBarClickStatus(true);
        editText.setEnabled(true);
        // Any previously typed password is discarded on unlock, so each new attempt starts from an
        // empty field.
        safeKeyboardPopWindow.clearText(editText);
        loadingView.setVisibility(View.GONE);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
    }


    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20380, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // Only the pay button is registered with this listener; the root's click listener is a
        // separate no-op.
        if (id == R.id.sheet_pay_dense_btn) {
            // Without a network a toast is shown and the method returns before anything is locked
            // or sent.
            if (!FunctionUtils.isNetConnect()) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                return;
            }
            // Locking first makes the button unclickable and the back key intercepted before the
            // request starts.
            unableView();
            // The encoded password comes from the dense view rather than the raw EditText text; it
            // and the order parameters are set before sendPayRequest is called.
            setPwdParam(denseSecurityPasswordEditText.getEncodeData(), "2");
            prepareParam(cashierPrepaResponseInfoBean, checkedModel, mInstallments, merchantOrderNos);
            // When isEpa is true the request runs on a new background thread; otherwise it runs on
            // the thread that delivered the click.
            if (PayKernelApplication.isEpa()) {
                new Thread() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20389, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        sendPayRequest();
                    }
                }.start();
            } else {
                sendPayRequest();
            }
        }
    }


    @Override
    public boolean interceptBackPressed() {
        // True while paying, which makes the base onBackPressed report the back key as consumed.
        return !isBackAble;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The popup is dismissed on every pause, and onResume does not show it again.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
        // Pairs with the StatisticUtil.onResume call in onResume, both using the pay-input string
        // resource.
        StatisticUtil.onPause(this, ResUtil.getString(R.string.sdk_static_pay_input), TAG);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Every resume resets the screen to the input state, including the return from the
        // password-recovery flow, unless a payment request is pending.
        if (!isPaying) {
            enableView();
        }
        StatisticUtil.onResume(this, ResUtil.getString(R.string.sdk_static_pay_input));
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMessage}, this, changeQuickRedirect, false, 20383, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onErrorResponse(errorCode, errorMessage);
        // Every error unlocks the screen and clears the field; a non-empty code also goes to
        // handlerError, while an empty one stops here.
        enableView();
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMessage);
        }

    }

    private void handlerError(String errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMessage}, this, changeQuickRedirect, false, 20384, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new handler is built for each error from this fragment, the host and the response
        // bean, plus the selected pay mode index.
        CashierNewPayErrorHandler errorHandler = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        errorHandler.setCheckedModel(checkedModel);
        errorHandler.setHandlerInterface(new CashierNewPayErrorHandler.PayErrorHandlerInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onLeftListener() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20390, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The handler's left-button callback reopens the secure keyboard so the password
                // can be typed again.
                if (safeKeyboardPopWindow != null) {
                    safeKeyboardPopWindow.showPop();
                }
            }
        });
        errorHandler.handlePayError(errorCode, errorMessage, ifaaMessage);
    }

}
