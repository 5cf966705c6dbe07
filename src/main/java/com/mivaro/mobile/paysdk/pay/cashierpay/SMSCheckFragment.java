/*
 * Runs the SMS-code step of a cashier payment: it lets the user request or resend a verification
 * code, then submits the code with all payment parameters and routes the server's answer. onCreate
 * reads the order, pay channel and promotion from the fragment arguments and builds the shared
 * request helper and the two observers, so it must run before any click. sendSmsPay rebuilds the
 * whole request from fields each time it is called. Dialog buttons and the card-info callback
 * first change reqSource, dialogMap, mCvv2 and mExpDate, then call sendSmsPay again.
 * PaymentObserver turns each response into one outcome: a success guide, a dialog, card-info
 * entry, a channel switch or error handling.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cfca.mobile.constant.CFCAPublicConstant;

import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.scap.service.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.PaySdkGuideManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.activation.EppBindPhoneFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.Promotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.OriginaPricePayElement;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.smspay.SmsAndPayResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.ContinuePayDialog;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.PaySdkSourcePriceDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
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
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.sdkllogin_pay.LoginPaySuccessActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: sms fragment
 */
public class SMSCheckFragment extends SmsBaseFragment implements View.OnClickListener {
    public static final String TAG = SMSCheckFragment.class.getSimpleName();
    /**
     * Copied from the prepare response's order info and sent with both the SMS-send request and
     * the pay request.
     */
    private String orderType;
    private String simplePass;
    /**
     * Merchant order ids; they go into a request only on the no-password branches.
     */
    private String[] merchantOrderNos;
    private PayModeBean payModeBean;
    /**
     * Chosen installment count as a string; setSalse compares it with equals against each coupon's
     * installment periods.
     */
    private String mInstallments;
    private PaymentResponse payMentResponse;
    private String moduleName;
    /**
     * Starts as the prepare response's order id. smsBean, payMentResponse, smsInfo or a successful
     * payment response may overwrite it, and the latest value is what later requests and the
     * certificate signature use.
     */
    private String payOrderId;
    private PayChannelInfoBean currentPayChannel;
    /**
     * Index into the prepare response's pay-mode list; it is also handed to the error handler and
     * to the channel-switch calls.
     */
    private int currentCheckedModel;
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * True when the SMS was already sent silently on a no-password flow; it decides whether uuid,
     * signature and pay-mode data go into requests.
     */
    private boolean noPwdSendSms;
    private SmsResponseInfo smsInfo;
    private Promotion currentPromotion;
    private NetDataListener<CashierBean> mPaymentObserver;
    private SdkNetDataHelperBuilder mPrepareNetDataHelperBuilder;
    /**
     * Set just before each pay request; PaymentObserver subtracts it from the current time to
     * report how long the request took.
     */
    private long startTime = 0L;
    /**
     * Handler supplied by the card-info fragment through its callback; sendCardInfoInfo posts its
     * result messages to it.
     */
    private Handler mHandler;
    /**
     * CVV2 and expiry entered in the card-info fragment; each is added to the pay request only
     * when non-empty.
     */
    private String mCvv2, mExpDate;
    /**
     * Only the "payFailGoPay" key is used. The continue-pay button sets it to true and the
     * original-price button sets it to false; sendSmsPay reads it.
     */
    private Map<String, Boolean> dialogMap = new HashMap<String, Boolean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Key under which SnStatisticUtils start, success and fail records are grouped for this
        // request.
        moduleName = "sdk2.0-支付-短信提交支付";
        // The hosting activity must be a BaseActivity, or this cast throws a ClassCastException.
        mBaseActivity = (BaseActivity) getActivity();
        if (getArguments() != null) {
            mInstallments = getArguments().getString("installment");
            currentCheckedModel = getArguments().getInt("checkedModel");
            payMentResponse = getArguments().getParcelable("paySms");
            simplePass = getArguments().getString("simplePass");
            cashierPrepaResponseInfoBean = getArguments().getParcelable("chasierBean");
            payMoney = getArguments().getLong("payMoney");
            smsInfo = getArguments().getParcelable("smsInfo");
            noPwdSendSms = getArguments().getBoolean("noPwdSendSms");
            payModeBean = getArguments().getParcelable("smsPayMode");
            // In the silent no-password flow the code was already sent, so the first send is
            // marked done.
            if (noPwdSendSms) {
                isFirstSendSuccess = true; //静默支付发过短信，不需要重复发短信
            }
        }
        //初始化调用时是否需要发送短信
        if (payMentResponse != null && payMentResponse.getSmsInfo() != null) {
            // Runs after the argument flag, so a payment response carrying SMS info overrides
            // noPwdSendSms. For example, sendSmsStatus false turns the flag back off.
            isFirstSendSuccess = payMentResponse.getSmsInfo().isSendSmsStatus();
        }
        if (cashierPrepaResponseInfoBean != null) {
            payOrderId = cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId();
            orderType = cashierPrepaResponseInfoBean.getOrderInfo().getOrderType();
            // currentCheckedModel must be a valid index into the pay-mode list.
            currentPayChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(currentCheckedModel);
            merchantOrderNos = cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds();
            if (currentPayChannel != null) {
                if (currentPayChannel.getPromotion() != null) {
                    currentPromotion = currentPayChannel.getPromotion();
                }
                // 是否分期支付
                if (FunctionUtils.isInstallmentPayType(currentPayChannel.getPayTypeCode())) {
                    if (currentPayChannel.getRxfPromotion() != null) {
                        currentPromotion = currentPayChannel.getRxfPromotion();
                    }
                }
            }
        }
        // The helper and both observers are created once and reused for every send and pay request
        // this fragment makes.
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper();
        mPaymentObserver = new PaymentObserver();
        mSmsObserver = new SmsObserver();
    }

    @Override
    public void initData() {
        super.initData();
        // Sets the masked phone tip before the click listeners are wired.
        smsTipInit();
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);
    }

    /**
     * 短信提示手机号初始化
     */
    private void smsTipInit() {
        // The payment response's SMS info takes precedence. smsInfo is read only when that is
        // absent, and an empty masked phone in the chosen source leaves hidePhone as it was.
        if (payMentResponse != null && payMentResponse.getSmsInfo() != null) {
            if (!TextUtils.isEmpty(payMentResponse.getSmsInfo().getHidePhone())) {
                hidePhone = payMentResponse.getSmsInfo().getHidePhone();
            }
        } else if (smsInfo != null && smsInfo.getSmsInfo() != null) {
            if (!TextUtils.isEmpty(smsInfo.getSmsInfo().getHidePhone())) {
                hidePhone = smsInfo.getSmsInfo().getHidePhone();
            }
        }
        showPhoneTip();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Requests (re)sending the SMS code; SmsObserver receives the SmsResponseInfo result.
        if (id == R.id.epp_getsms_code) {
            hideNewPaySafeKeyboardPopWindow();
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            Bundle bundle = new Bundle();
            bundle.putString("orderType", orderType);
            if (currentPayChannel != null) {
                bundle.putString("providerCode", currentPayChannel.getProviderCode());
                bundle.putString("payTypeCode", currentPayChannel.getPayTypeCode());
                bundle.putString("payChannelCode", currentPayChannel.getPayChannelCode());
                bundle.putString("rcsCode", currentPayChannel.getRcsCode());
                if (currentPayChannel.getQpayStamp() != null) {
                    bundle.putString("quickAuthId", currentPayChannel.getQpayStamp().getQuikAuthId());
                    bundle.putString("bankName", currentPayChannel.getQpayStamp().getBankName());
                    bundle.putString("quickAuthType", currentPayChannel.getQpayStamp().getQuickAuthType());
                }
            }
            if (payMentResponse != null) {
                bundle.putBoolean("payFailGoPay", payMentResponse.isPayFailGoSms());
            }
            // quickPayScene and smsType stay empty unless the branch below supplies them; only
            // smsBean provides quickPayScene.
            String quickPayScene = "";
            String smsType = "";
            // Source priority is smsBean (from an earlier send), then payMentResponse, then
            // smsInfo. The first present source sets payOrderId and the SMS type.
            if (smsBean != null) { // 重发短信
                if (!TextUtils.isEmpty(smsBean.getPayOrderId())) {
                    payOrderId = smsBean.getPayOrderId();
                }
                quickPayScene = smsBean.getQuickPayScene();
                smsType = smsBean.getSmsType();
                if (noPwdSendSms) {
                    bundle.putBoolean("noPwdSendSms", true);
                    bundle.putParcelable("smsPayMode", payModeBean);
                    bundle.putStringArray("merchantOrderIds", merchantOrderNos);
                }
            } else if (payMentResponse != null) {
                if (!TextUtils.isEmpty(payMentResponse.getPayOrderId())) {
                    payOrderId = payMentResponse.getPayOrderId();
                }
            } else if (smsInfo != null && noPwdSendSms) {
                smsType = smsInfo.getSmsType();
                payOrderId = smsInfo.getPayOrderId();
                bundle.putBoolean("noPwdSendSms", true);
                bundle.putParcelable("smsPayMode", payModeBean);
                bundle.putStringArray("merchantOrderIds", merchantOrderNos);
            }
            bundle.putString("smsType", smsType);
            bundle.putString("quickPayScene", quickPayScene);
            bundle.putString("payOrderId", payOrderId);
            bundle.putLong("payMoney", payMoney);
            // Adds the same promotion, coupon and installment-discount data that the pay request
            // carries.
            setSalse(bundle);
            mPrepareNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_SENDSMS_CODE, mSmsObserver, SmsResponseInfo.class);
        } else if (id == R.id.next) {
            hideNewPaySafeKeyboardPopWindow();
            // The code is trimmed and must pass two checks: isDigits and then isVerifyCode. Each
            // failure shows a different toast.
            mCode = mEditTextSmsCode.getText().toString().trim();
            FunctionUtils.hideSoftInputFromWindow(mBaseActivity);
            if (!EpaInputRuleUtil.isDigits(mCode)) {
                ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
                return;
            }
            if (EpaInputRuleUtil.isVerifyCode(mCode)) {
                ProgressView.getInstance().showProgressView(getActivity(),
                        ResUtil.getString(R.string.paysdk_paying_str));
                // 易付宝内部在子线程中提交支付
                if (PayKernelApplication.isEpa()) {
                    new Thread() {
                        @Override
                        public void run() {
                            sendSmsPay();
                        }
                    }.start();
                } else {
                    sendSmsPay();
                }
            } else {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
            }
        } else if (id == R.id.paysdk2_no_sms_protoy) { // 没有收到验证码
            hideNewPaySafeKeyboardPopWindow();
            // Full-width popup that loads the configured SMS help URL, anchored to rootView.
            SdkPopWindow popWindow = new SdkPopWindow(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.initCustomPop(ConfigNetwork.getInstance().smsUrl,
                    ResUtil.getString(R.string.paysdk_no_sms_tip), true, SdkPopWindow.SCENE_STANDARD);
            popWindow.showPopWindow(rootView);
        }
    }

    /**
     * 发送短信请求，提交支付
     */
    private void sendSmsPay() {
        // Rebuilds the entire pay request from current fields on every call. It is called from the
        // next button, the card-info callback, the original-price and continue-pay buttons, and
        // sendFacePay, so flags changed just before the call take effect.
        Bundle arguments = new Bundle();
        arguments.putString("orderType", orderType);
        arguments.putString("installment", mInstallments);
        arguments.putString("simplePass", simplePass);

        // Signature fields from the payment response go in first; the smsBean or smsInfo branch
        // overwrites them when noPwdSendSms is set.
        if (payMentResponse != null) {
            arguments.putString("uuidStr", payMentResponse.getUuidStr());
            arguments.putString("signature", payMentResponse.getSignature());
            arguments.putString("signTime", payMentResponse.getSignTime());
        }
        if (currentPayChannel != null) {
            arguments.putString("rcsCode", currentPayChannel.getRcsCode());
            if (currentPayChannel.getQpayStamp() != null) {
                String quickAuthId = currentPayChannel.getQpayStamp().getQuikAuthId();
                arguments.putString("quickAuthId", quickAuthId);
                arguments.putString("bankName", currentPayChannel.getQpayStamp().getBankName());
                arguments.putString("quickAuthType", currentPayChannel.getQpayStamp().getQuickAuthType());
            }
            if (!TextUtils.isEmpty(currentPayChannel.getPayChannelIdx())) {
                arguments.putString("payChannelIdx", currentPayChannel.getPayChannelIdx());
            }
            arguments.putString("providerCode", currentPayChannel.getProviderCode());
            arguments.putString("payTypeCode", currentPayChannel.getPayTypeCode());
            arguments.putString("payChannelCode", currentPayChannel.getPayChannelCode());
        }
        // 短信支付使用参数
        String smsType = "";
        String smsSessionId = "";
        String paySerialNum = "";
        // Same source priority as the send path: smsBean, then payMentResponse, then smsInfo.
        // Session id and serial number come from whichever source is chosen and default to empty.
        if (smsBean != null) { // 支付时重发短信
            smsType = smsBean.getSmsType();
            smsSessionId = smsBean.getSmsInfo().getSmsSessionId();
            paySerialNum = smsBean.getSmsInfo().getPaySerialNum();
            if (!TextUtils.isEmpty(smsBean.getPayOrderId())) {
                payOrderId = smsBean.getPayOrderId();
            }
            // 支持免密
            if (noPwdSendSms) {
                arguments.putString("uuidStr", smsBean.getUuidStr());
                arguments.putString("signature", smsBean.getSignature());
                arguments.putString("signTime", smsBean.getSignTime());
                arguments.putParcelable("smsPayMode", payModeBean);
                arguments.putBoolean("noPwdSendSms", true);
            }
        } else if (payMentResponse != null) { // 非免密
            smsType = payMentResponse.getSmsType();
            if (payMentResponse.getSmsInfo() != null) {
                smsSessionId = payMentResponse.getSmsInfo().getSmsSessionId();
                paySerialNum = payMentResponse.getSmsInfo().getPaySerialNum();
            }
            if (!TextUtils.isEmpty(payMentResponse.getPayOrderId())) {
                payOrderId = payMentResponse.getPayOrderId();
            }
            // This flag is written again further down, and dialogMap may force it to true.
            arguments.putBoolean("payFailGoPay", payMentResponse.isPayFailGoSms());
        } else if (smsInfo != null) { // 免密
            smsType = smsInfo.getSmsType();
            smsSessionId = smsInfo.getSmsInfo().getSmsSessionId();
            paySerialNum = smsInfo.getSmsInfo().getPaySerialNum();
            if (!TextUtils.isEmpty(smsInfo.getPayOrderId())) {
                payOrderId = smsInfo.getPayOrderId();
            }
            if (noPwdSendSms) {
                arguments.putString("uuidStr", smsInfo.getUuidStr());
                arguments.putString("signature", smsInfo.getSignature());
                arguments.putString("signTime", smsInfo.getSignTime());
                arguments.putParcelable("smsPayMode", payModeBean);
                arguments.putBoolean("noPwdSendSms", true);
            }
        }
        arguments.putString("payOrderId", payOrderId);
        arguments.putString("smsType", smsType);
        arguments.putString("smsSessionId", smsSessionId);
        arguments.putString("paySerialNum", paySerialNum);
        arguments.putString("smsCode", mCode);
        arguments.putLong("payMoney", payMoney);

        //卡证书
        if (cashierPrepaResponseInfoBean != null && cashierPrepaResponseInfoBean.getSecurity() != null) {
            arguments.putBoolean("needCert", cashierPrepaResponseInfoBean.getSecurity().isNeedCert());
            if (cashierPrepaResponseInfoBean.getSecurity().isNeedCert()) {
                String[] sns = cashierPrepaResponseInfoBean.getSecurity().getCerSeirlNumberList();
                String s = FunctionUtils.isLocalContainsSn(getActivity(), sns);
                if (!s.equals("")) {
                    arguments.putBoolean("isNeedCert", true);
                    arguments.putString("sn", s);
                    arguments.putString("signData", SnScapController.getInstance().createSignData(payOrderId));
                    arguments.putString("signValue", SnScapController.getInstance().signHash(getActivity(),
                            "CERT_PASSWORD_PLACEHOLDER", arguments.getString("signData", ""), s,
                            CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1));
                }
            }
        }
        if (payMentResponse != null) {
            // A later put replaces the earlier value. The response's flag is applied first, then
            // dialogMap can only raise it to true. A false entry in dialogMap does not clear a
            // true value coming from the response.
            arguments.putBoolean("payFailGoPay", payMentResponse.isPayFailGoSms());
        }
        Boolean continuePay = dialogMap.get("payFailGoPay");
        if (continuePay != null && continuePay) {
            arguments.putBoolean("payFailGoPay", true);
        }

        // Present only after the card-info fragment has called back with entered values.
        if (!TextUtils.isEmpty(mCvv2)) {
            arguments.putString("cvv2", mCvv2);
        }
        if (!TextUtils.isEmpty(mExpDate)) {
            arguments.putString("expDate", mExpDate);
        }

        // Promotion data is added after all other fields.
        setSalse(arguments);

        // Timing starts right before the request goes out; PaymentObserver measures from here.
        startTime = System.currentTimeMillis();
        SnStatisticUtils.start(moduleName);

        // cashierType is always "1" on this request.
        arguments.putString("cashierType", "1");
        // reqSource is set to "10" by the original-price button and emptied by the continue-pay
        // button.
        if (!TextUtils.isEmpty(reqSource)) {
            arguments.putString("reqSource", reqSource);
        }
        //人脸支付
        if (isFaceMode) {
            arguments.putString("faceVerifyToken", faceVerifyToken);
            arguments.putString("faceVerifySerialNo", faceVerifySerialNo);
        }

        // The SmsAndPayResponse result is delivered to PaymentObserver.onUpdate.
        mPrepareNetDataHelperBuilder.sendNetRequest(arguments, Strs.NETHELP_VALIDASMSPAY_CODE, mPaymentObserver,
                SmsAndPayResponse.class);

        //非人脸支付
        if (!isFaceMode) {
            //短信验证按钮打点
            SnStatisticUtils.setCustomEventOnClick("clickno",
                    ResUtil.getString(R.string.paysdk2_statistics_main_sms_code));
        }
    }

    /**
     * 功能简要:是否是融信付满小前支付渠道
     */
    private boolean isRxfMxqSale() {
        // True only when the channel is an installment pay type and the current promotion has at
        // least one coupon entry.
        boolean mxqSale = false;
        if (null != currentPayChannel && FunctionUtils.isInstallmentPayType(currentPayChannel.getPayTypeCode())) { // 融信付
            if (null != currentPromotion && null != currentPromotion.getCouponInfos() && currentPromotion.getCouponInfos().size() > 0) { // 满小前
                mxqSale = true;
            }
        }
        return mxqSale;
    }

    /**
     * 功能简要:设置促销信息(新版)
     */
    private void setSalse(Bundle arguments) {
        //支付促销
        if (currentPromotion != null) {
            // Sales entries for the chosen installment count go under "salesModeStamp" whenever a
            // promotion exists.
            arguments.putParcelableArrayList("salesModeStamp",
                    FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
        }
        // 易付宝券
        if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
            // 选中的易付宝券
            arguments.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
        }
        if (currentPromotion != null && currentPromotion.getInterestDiscount() != null) {
            arguments.putParcelable("paydisCount", currentPromotion.getInterestDiscount());
        }
        if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            arguments.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
        }
        // The "sdkSwitch" preference defaults to true; when it is false no "coupondsSalses" key is
        // added.
        boolean swich = SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "sdkSwitch", true);
        if (swich) {
            if (isRxfMxqSale()) { //融信付满小前
                ArrayList<CoupondsSalse> paramCouponds = new ArrayList<CoupondsSalse>();
                // Keeps coupons whose periods equal mInstallments. For example, with mInstallments
                // "6" and coupons for "3", "6" and "6", two coupons are sent.
                for (CoupondsSalse coupondsSalse : currentPromotion.getCouponInfos()) { // 根据用户选择的分期数进行过滤
                    if (mInstallments.equals(coupondsSalse.getInstallmentPeriods())) {
                        paramCouponds.add(coupondsSalse);
                    }
                }
                arguments.putParcelableArrayList("coupondsSalses", paramCouponds);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // If the bind-phone fragment is still on the stack underneath, its title is restored when
        // this view goes away.
        super.onDestroyView();
        // 返回绑定手机页时恢复其标题
        if (getFragmentManager().findFragmentByTag(EppBindPhoneFragment.TAG) != null) {
            setHeadTitle(getString(R.string.paysdk_title_bind_phone));
        }
    }

    /**
     * 功能简要:短信提交支付结果回调
     */
    private class PaymentObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {

            // Drops the result if the activity or fragment has been destroyed, before any UI is
            // touched.
            if (ActivityUtil.isFragmentDestory(getActivity(), SMSCheckFragment.this)) {
                return;
            }
            LogUtils.d(TAG, "PaymentObserver: " + (cashierBean == null ? null : cashierBean.getResponseCode()));
            // Face mode uses its own loading animation instead of the progress view.
            if (isFaceMode) {
                clearLoadingAnimation();
            } else {
                ProgressView.getInstance().dismissProgress();
            }
            if (cashierBean == null) {
                // Resetting a dialog in paying state lets its button be pressed again after a
                // failed request.
                if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
                    ContinuePayDialog.getInstance().reset();
                }
                if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
                    PaySdkSourcePriceDialog.getInstance().reset();
                }
                // An open card-info fragment gets the server-error text, so it stays open with an
                // error.
                if (isCardInfoFragmentShow()) {
                    sendCardInfoInfo(ResUtil.getString(R.string.paysdk2_server_wrong));
                }
                return;
            } else if (cashierBean.getError() != null) {
                if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
                    ContinuePayDialog.getInstance().reset();
                }
                if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
                    PaySdkSourcePriceDialog.getInstance().reset();
                }
                if (isCardInfoFragmentShow()) {
                    sendCardInfoInfo(ResUtil.getString(R.string.paysdk2_server_wrong));
                }
                //性能监控
                VolleyError error = cashierBean.getError();
                // The URL is built only to tag the failure record with the error class name and
                // message.
                String url = ConfigNetwork.getInstance().sdkServiceUrl + "pays/validateSmsAndPays.do";
                SnStatisticUtils.fail(moduleName, url, error.getClass().getSimpleName(), " $ " + error.getMessage());
                return;
            }
            // Measured from startTime, set in sendSmsPay.
            long consumedTime = System.currentTimeMillis() - startTime;
            //性能监控
            SnStatisticUtils.success(moduleName, consumedTime);
            String paymentConsumeTime = "";
            // Total time since SNPay's payment start, recorded only when monitoring is enabled;
            // otherwise an empty string is reported.
            if (ConfigCashier.getInstance().isMonitor()) {
                long total = System.currentTimeMillis() - SNPay.getInstance().getPaymentStartStime();
                paymentConsumeTime = String.valueOf(total);
            }
            // Any dialog still showing a paying state is closed before the new result is routed.
            if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
                ContinuePayDialog.getInstance().dismissDialog();
            }
            if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
                PaySdkSourcePriceDialog.getInstance().dismissDialog();
            }
            SmsAndPayResponse responseData = (SmsAndPayResponse) cashierBean.getResponseData();
            // In the "0000" branch the checks run in a fixed order and the first match returns:
            // unfreeze, face failure, original price, pay again, continue pay, card info,
            // no-password switch, the two lead guides, then executePaySuccess.
            if ("0000".equals(cashierBean.getResponseCode())) {
                //判断解冻
                if (checkRiskUserUnfreeze(responseData.getUnfreezeInfo())) {
                    //不需要走后续逻辑
                    cancelCurrentDialog();
                    return;
                }
                if (!TextUtils.isEmpty(responseData.getPayOrderId())) {
                    // A non-empty order id from the response replaces the local one and is also
                    // stored on SNPay.
                    payOrderId = responseData.getPayOrderId();
                    SNPay.getInstance().setPayOrderId(payOrderId);
                }
                // 上报性能数据
                SDKUtils.startSdkMonitor("T", paymentConsumeTime);
                //人脸验证未通过
                if (responseData.getValidateFaceElement() != null
                        && "0".equals(responseData.getValidateFaceElement().getValidateFaceStatus())) {
                    // A face status of "0" sends the user to the face-failure screen with this
                    // fragment's arguments.
                    toFaceVerifyFailedFragment(getActivity(), responseData.getValidateFaceElement(), getArguments());
                    return;
                }

                if (responseData.getOriginaPricePayElement() != null) {//原价支付
                    cancelCurrentDialog();
                    showSourcePricePayDialog(responseData.getOriginaPricePayElement());//显示原价支付pop
                    // hasVerifyPwd and payModeTips on the SNPay singleton are read later by the
                    // dialogs' cancel and other-way buttons to choose the no-password channel
                    // switch.
                    if (responseData.isSwitchPayModeNoPwd()) {//已经切换成机构免密支付
                        SNPay.getInstance().hasVerifyPwd = true;
                        SNPay.getInstance().payModeTips = responseData.getPayModeTips();
                    }
                    return;
                }

                // Only the exact string "1" triggers the pay-again dialog.
                if (responseData.getNeedPayAgain() != null && responseData.getNeedPayAgain().equals("1")) {
                    showPayAgainDialog(responseData.getPromotionFailTips());// 显示重新支付弹窗
                    return;
                }
                // Any non-empty type other than "0" shows the continue-pay dialog; type "2" routes
                // its main button to adding a card.
                if(!TextUtils.isEmpty(responseData.getPayFailGoPayType()) && !"0".equals(responseData.getPayFailGoPayType())){
                    cancelCurrentDialog();
                    showPayFailGoPayDialog(responseData); // 支付失败继续支付弹窗
                    if (responseData.isSwitchPayModeNoPwd()) {//已经切换成机构免密支付
                        SNPay.getInstance().hasVerifyPwd = true;
                        SNPay.getInstance().payModeTips = responseData.getPayModeTips();
                    }
                    return;
                }

                // Needing either CVV2 or expiry opens card entry, or reports the tip to an entry
                // screen that is already open.
                if (responseData.isNeedCvv2() || responseData.isNeedExpDate()) { //卡信息录入fragment
                    toCardInfoFragment(responseData);
                    return;
                }
                if (responseData.isSwitchPayModeNoPwd()) { //已经切换成机构免密支付
                    toNoPwdBranch(responseData.getSwitchPayModePrompt(), responseData.getPayModeTips());
                    return;
                }

                if (PaySdkGuideManager.getInstance().isGuideBind(responseData.getLeadInfo())) {
                    Intent intent = new Intent(getActivity(), LoginPaySuccessActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("payMoney", payMoney);
                    bundle.putBoolean("bindSmsSwitch", responseData.isBindSmsSwitch());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                } else if (responseData.getLeadInfo() != null && "SET_PAY_PWD".equals(responseData.getLeadInfo().getLeadType())) {
                    Intent intent = new Intent(getActivity(), GuideSetPayPwdActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                } else {
                    executePaySuccess(responseData);
                }
            } else {
                // 自定义失败返回
                SDKUtils.startSdkMonitor("F", paymentConsumeTime);
                String errorCode = cashierBean.getResponseCode();
                String errorMsg = cashierBean.getResponseMsg();
                LogUtils.d(TAG, "PaymentObserver errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                // A non-empty help link takes priority over the generic SMS error handling.
                if (!TextUtils.isEmpty(cashierBean.getErrorHelpLink())) {
                    com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils.showHelpDialog(getActivity(), errorMsg,
                            cashierBean.getErrorHelpLink());
                } else {
                    CashierPayErrorHandler handler = new CashierPayErrorHandler(SMSCheckFragment.this, mBaseActivity);
                    handler.setCurrentCheckModel(currentCheckedModel);
                    handler.handleSmsError(errorCode, errorMsg);
                }
            }
        }
    }

    /**
     * 功能简要:是否包含卡信息fragment
     */
    private boolean isCardInfoFragmentShow() {
        // Looks up by the same tag used in toCardInfoFragment's addFragment call.
        QPaySingCardInfoFragment singCardInfoFragment = (QPaySingCardInfoFragment) mBaseActivity.getSupportFragmentManager().findFragmentByTag("QPaySingCardInfoFragment");
        return singCardInfoFragment != null;
    }

    /**
     * 功能简要:跳转到卡信息fragment
     */
    private void toCardInfoFragment(SmsAndPayResponse responseData) {
        //如果显示，则回调报错信息
        if (isCardInfoFragmentShow()) {
            sendCardInfoInfo(responseData.getCheckCvv2OrExpDateTips());
        } else { //显示并设置回调
            // Closes a showing continue-pay dialog so the card-entry fragment is visible.
            hideCurrentDialog();
            QPaySingCardInfoFragment qPaySingCardInfoFragment = new QPaySingCardInfoFragment();
            Bundle extras = new Bundle();
            extras.putString("titleName", responseData.getCheckCvv2OrExpDateTips());
            extras.putBoolean("needCvv2", responseData.isNeedCvv2());
            extras.putBoolean("needDate", responseData.isNeedExpDate());
            qPaySingCardInfoFragment.setArguments(extras);
            // The callback stores the entered values and the reply handler, then resubmits at once
            // so the new request carries them.
            qPaySingCardInfoFragment.setGetCardInfoListener(new QPaySingCardInfoFragment.getCardInfoListener() {
                @Override
                public void onCardInfoCallBack(String cvv, String date, final Handler handler) {
                    mCvv2 = cvv;
                    mExpDate = date;
                    mHandler = handler;
                    sendSmsPay();
                }

                @Override
                public void onCloseCallBack() {
                    // Closing card entry asks whether to abandon payment.
                    showQuitSDKDialog(); //退出SDK
                }
            });
            mBaseActivity.addFragment(qPaySingCardInfoFragment, "QPaySingCardInfoFragment", true);
        }
    }

    /**
     * 功能简要:若继续支付弹窗存在则隐藏
     */
    private void hideCurrentDialog() {
        if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
    }

    /**
     * 功能简要:退出SDK时弹窗
     */
    private void showQuitSDKDialog() {
        // The texts are set both as raw bundle keys and through CustomDialog's setters.
        Bundle bundle = new Bundle();
        bundle.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
        bundle.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        bundle.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));
        // 左按钮
        CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.paysdk_no));
        // 右按钮
        CustomDialog.setRightBtnTxt(bundle, ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                // Confirming exits the SDK with ABORT.
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        // 显示
        CustomDialog.show(getFragmentManager(), bundle);
    }

    /**
     * 功能简要:回调，返回卡信息fragment错误信息
     */
    public void sendCardInfoInfo(String msg) {
        // An empty message tells the card-info fragment to close. Any text is sent as an error
        // with close set to false. The message is posted to the handler stored by the card-info
        // callback.
        Message m = new Message();
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(msg)) {
            bundle.putBoolean("isFragmentClose", true);
        } else {
            bundle.putString("errorMsg", msg);
            bundle.putBoolean("isFragmentClose", false);
        }
        m.setData(bundle);
        mHandler.sendMessage(m);
    }

    /**
     * 人脸支付提交支付（非人脸验证）
     */
    @Override
    public void sendFacePay() {
        // In face mode the pay request is the same SMS pay request, carrying the face token
        // fields.
        sendSmsPay();
    }

    /**
     * 显示原价支付弹窗
     */
    private void showSourcePricePayDialog(OriginaPricePayElement data) {
        // The title and the price ("¥ " prefix) come from the response; the dialog cannot be
        // dismissed with back.
        Bundle bundle = new Bundle();
        bundle.putString("title", data.getOriginaPriceTips());
        bundle.putString("priceTxt", "¥ " + data.getOriginaPrice());
        PaySdkSourcePriceDialog.setSourcePayBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the dialog is marked paying, reqSource becomes "10" and the
                // continue-pay flag is cleared before the request is rebuilt.
                PaySdkSourcePriceDialog.getInstance().setPaying();//原价支付dialog置为支付中
                reqSource = "10";
                cleanContinuePayRequestData();//清掉继续支付数据
                sendSmsPay();
            }
        });

        PaySdkSourcePriceDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaySdkSourcePriceDialog.getInstance().dismissDialog();// 取消
                // Cancel switches channel, using the no-password variant when hasVerifyPwd was set
                // by an earlier response.
                if (SNPay.getInstance().hasVerifyPwd) {//机构免密
                    SDKUtils.toNoPwdNewChannel(mBaseActivity, currentCheckedModel, SNPay.getInstance().payModeTips);
                } else {
                    SDKUtils.toPayNewChannel(mBaseActivity, currentCheckedModel);
                }
            }
        });
        bundle.putBoolean("isCancelable", false); // 点击返回键不消除
        PaySdkSourcePriceDialog.show(getFragmentManager(), bundle);
    }

    /**
     * 取消原价支付标识
     */
    private void cleanSourcePayRequestData() {
        // Cleared by the continue-pay button so a retry there does not carry the original-price
        // marker.
        reqSource = "";
    }

    /**
     * 取消继续支付标识
     */
    private void cleanContinuePayRequestData() {
        // Cleared by the original-price button so that retry does not force payFailGoPay to true.
        dialogMap.put("payFailGoPay", false);
    }

    /**
     * 若弹窗存在，关闭各弹窗
     */
    private void cancelCurrentDialog() {
        // Closes whichever of the continue-pay or original-price dialogs is in paying state; the
        // others are left alone.
        if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
        if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
            PaySdkSourcePriceDialog.getInstance().dismissDialog();
        }
    }

    /**
     * 功能简要:显示最新支付失败能继续支付弹窗
     */
    private void showPayFailGoPayDialog(final SmsAndPayResponse responseData) {
        // The message, button text and amount come from the response; the price row is hidden for
        // type "2".
        Bundle bundle = new Bundle();
        bundle.putString("title", responseData.getPayFailGoPayMsg());
        bundle.putString("bankName", responseData.getPayFailGoPayButton());
        bundle.putInt("bankNameColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
        bundle.putBoolean("markShow", true);
        bundle.putBoolean("otherWayShow", true);
        if ("2".equals(responseData.getPayFailGoPayType())) {
            //绑卡，不显示金额
            bundle.putBoolean("priceShow", false);
        } else {
            bundle.putBoolean("priceShow", true);
            bundle.putString("priceTxt", "¥ " + responseData.getPayFailGoPayAmount());
        }
        bundle.putString("payWay", ResUtil.getString(R.string.paysdk_continue_dailig_otherway));
        bundle.putInt("payWayColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
        bundle.putString("cancelTxt", ResUtil.getString(R.string.paysdk_cancel));
        bundle.putInt("cancelTxtColor", ResUtil.getColor(R.color.paysdk_text_color_blue));

        ContinuePayDialog.setRecommendBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" goes to adding a card. Other types mark the dialog paying, set the
                // continue flag, clear reqSource and resubmit.
                if ("2".equals(responseData.getPayFailGoPayType())) {
                    toAddCard(true, cashierPrepaResponseInfoBean);
                } else {
                    ContinuePayDialog.getInstance().setPaying();
                    dialogMap.put("payFailGoPay", true);
                    cleanSourcePayRequestData();
                    sendSmsPay();
                }
            }
        });

        ContinuePayDialog.setOtherWayBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other-way switches channel the same way as the original-price cancel button.
                ContinuePayDialog.getInstance().dismissDialog();
                if (SNPay.getInstance().hasVerifyPwd) {//机构免密
                    SDKUtils.toNoPwdNewChannel(mBaseActivity, currentCheckedModel, SNPay.getInstance().payModeTips);
                } else {
                    SDKUtils.toPayNewChannel(mBaseActivity, currentCheckedModel);
                }
            }
        });

        ContinuePayDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel exits the SDK with ABORT.
                ContinuePayDialog.getInstance().dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT); //退出SDK
            }
        });
        bundle.putBoolean("isCancelable", false); // 点击返回键不消除
        ContinuePayDialog.show(getFragmentManager(), bundle);
    }

    /**
     * 跳转到绑卡界面
     *
     * @param isUpdate 是否关闭继续支付弹窗
     * @param bean     SDK整体数据
     */
    private void toAddCard(boolean isUpdate, CashierResponseInfoBean bean) {
        // When isUpdate is true, the continue-pay dialog is dismissed before the card-binding
        // activity starts with the prepare response.
        if (isUpdate) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
        Intent intent = new Intent(getActivity(), QPayFirstActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 功能简要:切换支付方式至免密
     */
    private void toNoPwdBranch(String switchPayModePrompt, final String continuePayModeTips) {
        // An empty prompt falls back to the generic pay-failed text.
        if (TextUtils.isEmpty(switchPayModePrompt)) {
            switchPayModePrompt = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
        }
        Bundle extraBundle = new Bundle();
        CustomDialog.setLeftBtnTxt(extraBundle, R.string.paysdk_cancel);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT); //退出SDK
            }
        });
        CustomDialog.setContent(extraBundle, switchPayModePrompt);
        CustomDialog.setRightBtnTxt(extraBundle, R.string.paysdk_select_other_payment);
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                // Switches to the no-password channel with the response's tips, then finishes the
                // current activity.
                SDKUtils.toNoPwdNewChannel(mBaseActivity, currentCheckedModel, continuePayModeTips);
                mBaseActivity.finish(); //关闭页面
            }
        });
        CustomDialog.show(getFragmentManager(), extraBundle);
    }

    /**
     * 功能简要:重新支付弹窗
     */
    private void showPayAgainDialog(String promotionFailTips) {
        // Left exits with ABORT; right restarts the payment through SDKUtils.reCommonPay.
        Bundle extraBundle = new Bundle();
        CustomDialog.setLeftBtnTxt(extraBundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(extraBundle, R.string.paysdk_dialog_payagain_text);
        CustomDialog.setContent(extraBundle, promotionFailTips);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT); //退出SDK
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.reCommonPay(getActivity());
            }
        });
        CustomDialog.show(getFragmentManager(), extraBundle);
    }

    /**
     * 功能简要:支付成功
     */
    public void executePaySuccess(SmsAndPayResponse responseData) {
        // Checks the guides in order and the first match wins. New-account freeze is checked on
        // the lead info, then on the single-click lead info, then fast pay, jot pay, fingerprint
        // and simple password. With no match the SDK exits with SUCCESS.
        final String tipMsg = responseData.getJotPayTip();
        final String jotPayAgreement = responseData.getJotPayAgreement();
        // 支付成功后的引导
        if (PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(responseData.getLeadInfo())) {
            SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "",
                    false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                        @Override
                        public void onNewAccountFreezeCallBack(KernelConfig.SDKResult result) {
                            // The freeze flow exits with SUCCESS whatever result its callback
                            // receives.
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    });
        } else if (PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(responseData.getSingleClickPayLeadInfo())) {
            SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "",
                    false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                        @Override
                        public void onNewAccountFreezeCallBack(KernelConfig.SDKResult result) {
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    });
        } else if (PaySdkGuideManager.getInstance().isGuideNewFastPay(responseData.getLeadInfo())) {
            SNFastPayManager.getInstance().openOrUpdateFastPay(getActivity(),
                    responseData.getLeadInfo().getLeadType(), responseData.getSingleClickPayLeadInfo());
        } else if (PaySdkGuideManager.getInstance().isGuideFastPay(responseData.getLeadInfo())) {
            Intent intent = new Intent(getActivity(), FastPayGuideActivity.class);
            // Uses the prepare response's single-click lead info, not the payment response's.
            intent.putExtra("singleClickPayLeadInfo", cashierPrepaResponseInfoBean
                    .getSingleClickPayBackLeadInfo());
            startActivity(intent);
        } else if (PaySdkGuideManager.getInstance().isGuideJotPay(responseData.getLeadInfo())) {
            Intent intent = new Intent(getActivity(), FlashingPayActivity.class);
            // A null tip is replaced by an empty string.
            intent.putExtra("tipMsg", tipMsg == null ? "" : tipMsg);
            intent.putExtra("jotPayAgreement", jotPayAgreement);
            startActivity(intent);
        } else if (PaySdkGuideManager.getInstance().isGuideFingerPrint(responseData.getLeadInfo())) {  //指纹引导
            Intent intent = new Intent(getActivity(), FingerPrintGuideActivity.class);
            startActivity(intent);
        } else if (PaySdkGuideManager.getInstance().isGuideSimplePwd(responseData.getLeadInfo())) {
            Intent intent = new Intent(getActivity(), PaySuccessActivity.class); //简易密码引导
            Bundle pwdBundle = new Bundle();
            // The simple-password guide gets the order id, uuid and final amount from the payment
            // response.
            pwdBundle.putString("payOrderId", responseData.getPayOrderId());
            pwdBundle.putString("uuid", responseData.getUuid());
            pwdBundle.putString("totalFee", responseData.getFinalPayAmount());
            intent.putExtras(pwdBundle);
            getActivity().startActivity(intent);
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view statistics start and stop under the same page name in onResume and onPause.
        StatisticUtil.onNewResume(this, ResUtil.getString(R.string.paysdk_static_standard_sms));
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticUtil.onNewPause(this, ResUtil.getString(R.string.paysdk_static_standard_sms));
    }
}
