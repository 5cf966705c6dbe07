/*
 * Runs the SMS-code step of a loan payment. It reads the order and SMS details from the fragment
 * arguments, lets the user request a code, and submits the entered code to pay. Both requests go
 * through one SdkLoanNetHelper. Code-send replies go to mSmsObserver and payment replies go to
 * PaymentObserver, which exits the SDK on "0000" or hands the error to CashierPayErrorHandler.
 * When the security info requires a certificate and a listed one is installed, the payment request
 * also carries a signature over the pay order id. onCreate must run before initData and onClick,
 * because it fills the fields they read.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cfca.mobile.constant.CFCAPublicConstant;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.scap.service.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.LoanPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.LoanSmsAndPayResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkLoanNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

/**
 * Description: 我有Fragment
 */
public class LoanSmsFragment extends SmsBaseFragment implements View.OnClickListener {
    public static final String TAG = LoanSmsFragment.class.getSimpleName();
    /**
     * Robust patch slot. Each method of this class first asks PatchProxy whether a patch handles
     * the call, and returns without running its own body when the result is supported. The inner
     * classes check their own slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //我有详情返回对象
    private CashierLoanResponseInfoBean cashierLoanResponseInfoBean;
    //我有支付参数返回参数
    private LoanPaymentResponse loanPaymentResponse;
    private NetDataListener<CashierBean> mPaymentObserver;
    /**
     * One helper instance serves both the send-code request and the pay request; the request code
     * constant passed to sendNetRequest picks which one is sent.
     */
    private SdkNetDataHelperBuilder mPrepareNetDataHelperBuilder;
    /**
     * Taken from the arguments and passed through unchanged in both request bundles.
     */
    private String payModeKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19736, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // loanPaymentResponse and its SMS info are dereferenced just below, so a missing
        // "loanPaymentResponse" argument throws a NullPointerException here.
        cashierLoanResponseInfoBean = getArguments().getParcelable("cashierBean");
        loanPaymentResponse = getArguments().getParcelable("loanPaymentResponse");
        payModeKey = getArguments().getString("payModeKey");
        // Seeds the inherited flag from whether the server already sent an SMS when the loan
        // payment was prepared.
        isFirstSendSuccess = loanPaymentResponse.getSmsInfo().isSendSmsStatus();
        mBaseActivity = (BaseActivity) getActivity();
        mPrepareNetDataHelperBuilder = new SdkLoanNetHelper();
        // The observers are built once and reused for every request, so repeated taps share the
        // same listener instances.
        mPaymentObserver = new PaymentObserver();
        mSmsObserver = new SmsObserver();

    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // The masked phone is set before the click listeners are attached, so the tip is already
        // shown when the user first taps.
        smsTipInit();
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);
    }

    private void smsTipInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the inherited hidePhone value unless the server supplied a non-empty masked
        // number; showPhoneTip then displays whichever value is set.
        if (!TextUtils.isEmpty(loanPaymentResponse.getSmsInfo().getHidePhone())) {
            hidePhone = loanPaymentResponse.getSmsInfo().getHidePhone();
        }
        showPhoneTip();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19739, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        // This is the get-code button. It hides the keyboard, shows a loading spinner and sends
        // the order id, pay mode and SMS type; the reply goes to mSmsObserver.
        if (viewId == R.id.epp_getsms_code) {
            hideNewPaySafeKeyboardPopWindow();
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            Bundle bundle = new Bundle();
            bundle.putString("payOrderId", loanPaymentResponse.getPayOrderId());
            bundle.putString("payModeKey", payModeKey);
            bundle.putString("smsType", loanPaymentResponse.getSmsType());
            mPrepareNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_LOAN_SENDSMS_CODE, mSmsObserver, SmsResponseInfo.class);
        } else if (viewId == R.id.next) {
            hideNewPaySafeKeyboardPopWindow();
            // Surrounding spaces are trimmed, so " 123456 " is checked and sent as "123456".
            mCode = mEditTextSmsCode.getText().toString().trim();  // 获取输入的验证码
            // 只允许输入数字,提交判断是否合法输入
            if (EpaInputRuleUtil.isDigits(mCode) == false) {
                ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
                return;  // 非法输入，直接不提交
            }
            // 判断输入的验证码位数是否合法
            if (EpaInputRuleUtil.isVerifyCode(mCode)) {
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                // When isEpa() is true, the request is built (including any certificate signing)
                // and sent on a new background thread; otherwise this happens on the calling UI
                // thread.
                if (PayKernelApplication.isEpa()) {
                    new Thread() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19741, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            sendSmsPay();
                        }
                    }.start();
                } else {
                    sendSmsPay();
                }
            } else {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
            }
        } else if (viewId == R.id.paysdk2_no_sms_protoy) {
            // The no-SMS link opens a full-width popup built from the configured smsUrl and the
            // tip text, anchored to rootView.
            SdkPopWindow noSmsPop = new SdkPopWindow(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            noSmsPop.initCustomPop(ConfigNetwork.getInstance().smsUrl, ResUtil.getString(R.string.paysdk_no_sms_tip));
            noSmsPop.showPopWindow(rootView);
        }
    }

    /**
     * 发送我有支付数据请求
     */
    private void sendSmsPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The signing fields come from the server's payment response, and the user's code is added
        // as smsCode.
        Bundle bundle = new Bundle();
        bundle.putString("uuidStr", loanPaymentResponse.getUuidStr());
        bundle.putString("signature", loanPaymentResponse.getSignature());
        bundle.putString("signTime", loanPaymentResponse.getSignTime());
        bundle.putString("payOrderId", loanPaymentResponse.getPayOrderId());
        bundle.putString("payModeKey", payModeKey);
        bundle.putString("smsType", loanPaymentResponse.getSmsType());
        bundle.putString("smsCode", mCode);
        // With no security info, the bundle has no certificate keys at all.
        if (null != cashierLoanResponseInfoBean.getSecurity()) {
            // needCert mirrors the server flag, while isNeedCert is set only when a matching local
            // certificate is found below.
            bundle.putBoolean("needCert", cashierLoanResponseInfoBean.getSecurity().isNeedCert());
            if (cashierLoanResponseInfoBean.getSecurity().isNeedCert()) {//需要校验证书
                String[] snArr = cashierLoanResponseInfoBean.getSecurity().getCerSeirlNumberList();
                String sn = FunctionUtils.isLocalContainsSn(getActivity(), snArr);
                // An empty result means none of the listed serials is installed. The request then
                // carries needCert true but no isNeedCert, sn or signature.
                if (!sn.equals("")) {//存在证书
                    bundle.putBoolean("isNeedCert", true);
                    bundle.putString("sn", sn);
                    // signData must be put into the bundle before signHash, because signHash reads
                    // it back from the bundle. It is signed with the certificate sn, using SHA-1
                    // and PKCS#1 format.
                    String signData = SnScapController.getInstance().createSignData(loanPaymentResponse.getPayOrderId());
                    bundle.putString("signData", signData);
                    String signValue = SnScapController.getInstance().signHash(getActivity(), "CERT_PASSWORD_PLACEHOLDER", bundle.getString("signData", ""), sn, CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1);
                    bundle.putString("signValue", signValue);
                }
            }
        }
        // The reply is parsed as LoanSmsAndPayResponse and delivered to mPaymentObserver.
        mPrepareNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_LOAN_VALIDASMSPAY_CODE, mPaymentObserver, LoanSmsAndPayResponse.class);
    }

    /**
     * 短信检验成功后，进行支付处理
     */
    class PaymentObserver implements NetDataListener<CashierBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onUpdate(CashierBean res) {
            if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 19742, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The spinner is dismissed before the lifecycle check, so it still goes away when the
            // fragment has already been destroyed.
            ProgressView.getInstance().dismissProgress();
            // Stops here if the host activity or this fragment is gone, so no toast or dialog is
            // shown on a dead screen.
            if (ActivityUtil.isFragmentDestory(getActivity(), LoanSmsFragment.this)) {
                return;
            }
            if (res == null) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            // Only "0000" counts as success. Any other code, including a null one, goes to the
            // error handler together with the code input field.
            if ("0000".equals(res.getResponseCode())) {
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            } else {
                String errorCode = res.getResponseCode();
                String errorMsg = res.getResponseMsg();
                CashierPayErrorHandler errorHandler = new CashierPayErrorHandler(LoanSmsFragment.this, mBaseActivity);
                errorHandler.handleWillSmsError(errorCode, errorMsg, mEditTextSmsCode);
            }
        }

    }

}
