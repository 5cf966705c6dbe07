/*
 * A transparent fragment that starts fingerprint verification from onCreate and either pays
 * directly or falls back to the password page. A successful verification with a non-empty
 * ifaaMessage stores it, shows a paying progress and sends the payment through the inherited
 * sendPayRequest. An empty message or a request for the password opens
 * SingleClickPayEnteryActivity with the cashier data and flags, and a cancel exits the SDK with
 * ABORT. Error responses dismiss the progress and go either to the shared error handler or, for an
 * empty code, to a non-cancelable dialog whose button aborts the payment.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.fingerprint.PaySdkFingerprintPayUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.SingleClickPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.base.SingleClickPayHandlerFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierSingleClickPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;
import com.mivaro.mobile.paysdk.pay.fastpay.net.NewFastPayNetHelper;

/**
 * 1.先在后台启动支付场景的校验工作
 * 2.指纹或滑动到输密码
 */
public class SingleClickPayFragment extends SingleClickPayHandlerFragment {
    /**
     * Nothing in this class sets this to true, so interceptBackPressed always returns true and
     * back presses are always consumed.
     */
    private boolean isBackAble = false;//默认不可返回


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payNetDataHelperBuilder = new NewFastPayNetHelper<>();//设置网络请求
        mPaymentObserver = new PaymentObserver();//设置观察者
        prepareData(getArguments());

        // initData runs last because its success callback can call sendPayRequest, which needs the
        // helper, the observer and the prepared data.
        initData();

    }

    private void initData() {
        PaySdkFingerprintPayUtil.getInstance().showFpPayVerifyDialog(getActivity(),
                singleClickPayPwdInfo.getIfaaServerResponse(),
                new PaySdkFingerprintPayUtil.FpPayVerifyListener() { //结果回调
                    @Override
                    public void success(String ifaaMessage) { //支付校验成功回调,将本地校验返回的密文结果设置到ifaaMessage字段
                        // Without the signed result there is nothing to pay with, so the flow
                        // switches to the password page instead.
                        if (TextUtils.isEmpty(ifaaMessage)) {
                            switchActivity();
                        } else {
                            SingleClickPayFragment.this.ifaaMessage = ifaaMessage;
                            // The progress is shown as non-cancelable; onErrorResponse dismisses
                            // it.
                            ProgressView.getInstance().showProgressView(getActivity(),
                                    ResUtil.getString(R.string.paysdk_paying_str), false, null);
                            sendPayRequest();//发起支付动作
                        }
                    }

                    @Override
                    public void fail(String retCode) { //支付校验失败回调
                    }

                    @Override
                    public void gotoPwd() { //将页面切换回密码输入状态
                        switchActivity();
                    }

                    @Override
                    public void cancel(int errCode) {
                        // Any cancel ends the SDK with ABORT, whatever errCode is.
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is transparent; the fingerprint dialog is the only visible UI.
        View rootView = inflater.inflate(R.layout.paysdk2_fragment_transparent, null);
        interceptViewClickListener(rootView);//点击事件拦截
        mBundle = getArguments();
        payToVerify = mBundle.getBoolean("payToVerify", false);
        isEbuy = mBundle.getBoolean("isEbuy", false);
        return rootView;
    }


    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }


    private void switchActivity() {
        Intent intent = new Intent(getActivity(), SingleClickPayEnteryActivity.class);
        // The extras pass the cashier bean and the three flags on to the password activity.
        intent.putExtra("cashierBean", cashierPrepaResponseInfoBean);
        intent.putExtra("isPreEbuy", isPreEbuy);
        intent.putExtra("payToVerify", payToVerify);
        intent.putExtra("isEbuy",isEbuy);
        startActivity(intent);
        // In verify mode this activity stays underneath the password page; otherwise it is
        // finished, so going back from the password page does not return here.
        if(!payToVerify){
            getActivity().finish();
        }
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMsg) {
        super.onErrorResponse(errorCode, errorMsg);
        ProgressView.getInstance().dismissProgress();
        // A non-empty code goes to the shared handler; an empty code means a network-level failure
        // and shows the exit dialog.
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMsg); //处理错误，弹窗等
        } else {
            showNetError(errorMsg); //页面中央弹窗，用户点击返回外层页面
        }
    }

    /**
     * 异常处理（同一错误处理）
     *
     */
    private void handlerError(String errorCode, String errorMsg) {
        // No handler interface is set here, so the error dialog has no retry hook into this
        // fragment.
        CashierSingleClickPayErrorHandler cashierSingleClickPayErrorHandler = new CashierSingleClickPayErrorHandler(directBaseActivity,cashierPrepaResponseInfoBean);
        cashierSingleClickPayErrorHandler.handleFastPayAniError(getFragmentManager(),ifaaMessage,errorCode,errorMsg,isPreEbuy,payToVerify);
    }

    /**
     * 网络异常状态弹窗，点击返回按钮退出支付
     *
     */
    private void showNetError(String msg) {
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
        CustomDialog.setContent(bundle, msg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                // These are the same abort branches as the close button on the password page:
                // report per isEbuy and finish this activity in verify mode, otherwise exit the
                // SDK.
                if (payToVerify) {
                    if (isEbuy) {
                        SDKUtils.singleClickError(ResUtil.getString(R.string.paysdk_gitup_pay), true);
                    } else {
                        SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, mBundle);
                    }
                    getActivity().finish();
                } else{
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            }
        });
        // Made non-cancelable so the dialog can only be closed by its button, which always aborts
        // the payment.
        bundle.putBoolean("isCancelable", false);
        CustomDialog.show(getFragmentManager(), bundle);
    }
}
