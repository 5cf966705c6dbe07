/*
 * Concrete password-pay sheet for the direct-pay flow. onCreate builds the network helper, the
 * payment observer and the keyboard controller, and reads the cashier preprocessing bean from the
 * arguments. onCreateView binds the views, wires the keyboard and a length watcher to the password
 * field, sets up the title bar and shows the unfreeze prompt from that bean. When pay is tapped
 * with the network up, the form locks, the encoded password is stored in pwd and the front-cashier
 * pay request is sent. Error responses reopen the form and pass non-empty codes to a direct-pay
 * error handler, whose left action brings the keyboard back.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.directPay;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkFrontCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierDirectPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

public class DirectPayDenseFragment extends NewPayHandlerFragment implements View.OnClickListener {

    /**
     * Each method's PatchProxy.proxy guard reads this redirect. So do the anonymous listeners' own
     * static fields of the same name; a supported redirect returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;

    private SheetPayTitleBar titleBar;
    private DenseSecurityPasswordEditText denseSecurityPasswordEditText;
    private EditText editText;
    private Button payButton;
    private SheetPayLoadingView loadingView;
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;

    private boolean isBackAble = true;

    private boolean isShowUnfreeze = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20685,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // These objects are created before any view exists, so the request that onClick sends
        // later has its helper and observer ready. The keyboard controller needs baseSheetActivity
        // and must exist before formatView binds and shows it.
        frontPayNetDataHelperBuilder = new SdkFrontCashierNetHelper<>();
        mPaymentObserver = new PaymentObserver();
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
        // 获取收银台返回的信息
        cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierPrepaResponseInfoBean");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20686,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The layout is inflated without a parent; the steps after it follow the same order as the
        // base fragments.
        rootView = inflater.inflate(R.layout.sheet_pay_dense_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        initView();
        // This relies on onCreate having read cashierPrepaResponseInfoBean from the arguments; the
        // unfreeze info is taken from it as soon as the views exist.
        showUnfreezeDialog(cashierPrepaResponseInfoBean.getUnfreezeInfo());

        return rootView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20687,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_dense_titlebar);
        denseSecurityPasswordEditText = (DenseSecurityPasswordEditText) getView(rootView, R.id.sheet_pay_dense_edit);
        // editText is the field held inside the dense widget. The keyboard, the length watcher and
        // enabling or disabling all act on it, while the encoded password is read from the widget
        // itself.
        editText = denseSecurityPasswordEditText.getSecurityEdit();
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_dense_loading);
        payButton = (Button) getView(rootView, R.id.sheet_pay_dense_btn);
        // The pay button's taps go to onClick below.
        payButton.setOnClickListener(this);

        formatView();
        showDense();
    }

    private void formatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20688,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is bound to the field and opened at once, so it appears as soon as the view
        // is built.
        safeKeyboardPopWindow.setBindedEditText(editText);
        safeKeyboardPopWindow.showPop();

        editText.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 20698,
                        new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The button is enabled only for six or more characters: with 5 typed it stays
                // disabled, the sixth enables it, and deleting back to 5 disables it again.
                if (s.toString().length() > 5) {
                    payButton.setEnabled(true);
                } else {
                    payButton.setEnabled(false);
                }

            }
        });

        // 修改输入框提示文字大小
        String infoText = editText.getHint().toString();
        // The existing hint is rewrapped with a 14 dip size span over its whole length. The true
        // flag makes the size device-independent, and only the hint text is resized, not typed
        // input.
        SpannableString infoSpanned = new SpannableString(infoText);
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(14, true);
        infoSpanned.setSpan(textSize, 0, infoSpanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannableString(infoSpanned));

        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTitleBarClickListener(int type) {
                if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 20699,
                        new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Type 0 ends the SDK with an ABORT result and type 1 starts password recovery;
                // any other type is ignored.
                switch (type) {
                    case 0:
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;
                    case 1:
                        findPwd();
                        break;
                }

            }

        });
    }

    private void showDense() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20689,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 找回支付密码
     */
    private void findPwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20690,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The field is cleared before the recovery flow starts.
        safeKeyboardPopWindow.clearText(editText);
        FindPwdActionManager findPwdAction = new FindPwdActionManager();
        findPwdAction.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callBack(KernelConfig.SDKResult sdkResult) {
                if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 20700,
                        new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only SUCCESS is acted on; the cast below requires the host activity to be a
                // DirectPayEnteryActivity, otherwise it throws ClassCastException.
                switch (sdkResult) {
                    case SUCCESS:
                        ((DirectPayEnteryActivity) baseSheetActivity).findPwdSuccess();
                        break;
                }
            }
        });

    }

    private void unableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20691,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onClick calls this just before sending the request. Back is blocked, the button, title
        // bar and field stop responding, loading is shown, and the keyboard is dismissed and kept
        // from reopening until enableView runs.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20692,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This reverses unableView and empties the field through the keyboard controller, so a
        // retry always starts from an empty password. setClickable here is separate from the
        // enabled state, which only the text watcher changes.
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

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20693,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int res = view.getId();
        if (res == R.id.sheet_pay_dense_btn) {
            // With no connection, a toast is shown and the method returns before locking, so the
            // form stays open and the typed password is kept.
            if (!FunctionUtils.isNetConnect()) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                return;
            }
            // The form is locked before the request so the button and keyboard are off while it is
            // pending. The value sent is the widget's encoded data, not the raw text of editText.
            unableView();
            pwd = denseSecurityPasswordEditText.getEncodeData();
            sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);
        }

    }

    @Override
    public boolean interceptBackPressed() {
        // Back counts as handled only while unableView's lock is in place.
        if (isBackAble) {
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20694,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The keyboard is dismissed on pause; onResume does not reopen it and only unlocks the
        // form.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20695,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Resume unlocks and clears the field, which also hides the loading view that showDense
        // made visible. While a payment request is pending the form stays locked.
        if (!isPaying) {
            enableView();
        }
    }

    @Override
    public void onErrorResponse(String code, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{code, errorMsg}, this, changeQuickRedirect, false, 20696,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onErrorResponse(code, errorMsg);
        // The form is unlocked and cleared before error handling starts; an empty code only
        // unlocks it and opens no error handling.
        enableView();
        if (!code.equals("")) {
            handlerError(code, errorMsg);
        }
    }

    /**
     * 错误处理
     */
    private void handlerError(String code, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{code, errorMsg}, this, changeQuickRedirect, false, 20697,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new handler is built for each error from the host activity and the cashier bean. The
        // fragment manager, ifaaMessage, code and message go to handleDirectPayError, and its left
        // action reopens the password keyboard so the user can type again.
        CashierDirectPayErrorHandler cashierErrorHandler = new CashierDirectPayErrorHandler(
                baseSheetActivity, cashierPrepaResponseInfoBean);
        cashierErrorHandler.setHandlerInterface(new CashierDirectPayErrorHandler.DirectPayErrorHandlerInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLeftListener() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20701,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                safeKeyboardPopWindow.showPop();
            }
        });
        cashierErrorHandler.handleDirectPayError(getFragmentManager(), ifaaMessage, code, errorMsg);
    }

}
