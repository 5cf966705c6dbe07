/*
 * Collects the payment password for a quick pay started from the cashier and submits it. onCreate
 * reads the cashier's arguments. onCreateView builds the view and binds the safe keyboard. When
 * the password field reports a full entry, the input is locked, and 200 ms later delayHandler
 * hashes or encrypts the password, fills the pay parameters and sends the request. An error
 * response re-enables the views and passes the code to CashierNewPayErrorHandler. The input
 * callback, enableView and interceptBackPressed share isBackAble, so back is blocked while a
 * request is pending.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.mivaro.mobile.paysdk.kernel.password.manager.RetrievePayPwdNetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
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
 * 快速简单支付
 */
public class NewSimpleFragment extends NewPayHandlerFragment {

    /**
     * False from the moment a full password is entered until enableView runs again;
     * interceptBackPressed consumes back presses while it is false.
     */
    private boolean isBackAble = true;

    private SheetPayTitleBar titleBar;
    private SecurityPasswordEditText securityPasswordEditText;
    private EditText passwordEditText;
    private View rootView;
    private SheetPayLoadingView loadingView;
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;

    //从收银台传过来的参数
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * Index into the cashier response's pay mode list; it selects currentChannel and is also
     * passed to prepareParam and to the error handler.
     */
    private int checkedModel;
    private String mInstallments = "1";
    private String[] merchantOrderNos;
    private PayChannelInfoBean currentChannel;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper();
        mPaymentObserver = new PaymentObserver();
        // Requires the argument bundle from the cashier: a null bundle or one without
        // cashierPrepaResponseInfoBean makes prepareData throw.
        prepareData(getArguments());
        // Order matters: the keyboard controller must exist before onCreateView, because
        // formatView uses it without a null check.
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
    }

    /**
     * 准备数据
     */
    private void prepareData(Bundle arg) {
        cashierPrepaResponseInfoBean = arg.getParcelable("cashierPrepaResponseInfoBean");
        checkedModel = arg.getInt("checkedModel");
        mInstallments = arg.getString("mInstallments");
        merchantOrderNos = arg.getStringArray("merchantOrderIds");
        // checkedModel must be a valid index into the pay mode list, or this lookup fails.
        currentChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(checkedModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_simple_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        // initView needs rootView assigned first; enableView then sets the idle state, hides
        // loading and clears any input.
        initView();
        enableView();
        return rootView;
    }

    private void initView() {
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_simple_titlebar);
        securityPasswordEditText = (SecurityPasswordEditText) getView(rootView, R.id.sheet_pay_simple_edit);
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_simple_loading);
        // The inner EditText is what the safe keyboard is bound to, so it is fetched before
        // formatView runs.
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
                // Delete key presses go to the password view's own delete method rather than being
                // applied to the bound EditText.
                securityPasswordEditText.delTextValue();
            }
        });

    }

    private void showSimple() {
        //titleBar监听
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int position) {
                // Position 0 is the back action and 1 the forget-password action, matching the
                // icon and text given to initTitleBar.
                switch (position) {
                    case 0:
                        // Any non-empty cached message in PayKernelApplication is cleared before
                        // popping back.
                        if(!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())){
                            PayKernelApplication.setIffaPayCacheMsg(null);
                        }
                        //后退
                        getFragmentManager().popBackStack();
                        break;
                    case 1:
                        findPwd();
                        break;
                }
            }
        });


        //输入监听
        securityPasswordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String password) {
                // Without a network the entry is not locked and nothing is sent, so the user can
                // enter the password again.
                if (!FunctionUtils.isNetConnect()) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                    return;
                }
                titleBar.setTitleBarClickStatus(false);
                isBackAble = false;
                // Submission is deferred 200 ms through delayHandler with the password as msg.obj;
                // the handler does not check the message code 0.
                delayHandler.sendMessageDelayed(delayHandler.obtainMessage(0, password), 200);
            }
        });

    }

    /**
     * 找回支付密码
     */
    private void findPwd() {
        // Any partly typed password is discarded before password recovery starts.
        securityPasswordEditText.clearSecurityEdit();

        FindPwdActionManager findPwdActionManager = new FindPwdActionManager();
        // Unbound accounts use the mobile recovery flow, which takes the order ids and shows a
        // progress dialog until the helper reports loading is done. Other accounts use the
        // standard flow.
        if (SNPay.getInstance().isUnbindAccount) {
            ProgressView.getInstance().showDilaogProgressView(baseSheetActivity, null);
            findPwdActionManager.toFindMobilePayPwd(baseSheetActivity, cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId(), cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds(), new RetrievePayPwdNetDataHelper.LoadingDismissListener() {
                @Override
                public void loadingDismiss() {
                    // 密码服务关闭loading
                    ProgressView.getInstance().dismissProgress();
                }
            });
        } else {
            findPwdActionManager.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
                @Override
                public void callBack(KernelConfig.SDKResult sdkResult) {
                    switch (sdkResult) {
                        case SUCCESS:
                            // 找回密码成功 回调到activity
                            ((NewPayEntryActivity) baseSheetActivity).findPwdSuccess();
                            break;
                        default:
                    }
                }
            });
        }
    }

    private void enableView() {
        // Restores the idle state after creation or a failed payment: back allowed, loading
        // hidden, title bar clickable, keyboard popup allowed again and the field emptied.
        isBackAble = true;
        loadingView.setVisibility(View.GONE);
        titleBar.setTitleBarClickStatus(true);
        if (null != safeKeyboardPopWindow) {
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
        if (null != securityPasswordEditText) {
            securityPasswordEditText.clearSecurityEdit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticUtil.onPause(this, ResUtil.getString(R.string.sdk_static_pay_input),"NewSimpleFragment");
        StatisticUtil.onPause(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_simple_pay),"NewSimpleFragment");
        // The keyboard is a popup window, so it is dismissed explicitly when the fragment pauses.
        if (null != safeKeyboardPopWindow) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard pops up by itself only while isInitShowKeyBoard is set; the flag is cleared
        // here, so later resumes leave it hidden.
        if (safeKeyboardPopWindow != null && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            safeKeyboardPopWindow.showPop();
        }
        StatisticUtil.onResume(this, ResUtil.getString(R.string.sdk_static_pay_input));
        StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_simple_pay));
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMessage) {
        super.onErrorResponse(errorCode, errorMessage);
        enableView();
        // Views are re-enabled for every error, but the error handler runs only when the code is
        // non-empty.
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMessage);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns true, consuming the back press, while a payment request is pending.
        return !isBackAble;
    }

    /**
     * 延时handler
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Loading replaces the keyboard, and setEnablePopShow(false) stops the keyboard from
            // reappearing until enableView allows it again.
            loadingView.setVisibility(View.VISIBLE);
            if (null != safeKeyboardPopWindow) {
                safeKeyboardPopWindow.setEnablePopShow(false);
                safeKeyboardPopWindow.dismiss();
            }
            String pwdTemp;
            //获取输入密码
            if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
                if ("MD5".equals(PaySwitchUtil.encryptServerAlgorithm)) {
                    pwdTemp = FunctionUtils.getMD5Str((String) msg.obj);
                } else {
                    pwdTemp = FunctionUtils.getEncryPwdStr((String) msg.obj);
                }
            } else {
                pwdTemp = (String) msg.obj;
            }
            // The password and order parameters must be set before sendPayRequest reads them.
            setPwdParam(pwdTemp,"1");
            prepareParam(cashierPrepaResponseInfoBean, checkedModel, mInstallments, merchantOrderNos);
            // For E-pay the request runs on a new background thread; otherwise it runs directly on
            // the thread handling this message.
            if (PayKernelApplication.isEpa()) {
                //E支付支付接口用线程方式调用
                new Thread() {
                    @Override
                    public void run() {
                        sendPayRequest();
                    }
                }.start();
            } else {
                sendPayRequest();
            }
        }
    };
    /**
     * error handler 支付返回相关错误处理
     *
     * @param errCode String 错误码
     * @param errMsg  String 错误信息
     */
    private void handlerError(String errCode, String errMsg) {
        CashierNewPayErrorHandler errorHandler = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        errorHandler.setCheckedModel(checkedModel);

        // When the error handler reports its left action, the keyboard popup is shown again so the
        // password can be re-entered.
        errorHandler.setHandlerInterface(new CashierNewPayErrorHandler.PayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                if(safeKeyboardPopWindow!=null){
                    safeKeyboardPopWindow.showPop();
                }
            }
        });
        // ifaaMessage is an inherited field and is passed along unchanged.
        errorHandler.handlePayError(errCode, errMsg,ifaaMessage);
    }
}
