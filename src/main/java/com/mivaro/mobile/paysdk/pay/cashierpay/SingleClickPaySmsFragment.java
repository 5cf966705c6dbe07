/*
 * Drives the SMS-code step of a one-click payment. It reads the order and SMS details passed in
 * the fragment arguments, lets the user request a code and submit it, and turns the server's reply
 * into the SDK's final outcome. onCreate must run before initData and the click handlers, because
 * it fills singleClickPaySmsInfo, the observers and the request helper that they use. Tapping the
 * code button sends a send-SMS request answered through mSmsObserver. Tapping next checks the
 * typed code, shows the fast-pay loading view and sends the pay request, whose reply
 * PaymentObserver turns into a success exit, a failure exit, the face-failure page or the shared
 * error handler.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySmsInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySuccessInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.FastPayLoadingManager;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierSingleClickPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;
import com.mivaro.mobile.paysdk.pay.fastpay.net.NewFastPayNetHelper;

/**
 * Acts as the click listener for the get-code button, the next button and the no-SMS protocol
 * view, all wired in initData.
 */
public class SingleClickPaySmsFragment extends SmsBaseFragment implements View.OnClickListener {

    /**
     * Read once in onCreate and sent with both the send-code request and the pay request.
     */
    private String  payOrderId;         //支付订单编号
    protected boolean isPreEbuy;            // 是否预下单
    protected boolean isEbuy;               //易购商城标志位
    protected  Bundle mBundle;//入参bundle
    /**
     * Read from the arguments with a default of false; it selects the branch taken by
     * initNoFastPay and is passed on to the error handler.
     */
    protected  boolean  payToVerify;

    /**
     * Receives replies to the send-code request; it is built in onCreate.
     */
    protected NetDataListener<CashierBean> mSmsObserver;
    /**
     * Receives replies to the SMS pay request, which covers both the plain SMS pay and the
     * face-verification retry.
     */
    private NetDataListener<CashierBean> paymentObserver;
    /**
     * 一键支付短信录入页信息类
     */
    private SingleClickPaySmsInfo singleClickPaySmsInfo;

    /**
     * Sends both requests made by this page; a NewFastPayNetHelper is assigned in onCreate.
     */
    private SdkNetDataHelperBuilder payNetDataHelperBuilder;//一键支付适配

    /**
     * Fallback used when a face-verification reply lacks its face data. With payToVerify set, it
     * reports an error in the e-buy case or finishes the fast-pay manager with ABORT, then closes
     * the host activity. Otherwise it exits the SDK with ABORT.
     */
    private void initNoFastPay(Bundle bundle) {
        if (payToVerify) {
            if (isEbuy) {
                SDKUtils.singleClickError(ResUtil.getString(R.string.paysdk_gitup_pay), true);
            } else {
                SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, bundle);
            }
            getActivity().finish();
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken from the SNPay singleton rather than from the arguments, so the order id must
        // already be set there.
        payOrderId = SNPay.getInstance().getPayOrderId();

        // getArguments() must be non-null and must hold this parcelable, because isSendSmsStatus
        // below is called on it without a null check.
        singleClickPaySmsInfo = getArguments().getParcelable("singleClickPaySmsInfo");
        isPreEbuy = getArguments().getBoolean("isPreEbuy", false);
        isEbuy = getArguments().getBoolean("isEbuy", false);
        // Keeps the whole argument bundle so it can be passed to SNFastPayManager.finish when the
        // flow aborts.
        mBundle = getArguments();
        payToVerify = mBundle.getBoolean("payToVerify", false);

        // Seeds the inherited first-send flag from whether a code was already sent before this
        // page opened.
        isFirstSendSuccess = singleClickPaySmsInfo.isSendSmsStatus();
        // Assumes the host activity is a BaseActivity; any other host makes this cast throw.
        mBaseActivity = (BaseActivity) getActivity();
        paymentObserver = new PaymentObserver();
        mSmsObserver = new SmsObserver();
        payNetDataHelperBuilder = new NewFastPayNetHelper<>();
    }

    @Override
    public void initData() {
        // The listeners are attached after super.initData(), and all three clicks are routed to
        // onClick below.
        super.initData();
        smsTipInit();
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);
    }

    /**
     * 短信回填提示初始化
     */
    private void smsTipInit() {
        // Overrides the inherited hidePhone only when the info carries a non-empty masked number;
        // otherwise showPhoneTip uses whatever hidePhone already holds.
        if (null != singleClickPaySmsInfo && !TextUtils.isEmpty(singleClickPaySmsInfo.getHidePhone())) {
            hidePhone = singleClickPaySmsInfo.getHidePhone();
        }
        showPhoneTip();
    }

    //短信验证码支付请求
    private void sendSmsPay() {
        // The pay request carries the order id, the code the user typed (mCode, set in onClick),
        // and the uuid, signature, signing time and cycle-pay key copied from the SMS info.
        Bundle param = new Bundle();
        param.putString("payOrderId", payOrderId);
        param.putString("smsCode", mCode);
        param.putString("uuidStr", singleClickPaySmsInfo.getUuidStr());
        param.putString("signature", singleClickPaySmsInfo.getSignature());
        param.putString("signTime", singleClickPaySmsInfo.getSignTime());
        param.putString("cyclePayModeKey", singleClickPaySmsInfo.getCyclePayModeKey());

        // The face token and serial number are added only in face mode, so one request serves both
        // plain SMS pay and the retry after face verification.
        if (isFaceMode) {
            param.putString("faceVerifyToken", faceVerifyToken);
            param.putString("faceVerifySerialNo", faceVerifySerialNo);
        }

        // The reply is parsed as SingleClickPaymentResponse and delivered to PaymentObserver.
        payNetDataHelperBuilder.sendNetRequest(param, Strs.NETHELP_NEW_FAST_PAY_SMSPAY_CODE, paymentObserver, SingleClickPaymentResponse.class);
    }

    /**
     * Reuses sendSmsPay, so the face retry resends the last mCode along with the face fields.
     */
    @Override
    public void sendFacePay() {
        sendSmsPay();
    }

    private class PaymentObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            // Drops replies that arrive after the fragment or its activity is gone, so no UI is
            // touched.
            if (ActivityUtil.isFragmentDestory(getActivity(), SingleClickPaySmsFragment.this)) {
                return;
            }
            // In face mode, the inherited loading animation is cleared before any outcome branch
            // runs.
            if (isFaceMode) {
                clearLoadingAnimation();
            }
            // A null bean or a bean with an error only closes the loading view and leaves the page
            // open.
            if (cashierBean == null) {
                FastPayLoadingManager.getInstance().dissmissLoading();
                return;
            }
            if (cashierBean.getError() != null) {
                FastPayLoadingManager.getInstance().dissmissLoading();
                return;
            }
            SingleClickPaymentResponse data = (SingleClickPaymentResponse) cashierBean.getResponseData();
            // Only the response code "0000" counts as a business success; any other code goes to
            // the error handler after a one-second delay.
            if ("0000".equals(cashierBean.getResponseCode())) {

                String paySuccessUrl = data.getPaySuccessUrl();
                // The success URL is stored only for pre-order flows, and only when it is
                // non-empty.
                if (isPreEbuy && !TextUtils.isEmpty(paySuccessUrl)) {
                    SNPay.getInstance().setPaySuccessUrl(paySuccessUrl);
                }

                //校验是否需要风控解冻,如果是,则不走后续逻辑
                if (checkRiskUserUnfreeze(data.getUnfreezeInfo())) {
                    // Risk-unfreeze handling has taken over, so only the loading view is closed
                    // and no payment outcome is processed.
                    FastPayLoadingManager.getInstance().dissmissLoading();
                    return;
                }

                String payResultScene = data.getPayResultScene();
                final SingleClickPayResult singleClickPayResult = data.getSingleClickPayResult();
                // The scene codes are "1" for success, "3" for failure and "4" for face
                // verification. An empty or other value, such as "2", only closes the loading
                // view.
                if (!TextUtils.isEmpty(payResultScene)) {
                    //交易成功
                    if ("1".equals(payResultScene)) {
                        if (singleClickPayResult == null) {
                            //后台容错处理，防止没有返回结果后NPE
                            FastPayLoadingManager.getInstance().dissmissLoading();
                            // A success with no result body exits at once with SUCCESS.
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        } else {
                            SingleClickPaySuccessInfo singleClickPaySuccessInfo = singleClickPayResult.getPaySuccessInfo();
                            if (singleClickPaySuccessInfo == null) {
                                //后台容错处理，防止没有返回结果后NPE
                                FastPayLoadingManager.getInstance().dissmissLoading();
                                // When there is a result but no success info, the loading view is
                                // closed and the SDK exits with SUCCESS after one second.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                    }
                                }, 1000);
                            } else {
                                // When success info is present, the success view stays up for two
                                // seconds before the SUCCESS exit.
                                FastPayLoadingManager.getInstance().showFastPaySuccess(singleClickPayResult.getPaySuccessInfo());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                    }
                                }, 2000);
                            }
                        }
                    } else if ("3".equals(payResultScene)) {
                        //交易失败
                        FastPayLoadingManager.getInstance().showFastPayFailed("");
                        // The failure view shows for one second. Then, for call cashier type "1",
                        // an error is reported using the cycle-pay fail title when present, or the
                        // default failure string otherwise; any other type aborts through
                        // SNFastPayManager with the original arguments.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FastPayLoadingManager.getInstance().dissmissLoading();
                                if (singleClickPayResult != null && "1".equals(singleClickPayResult.getCallCashierType())) {
                                    String errorMsg = ResUtil.getString(R.string.paysdk_fastpay_failed);
                                    if (singleClickPayResult.getCyclePayFailInfo() != null && !TextUtils.isEmpty(singleClickPayResult.getCyclePayFailInfo().getCyclePayFailTiTle())) {
                                        errorMsg = singleClickPayResult.getCyclePayFailInfo().getCyclePayFailTiTle();
                                    }
                                    SDKUtils.singleClickError(errorMsg, true);
                                } else {
                                    SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, mBundle);
                                }
                                // The delayed runnable may run after the fragment has detached, so
                                // the activity is closed only if it is still attached.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }


                            }
                        }, 1000);
                    } else if ("4".equals(payResultScene)) {
                        //人脸验证结果处理
                        FastPayLoadingManager.getInstance().dissmissLoading();
                        // Missing face data falls back to initNoFastPay instead of continuing.
                        if (singleClickPayResult == null || singleClickPayResult.getValidateFaceElement() == null) {
                            //后台容错处理，防止没有返回结果后NPE
                            initNoFastPay(mBundle);
                            return;
                        }

                        // Only status "0" opens the face-failure page, passing the original
                        // arguments; any other status leaves this page as it is, with the loading
                        // view already closed.
                        if (singleClickPayResult.getValidateFaceElement() != null && "0".equals(singleClickPayResult.getValidateFaceElement().getValidateFaceStatus())) {
                            //"0"--进入人脸验证失败页
                            toFaceVerifyFailedFragment(getActivity(), singleClickPayResult.getValidateFaceElement(), getArguments());
                        }
                    } else {
                        FastPayLoadingManager.getInstance().dissmissLoading();
                    }
                } else {
                    FastPayLoadingManager.getInstance().dissmissLoading();
                }
            } else {
                FastPayLoadingManager.getInstance().dissmissLoading();
                // On the error path, the loading view closes at once. After one second, the
                // response code and message go to the error handler together with the pre-order
                // and verify flags.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String errorCode = cashierBean.getResponseCode();
                        String errorMsg = cashierBean.getResponseMsg();
                        CashierSingleClickPayErrorHandler errorHandler = new CashierSingleClickPayErrorHandler(getActivity());
                        errorHandler.handleFastPayAniError(getFragmentManager(), "", errorCode, errorMsg, isPreEbuy, payToVerify);
                    }
                }, 1000);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Get code: the secure keyboard is hidden, a progress view is shown, and the cycle-pay key
        // and order id are sent, with the reply parsed as SmsResponseInfo for mSmsObserver.
        if (id == R.id.epp_getsms_code) {
            hideNewPaySafeKeyboardPopWindow();
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            Bundle param = new Bundle();
            param.putString("cyclePayModeKey", singleClickPaySmsInfo.getCyclePayModeKey());
            param.putString("payOrderId", payOrderId);
            payNetDataHelperBuilder.sendNetRequest(param, Strs.NETHELP_NEW_FAST_PAY_SEND_SMS_CODE, mSmsObserver, SmsResponseInfo.class
            );
        } else if (id == R.id.next) {
            //确认支付
            hideNewPaySafeKeyboardPopWindow();
            // The trimmed code is kept in mCode so that sendSmsPay, and any later face retry,
            // sends the same value.
            mCode = mEditTextSmsCode.getText().toString().trim();
            FunctionUtils.hideSoftInputFromWindow(mBaseActivity);
            // Non-digit input gets one toast, and digits that fail isVerifyCode get the other.
            // Only a code that passes both checks shows the loading view and sends the pay
            // request.
            if (!EpaInputRuleUtil.isDigits(mCode)) {
                ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
            } else if (EpaInputRuleUtil.isVerifyCode(mCode)) {
                FastPayLoadingManager.getInstance().showFastPayLoading(getFragmentManager());
                sendSmsPay(); // 发送支付请求
            } else {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
            }
        } else if (id == R.id.paysdk2_no_sms_protoy) {
            hideNewPaySafeKeyboardPopWindow();
            // Opens a full-width popup that shows the no-SMS help from the configured smsUrl,
            // anchored at rootView.
            SdkPopWindow popWindow = new SdkPopWindow(mBaseActivity, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popWindow.initCustomPop(ConfigNetwork.getInstance().smsUrl, ResUtil.getString(R.string.paysdk_no_sms_tip));
            popWindow.showPopWindow(rootView);
        }
    }

}
