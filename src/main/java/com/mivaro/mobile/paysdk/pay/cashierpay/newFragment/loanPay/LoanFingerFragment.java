/*
 * Pays a loan by fingerprint: creating the view opens the fingerprint dialog on a transparent
 * layout. A successful match with a non-empty message shows a progress view and sends the payment
 * request. An empty message, the dialog's password option or an error with an empty code each
 * switch the host activity to password entry, while cancelling exits the SDK with ABORT. An error
 * with a code dismisses the progress view and goes to the error handler.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.kernel.fingerprint.PaySdkFingerprintPayUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkLoanNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.LoanPayEnterActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierNewPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

/**
 * describe : 虚线指纹支付
 */
public class LoanFingerFragment extends NewPayHandlerFragment {

    /**
     * initView dereferences this with no null check, so the "cashierBean" argument must be present
     * before the view is created.
     */
    private CashierLoanResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * Never changed in this class, so interceptBackPressed always returns true and the back key is
     * always consumed.
     */
    private boolean isBackAble = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
        }
        loanPayNetDataHelperBuilder = new SdkLoanNetHelper<>();
        loanPaymentObserver = new LoanPaymentObserver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is transparent; the fingerprint dialog supplies the visible interface.
        View rootView = inflater.inflate(R.layout.paysdk2_fragment_transparent, null);
        interceptViewClickListener(rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The dialog opens during view creation using the bean's server response, so fingerprint
        // verification starts as soon as the fragment is shown.
        PaySdkFingerprintPayUtil.getInstance().showFpPayVerifyDialog(getActivity(), cashierPrepaResponseInfoBean.getIfaaServerResponse(), new PaySdkFingerprintPayUtil.FpPayVerifyListener() {
            @Override
            public void success(String ifaaMessage) {
                if (TextUtils.isEmpty(ifaaMessage)) {
                    //该方法异常时，转入密码
                    ((LoanPayEnterActivity) baseSheetActivity).showPwdFragment(cashierPrepaResponseInfoBean.getSimplePass());
                } else {
                    // Shown before the request is sent; onErrorResponse is where this class
                    // dismisses it.
                    ProgressView.getInstance().showSheetProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str), false);
                    //指纹成功设置的内容
                    LoanFingerFragment.this.ifaaMessage = ifaaMessage;
                    prepareParam(cashierPrepaResponseInfoBean);
                    sendLoanPayRequest();
                }
            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void gotoPwd() {
                ((LoanPayEnterActivity) baseSheetActivity).showPwdFragment(cashierPrepaResponseInfoBean.getSimplePass());
            }

            @Override
            public void cancel(int fingerErrorCode) {
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
    }

    @Override
    public boolean interceptBackPressed() {
        return isBackAble ? false : true;
    }

    @Override
    public void onErrorResponse(String code, String triadMessage) {
        super.onErrorResponse(code, triadMessage);
        // The progress shown on fingerprint success is dismissed. An empty code falls back to
        // password entry.
        ProgressView.getInstance().dismissProgress();
        if (!code.equals("")) {
            handlerError(code, triadMessage);
        } else {
            ((LoanPayEnterActivity) baseSheetActivity).showPwdFragment(cashierPrepaResponseInfoBean.getSimplePass());
        }
    }


    private void handlerError(String code, String triadMessage) {
        // Unlike the password screen, no handler interface is set here, so no left-button callback
        // runs.
        CashierNewPayErrorHandler cashierNewPayErrorHandler = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        cashierNewPayErrorHandler.handleWillPayError(code, triadMessage, ifaaMessage);
    }

}
