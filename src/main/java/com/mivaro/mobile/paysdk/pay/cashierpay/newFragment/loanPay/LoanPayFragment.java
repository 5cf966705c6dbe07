/*
 * Shows a loan order's final amount with a password-free tip, then pays without a password on
 * button click. The click shows a progress view and checks the account's unfreeze status, and
 * UnFreezeObserver handles the reply. A "0000" reply with no unfreeze URL and message leads to
 * commitPay, which locks the controls, clears pwd and sends the loan request. Every failure ends
 * in onErrorResponse, which unlocks the controls again. isBackAble, set by enableView and
 * unAbleAiew, decides whether back presses are intercepted.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkLoanNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierNewPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingButton;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

/**
 * 展示支付金额，点击按钮后校验冻结状态并支付
 */
public class LoanPayFragment extends NewPayHandlerFragment {
    /**
     * False from unAbleAiew until enableView runs, while a payment request is in flight.
     */
    private boolean isBackAble = true;
    private View rootView;
    /**
     * Final pay amount parsed from the order info in showPay.
     */
    private long payMoney;
    private SheetPayTitleBar payTitleBar;
    private SheetPayLoadingButton bottomButton;
    private CashierLoanResponseInfoBean cashierPrepaResponseInfoBean;
    private TextView payMoneyTv, payPwdTv;
    private String orignalMoneyFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orignalMoneyFormat = ResUtil.getString(R.string.paysdk_pay_orignal_money);
        if (getArguments() != null) {
            // The bean is required: initView and showPay dereference it without a null check.
            cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
        }
        // Sets the inherited loan net helper and payment observer in onCreate, before any click
        // can reach sendLoanPayRequest.
        loanPayNetDataHelperBuilder = new SdkLoanNetHelper<>();
        loanPaymentObserver = new LoanPaymentObserver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_credit_main_fragment, null);
        interceptViewClickListener(rootView);
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so payMoneyTv already exists when the amount is written.
        showPay();
    }

    private void initView() {
        bottomButton = getView(rootView, R.id.sheet_pay_main_btn);
        payMoneyTv = getView(rootView, R.id.sheet_pay_main_money_tv);
        payTitleBar = getView(rootView, R.id.sheet_pay_main_titlebar);
        payPwdTv = getView(rootView, R.id.sheet_pay_pwdtip_tv);
        // A simple-pass value of exactly "3" selects the face-to-face password-free tip; any other
        // value, null included, selects the small-amount tip.
        if ("3".equals(cashierPrepaResponseInfoBean.getSimplePass())) {
            payPwdTv.setText("您已开通当面付免密功能");
        } else {
            payPwdTv.setText("您已开通小额免密功能");
        }
        payPwdTv.setVisibility(View.VISIBLE);
        payTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {

            @Override
            public void onTitleBarClickListener(int flag) {
                // Flag 0 aborts the SDK; any other flag is ignored here.
                if (flag == 0) {
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The progress view is dismissed in UnFreezeObserver.onUpdate once the unfreeze
                // check answers.
                ProgressView.getInstance().showProgressView(getActivity(), "");
                checkUnfreezeStatus(new UnFreezeObserver());
            }
        });
        enableView();
    }

    private void showPay() {
        // The final amount must be a decimal integer string, or parseLong throws; for "1250"
        // payMoney becomes 1250 and fenToYuan receives "1250".
        payMoney = Long.parseLong(cashierPrepaResponseInfoBean.getOrderInfo().getFinalPayAmount());
        payMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan(payMoney + "")));
    }

    private void enableView() {
        payTitleBar.setTitleBarClickStatus(true);
        bottomButton.setClickable(true);
        isBackAble = true;
    }

    private void unAbleAiew() {
        isBackAble = false;
        bottomButton.setClickable(false);
        payTitleBar.setTitleBarClickStatus(false);
    }

    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }

    private void commitPay() {
        // Without a network only a toast is shown; the controls stay enabled because unAbleAiew
        // has not run yet.
        if (!FunctionUtils.isNetConnect()) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            return;
        }
        // The button is switched to its loading status before the controls are locked.
        bottomButton.setSdkLoadingStatus(1);
        unAbleAiew();
        // Empties the inherited pwd so no earlier value remains when prepareParam and
        // sendLoanPayRequest run.
        pwd = "";
        prepareParam(cashierPrepaResponseInfoBean);
        sendLoanPayRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The inherited isPaying flag keeps a resume during a request from unlocking the controls.
        if (!isPaying) {
            enableView();
        }
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMessage) {
        super.onErrorResponse(errorCode, errorMessage);
        // An empty code marks a local failure such as a null or errored reply, which only unlocks
        // the controls; any other code also goes to the error handler.
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMessage);
        }
        enableView();
    }

    private void handlerError(String errorCode, String errorMessage) {
        CashierNewPayErrorHandler errorHandler = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        errorHandler.handleWillPayError(errorCode, errorMessage, ifaaMessage);
    }

    public class UnFreezeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            // Stops once the fragment or its activity is destroyed, so no views are touched after
            // teardown.
            if (ActivityUtil.isFragmentDestory(baseSheetActivity, LoanPayFragment.this)) {
                return;
            }
            ProgressView.getInstance().dismissProgress();
            if (cashierBean == null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }

            // A reply carrying an error object is treated like a null reply: it takes the
            // empty-code path.
            if (cashierBean.getError() != null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            // The cast is made before the code check, but response is read only on the "0000"
            // path.
            UnfreezeResponseInfoBean response = (UnfreezeResponseInfoBean) cashierBean.getResponseData();
            if ("0000".equals(cashierBean.getResponseCode())) {
                // An unfreeze dialog appears only when the info exists and both its URL and
                // message are non-empty; otherwise payment goes ahead.
                if (response.getUnfreezeInfo() != null
                        && !TextUtils.isEmpty(response.getUnfreezeInfo().getUnfreezeUrl())
                        && !TextUtils.isEmpty(response.getUnfreezeInfo().getUnfreezeMsg())) {
                    showUnfreezeDialog(response.getUnfreezeInfo());
                } else {
                    commitPay();
                }

            } else {
                // Any code other than "0000" is passed to onErrorResponse with the server message.
                String errorCode = cashierBean.getResponseCode();
                String errorMessage = cashierBean.getResponseMsg();

                onErrorResponse(errorCode, errorMessage);
            }
        }

    }
}
