/*
 * Runs the SMS-code step of a front cashier payment: it reads order and SMS context from the
 * fragment arguments, lets the user ask for a code, and submits the typed code to pay. The
 * get-code button sends a send-SMS request that the inherited mSmsObserver answers. The next
 * button checks the code and calls sendSmsPay, which builds one Bundle from whichever source
 * exists (smsBean, then payMentResponse, then smsInfo) and sends it to PaymentObserver.
 * PaymentObserver routes the reply to guide screens, a source-price dialog, a continue-pay dialog,
 * a card-info fragment, a no-password switch dialog or the success flow, and several of these call
 * sendSmsPay again with extra state (reqSource, dialogMap, mCvv2, mExpDate, face tokens) that
 * later requests pick up. onCreate must run before any click, since it creates the helper and
 * observers the handlers use, and most methods first ask PatchProxy whether to divert the call and
 * return at once if it does.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;

import cfca.mobile.constant.CFCAPublicConstant;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.scap.service.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.PaySdkGuideManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.SNPay.SDKResult;
import com.mivaro.mobile.paysdk.pay.activation.EppBindPhoneFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay.DirectPayModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.OriginaPricePayElement;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.smspay.SmsAndPayResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkAddBCNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkFrontCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.ContinuePayDialog;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.PaySdkSourcePriceDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierDirectPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.pay.config.ConfigCashier;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;
import com.mivaro.mobile.paysdk.pay.password.GuideSetPayPwdActivity;
import com.mivaro.mobile.paysdk.pay.password.fastpay.FastPayGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.fingerprint.FingerPrintGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.flashingpay.FlashingPayActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.PaySuccessActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPaySingCardInfoFragment;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPaySingCardInfoFragment.getCardInfoListener;
import com.mivaro.mobile.paysdk.pay.sdkllogin_pay.LoginPaySuccessActivity;

import java.util.HashMap;
import java.util.Map;

public class FrontCashierSmsFragment extends SmsBaseFragment implements View.OnClickListener {
    private static final String TAG = FrontCashierSmsFragment.class.getSimpleName();
    /**
     * Listener for the add-card prepare request; it stays null until jumpAddCardRequest creates
     * it.
     */
    private NetDataListener<CashierBean> mPrepareCashier;
    /**
     * Created in onCreate; receives the combined validate-SMS-and-pay response sent by sendSmsPay.
     */
    private NetDataListener<CashierBean> mPaymentObserver;

    /**
     * Static handle shared by all instances and passed to every PatchProxy.proxy call; when the
     * proxy reports the call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prepare result taken from the "cashierBean" argument; it supplies order id, type, amount,
     * merchant ids, payModeKey, simplePass and certificate settings, and most uses check it for
     * null first.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * Taken from the "paySms" argument; it carries the signature triple, SMS session data and the
     * payFailGoSms flag, and it is the second source after smsBean.
     */
    private PaymentResponse payMentResponse;
    /**
     * Taken from the "smsInfo" argument; it is the last fallback source, used when neither smsBean
     * nor payMentResponse is present.
     */
    private SmsResponseInfo smsInfo;
    /**
     * Starts as the prepare bean's order id and is replaced by any later non-empty id from
     * smsBean, payMentResponse, smsInfo or the pay response; it is sent with every request and
     * also feeds the certificate signData.
     */
    private String payOrderId;
    private String orderType;
    private String moduleName;
    /**
     * Holds only the key "payFailGoPay": true after the user picks continue-pay, false after the
     * user picks source-price; sendSmsPay adds payFailGoPay=true only while it is true.
     */
    private Map<String, Boolean> dialogMap = new HashMap<>();
    /**
     * Raw-typed helper that sends both the send-SMS request and the validate-and-pay request.
     */
    private SdkNetDataHelperBuilder mPrepareNetDataHelperBuilder;
    /**
     * Built fresh on each jumpAddCardRequest call to fetch a cashier bean for the add-card screen.
     */
    protected SdkNetDataHelperBuilder<CashierResponseInfoBean> addCardNetDataHelperBuilder;

    /**
     * From the "noPwdSendSms" argument; when true, the no-password data (smsPayMode, merchant ids,
     * signature triple) is added to the outgoing bundles, and the code counts as already sent.
     */
    private boolean noPwdSendSms;
    private DirectPayModeBean directPayModeBean;
    private String[] merchantOrderNos;
    /**
     * Filled by the card-info fragment callback; once set they are not cleared, so every later
     * sendSmsPay includes them.
     */
    private String mCvv2, mExpDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19667, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The same moduleName key is used by SnStatisticUtils start, success and fail so the three
        // calls refer to one measured operation.
        moduleName = "sdk2.0-支付-短信提交支付";
        if (getArguments() != null) {
            payMentResponse = getArguments().getParcelable("paySms");
            cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
            if (payMentResponse != null && payMentResponse.getSmsInfo() != null) {
                // Seeds the inherited isFirstSendSuccess from whether the server reports the SMS
                // as already sent.
                isFirstSendSuccess = payMentResponse.getSmsInfo().isSendSmsStatus();
            }
            if (cashierPrepaResponseInfoBean != null) {
                // getOrderInfo() is dereferenced directly, so a cashier bean must always carry
                // order info.
                payOrderId = cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId();
                orderType = cashierPrepaResponseInfoBean.getOrderInfo().getOrderType();
                // The final amount arrives as a string and is parsed as a long, e.g. "1250"
                // becomes 1250L; a non-numeric value throws NumberFormatException, and payMoney is
                // later passed on to LoginPaySuccessActivity.
                payMoney = Long.parseLong(cashierPrepaResponseInfoBean.getOrderInfo().getFinalPayAmount());
                merchantOrderNos = cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds();
            }
            noPwdSendSms = getArguments().getBoolean("noPwdSendSms");
            directPayModeBean = getArguments().getParcelable("smsPayMode");
            smsInfo = getArguments().getParcelable("smsInfo");
            // Runs after the send-status check, so the no-password case overrides a false status
            // from payMentResponse.
            if (noPwdSendSms) {//免密无需发送验证码时初始化默认验证码为true
                isFirstSendSuccess = true;
            }
        }
        // The cast assumes the host is a BaseActivity; any other host throws ClassCastException
        // here.
        mBaseActivity = (BaseActivity) getActivity();
        mPrepareNetDataHelperBuilder = new SdkFrontCashierNetHelper<>();
        mPaymentObserver = new PaymentObserver();
        // Assigns the inherited mSmsObserver, which receives the send-SMS result requested in
        // onClick.
        mSmsObserver = new SmsObserver();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Sets up the phone tip before the listeners are wired; all three clickable views route to
        // onClick of this fragment.
        smsTipInit();
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);
    }

    /**
     * Set just before each validate-and-pay request and read by PaymentObserver to compute elapsed
     * time; it is 0 until the first request.
     */
    private long startTime = 0; //开始时间

    private void smsTipInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Prefers the masked phone from payMentResponse and looks at smsInfo only when
        // payMentResponse or its SMS info is missing; if neither gives a non-empty value,
        // hidePhone keeps its earlier value, and showPhoneTip runs in every case.
        if (payMentResponse != null && payMentResponse.getSmsInfo() != null) {
            if (!TextUtils.isEmpty(payMentResponse.getSmsInfo().getHidePhone())) {
                hidePhone = payMentResponse.getSmsInfo().getHidePhone();
            }
        } else {
            if (smsInfo != null && smsInfo.getSmsInfo() != null) {
                if (!TextUtils.isEmpty(smsInfo.getSmsInfo().getHidePhone())) {
                    hidePhone = smsInfo.getSmsInfo().getHidePhone();
                }
            }
        }
        showPhoneTip();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19670, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches on view id: get-code button, next (pay) button, or the no-SMS help link;
        // other ids do nothing.
        int i = v.getId();
        if (i == R.id.epp_getsms_code) {
            //获取短信验证码
            hideNewPaySafeKeyboardPopWindow();
            // The progress view stays up until mSmsObserver answers.
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            // smsType keeps this initial value when no source supplies one.
            String smsType = "";
            Bundle bundle = new Bundle();
            // payModeKey and orderType are sent only when a prepare bean exists.
            if (cashierPrepaResponseInfoBean != null) {
                bundle.putString("payModeKey", cashierPrepaResponseInfoBean.getPayModeKey());
                bundle.putString("orderType", orderType);
            }
            // Same precedence as sendSmsPay: smsBean first, then payMentResponse, then smsInfo;
            // e.g. a non-empty smsBean order id replaces the one taken from the prepare bean.
            if (smsBean != null) {
                if (!TextUtils.isEmpty(smsBean.getPayOrderId())) {
                    payOrderId = smsBean.getPayOrderId();
                }
                smsType = smsBean.getSmsType();
                if (noPwdSendSms) {
                    bundle.putBoolean("noPwdSendSms", true);
                    bundle.putParcelable("smsPayMode", directPayModeBean);
                    bundle.putStringArray("merchantOrderIds", merchantOrderNos);
                }
            } else {
                if (payMentResponse != null) {
                    if (!TextUtils.isEmpty(payMentResponse.getPayOrderId())) {
                        payOrderId = payMentResponse.getPayOrderId();
                    }
                    smsType = payMentResponse.getSmsType();
                } else {
                    // smsInfo is used here only in the no-password case; otherwise smsType and
                    // payOrderId stay as they were.
                    if (smsInfo != null && noPwdSendSms) {
                        smsType = smsInfo.getSmsType();
                        payOrderId = smsInfo.getPayOrderId();
                        bundle.putBoolean("noPwdSendSms", true);
                        bundle.putParcelable("smsPayMode", directPayModeBean);
                        bundle.putStringArray("merchantOrderIds", merchantOrderNos);
                    }
                }
            }

            bundle.putString("smsType", smsType);
            bundle.putString("payOrderId", payOrderId);
            if (payMentResponse != null) {
                // Passes the server's pay-fail flag so the new code is issued for the same retry
                // path.
                bundle.putBoolean("payFailGoPay", payMentResponse.isPayFailGoSms());
            }
            mPrepareNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_SENDSMS_CODE, mSmsObserver, SmsResponseInfo.class);
        } else if (i == R.id.next) {
            //支付
            hideNewPaySafeKeyboardPopWindow();
            // Stores the trimmed code in the inherited mCode, which sendSmsPay reads later,
            // possibly from another thread.
            mCode = mEditTextSmsCode.getText().toString().trim();
            FunctionUtils.hideSoftInputFromWindow(mBaseActivity);

            // Two checks with different messages: the input must be all digits first, then it must
            // pass isVerifyCode; e.g. "12a456" fails at the first check.
            if (!EpaInputRuleUtil.isDigits(mCode)) {
                ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
                return;
            }

            boolean verifyCode = EpaInputRuleUtil.isVerifyCode(mCode);
            if (verifyCode) {
                // The progress view is shown on the click thread before any work starts, so it
                // appears in both branches below.
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                // When isEpa is true, sendSmsPay runs on a new background thread; otherwise it
                // runs on the click thread.
                if (PayKernelApplication.isEpa()) {
                    new Thread() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19687, new Class[0], Void.TYPE).isSupported) {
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
        } else if (i == R.id.paysdk2_no_sms_protoy) {
            hideNewPaySafeKeyboardPopWindow();
            // Shows a full-width pop window loading smsUrl, anchored to the fragment's rootView.
            SdkPopWindow sdkPopWindow = new SdkPopWindow(mBaseActivity, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            sdkPopWindow.initCustomPop(ConfigNetwork.getInstance().smsUrl, ResUtil.getString(R.string.paysdk_no_sms_tip), true, SdkPopWindow.SCENE_CHE3);
            sdkPopWindow.showPopWindow(rootView);
        }
    }

    //发送流程
    private void sendSmsPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Defaults used when no source supplies a value; they are still written to the bundle
        // below.
        String smsType = "";
        String smsSessionId = "";
        String paySerialNum = "";
        Bundle bundle = new Bundle();

        // The signature triple from payMentResponse goes in first; in the no-password branches a
        // later put with the same key replaces it with smsBean's or smsInfo's values.
        if (payMentResponse != null) {
            bundle.putString("uuidStr", payMentResponse.getUuidStr());
            bundle.putString("signature", payMentResponse.getSignature());
            bundle.putString("signTime", payMentResponse.getSignTime());
        }

        if (cashierPrepaResponseInfoBean != null) {
            // simplePass and payModeKey come only from the prepare bean and are left out when it
            // is absent.
            bundle.putString("simplePass", cashierPrepaResponseInfoBean.getSimplePass());
            bundle.putString("payModeKey", cashierPrepaResponseInfoBean.getPayModeKey());
        }

        bundle.putString("orderType", orderType);
        if (smsBean != null) {

            smsType = smsBean.getSmsType();
            // smsBean.getSmsInfo() is used without a null check, so an smsBean must always carry
            // SMS info; the other two sources are checked.
            smsSessionId = smsBean.getSmsInfo().getSmsSessionId();
            paySerialNum = smsBean.getSmsInfo().getPaySerialNum();
            if (!TextUtils.isEmpty(smsBean.getPayOrderId())) {
                payOrderId = smsBean.getPayOrderId();
            }
            if (noPwdSendSms) {
                bundle.putString("uuidStr", smsBean.getUuidStr());
                bundle.putString("signature", smsBean.getSignature());
                bundle.putString("signTime", smsBean.getSignTime());
                bundle.putParcelable("smsPayMode", directPayModeBean);
                bundle.putBoolean("noPwdSendSms", true);
            }
        } else {
            if (payMentResponse != null) {
                smsType = payMentResponse.getSmsType();
                if (payMentResponse.getSmsInfo() != null) {
                    smsSessionId = payMentResponse.getSmsInfo().getSmsSessionId();
                    paySerialNum = payMentResponse.getSmsInfo().getPaySerialNum();
                }
                if (!TextUtils.isEmpty(payMentResponse.getPayOrderId())) {
                    payOrderId = payMentResponse.getPayOrderId();
                }
            } else if (smsInfo != null) {
                smsType = smsInfo.getSmsType();
                if (smsInfo.getSmsInfo() != null) {
                    smsSessionId = smsInfo.getSmsInfo().getSmsSessionId();
                    paySerialNum = smsInfo.getSmsInfo().getPaySerialNum();
                }
                if (!TextUtils.isEmpty(smsInfo.getPayOrderId())) {
                    payOrderId = smsInfo.getPayOrderId();
                }
                if (noPwdSendSms) {
                    bundle.putString("uuidStr", smsInfo.getUuidStr());
                    bundle.putString("signature", smsInfo.getSignature());
                    bundle.putString("signTime", smsInfo.getSignTime());
                    bundle.putParcelable("smsPayMode", directPayModeBean);
                    bundle.putBoolean("noPwdSendSms", true);
                }
            }
        }
        // These common fields are written after the source branches, so they always hold the
        // values chosen there.
        bundle.putString("payOrderId", payOrderId);
        bundle.putString("smsType", smsType);
        bundle.putString("smsSessionId", smsSessionId);
        bundle.putString("paySerialNum", paySerialNum);
        bundle.putString("smsCode", mCode);
        // needCert is copied whenever security data exists. When it is true, the listed serial
        // numbers are matched against local certificates, and a request is signed only if a
        // matching serial comes back.
        if (cashierPrepaResponseInfoBean != null && cashierPrepaResponseInfoBean.getSecurity() != null) {
            bundle.putBoolean("needCert", cashierPrepaResponseInfoBean.getSecurity().isNeedCert());
            if (cashierPrepaResponseInfoBean.getSecurity().isNeedCert()) {
                String[] sInfo = cashierPrepaResponseInfoBean.getSecurity().getCerSeirlNumberList();
                String sn = FunctionUtils.isLocalContainsSn(getActivity(), sInfo);
                if (!sn.equals("")) {
                    bundle.putBoolean("isNeedCert", true);
                    bundle.putString("sn", sn);
                    // signData is written before signHash runs, because signHash reads it back
                    // from the bundle; it is built from the current payOrderId and signed with
                    // SHA-1 in PKCS#1 format.
                    bundle.putString("signData", SnScapController.getInstance().createSignData(payOrderId));
                    bundle.putString("signValue", SnScapController.getInstance().signHash(getActivity(), "CERT_PASSWORD_PLACEHOLDER", bundle.getString("signData", ""), sn, CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1));
                }
            }
        }
        if (payMentResponse != null) {
            bundle.putBoolean("payFailGoPay", payMentResponse.isPayFailGoSms());
        }
        // dialogMap can only switch the flag on: e.g. if the response flag is false and the user
        // chose continue-pay, true is sent; a false entry leaves the response's value alone.
        Boolean continuePay = dialogMap.get("payFailGoPay");
        if (continuePay != null && continuePay) {
            bundle.putBoolean("payFailGoPay", true);
        }
        if (!TextUtils.isEmpty(mCvv2)) {
            bundle.putString("cvv2", mCvv2);//绑卡新增卡信息输入(cvv2)
        }
        if (!TextUtils.isEmpty(mExpDate)) {
            bundle.putString("expDate", mExpDate);//绑卡新增卡信息输入(expDate)
        }
        // reqSource is inherited; the source-price button sets it, and the continue-pay button
        // clears it.
        if (!TextUtils.isEmpty(reqSource)) {
            bundle.putString("reqSource", reqSource);//来源价
        }
        //人脸后参数回传
        if (isFaceMode) {
            // Tokens from a completed face check, sent only while isFaceMode is set.
            bundle.putString("faceVerifyToken", faceVerifyToken);
            bundle.putString("faceVerifySerialNo", faceVerifySerialNo);
        }
        // The timer and the statistic start right before sending, so the elapsed time in
        // PaymentObserver covers only this request.
        startTime = System.currentTimeMillis();
        SnStatisticUtils.start(moduleName);
        // The reply is parsed as SmsAndPayResponse and delivered to PaymentObserver.
        mPrepareNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_VALIDASMSPAY_CODE, mPaymentObserver, SmsAndPayResponse.class);
    }

    /**
     * 人脸支付成功调用，走短信支付
     */
    @Override
    public void sendFacePay() {
        // Overrides a base-class hook; it reuses the whole sendSmsPay build, so the face tokens
        // are added by its isFaceMode step.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendSmsPay();
    }

    /**
     * 单卡跳转绑卡
     */
    private void jumpAddCardRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new helper and listener on each call; the SDK's current pay bundle goes out with
        // request type 0, data replies go to PrepareCashier and transport errors go to
        // errorListener.
        addCardNetDataHelperBuilder = new SdkAddBCNetHelper<>();
        mPrepareCashier = new PrepareCashier();
        addCardNetDataHelperBuilder.sendNetRequestWithErrorListener(SNPay.getInstance().getPayBundle(), 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        //返回绑定手机页时恢复其标题
        if (getFragmentManager().findFragmentByTag(EppBindPhoneFragment.TAG) != null) {
            setHeadTitle(getString(R.string.paysdk_title_bind_phone));
        }
        // Cancels the inherited countdown so it stops ticking once the view is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    /**
     * Handles transport errors of the add-card prepare request: it removes the progress view shown
     * by the continue-pay button and toasts the Volley message.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19691, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                return;
            }
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
        }
    };

    /**
     * 跳转绑卡请求回调
     */
    private class PrepareCashier implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19701, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Ignores late replies once the fragment or activity is gone.
            if (ActivityUtil.isFragmentDestory(getActivity(), FrontCashierSmsFragment.this)) {
                return;
            }
            ProgressView.getInstance().dismissProgress();
            // A null reply or a code other than "0000" only removes the progress view; the user
            // stays on the continue-pay dialog.
            if (response == null) {
                return;
            }
            String code = response.getResponseCode();
            if ("0000".equals(code)) {
                CashierResponseInfoBean bean = (CashierResponseInfoBean) response.getResponseData();
                // Closes the continue-pay dialog and opens the add-card screen in front-cashier
                // mode.
                toAddCard(true, true, bean);
            }
        }
    }

    /**
     * 跳转添加银行卡
     *
     * @param isCashierAdd
     */
    private void toAddCard(boolean isDismiss, boolean isCashierAdd, CashierResponseInfoBean cashierResponseInfoBean) {
        // isDismiss controls whether the continue-pay dialog is closed before leaving.
        if (PatchProxy.proxy(new Object[]{new Byte(isDismiss ? (byte) 1 : (byte) 0), new Byte(isCashierAdd ? (byte) 1 : (byte) 0), cashierResponseInfoBean}, this, changeQuickRedirect, false, 19684, new Class[]{boolean.class, boolean.class, CashierResponseInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDismiss) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
        Intent addIntent = new Intent(getActivity(), QPayFirstActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierResponseInfoBean);
        bundle.putBoolean("isFrontCashier", isCashierAdd);
        addIntent.putExtras(bundle);
        startActivity(addIntent);
    }

    private class PaymentObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean smsAndPayBean) {
            if (PatchProxy.proxy(new Object[]{smsAndPayBean}, this, changeQuickRedirect, false, 19700, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Ignores replies that arrive after the fragment or activity is gone.
            if (ActivityUtil.isFragmentDestory(getActivity(), FrontCashierSmsFragment.this)) {
                return;
            }

            // Face mode uses the inherited loading animation instead of the progress view, so only
            // one of the two is cleared.
            if (isFaceMode) {
                clearLoadingAnimation();
            } else {
                ProgressView.getInstance().dismissProgress();
            }
            // A null reply resets any dialog still in paying state so its button can be used
            // again, and tells an open card-info fragment about the server error.
            if (smsAndPayBean == null) {
                if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
                    ContinuePayDialog.getInstance().reset();
                }
                if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
                    PaySdkSourcePriceDialog.getInstance().reset();
                }
                if (isCardInfoFragmentShow()) {
                    sendCardInfoInfo(ResUtil.getString(R.string.paysdk2_server_wrong));
                }
                return;
            }

            //请求接口有错误时，网络超时或服务器异常
            if (smsAndPayBean.getError() != null) {
                if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
                    ContinuePayDialog.getInstance().reset();
                }
                if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
                    PaySdkSourcePriceDialog.getInstance().reset();
                }
                if (isCardInfoFragmentShow()) {
                    sendCardInfoInfo(ResUtil.getString(R.string.paysdk2_server_wrong));
                }
                VolleyError volleyError = smsAndPayBean.getError();
                String tmpurl = ConfigNetwork.getInstance().sdkServiceUrl + "pays/validateSmsAndPays.do";
                SnStatisticUtils.fail(moduleName, tmpurl, volleyError.getClass().getSimpleName(), " $ " + volleyError.getMessage());
                return;
            }

            // Elapsed milliseconds since the request was sent, e.g. startTime 1000 and now 1800
            // give 800.
            long consumeTime = System.currentTimeMillis() - startTime;
            SnStatisticUtils.success(moduleName, consumeTime);
            String paymentConsumeTime = "";
            // Filled only when monitoring is on; otherwise the monitor call receives the empty
            // initial value.
            if (ConfigCashier.getInstance().isMonitor()) {
                paymentConsumeTime = String.valueOf(System.currentTimeMillis() - SNPay.getInstance().getPaymentStartStime());
            }
            // A reply arrived, so any dialog that was waiting in paying state is closed before the
            // outcome is routed.
            if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
                ContinuePayDialog.getInstance().dismissDialog();
            }
            if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
                PaySdkSourcePriceDialog.getInstance().dismissDialog();
            }
            SmsAndPayResponse payResponse = (SmsAndPayResponse) smsAndPayBean.getResponseData();
            String code = smsAndPayBean.getResponseCode();
            // Only "0000" is treated as success; every other code goes to the failure branch
            // below.
            if ("0000".equals(code)) {
                // A risk-unfreeze case takes priority over all other outcomes, and the open
                // dialogs are closed first.
                if (checkRiskUserUnfreeze(payResponse.getUnfreezeInfo())) {
                    cancelCurrentDialog();
                    return;
                }
                // getLeadInfo() is dereferenced directly, so a successful reply must carry lead
                // info.
                if ("SET_PAY_PWD".equals(payResponse.getLeadInfo().getLeadType())) {
                    Intent intent = new Intent(getActivity(), GuideSetPayPwdActivity.class);
                    startActivity(intent);
                    return;
                }
                if (!TextUtils.isEmpty(payResponse.getPaySuccessUrl())) {
                    SNPay.getInstance().setPaySuccessUrl(payResponse.getPaySuccessUrl());
                }
                if (!TextUtils.isEmpty(payResponse.getPayOrderId())) {
                    payOrderId = payResponse.getPayOrderId();
                    SNPay.getInstance().setPayOrderId(payOrderId);
                }
                SDKUtils.startSdkMonitor("T", paymentConsumeTime);
                // The first matching branch wins, in this order: face check failed (status "0"),
                // source-price offer, pay-fail-go-pay offer (type non-empty and not "0"), card
                // info needed, switch to no-password, bind guide, then normal success.
                if (payResponse.getValidateFaceElement() != null && "0".equals(payResponse.getValidateFaceElement().getValidateFaceStatus())) {
                    toFaceVerifyFailedFragment(getActivity(), payResponse.getValidateFaceElement(), getArguments());
                } else if (payResponse.getOriginaPricePayElement() != null) {
                    cancelCurrentDialog();//保持单例
                    showSourcePricePayDialog(payResponse.getOriginaPricePayElement());
                    // The flag and tips are stored on SNPay so the dialog's cancel button can exit
                    // with UPDATE and a disable reason instead of ABORT.
                    if (payResponse.isSwitchPayModeNoPwd()) {
                        SNPay.getInstance().hasVerifyPwd = true;
                        SNPay.getInstance().payModeTips = payResponse.getPayModeTips();
                    }
                } else if (!TextUtils.isEmpty(payResponse.getPayFailGoPayType()) && !"0".equals(payResponse.getPayFailGoPayType())) {
                    cancelCurrentDialog();//保持单例
                    showPayFailGoPayDialog(payResponse);
                    if (payResponse.isSwitchPayModeNoPwd()) {
                        SNPay.getInstance().hasVerifyPwd = true;
                        SNPay.getInstance().payModeTips = payResponse.getPayModeTips();
                    }
                } else if (payResponse.isNeedCvv2() || payResponse.isNeedExpDate()) {//绑卡新增卡信息输入(cvv2,expData)
                    toCardInfoFragment(payResponse);
                } else if (payResponse.isSwitchPayModeNoPwd()) {
                    toFrontNoPwdBranch(payResponse.getSwitchPayModePrompt(), payResponse.getPayModeTips());
                } else {
                    if (PaySdkGuideManager.getInstance().isGuideBind(payResponse.getLeadInfo())) {
                        Intent intent = new Intent(getActivity(), LoginPaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("payMoney", payMoney);
                        bundle.putBoolean("bindSmsSwitch", payResponse.isBindSmsSwitch());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        executePaySuccess(payResponse);
                    }
                }
            } else {
                // A help link, when present, replaces the generic handler; otherwise
                // CashierDirectPayErrorHandler decides how to show the code and message.
                SDKUtils.startSdkMonitor("F", paymentConsumeTime);
                String code2 = smsAndPayBean.getResponseCode();
                String message = smsAndPayBean.getResponseMsg();
                if (!TextUtils.isEmpty(smsAndPayBean.getErrorHelpLink())) {
                    com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils.showHelpDialog(getActivity(), message, smsAndPayBean.getErrorHelpLink());
                } else {
                    CashierDirectPayErrorHandler errorHandler = new CashierDirectPayErrorHandler(getActivity(), cashierPrepaResponseInfoBean);
                    errorHandler.handleSmsError(getFragmentManager(), code2, message);
                }
            }
        }
    }

    private void cancelCurrentDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes only dialogs that are in paying state, so a dialog still waiting for the user's
        // choice is left open.
        if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
        if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
            PaySdkSourcePriceDialog.getInstance().dismissDialog();
        }
    }

    /*=====================ContinuePay begin=========================*/
    private Handler mHandler;

    /**
     * 判断信息收集界面是否显示
     *
     * @return
     */
    private boolean isCardInfoFragmentShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19676, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Looks up the fragment by the same tag that toCardInfoFragment uses when adding it.
        QPaySingCardInfoFragment bindBCInfoFragment = (QPaySingCardInfoFragment) mBaseActivity.getSupportFragmentManager().findFragmentByTag("QPaySingCardInfoFragment");
        return bindBCInfoFragment != null ? true : false;
    }

    /**
     * 绑卡新增卡信息输入(cvv2,expData)
     */
    private void toCardInfoFragment(final SmsAndPayResponse payResponse) {
        if (PatchProxy.proxy(new Object[]{payResponse}, this, changeQuickRedirect, false, 19677, new Class[]{SmsAndPayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        //收集信息界面显示直接通知界面提示错误信息
        if (isCardInfoFragmentShow()) {
            sendCardInfoInfo(payResponse.getCheckCvv2OrExpDateTips());
        } else {
            // Closes only the continue-pay dialog; the source-price dialog was already handled by
            // PaymentObserver.
            hideCurrentDialog();
            //收集信息界面
            QPaySingCardInfoFragment bindBCInfoFragment = new QPaySingCardInfoFragment();

            Bundle bundle = new Bundle();
            bundle.putString("titleName", payResponse.getCheckCvv2OrExpDateTips());
            bundle.putBoolean("needCvv2", payResponse.isNeedCvv2());
            bundle.putBoolean("needDate", payResponse.isNeedExpDate());

            bindBCInfoFragment.setArguments(bundle);
            bindBCInfoFragment.setGetCardInfoListener(new getCardInfoListener() {

                @Override
                public void onCardInfoCallBack(String cvv2, String expData, Handler handler) {
                    if (PatchProxy.proxy(new Object[]{cvv2, expData, handler}, this, changeQuickRedirect, false, 19692, new Class[]{String.class, String.class, Handler.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Keeps the entered values and the fragment's handler, then pays again;
                    // sendSmsPay adds cvv2 and expDate when they are non-empty.
                    mCvv2 = cvv2;
                    mExpDate = expData;
                    mHandler = handler;
                    sendSmsPay();
                }

                @Override
                public void onCloseCallBack() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19693, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Closing the form asks whether to quit the SDK instead of returning to the
                    // SMS step.
                    showQuitSDKDialog();
                }
            });
            mBaseActivity.addFragment(bindBCInfoFragment, "QPaySingCardInfoFragment", true);
        }
    }

    private void hideCurrentDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
    }

    private void showQuitSDKDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Button texts go both into the bundle keys and through CustomDialog's setters.
        Bundle bundle = new Bundle();
        bundle.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
        bundle.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        bundle.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));

        CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(bundle, ResUtil.getString(R.string.paysdk_yes));

        CustomDialog.setLeftBtnListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19694, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19695, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
                // Confirming quit ends the SDK with ABORT; the left button only closes the dialog.
                SDKUtils.exitSDK(SDKResult.ABORT);
            }
        });
        CustomDialog.show(getFragmentManager(), bundle);
    }

    /**
     * 绑卡新增卡信息输入(cvv2,expData)
     * 通知收集信息界面显示继续支付或者关闭
     *
     * @param errorMsg
     */
    public void sendCardInfoInfo(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 19680, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        // An empty message tells the form to close, and a non-empty one is shown in it; e.g. ""
        // gives isFragmentClose=true, while "Wrong CVV2" gives errorMsg plus
        // isFragmentClose=false.
        if (TextUtils.isEmpty(errorMsg)) {
            bundle.putBoolean("isFragmentClose", true);
        } else {
            bundle.putString("errorMsg", errorMsg);
            bundle.putBoolean("isFragmentClose", false);
        }
        message.setData(bundle);
        // Needs mHandler to have been set by an earlier onCardInfoCallBack.
        mHandler.sendMessage(message);
    }

    /**
     * 显示原价支付弹框
     *
     * @param OriginaPricePayElement
     */
    private void showSourcePricePayDialog(OriginaPricePayElement OriginaPricePayElement) {
        if (PatchProxy.proxy(new Object[]{OriginaPricePayElement}, this, changeQuickRedirect, false, 19681, new Class[]{OriginaPricePayElement.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", OriginaPricePayElement.getOriginaPriceTips());
        // The price text is the amount with a currency prefix, e.g. "99.00" becomes "¥ 99.00".
        bundle.putString("priceTxt", "¥ " + OriginaPricePayElement.getOriginaPrice());
        PaySdkSourcePriceDialog.setSourcePayBtnListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19696, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Marks the dialog as paying so the next reply closes it on success or resets it
                // on error; reqSource "10" is then sent by sendSmsPay.
                PaySdkSourcePriceDialog.getInstance().setPaying();
                reqSource = "10";
                cleanContinuePayRequestData();//原价支付时重置继续支付弹框状态
                sendSmsPay();
            }
        });
        PaySdkSourcePriceDialog.setCancelBtnListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19697, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaySdkSourcePriceDialog.getInstance().dismissDialog();
                // Cancelling exits with UPDATE and the stored tips when the reply switched to
                // no-password, and with ABORT otherwise.
                if (SNPay.getInstance().hasVerifyPwd) {
                    SNPay.getInstance().setDisableReason(SNPay.getInstance().payModeTips);
                    SDKUtils.exitSDK(SDKResult.UPDATE);
                } else {
                    SDKUtils.exitSDK(SDKResult.ABORT);
                }
            }
        });
        //cancelable is false
        bundle.putBoolean("isCancelable", false);
        PaySdkSourcePriceDialog.show(getFragmentManager(), bundle);
    }

    private void cleanSourcePayRequestData() {
        // Clears the source-price marker so a continue-pay retry is not sent with it.
        reqSource = "";
    }

    private void cleanContinuePayRequestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialogMap.put("payFailGoPay", false); //重置继续支付弹框
    }

    /**
     * 显示继续支付弹框
     *
     * @param payResponse
     */
    private void showPayFailGoPayDialog(final SmsAndPayResponse payResponse) {
        if (PatchProxy.proxy(new Object[]{payResponse}, this, changeQuickRedirect, false, 19683, new Class[]{SmsAndPayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", payResponse.getPayFailGoPayMsg());
        bundle.putString("bankName", payResponse.getPayFailGoPayButton());
        bundle.putInt("bankNameColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
        bundle.putBoolean("markShow", true);
        bundle.putBoolean("otherWayShow", false);
        bundle.putString("cancelTxt", ResUtil.getString(R.string.paysdk_front_back));
        // Type "2" hides the price row; any other type shows the pay-fail amount, e.g. "50.00"
        // becomes "¥ 50.00".
        if ("2".equals(payResponse.getPayFailGoPayType())) {
            bundle.putBoolean("priceShow", false);
        } else {
            bundle.putBoolean("priceShow", true);
            bundle.putString("priceTxt", "¥ " + payResponse.getPayFailGoPayAmount());
        }
        bundle.putInt("cancelTxtColor", ResUtil.getColor(R.color.paysdk_text_color_blue));

        ContinuePayDialog.setRecommendBtnListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19698, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Type "2" fetches a cashier bean and goes to add a card, with progress shown over
                // the dialog; other types retry the same payment with payFailGoPay set to true.
                if ("2".equals(payResponse.getPayFailGoPayType())) {
                    ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading),
                            false, ContinuePayDialog.getInstance().getRootView());
                    jumpAddCardRequest();
                } else {
                    ContinuePayDialog.getInstance().setPaying();
                    dialogMap.put("payFailGoPay", true);
                    cleanSourcePayRequestData();//继续支付时原价支付置空
                    sendSmsPay();
                }
            }
        });
        ContinuePayDialog.setCancelBtnListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19699, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ContinuePayDialog.getInstance().dismissDialog();
                // Cancelling follows the same UPDATE-or-ABORT rule as the source-price dialog.
                if (SNPay.getInstance().hasVerifyPwd) {
                    SNPay.getInstance().setDisableReason(SNPay.getInstance().payModeTips);
                    SDKUtils.exitSDK(SDKResult.UPDATE);
                } else {
                    SDKUtils.exitSDK(SDKResult.ABORT);
                }
            }
        });
        //cancelable is false
        bundle.putBoolean("isCancelable", false);
        ContinuePayDialog.show(getFragmentManager(), bundle);
    }

    /**
     * 单卡短信切换类型
     *
     * @param payBack
     * @param payModeTips
     */
    private void toFrontNoPwdBranch(String payBack, final String payModeTips) {
        if (PatchProxy.proxy(new Object[]{payBack, payModeTips}, this, changeQuickRedirect, false, 19685, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to a generic pay-failed text when the server gives no prompt.
        String msg = TextUtils.isEmpty(payBack) ? ResUtil.getString(R.string.paysdk2_pay_failed_tip) : payBack;
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
        CustomDialog.setContent(bundle, msg);
        CustomDialog.setLeftBtnListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19688, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The only button exits the SDK with UPDATE, after recording payModeTips as the
                // disable reason.
                CustomDialog.dismissDialog();
                SNPay.getInstance().setDisableReason(payModeTips);
                SDKUtils.exitSDK(SDKResult.UPDATE);
            }
        });
        bundle.putBoolean("isCancelable", false);
        CustomDialog.show(getFragmentManager(), bundle);
    }

    /**
     * 执行支付成功流程
     *
     * @param smsAndPayResponse
     */
    public void executePaySuccess(SmsAndPayResponse smsAndPayResponse) {
        if (PatchProxy.proxy(new Object[]{smsAndPayResponse}, this, changeQuickRedirect, false, 19686, new Class[]{SmsAndPayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        final SmsAndPayResponse paySuccessInfo = smsAndPayResponse;
        String jotPayTip = paySuccessInfo.getJotPayTip();
        String jotPayAgreement = paySuccessInfo.getJotPayAgreement();

        // Picks the first matching guide after success; most branches are skipped in direct pay,
        // but the new fast-pay branch is not gated by isDirectPay.
        if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(paySuccessInfo.getLeadInfo())) {
            //开通新人免冻结服务页面
            SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "", false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                @Override
                public void onNewAccountFreezeCallBack(KernelConfig.SDKResult sdkResult) {
                    if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 19689, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SDKUtils.exitSDK(SDKResult.SUCCESS);
                }
            });
        } else if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(paySuccessInfo.getSingleClickPayLeadInfo())) {
            SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "", false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                @Override
                public void onNewAccountFreezeCallBack(KernelConfig.SDKResult sdkResult) {
                    if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 19690, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SDKUtils.exitSDK(SDKResult.SUCCESS);
                }
            });
        } else if (PaySdkGuideManager.getInstance().isGuideNewFastPay(paySuccessInfo.getLeadInfo())) {
            // Hands both lead infos to the fast-pay manager and does not exit here.
            SNFastPayManager.getInstance().openOrUpdateFastPay(getActivity(), paySuccessInfo.getLeadInfo().getLeadType(), paySuccessInfo.getSingleClickPayLeadInfo());
        }
        //未开通极速付
        else if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideFastPay(paySuccessInfo.getLeadInfo())) {
            Intent intent = new Intent(getActivity(), FastPayGuideActivity.class);
            // The lead info comes from the prepare bean, not from the pay reply.
            intent.putExtra("singleClickPayLeadInfo", cashierPrepaResponseInfoBean.getSingleClickPayBackLeadInfo());
            startActivity(intent);
        } else if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideJotPay(paySuccessInfo.getLeadInfo())) {
            //未开通JOT服务
            Intent intent = new Intent(getActivity(), FlashingPayActivity.class);
            // A null tip is passed as an empty string; the agreement is passed as received.
            intent.putExtra("tipMsg", jotPayTip == null ? "" : jotPayTip);
            intent.putExtra("jotPayAgreement", jotPayAgreement);
            startActivity(intent);

        } else if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideFingerPrint(paySuccessInfo.getLeadInfo())) {
            //引导设置指纹功能
            Intent intent = new Intent(getActivity(), FingerPrintGuideActivity.class);
            startActivity(intent);
        } else if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideSimplePwd(paySuccessInfo.getLeadInfo())) {
            //支付成功页
            Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
            Bundle bundle = new Bundle();
            // The success page receives the order id, uuid and final amount from the pay reply.
            bundle.putString("payOrderId", paySuccessInfo.getPayOrderId());
            bundle.putString("uuid", paySuccessInfo.getUuid());
            bundle.putString("totalFee", paySuccessInfo.getFinalPayAmount());
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else {
            // With no guide to show, the SDK ends at once with SUCCESS.
            SDKUtils.exitSDK(SDKResult.SUCCESS);
        }
    }

}
