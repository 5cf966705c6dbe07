/*
 * Submits a cashier payment and reacts to the server's answer. sendPayRequest,
 * sendFrontCashierPayRequest and sendLoanPayRequest each build a request Bundle and pass it to a
 * net helper. The Bundle carries the chosen channel, the password or ifaaMessage, promotion data
 * and, when needed, a certificate signature. PaymentObserver and LoanPaymentObserver then pick
 * exactly one next step, such as a success fragment, an SMS check screen, face verification,
 * certificate install, a card-info fragment or a dialog. Many dialog buttons loop back into a pay
 * send. prepareParam and setPwdParam must run first, because the sends, observers and dialogs all
 * read the fields they set, while dialogMap carries retry flags between sends. An empty payModeKey
 * on the cashier bean selects the regular path and a non-empty one the front path; isPreEbuy makes
 * a similar split from the host activity.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cfca.mobile.constant.CFCAPublicConstant;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.SNFundUnfreezeManager;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.scap.service.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.PaySdkGuideManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.DirectPayPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.FrontSmsCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.LoanSmsActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.SMSCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.ScapInstallActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.Promotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay.DirectPayModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.LoanPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.OriginaPricePayElement;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SecSignSmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkAddBCNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.common.ContinuePayDialog;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.PaySdkSourcePriceDialog;
import com.mivaro.mobile.paysdk.pay.common.SdkToastDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.faceverify.PaySdkFaceVerifyManager;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.ConfigCashier;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;
import com.mivaro.mobile.paysdk.pay.password.fastpay.FastPayGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.fingerprint.FingerPrintGuideActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPaySingCardInfoFragment;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpaysec.QPaySecActivity;
import com.mivaro.mobile.paysdk.pay.sdkllogin_pay.LoginPaySuccessActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Relies on the parent's directBaseActivity and baseSheetActivity fields: a non-null
 * directBaseActivity is treated as the direct-pay host, and otherwise baseSheetActivity is used to
 * add fragments and to open channel switching.
 */
public class NewPayHandlerFragment extends NewPayBaseFragment {
    /**
     * Created again on every checkUnfreezeStatus call, so each unfreeze check uses a new helper.
     */
    protected SdkNetDataHelperBuilder<UnfreezeResponseInfoBean> unFreezeNetDataHelperBuilder;

    //网络请求builder
    protected SdkNetDataHelperBuilder<PaymentResponse> mPrepareNetDataHelperBuilder;

    /**
     * Used only by sendFrontCashierPayRequest. No code here assigns it, so it must be set before
     * that call or the send throws a NullPointerException.
     */
    protected SdkNetDataHelperBuilder<PaymentResponse> frontPayNetDataHelperBuilder;

    /**
     * Receives the replies of both sendPayRequest and sendFrontCashierPayRequest. No code here
     * assigns it, so it has to be provided before the first send.
     */
    protected NetDataListener<CashierBean> mPaymentObserver;

    protected NetDataListener<CashierBean> willPaymentObserver;

    //添加银行卡 builder
    protected SdkNetDataHelperBuilder<CashierResponseInfoBean> addCardNetDataHelperBuilder;

    /**
     * Channel that prepareParam picked from getPayModeStamp() at index checkModule. The regular
     * pay send, the SMS re-sign request, createScapBundle and jumpQpaySec read its codes and
     * amounts.
     */
    PayChannelInfoBean mCurrentPayChannel;

    /**
     * Set by setPwdParam. It is sent as payPwd only when ifaaMessage is empty, and the same rule
     * holds in every send.
     */
    protected String pwd;

    /**
     * Sent as simplePass on the regular path. The value "2" also switches isPayPwd on in
     * setPwdParam.
     */
    protected String pwdTag;

    /**
     * Forwarded unchanged in both SMS re-sign requests. No code here assigns it.
     */
    protected String signTypeFlag;

    /**
     * Holds the last Bundle produced by the onSaveState hook. It is written to and read from the
     * fragment arguments so it outlives the view.
     */
    protected Bundle savedState;

    /**
     * When non-empty, it replaces the payPwd and simplePass pair in every pay request.
     */
    protected String ifaaMessage;

    /**
     * Becomes true once setPwdParam sees "2" and is never set back to false here. It is copied
     * into the SMS and success bundles.
     */
    private boolean isPayPwd = false;

    /**
     * Set to "10" by the source-price dialog's pay button and cleared to "" before a continue-pay
     * retry. The sends include it only while it is non-empty.
     */
    private String reqSource;

    /**
     * Holds the csiAntiFraudGoPay and payFailGoPay flags. The sends treat a missing key as false,
     * so the first request always carries false for both.
     */
    private Map<String, Boolean> dialogMap;

    /**
     * Handler given by the card-info fragment callback. sendCardInfoInfo posts to it, so it stays
     * null until that callback has run once.
     */
    private Handler mHandler;

    /**
     * Card security code typed in the card-info fragment. It is attached to every later pay
     * request while it is non-empty.
     */
    private String mCvv2;

    /**
     * Expiry date from the card-info fragment. Like mCvv2, it stays attached to later sends once
     * it is set.
     */
    private String mExpDate;

    /**
     * Promotion resolved by prepareParam. Null means no sales, coupon, comb-pay, interest-discount
     * or coupondsSalses fields are sent.
     */
    private Promotion currentPromotion;

    /**
     * Merchant order ids passed to prepareParam. They are sent only when the array is non-null and
     * non-empty.
     */
    private String[] merchantOrderNos;

    /**
     * Index of the chosen channel in the cashier's pay mode list. Channel switching, the SMS
     * screens and the certificate bundle read it again.
     */
    private int checkModule;

    /**
     * Chosen installment period. It is sent as installment and used to filter promotion sales and
     * coupondsSalses entries.
     */
    private String mInstallments;

    /**
     * Bundle built by fillBundle that becomes the arguments of NewPaySuccessFragment.
     */
    private Bundle pwdBundle;

    /**
     * Statistics key set in onCreate. The SnStatisticUtils start, success and fail calls must all
     * use it so their timings pair up.
     */
    private String moduleName;

    protected NewPayBaseFragment currentFragment;

    /**
     * Builder for loan payment requests. No code here assigns it, so it must be set before
     * sendLoanPayRequest.
     */
    protected SdkNetDataHelperBuilder<LoanPaymentResponse> loanPayNetDataHelperBuilder;

    /**
     * Receives loan payment replies and is passed to the loan builder. It is not assigned in this
     * class.
     */
    protected NetDataListener<CashierBean> loanPaymentObserver;

    /**
     * Loan cashier data stored by the one-argument prepareParam. sendLoanPayRequest,
     * createScapBundle and LoanPaymentObserver read it.
     */
    private CashierLoanResponseInfoBean cashierLoanResponseInfoBean;

    /**
     * Cashier data from prepareParam or sendFrontCashierPayRequest. Almost every reply branch
     * reads it, so a pay send must have stored it first.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * Amount parsed as a long from server strings by the last send or SMS request. It is forwarded
     * to the SMS, bind-guide and QPaySec screens.
     */
    private long payMoney;
    /**
     * Time in milliseconds taken just before a pay send. PaymentObserver subtracts it to log
     * request duration.
     */
    private long startTime;
    /**
     * Set to true in the constructor. It is not read in this class.
     */
    protected boolean isInitShowKeyBoard;
    // True from sending a pay request until its reply arrives; a resume then leaves the form locked.
    protected boolean isPaying;

    /**
     * Listener for the add-card cashier reload. A new PrepareCashier is created on each
     * jumpAddCardRequest.
     */
    private NetDataListener<CashierBean> mPrepareCashier;

    /**
     * Arguments are installed in the constructor so that saveStateToArguments always finds a
     * Bundle to write into. setArguments is allowed here because the fragment is not attached yet.
     */
    public NewPayHandlerFragment() {
        dialogMap = new HashMap<>();
        startTime = 0;
        isInitShowKeyBoard = true;
        // A newly built fragment has null arguments, so this always creates an empty Bundle unless
        // arguments were already present.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This key opens the statistics timing that PaymentObserver later closes with success or
        // fail.
        moduleName = "sdk2.0-支付-提交支付";
        // Lets code holding currentFragment reach this instance as a NewPayBaseFragment.
        currentFragment = this;
    }

    /**
     * Fills the sheet_pay_iffa_tip label in the given view. The lock tip appears only when
     * PayKernelApplication has a cached message, and the text is cleared otherwise. A null view or
     * a missing label is skipped.
     */
    public void initPwdCommonView(View view) {
        if (view != null) {
            TextView iffaUpdateLab = (TextView) view.findViewById(R.id.sheet_pay_iffa_tip);
            // The tip text itself is fixed; only whether a cached message exists decides if it is
            // shown.
            if (iffaUpdateLab != null && !TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                iffaUpdateLab.setText("本次校验指纹与开通时录入指纹不一致，指纹支付暂时锁定，支付成功后重新启用");
            } else {
                if (iffaUpdateLab != null) {
                    iffaUpdateLab.setText("");
                }
            }
        }
    }

    /**
     * 准备收银台数据
     *
     * @param bean
     */
    public void prepareParam(CashierResponseInfoBean bean, int modelPosition, String installments, String[] merchantOrderNos) {
        // Must run before sendPayRequest, because that method dereferences the bean,
        // mCurrentPayChannel and mInstallments.
        this.cashierPrepaResponseInfoBean = bean;
        this.merchantOrderNos = merchantOrderNos;
        this.checkModule = modelPosition;
        this.mInstallments = installments;
        // get(modelPosition) throws IndexOutOfBoundsException when the position is outside the pay
        // mode list.
        mCurrentPayChannel = bean.getPayModeStamp().get(modelPosition);
        // For installment pay types, the installment promotion overrides the plain one. If the
        // channel has neither, currentPromotion is null.
        currentPromotion = mCurrentPayChannel.getPromotion();
        if (FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode()) && mCurrentPayChannel.getRxfPromotion() != null) {
            currentPromotion = mCurrentPayChannel.getRxfPromotion();
        }
    }

    /**
     * 准备收银台数据
     *
     * @param bean
     */
    public void prepareParam(CashierLoanResponseInfoBean bean) {
        // Only stores the loan bean. sendLoanPayRequest reads it later, so this call must come
        // first.
        this.cashierLoanResponseInfoBean = bean;
    }

    /**
     * 发送支付请求
     */
    public void sendPayRequest() {
        // Marked before any field is read, so an exception while building the Bundle still leaves
        // isPaying true until a reply resets it.
        isPaying = true;
        //发送前钱打点时间
        startTime = System.currentTimeMillis();
        // Starts the timer that PaymentObserver ends with success or with fail.
        SnStatisticUtils.start(moduleName);
        Bundle bundle = new Bundle();
        // Order id and order type come from the bean stored by prepareParam, so that call must
        // have run first.
        bundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        bundle.putString("installment", mInstallments);
        // An ifaaMessage takes the place of the password pair. For example, with ifaaMessage "abc"
        // the request carries no payPwd or simplePass keys.
        if (TextUtils.isEmpty(ifaaMessage)) {
            bundle.putString("payPwd", pwd);
            bundle.putString("simplePass", pwdTag);
        } else {
            bundle.putString("ifaaMessage", ifaaMessage);
        }
        bundle.putString("rcsCode", mCurrentPayChannel.getRcsCode());
        bundle.putString("providerCode", mCurrentPayChannel.getProviderCode());
        bundle.putString("payTypeCode", mCurrentPayChannel.getPayTypeCode());
        bundle.putString("payChannelCode", mCurrentPayChannel.getPayChannelCode());
        // payChannelIdx is optional and is left out when empty.
        if (!TextUtils.isEmpty(mCurrentPayChannel.getPayChannelIdx())) {
            bundle.putString("payChannelIdx", mCurrentPayChannel.getPayChannelIdx());
        }
        // The zero case writes 0 first. The if/else below then writes payMoney and the payMoney
        // key again, and putLong on an existing key replaces the earlier value. For example, a
        // non-installment channel with finalPayAmount "0" ends with 0 in both places.
        if (!FunctionUtils.isEmpty(mCurrentPayChannel.getFinalPayAmount()) && Long.parseLong(mCurrentPayChannel.getFinalPayAmount()) == 0) {
            bundle.putLong("payMoney", 0);
            payMoney = 0;
        }
        // Plain channels pay finalPayAmount, while installment types and quick-pay-installment
        // channels pay rxfPayMoney. For example, an installment channel with rxfPayMoney "3000"
        // sends 3000. Long.parseLong throws NumberFormatException on an empty or non-numeric
        // string.
        if (!FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode()) && !mCurrentPayChannel.isSupportQuickPayInstallment()) {
            bundle.putLong("payMoney", Long.parseLong(mCurrentPayChannel.getFinalPayAmount()));
            payMoney = Long.parseLong(mCurrentPayChannel.getFinalPayAmount());
        } else {
            bundle.putLong("payMoney", Long.parseLong(mCurrentPayChannel.getRxfPayMoney()));
            payMoney = Long.parseLong(mCurrentPayChannel.getRxfPayMoney());
        }

        // Quick-pay card fields are sent only when the channel has a qpayStamp.
        if (mCurrentPayChannel.getQpayStamp() != null) {
            bundle.putString("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
            bundle.putString("bankName", mCurrentPayChannel.getQpayStamp().getBankName());
            bundle.putString("quickAuthType", mCurrentPayChannel.getQpayStamp().getQuickAuthType());
        }
        // getAllSalesBean builds the sales list from the promotion and the chosen installment
        // period.
        if (currentPromotion != null) {
            bundle.putParcelableArrayList("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
        }
        // Sent only when at least one merchant order id exists.
        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            bundle.putStringArray("merchantOrderIds", merchantOrderNos);
        }
        // Selected coupons are sent only when every level of the chain down to the coupon list is
        // non-null.
        if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
            bundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
        }

        // Comb-pay info must be non-null and non-empty before it is added.
        if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            bundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
        }

        // Interest discount is attached as a single parcelable under the key paydisCount, spelled
        // as the server side reads it.
        if (currentPromotion != null && currentPromotion.getInterestDiscount() != null) {
            bundle.putParcelable("paydisCount", currentPromotion.getInterestDiscount());
        }
        //米小圈
        if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "sdkSwitch", true) && isRxfMxqSale()) {
            // Keeps only the coupons whose period equals the chosen one. For example, with
            // mInstallments "6" and coupons for "3", "6" and "12", only the "6" entry is sent.
            // isRxfMxqSale has already proved the list non-empty, and mInstallments must be
            // non-null here.
            ArrayList<CoupondsSalse> paramCouponds = new ArrayList<>();
            for (CoupondsSalse couponds : currentPromotion.getCouponInfos()) {
                if (mInstallments.equals(couponds.getInstallmentPeriods())) {//将选中期数对应的米小圈传这个字段
                    paramCouponds.add(couponds);
                }
            }
            bundle.putParcelableArrayList("coupondsSalses", paramCouponds);
        }
        // After the anti-fraud dialog's continue button has been tapped, this flag stays true for
        // every later send.
        if (dialogMap.containsKey("csiAntiFraudGoPay")) {
            bundle.putBoolean("csiAntiFraudGoPay", dialogMap.get("csiAntiFraudGoPay"));
        } else {
            bundle.putBoolean("csiAntiFraudGoPay", false);
        }

        if (dialogMap.containsKey("payFailGoPay")) {
            bundle.putBoolean("payFailGoPay", dialogMap.get("payFailGoPay"));
        } else {
            bundle.putBoolean("payFailGoPay", false);
        }

        // The card details from the card-info fragment ride on this retry and on any later ones.
        if (!TextUtils.isEmpty(mCvv2)) {
            bundle.putString("cvv2", mCvv2);
        }
        if (!TextUtils.isEmpty(mExpDate)) {
            bundle.putString("expDate", mExpDate);
        }
        if (!TextUtils.isEmpty(reqSource)) {
            bundle.putString("reqSource", reqSource);
        }
        //证书支付
        bundle.putBoolean("needCert", cashierPrepaResponseInfoBean.getSecurity().isNeedCert());
        // needCert is always sent. The certificate fields are added only when a local certificate
        // matches one of the server's serial numbers, because isLocalContainsSn returns "" when
        // none does.
        if (cashierPrepaResponseInfoBean.getSecurity().isNeedCert()) {
            String[] series = cashierPrepaResponseInfoBean.getSecurity().getCerSeirlNumberList();
            String sn = FunctionUtils.isLocalContainsSn(getActivity(), series);
            if (!sn.equals("")) {
                bundle.putBoolean("isNeedCert", true);
                bundle.putString("sn", sn);
                // signData must be in the Bundle before signValue is computed, because signHash
                // reads it back through bundle.getString("signData", ""). The signature uses SHA-1
                // hashing in PKCS#1 format with the matched certificate.
                bundle.putString("signData", SnScapController.getInstance().createSignData(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId()));
                bundle.putString("signValue", SnScapController.getInstance().signHash(getActivity(), "CERT_PIN_PLACEHOLDER", bundle.getString("signData", ""), sn, CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1));
            }

        }
        // Marks the request as coming from the regular cashier. The front send does not set this
        // key.
        bundle.putString("cashierType", "1");
        // The reply reaches mPaymentObserver, which resets isPaying and picks the next step.
        mPrepareNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_PAYMENT_CODE, mPaymentObserver, PaymentResponse.class);
    }

    /**
     * Front-path send. It stores the bean for the reply handlers and identifies the channel by
     * payModeKey instead of channel codes. It sends no promotion, coupon or coupondsSalses fields,
     * and simplePass comes from the bean.
     */
    public void sendFrontCashierPayRequest(CashierResponseInfoBean bean){
        isPaying = true;
        // Stored first so that PaymentObserver and the retry dialogs act on this bean.
        this.cashierPrepaResponseInfoBean = bean;
        //发送前钱打点时间
        startTime = System.currentTimeMillis();
        SnStatisticUtils.start(moduleName);
        Bundle bundle = new Bundle();
        bundle.putString("payOrderId", bean.getOrderInfo().getPayOrderId());
        bundle.putString("orderType", bean.getOrderInfo().getOrderType());
        // payModeKey stands in for the channel codes that sendPayRequest sends field by field.
        bundle.putString("payModeKey", bean.getPayModeKey());
        if (dialogMap.containsKey("csiAntiFraudGoPay")) {
            bundle.putBoolean("csiAntiFraudGoPay", dialogMap.get("csiAntiFraudGoPay"));
        } else {
            bundle.putBoolean("csiAntiFraudGoPay", false);
        }

        if (dialogMap.containsKey("payFailGoPay")) {
            bundle.putBoolean("payFailGoPay", dialogMap.get("payFailGoPay"));
        } else {
            bundle.putBoolean("payFailGoPay", false);
        }

        if (!TextUtils.isEmpty(mCvv2)) {
            bundle.putString("cvv2", mCvv2);
        }
        if (!TextUtils.isEmpty(mExpDate)) {
            bundle.putString("expDate", mExpDate);
        }
        if (!TextUtils.isEmpty(reqSource)) {
            bundle.putString("reqSource", reqSource);
        }


        if (TextUtils.isEmpty(ifaaMessage)) {
            bundle.putString("payPwd", pwd);
            bundle.putString("simplePass", bean.getSimplePass());
        } else {
            bundle.putString("ifaaMessage", ifaaMessage);
        }

        // Only this zero case puts a payMoney key into this request.
        if (!FunctionUtils.isEmpty(bean.getOrderInfo().getFinalPayAmount()) && Long.parseLong(bean.getOrderInfo().getFinalPayAmount()) == 0) {
            bundle.putLong("payMoney", 0);
            payMoney = 0;
        }

        // The stored payMoney is set from the order's final amount in every case. An empty or
        // non-numeric amount throws NumberFormatException here.
        payMoney = Long.parseLong(bean.getOrderInfo().getFinalPayAmount());

        //证书支付
        bundle.putBoolean("needCert", bean.getSecurity().isNeedCert());
        // Same certificate lookup and signing order as in sendPayRequest, using this bean's
        // security data.
        if (bean.getSecurity().isNeedCert()) {
            String[] series = bean.getSecurity().getCerSeirlNumberList();
            String sn = FunctionUtils.isLocalContainsSn(getActivity(), series);
            if (!sn.equals("")) {
                bundle.putBoolean("isNeedCert", true);
                bundle.putString("sn", sn);
                bundle.putString("signData", SnScapController.getInstance().createSignData(bean.getOrderInfo().getPayOrderId()));
                bundle.putString("signValue", SnScapController.getInstance().signHash(getActivity(), "CERT_PIN_PLACEHOLDER", bundle.getString("signData", ""), sn, CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1));
            }

        }


        // Uses the same payment code and observer as sendPayRequest, so both paths share one reply
        // handler.
        frontPayNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_PAYMENT_CODE, mPaymentObserver, PaymentResponse.class);
    }

    /**
     * 贷款支付
     */
    public void sendLoanPayRequest() {
        // Unlike the other sends, this one starts no statistics timer, and LoanPaymentObserver
        // reports no duration.
        isPaying = true;
        Bundle bundle = new Bundle();
        // payOrderId is left out when the loan order has none. The certificate block below still
        // signs that id.
        if(cashierLoanResponseInfoBean.getOrderInfo().getPayOrderId() != null){
            bundle.putString("payOrderId", cashierLoanResponseInfoBean.getOrderInfo().getPayOrderId());
        }

        // Merchant order ids come from the loan order itself rather than from merchantOrderNos.
        if(cashierLoanResponseInfoBean.getOrderInfo().getMerchantOrderIds() != null && cashierLoanResponseInfoBean.getOrderInfo().getMerchantOrderIds().length > 0){
            bundle.putStringArray("merchantOrderIds", cashierLoanResponseInfoBean.getOrderInfo().getMerchantOrderIds());
        }
        // The loan request names its channel only through payModeKey.
        bundle.putString("payModeKey", cashierLoanResponseInfoBean.getPayModeKey());
        if (TextUtils.isEmpty(ifaaMessage)) {
            bundle.putString("payPwd", pwd);
            bundle.putString("simplePass", cashierLoanResponseInfoBean.getSimplePass());
        } else {
            bundle.putString("ifaaMessage", ifaaMessage);
        }
        //证书支付
        bundle.putBoolean("needCert", cashierLoanResponseInfoBean.getSecurity().isNeedCert());
        // Certificate handling matches the other sends but reads the loan bean's security section.
        if (cashierLoanResponseInfoBean.getSecurity().isNeedCert()) {
            String[] series = cashierLoanResponseInfoBean.getSecurity().getCerSeirlNumberList();
            String sn = FunctionUtils.isLocalContainsSn(getActivity(), series);
            if (!sn.equals("")) {
                bundle.putBoolean("isNeedCert", true);
                bundle.putString("sn", sn);
                bundle.putString("signData", SnScapController.getInstance().createSignData(cashierLoanResponseInfoBean.getOrderInfo().getPayOrderId()));
                bundle.putString("signValue", SnScapController.getInstance().signHash(getActivity(), "CERT_PIN_PLACEHOLDER", bundle.getString("signData", ""), sn, CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1));
            }

        }
        // Replies go to loanPaymentObserver under the loan payment code.
        loanPayNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_LOAN_PAYMENT_CODE, loanPaymentObserver, LoanPaymentResponse.class);
    }

    /**
     * 支付密码二次输错验证短信
     */
    private void sendMySecSignSmsReq() {
        // Entry activities get the sheet-style progress view and other hosts the standard one.
        // SecSignObserver dismisses both.
        if (getActivity() instanceof DirectPayEnteryActivity ||
                getActivity() instanceof NewPayEntryActivity){
            ProgressView.getInstance().showSheetProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading), false);
        } else {
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading), false, null);
        }
        // The front path builds the request from the cashier's current pay mode, and the regular
        // path builds it from mCurrentPayChannel and currentPromotion.
        if (isPreEbuy()) {
            sendFrontSecSignSmsReq();
        } else {
            sendSecSignSmsReq();
        }
    }

    /**
     * Front-path SMS re-sign request. The cashier's current pay mode must be non-null, because its
     * fields are read without a check.
     */
    private void sendFrontSecSignSmsReq() {
        Bundle bundle = new Bundle();
        bundle.putString("payModeKey", cashierPrepaResponseInfoBean.getPayModeKey());
        // The request scene is RepeatQuickSignPay, while the embedded PayModeBean carries
        // QuickSignPay as its quick-pay scene.
        bundle.putString("signScene", "RepeatQuickSignPay");
        bundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        bundle.putString("signTypeFlag", signTypeFlag);
        bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        bundle.putString("installment", mInstallments);
        String[] merchantOrderIds = cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds();
        if (merchantOrderIds != null && merchantOrderIds.length > 0) {
            bundle.putStringArray("merchantOrderIds", merchantOrderIds);
        }
        DirectPayModeBean directPayModeBean = cashierPrepaResponseInfoBean.getCurrentPayMode();
        ArrayList<SalesModeBean> salesModeStamp = cashierPrepaResponseInfoBean.getSalesModeStamp();
        ArrayList<VirtualTicketBean> selectedCoupons = cashierPrepaResponseInfoBean.getSelectedCoupons();
        ArrayList<EppCombPayInfo> otherCombPayInfo = cashierPrepaResponseInfoBean.getEppCombPayInfo();
        if (salesModeStamp != null) {
            bundle.putParcelableArrayList("salesModeStamp", salesModeStamp);
        }
        if (selectedCoupons != null) {
            bundle.putParcelableArrayList("selectedCoupons", selectedCoupons);
        }
        if (otherCombPayInfo != null) {
            bundle.putParcelableArrayList("otherCombPayInfo", otherCombPayInfo);
        }
        // payMoney is taken from the direct pay mode and also goes into the PayModeBean as a
        // decimal string. For example, 1500 becomes "1500".
        payMoney = directPayModeBean.getPayMoney();
        PayModeBean payMode = new PayModeBean();
        payMode.setPayTypeCode(directPayModeBean.getPayTypeCode());
        payMode.setRcsCode(directPayModeBean.getRcsCode());
        payMode.setPayChannelCode(directPayModeBean.getPayChannelCode());
        payMode.setProviderCode(directPayModeBean.getProviderCode());
        payMode.setQuickAuthId(directPayModeBean.getQuickAuthId());
        payMode.setBankName(directPayModeBean.getBankName());
        payMode.setQuickAuthType(directPayModeBean.getQuickAuthType());
        payMode.setQuickPayScene("QuickSignPay");
        payMode.setPayMoney(payMoney + "");
        bundle.putParcelable("payModeBean", payMode);
        // A new helper is made per request, and SecSignObserver handles the reply.
        SdkChannelNetHelper<SecSignSmsResponseInfo> sdkNetDataHelperBuilder = new SdkChannelNetHelper<>();
        sdkNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_SEC_SIGN_PAY_CODE, new SecSignObserver(), SecSignSmsResponseInfo.class);
    }

    /**
     * Regular-path SMS re-sign request, built from the selected channel and promotion.
     */
    private void sendSecSignSmsReq() {
        Bundle bundle = new Bundle();
        bundle.putString("signScene", "RepeatQuickSignPay");
        // Falls back to the SDK-wide pay order id when the order info has none.
        if (!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId())) {
            bundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        } else {
            bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        }
        bundle.putString("signTypeFlag", signTypeFlag);
        bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        bundle.putString("installment", mInstallments);
        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            bundle.putStringArray("merchantOrderIds", merchantOrderNos);
        }
        bundle.putString("payPwd", pwd);
        bundle.putString("simplePass", pwdTag);
        // Only finalPayAmount is used here, even for installment channels, unlike sendPayRequest.
        payMoney = Long.parseLong(mCurrentPayChannel.getFinalPayAmount());
        if (currentPromotion != null) {
            bundle.putParcelableArrayList("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
        }
        if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
            bundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
        }

        if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            bundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
        }
        PayModeBean payMode = new PayModeBean();
        payMode.setPayTypeCode(mCurrentPayChannel.getPayTypeCode());
        payMode.setRcsCode(mCurrentPayChannel.getRcsCode());
        payMode.setPayChannelCode(mCurrentPayChannel.getPayChannelCode());
        payMode.setProviderCode(mCurrentPayChannel.getProviderCode());
        // Card fields are copied only when the channel carries a quick-pay stamp.
        if (mCurrentPayChannel.getQpayStamp() != null) {
            payMode.setQuickAuthId(mCurrentPayChannel.getQpayStamp().getQuikAuthId());
            payMode.setBankName(mCurrentPayChannel.getQpayStamp().getBankName());
            payMode.setQuickAuthType(mCurrentPayChannel.getQpayStamp().getQuickAuthType());
        }
        payMode.setQuickPayScene("QuickSignPay");
        payMode.setPayMoney(payMoney + "");
        bundle.putParcelable("payModeBean", payMode);
        SdkChannelNetHelper<SecSignSmsResponseInfo> sdkNetDataHelperBuilder = new SdkChannelNetHelper<>();
        sdkNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_SEC_SIGN_PAY_CODE, new SecSignObserver(), SecSignSmsResponseInfo.class);
    }

    /**
     * Sends an empty request. The caller's observer gets the UnfreezeResponseInfoBean reply.
     */
    public void checkUnfreezeStatus(NetDataListener<CashierBean> observer) {
        unFreezeNetDataHelperBuilder = new SdkChannelNetHelper<>();
        Bundle bundle = new Bundle();
        unFreezeNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_USER_UNFREEZE, observer, UnfreezeResponseInfoBean.class);
    }

    /**
     * Reloads the cashier with the SDK pay Bundle. A success reaches PrepareCashier, which opens
     * card binding, and a network failure reaches errorListener, which clears the progress and
     * shows a toast.
     */
    private void jumpAddCardRequest() {
        addCardNetDataHelperBuilder = new SdkAddBCNetHelper<>();
        mPrepareCashier = new PrepareCashier();
        addCardNetDataHelperBuilder.sendNetRequestWithErrorListener(SNPay.getInstance().getPayBundle(), 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
    }

    /**
     * Builds the extras for ScapInstallActivity. payOrderId comes from the SDK-wide value.
     * orderType comes from the cashier bean when one exists, and otherwise payModeKey comes from
     * the loan bean. Channel fields are added only when a channel was chosen.
     */
    public Bundle createScapBundle(String uuidStr, String signature, String signTime) {
        Bundle bundle = new Bundle();
        bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        if (cashierPrepaResponseInfoBean != null) {
            bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        } else if (cashierLoanResponseInfoBean != null) {
            bundle.putString("payModeKey", cashierLoanResponseInfoBean.getPayModeKey());
        }
        bundle.putString("installment", mInstallments);
        bundle.putString("payPwd", pwd);
        bundle.putString("simplePass", pwdTag);
        bundle.putInt("checkedModel", checkModule);
        bundle.putString("uuidStr", uuidStr);
        bundle.putString("signature", signature);
        bundle.putString("signTime", signTime);
        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            bundle.putStringArray("merchantOrderIds", merchantOrderNos);
        }

        // Without a selected channel, the Bundle holds only order and signature data.
        if (mCurrentPayChannel != null) {
            bundle.putString("rcsCode", mCurrentPayChannel.getRcsCode());
            bundle.putString("providerCode", mCurrentPayChannel.getProviderCode());
            bundle.putString("payTypeCode", mCurrentPayChannel.getPayTypeCode());
            bundle.putString("payChannelCode", mCurrentPayChannel.getPayChannelCode());
            // Amount rules match sendPayRequest: the later branch decides the final payMoney,
            // either finalPayAmount or rxfPayMoney.
            if (!FunctionUtils.isEmpty(mCurrentPayChannel.getFinalPayAmount()) && Long.parseLong(mCurrentPayChannel.getFinalPayAmount()) == 0) {
                bundle.putLong("payMoney", 0);
                payMoney = 0;
            }
            if (!FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode()) && !mCurrentPayChannel.isSupportQuickPayInstallment()) {
                bundle.putLong("payMoney", Long.parseLong(mCurrentPayChannel.getFinalPayAmount()));
                payMoney = Long.parseLong(mCurrentPayChannel.getFinalPayAmount());
            } else {
                bundle.putLong("payMoney", Long.parseLong(mCurrentPayChannel.getRxfPayMoney()));
                payMoney = Long.parseLong(mCurrentPayChannel.getRxfPayMoney());
            }
            if (mCurrentPayChannel.getQpayStamp() != null) {
                bundle.putString("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
                // quickAuthType is added only when non-empty here, while sendPayRequest always
                // writes it.
                String quickAuthType = mCurrentPayChannel.getQpayStamp().getQuickAuthType();
                if (!TextUtils.isEmpty(quickAuthType)) {
                    bundle.putString("quickAuthType", quickAuthType);
                }
                bundle.putString("bankName", mCurrentPayChannel.getQpayStamp().getBankName());
            }
            if (currentPromotion != null) {
                bundle.putParcelableArrayList("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
            }

            if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
                bundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
            }
            if (currentPromotion != null && currentPromotion.getInterestDiscount() != null) {
                bundle.putParcelable("paydisCount", currentPromotion.getInterestDiscount());
            }
            if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
                bundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
            }
            //米小圈
            if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "sdkSwitch", true) && isRxfMxqSale()) {
                ArrayList<CoupondsSalse> paramCouponds = new ArrayList<>();
                for (CoupondsSalse couponds : currentPromotion.getCouponInfos()) {
                    if (mInstallments.equals(couponds.getInstallmentPeriods())) {//将选中期数对应的米小圈传这个字段
                        paramCouponds.add(couponds);
                    }
                }
                bundle.putParcelableArrayList("coupondsSalses", paramCouponds);
            }
        }
        return bundle;
    }

    /**
     * True only for an installment pay type whose promotion has at least one coupon info.
     * mCurrentPayChannel must already be set.
     */
    public boolean isRxfMxqSale() {
        boolean isRxfMxqSale = false;
        if (FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode())) {
            if (currentPromotion != null && currentPromotion.getCouponInfos() != null && currentPromotion.getCouponInfos().size() > 0) {
                isRxfMxqSale = true;
            }
        }
        return isRxfMxqSale;
    }

    /**
     * Only "2" changes isPayPwd. Any other tag keeps whatever value it had, including an earlier
     * true.
     */
    public void setPwdParam(String pwd, String pwdTag) {
        this.pwd = pwd;
        this.pwdTag = pwdTag;
        if ("2".equals(pwdTag)) {
            isPayPwd = true;
        }
    }

    ////////////////////////////////////////////弹框///////////////////////////////////////

    /**
     * 原价支付
     */
    private void showSourcePricePayDialog(OriginaPricePayElement originaPricePayElement) {
        // Offers paying at the original price. The dialog is not cancelable, so one of its two
        // buttons must be used.
        Bundle bundle = new Bundle();
        bundle.putString("title", originaPricePayElement.getOriginaPriceTips());
        // Prefixes the server price with a yen sign. For example, "99.00" is shown as "¥ 99.00".
        bundle.putString("priceTxt", "¥ " + originaPricePayElement.getOriginaPrice());
        PaySdkSourcePriceDialog.setSourcePayBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets reqSource to "10" and clears payFailGoPay, so that this retry is marked
                // only as an original-price payment.
                PaySdkSourcePriceDialog.getInstance().setPaying();
                reqSource = "10";
                cleanContinuePayRequestData();
                // An empty payModeKey means the regular cashier and a non-empty one the front
                // cashier. The same test picks the send in every retry handler.
                if (TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())){
                    sendPayRequest();
                } else {
                    sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);
                }
            }
        });
        PaySdkSourcePriceDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The front cashier aborts the SDK. The regular cashier returns to channel
                // selection, using the no-password variant when a reply has set hasVerifyPwd.
                PaySdkSourcePriceDialog.getInstance().dismissDialog();
                if (isPreEbuy()) {
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                } else {
                    if (SNPay.getInstance().hasVerifyPwd) {
                        SDKUtils.toNoPwdNewChannel(baseSheetActivity, checkModule, SNPay.getInstance().payModeTips);
                    } else {
                        SDKUtils.toPayNewChannel(baseSheetActivity, checkModule);
                    }
                }
            }
        });
        bundle.putBoolean("isCancelable", false);
        PaySdkSourcePriceDialog.show(getFragmentManager(), bundle);
    }

    /**
     * 继付
     *
     * @param responseDate
     */
    private void showPayFailGoPayDialog(final PaymentResponse responseDate) {
        // Builds the continue-pay dialog from the failure reply. Its recommend button either adds
        // a card or retries with the payFailGoPay flag.
        Bundle bundle = new Bundle();
        bundle.putString("title", responseDate.getPayFailGoPayMsg());
        bundle.putString("bankName", responseDate.getPayFailGoPayButton());
        bundle.putInt("bankNameColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
        bundle.putBoolean("markShow", true);
        // The front path hides the other-way button and labels cancel as back.
        if (isPreEbuy()) {
            bundle.putBoolean("otherWayShow", false);
            bundle.putString("cancelTxt", ResUtil.getString(R.string.paysdk_front_back));
        } else {
            bundle.putBoolean("otherWayShow", true);
            bundle.putString("cancelTxt", ResUtil.getString(R.string.paysdk_cancel));
        }

        // Type "2" hides the price because its recommend button adds a card instead of retrying.
        // For example, type "1" with amount "20.00" shows "¥ 20.00".
        if ("2".equals(responseDate.getPayFailGoPayType())) {
            bundle.putBoolean("priceShow", false);
        } else {
            bundle.putBoolean("priceShow", true);
            bundle.putString("priceTxt", "¥ " + responseDate.getPayFailGoPayAmount());
        }
        bundle.putString("payWay", ResUtil.getString(R.string.paysdk_continue_dailig_otherway));
        bundle.putInt("payWayColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
        bundle.putInt("cancelTxtColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
        ContinuePayDialog.setRecommendBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //继续支付
                if ("2".equals(responseDate.getPayFailGoPayType())) {
                    //添加银行卡
                    if (isPreEbuy()) {
                        // The progress view is attached to the dialog's root view. PrepareCashier
                        // later closes the dialog through toAddCard(true, ...).
                        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading), false, ContinuePayDialog.getInstance().getRootView());
                        jumpAddCardRequest();
                    } else {
                        // The regular path opens card binding at once and closes the dialog first.
                        toAddCard(true, false, cashierPrepaResponseInfoBean);
                    }
                } else {
                    // Sets payFailGoPay and clears reqSource, so the retry carries only the
                    // continue-pay marker.
                    ContinuePayDialog.getInstance().setPaying();
                    dialogMap.put("payFailGoPay", true);
                    cleanSourcePayRequestData();
                    if (TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())) {
                        sendPayRequest();
                    } else {
                        sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);
                    }
                }
            }
        });
        // Moves to channel selection after closing the dialog. The no-password variant is chosen
        // when a reply has set hasVerifyPwd.
        ContinuePayDialog.setOtherWayBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择其它方式支付
                ContinuePayDialog.getInstance().dismissDialog();
                if (SNPay.getInstance().hasVerifyPwd) {
                    SDKUtils.toNoPwdNewChannel(baseSheetActivity, checkModule, SNPay.getInstance().payModeTips);
                } else {
                    SDKUtils.toPayNewChannel(baseSheetActivity, checkModule);
                }
            }
        });
        // Cancel ends the SDK with ABORT.
        ContinuePayDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContinuePayDialog.getInstance().dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        bundle.putBoolean("isCancelable", false);
        ContinuePayDialog.show(getFragmentManager(), bundle);
    }

    /**
     * Opens QPayFirstActivity with the given bean. isDismiss closes ContinuePayDialog first, and
     * isNovalid is passed on as isFrontCashier. baseSheetActivity is preferred as the intent
     * context.
     */
    private void toAddCard(boolean isDismiss, boolean isNovalid, CashierResponseInfoBean bean) {
        if (isDismiss) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
        Intent intent;
        if (baseSheetActivity != null) {
            intent = new Intent(baseSheetActivity, QPayFirstActivity.class);
        } else {
            intent = new Intent(directBaseActivity, QPayFirstActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", bean);
        bundle.putBoolean("isFrontCashier", isNovalid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 清除原价支付TAG
     */
    private void cleanSourcePayRequestData() {
        // Clearing to "" stops sends from adding reqSource, because they check for emptiness.
        reqSource = "";
    }

    /**
     * 清除失败继续支付TAG
     */
    private void cleanContinuePayRequestData() {
        // Writes false rather than removing the key. The sends read the same result either way.
        dialogMap.put("payFailGoPay", false);
    }


    /**
     * 取消当前dialog
     */
    private void cancelCurrentDialog() {
        // Closes only dialogs that are in their paying state, so a dialog that is just shown stays
        // open.
        if (CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled()) {
            CustomDialog.dismissDialog();
        }
        if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
        if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
            PaySdkSourcePriceDialog.getInstance().dismissDialog();
        }
    }


    /**
     * 判断卡信息Fragment是否显示
     *
     * @return
     */
    private boolean isCardInfoFragmentShow() {
        // Looks up the card-info fragment by its tag in the active host's fragment manager. The
        // direct host is checked first.
        QPaySingCardInfoFragment qPaySingCardInfoFragment = null;
        if (directBaseActivity != null) {
            qPaySingCardInfoFragment = (QPaySingCardInfoFragment) directBaseActivity.getSupportFragmentManager().findFragmentByTag("QPaySingCardInfoFragment");
        } else {
            qPaySingCardInfoFragment = (QPaySingCardInfoFragment) baseSheetActivity.getSupportFragmentManager().findFragmentByTag("QPaySingCardInfoFragment");
        }
        return qPaySingCardInfoFragment != null;
    }

    /**
     * 展示卡信息Fragment
     */
    private void toCardInfoFragment(final PaymentResponse responseData) {
        // If the card-info fragment is already open, the reply's tip is sent to it through the
        // handler instead of adding a second copy.
        if (isCardInfoFragmentShow()) {
            sendCardInfoInfo(responseData.getCheckCvv2OrExpDateTips());
        } else {
            // Closes a paying CustomDialog or ContinuePayDialog, but leaves the source-price
            // dialog as it is.
            hideCurrentDialog();
            QPaySingCardInfoFragment qPaySingCardInfoFragment = new QPaySingCardInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("titleName", responseData.getCheckCvv2OrExpDateTips());
            bundle.putBoolean("needCvv2", responseData.isNeedCvv2());
            bundle.putBoolean("needDate", responseData.isNeedExpDate());
            qPaySingCardInfoFragment.setArguments(bundle);
            qPaySingCardInfoFragment.setGetCardInfoListener(new QPaySingCardInfoFragment.getCardInfoListener() {
                @Override
                public void onCardInfoCallBack(String cvv2, String expDate, Handler handler) {
                    // Stores the card details and the fragment's handler before resending, so the
                    // reply can close the fragment or show an error in it.
                    mCvv2 = cvv2;
                    mExpDate = expDate;
                    //继续支付
                    mHandler = handler;
                    if (TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())) {
                        sendPayRequest();
                    } else {
                        sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);
                    }
                }

                @Override
                public void onCloseCallBack() {
                    // Closing the card-info fragment ends the SDK with ABORT.
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            // The fragment is added under the same tag that isCardInfoFragmentShow searches for.
            if (directBaseActivity != null) {
                directBaseActivity.addFragment(qPaySingCardInfoFragment, "QPaySingCardInfoFragment", true);
            } else {
                baseSheetActivity.addFragment(qPaySingCardInfoFragment, "QPaySingCardInfoFragment", true);
            }
        }
    }


    /**
     * 隐藏当前dialog
     */
    private void hideCurrentDialog() {
        if (CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled()) {
            CustomDialog.dismissDialog();
        }
        if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
    }

    /**
     * 发送卡信息
     */
    public void sendCardInfoInfo(String errorMsg) {
        // An empty message tells the card-info fragment to close, and a non-empty one shows it as
        // an error. mHandler must already be set by onCardInfoCallBack.
        Message message = new Message();
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(errorMsg)) {
            bundle.putBoolean("isFragmentClose", true);
        } else {
            bundle.putString("errorMsg", errorMsg);
            bundle.putBoolean("isFragmentClose", false);
        }
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * 执行后置购引导
     */
    public boolean executeDirectPayLead(PaymentResponse responseData) {
        // Checks guide types in a fixed order and runs only the first match. isGuide becomes true
        // for the three guides that open a screen. Both freeze branches leave it false, but their
        // callbacks end the SDK with SUCCESS. Only the new fast-pay check also runs when
        // isDirectPay is set.
        boolean isGuide = false;
        //是否跳新户冻结
        if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(responseData.getLeadInfo())) {
            SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "", false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                @Override
                public void onNewAccountFreezeCallBack(KernelConfig.SDKResult result) {
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            });
        }
        //是否按一键支付引导信息跳新户冻结
        else if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(responseData.getSingleClickPayLeadInfo())) {
            SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "", false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                @Override
                public void onNewAccountFreezeCallBack(KernelConfig.SDKResult result) {
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            });
        }
        //是否跳新闪付引导
        else if (PaySdkGuideManager.getInstance().isGuideNewFastPay(responseData.getLeadInfo())) {
            isGuide = true;
            boolean directBaseActivityflag = true;
            if (directBaseActivity != null){
                directBaseActivityflag = false;
            }
            // These flags are only logged; they do not change which guide runs.
            boolean baseSheetActivityflag = ActivityUtil.isFragmentDestory(baseSheetActivity, this);
            SnStatisticUtils.log("NewPayHandlerFragment","isDirectBaseActivityNull:" + directBaseActivityflag + "---isBaseSheetActivityNull:" + baseSheetActivityflag);
            SnStatisticUtils.log("NewPayHandlerFragment","getActivity():" + getActivity());
            // Passes the lead type and the single-click lead info from the reply to the fast-pay
            // manager.
            SNFastPayManager.getInstance().openOrUpdateFastPay(getActivity(), responseData.getLeadInfo().getLeadType(), responseData.getSingleClickPayLeadInfo());

        }
        //是否跳闪付引导
        else if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideFastPay(responseData.getLeadInfo())) {
            isGuide = true;
            Intent intent = new Intent(getActivity(), FastPayGuideActivity.class);
            // This guide reads its lead info from the cashier bean, not from the reply.
            intent.putExtra("singleClickPayLeadInfo", cashierPrepaResponseInfoBean.getSingleClickPayBackLeadInfo());
            startActivity(intent);
        }
        //是否跳指纹引导
        else if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideFingerPrint(responseData.getLeadInfo())) {
            isGuide = true;
            Intent intent = new Intent(getActivity(), FingerPrintGuideActivity.class);
            startActivity(intent);
        }
        return isGuide;
    }

    /**
     * Shown when the server switches to a no-password pay mode. An empty prompt gets the default
     * failure text.
     */
    private void toNoPwdBranch(String switchPayModePrompt, final String payModeTips) {
        if (TextUtils.isEmpty(switchPayModePrompt)) {
            switchPayModePrompt = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
        }
        Bundle bundle = new Bundle();
        // The sheet host gets cancel and other-payment buttons. Direct-pay hosts get a single back
        // button that stores the reason and exits with UPDATE.
        if (directBaseActivity == null && !(getActivity() instanceof DirectPayEnteryActivity)) {
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            CustomDialog.setContent(bundle, switchPayModePrompt);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_select_other_payment);
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.toNoPwdNewChannel(baseSheetActivity, checkModule, payModeTips);
                }
            });
        } else {
            // Only one button is set on this path, so leaving the dialog always exits the SDK.
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
            CustomDialog.setContent(bundle, switchPayModePrompt);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    //此处退出sdk,通知商户sdk需要更新
                    SNPay.getInstance().setDisableReason(payModeTips);
                    SDKUtils.exitSDK(SNPay.SDKResult.UPDATE);
                }
            });
        }

        // Not cancelable, so a button must be used to leave.
        bundle.putBoolean("isCancelable", false);
        CustomDialog.show(getFragmentManager(), bundle);
    }


    /**
     * The anti-fraud warning. Continue retries with csiAntiFraudGoPay set, and exit aborts.
     */
    public void showCsiAntiFraudDialog(final PaymentResponse responseDate) {
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_card_sign_dialog_continue);
        CustomDialog.setLeftBtnColor(bundle, R.color.paysdk_color_little_black);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_card_sign_dialog_exit);
        CustomDialog.setWarning(bundle, true);
        CustomDialog.setTitle(bundle, R.string.paysdk_card_sign_dialog_title);
        CustomDialog.setTitleColor(bundle, R.color.paysdk_color_little_black);
        CustomDialog.setTitleBold(bundle, true);
        CustomDialog.setContent(bundle, responseDate.getCsiAntiFraudMsg());
        CustomDialog.setDialogBackground(bundle, R.drawable.paysdk_bg_buttongray_normal);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //继续支付
                CustomDialog.getInstance().setleftBtnLoading();
                // No code in this class clears this flag, so every later send also reports that
                // the warning was accepted.
                dialogMap.put("csiAntiFraudGoPay", true);
                if (TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())) {
                    sendPayRequest();
                } else {
                    sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);
                }
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        bundle.putBoolean("isCancelable", false);
        CustomDialog.show(getFragmentManager(), bundle);
    }

    /**
     * Shown when a promotion rule fails again. Retry reopens the whole cashier through reCommonPay
     * instead of resending.
     */
    private void showPayAgainDialog(String payFailMsg) {
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_dialog_payagain_text);
        CustomDialog.setContent(bundle, payFailMsg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });

        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                //重新打开收银台
                SDKUtils.reCommonPay(getActivity());
            }
        });
        CustomDialog.show(getFragmentManager(), bundle);
    }

    /**
     * Offers a second signing. The right button starts the SMS request, and SecSignObserver closes
     * this dialog once a usable reply arrives.
     */
    private void showSignAgainDialog(String secondSignPayMsg) {
        Bundle bundle = new Bundle();
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_dialog_signagain_text);
        CustomDialog.setContent(bundle, secondSignPayMsg);
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_select_other_payment);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                // The front path stores the SDK pay mode tips as the disable reason and exits with
                // UPDATE, so the merchant side gets that reason.
                if (isPreEbuy()) {
                    SNPay.getInstance().setDisableReason(SNPay.getInstance().payModeTips);
                    SDKUtils.exitSDK(SNPay.SDKResult.UPDATE);
                } else {
                    if (SNPay.getInstance().hasVerifyPwd) {
                        SDKUtils.toNoPwdNewChannel(baseSheetActivity, checkModule, SNPay.getInstance().payModeTips);
                    } else {
                        SDKUtils.toPayNewChannel(baseSheetActivity, checkModule);
                    }
                }
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMySecSignSmsReq();
            }
        });
        CustomDialog.show(getFragmentManager(), bundle);
    }

    ////////////////////////////////////////////弹框///////////////////////////////////////

    /**
     * 是否预购富钱包
     */
    private boolean isPreEbuy() {
        // True when there is a direct-pay host or the activity is DirectPayEnteryActivity. This
        // decides which data source the SMS and card-binding helpers use.
        return directBaseActivity != null || getActivity() instanceof DirectPayEnteryActivity;
    }

    /**
     * Builds the arguments for NewPaySuccessFragment. The success reply supplies the amount and
     * the guide flags, and the cashier bean supplies the first-simple-password flag and the back
     * lead info.
     */
    private void fillBundle(String payOrderId, PaymentResponse data) {
        pwdBundle = new Bundle();
        pwdBundle.putString("payOrderId", payOrderId);
        pwdBundle.putString("uuid", data.getUuid());
        pwdBundle.putBoolean("isPayPwd", isPayPwd);
        pwdBundle.putBoolean("isFirstSimplePwd", cashierPrepaResponseInfoBean.getSecurity().isIsFirstSimplePwd());
        pwdBundle.putString("totalFee", data.getFinalPayAmount());
        pwdBundle.putBoolean("leadJotPay", data.isLeadJotPay());
        pwdBundle.putString("jotPayTip", data.getJotPayTip());
        pwdBundle.putString("jotPayAgreement", data.getJotPayAgreement());
        pwdBundle.putBoolean("leadFingerprint", data.isLeadFingerprint());
        pwdBundle.putParcelable("leadInfo", data.getLeadInfo());
        pwdBundle.putParcelable("singleClickPayLeadInfo", cashierPrepaResponseInfoBean.getSingleClickPayBackLeadInfo());
        pwdBundle.putParcelable("singleClickPayNewLeadInfo", data.getSingleClickPayLeadInfo());
    }

    /**
     * Handles the add-card cashier reload. Only a "0000" reply opens card binding, with
     * isFrontCashier true.
     */
    private class PrepareCashier implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean bean) {
            // Drops the reply when there is no direct host and the sheet fragment is already
            // destroyed.
            if (directBaseActivity == null && ActivityUtil.isFragmentDestory(baseSheetActivity, NewPayHandlerFragment.this)) {
                return;
            }
            ProgressView.getInstance().dismissProgress();
            if (bean == null) {
                return;
            }
            // Any other code leaves the screen unchanged, with only the progress dismissed.
            if ("0000".equals(bean.getResponseCode())) {
                CashierResponseInfoBean data = (CashierResponseInfoBean) bean.getResponseData();
                toAddCard(true, true, data);
            }
        }
    }

    /**
     * Opens QPaySecActivity after an SMS re-sign reply. Result "1" means an SMS was sent, and then
     * a toast, the masked phone, the SMS data, the card-bin data and the promotion are added. Any
     * other result sends only the order id.
     */
    private void jumpQpaySec(SecSignSmsResponseInfo responseData) {
        if (getActivity() == null){
            return;
        }
        Intent intent = new Intent(getActivity(), QPaySecActivity.class);
        Bundle tempBundle = new Bundle();
        // The toast names the masked phone when the server gave one, and otherwise shows a generic
        // sent message.
        if ("1".equals(responseData.getPropCheckResult())) {
            if (responseData.getSignSmsResultDto() != null && responseData.getSignSmsResultDto().getSmsInfo() != null) {
                String phoneNum = responseData.getSignSmsResultDto().getSmsInfo().getHidePhone();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                } else {
                    ToastUtil.showMessage(getString(R.string.paysdk_phone_send_success, phoneNum));
                }
                if (!TextUtils.isEmpty(phoneNum)) {
                    tempBundle.putString("maskPhone", phoneNum);
                }
            }
            tempBundle.putString("installment", mInstallments);
            tempBundle.putParcelable("cashierSms", responseData.getSignSmsResultDto());
            tempBundle.putParcelable("cardBinCheck", createCardBinCheck());
            // A payOrderId is taken from the SMS data only when it is non-empty and not the
            // literal text "null".
            if (responseData.getSignSmsResultDto() != null && !TextUtils.isEmpty(responseData.getSignSmsResultDto().getPayOrderId()) && !"null".equals(responseData.getSignSmsResultDto().getPayOrderId())) {
                tempBundle.putString("payOrderId", responseData.getSignSmsResultDto().getPayOrderId());
            }
            fillPayMode(tempBundle);
        } else {
            if (!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId())) {
                tempBundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
            } else {
                tempBundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
            }

        }
        // payMoney was set by the SMS request that led to this reply.
        tempBundle.putLong("payMoney", payMoney);
        tempBundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());

        // A card property object from the server replaces the locally built cardBinCheck added
        // above.
        if (responseData.getSignBankPropertyDto() != null) {
            tempBundle.putParcelable("cardBinCheck", responseData.getSignBankPropertyDto());
        }
        tempBundle.putString("propCheckResult", responseData.getPropCheckResult());
        tempBundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        tempBundle.putBoolean("isFrontCashier", isPreEbuy());
        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            tempBundle.putStringArray("merchantOrderIds", merchantOrderNos);
        }
        // The regular path takes quick auth data from the channel's stamp, and the front path
        // takes it from the current pay mode.
        if (!isPreEbuy()) {
            if (mCurrentPayChannel.getQpayStamp() != null) {
                tempBundle.putString("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
                tempBundle.putString("quickAuthType", mCurrentPayChannel.getQpayStamp().getQuickAuthType());
            }
        } else {
            DirectPayModeBean directPayModeBean = cashierPrepaResponseInfoBean.getCurrentPayMode();
            tempBundle.putString("quickAuthId", directPayModeBean.getQuickAuthId());
            tempBundle.putString("quickAuthType", directPayModeBean.getQuickAuthType());
        }
        tempBundle.putString("cardNum", responseData.getBankCardNum());
        tempBundle.putString("signScene", responseData.getSignScene());
        tempBundle.putString("uuidStr", responseData.getUuidStr());
        tempBundle.putString("signature", responseData.getSignature());
        tempBundle.putString("signTime", responseData.getSignTime());
        tempBundle.putString("signTypeFlag", responseData.getSignTypeFlag());
        tempBundle.putInt("checkedModel", checkModule);
        intent.putExtras(tempBundle);
        getActivity().startActivity(intent);
    }

    /**
     * On the regular path, the channel's qpayStamp must be non-null because bank name and card
     * type are read without a check.
     */
    private CardBinCheck createCardBinCheck() {
        CardBinCheck cardSmsBinCheck = new CardBinCheck();
        if (!isPreEbuy()) {
            cardSmsBinCheck.setPayChannelCode(mCurrentPayChannel.getPayChannelCode());
            cardSmsBinCheck.setPayTypeCode(mCurrentPayChannel.getPayTypeCode());
            cardSmsBinCheck.setProviderCode(mCurrentPayChannel.getProviderCode());
            cardSmsBinCheck.setRcsCode(mCurrentPayChannel.getRcsCode());
            cardSmsBinCheck.setBankName(mCurrentPayChannel.getQpayStamp().getBankName());
            cardSmsBinCheck.setCardType(mCurrentPayChannel.getQpayStamp().getType());
        } else {
            DirectPayModeBean directPayModeBean = cashierPrepaResponseInfoBean.getCurrentPayMode();
            cardSmsBinCheck.setPayChannelCode(directPayModeBean.getPayChannelCode());
            cardSmsBinCheck.setPayTypeCode(directPayModeBean.getPayTypeCode());
            cardSmsBinCheck.setProviderCode(directPayModeBean.getProviderCode());
            cardSmsBinCheck.setRcsCode(directPayModeBean.getRcsCode());
            cardSmsBinCheck.setBankName(directPayModeBean.getBankName());
            cardSmsBinCheck.setCardType(cashierPrepaResponseInfoBean.getCardType());
        }

        return cardSmsBinCheck;
    }

    /**
     * Adds promotion data. The regular path builds it from currentPromotion filtered by
     * installment, and the front path copies the lists already on the cashier bean.
     */
    private void fillPayMode(Bundle tempBundle) {
        if (!isPreEbuy()) {
            if (currentPromotion != null) {
                tempBundle.putParcelableArrayList("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
            }
            if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
                tempBundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
            }
            if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
                tempBundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
            }
        } else {
            ArrayList<SalesModeBean> salesModeStamp = cashierPrepaResponseInfoBean.getSalesModeStamp();
            ArrayList<VirtualTicketBean> selectedCoupons = cashierPrepaResponseInfoBean.getSelectedCoupons();
            ArrayList<EppCombPayInfo> otherCombPayInfo = cashierPrepaResponseInfoBean.getEppCombPayInfo();
            if (salesModeStamp != null) {
                tempBundle.putParcelableArrayList("salesModeStamp", salesModeStamp);
            }
            if (selectedCoupons != null) {
                tempBundle.putParcelableArrayList("selectedCoupons", selectedCoupons);
            }
            if (otherCombPayInfo != null) {
                tempBundle.putParcelableArrayList("otherCombPayInfo", otherCombPayInfo);
            }

        }
    }

    /**
     * Handles replies to both pay sends. A null reply or a transport error resets any paying
     * dialogs and reports a generic error. Code "0000" goes through a prioritized list of
     * follow-up steps, and any other code is a payment failure.
     */
    public class PaymentObserver implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean obj) {
            // Reset first, so isPaying is false even when the reply is dropped below.
            isPaying = false;
            // Drops the reply when there is no direct host and the sheet fragment is already
            // destroyed, so no dialogs are shown on a dead screen.
            if (directBaseActivity == null && ActivityUtil.isFragmentDestory(baseSheetActivity, NewPayHandlerFragment.this)) {
                return;
            }

            ProgressView.getInstance().dismissProgress();
            // With no reply, paying dialogs are set back to usable, and an open card-info fragment
            // is told the error.
            if (obj == null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));

                if (CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled()) {
                    CustomDialog.getInstance().reset();
                }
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
            // A transport error gets the same reset as a null reply, plus a failure statistic with
            // the error class and message.
            if (obj.getError() != null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                VolleyError error = obj.getError();
                String moduleUrl = ConfigNetwork.getInstance().sdkServiceUrl + "pays/submitPays.do";
                if (CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled()) {
                    CustomDialog.getInstance().reset();
                }
                if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
                    ContinuePayDialog.getInstance().reset();
                }
                if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
                    PaySdkSourcePriceDialog.getInstance().reset();
                }
                if (isCardInfoFragmentShow()) {
                    sendCardInfoInfo(ResUtil.getString(R.string.paysdk2_server_wrong));
                }
                SnStatisticUtils.fail(moduleName, moduleUrl, error.getClass().getSimpleName(), " $ " + error.getMessage());
                return;
            } else {
                //支付成功或失败的统计时间
                long endTime = System.currentTimeMillis() - startTime;
                // Any reply without a transport error counts as a timed success for statistics,
                // even when the business code is a failure.
                SnStatisticUtils.success(moduleName, endTime);
            }
            PaymentResponse responseData = (PaymentResponse) obj.getResponseData();

            String subTime = "";
            // The end-to-end time from the SDK's payment start is measured only when monitoring is
            // on. Otherwise subTime stays "".
            if (ConfigCashier.getInstance().isMonitor()) {
                long paymentEndTime = System.currentTimeMillis();
                long stime_ = SNPay.getInstance().getPaymentStartStime();
                subTime = String.valueOf(paymentEndTime - stime_);
            }
            // Paying continue-pay and source-price dialogs are closed before any follow-up step is
            // shown.
            if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
                ContinuePayDialog.getInstance().dismissDialog();
            }
            if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
                PaySdkSourcePriceDialog.getInstance().dismissDialog();
            }
            // Only the first branch that matches runs. Its order is unfreeze, original price, face
            // verify, SMS after password failures, second signing, anti-fraud, pay again, continue
            // pay, card info, no-password switch, certificate, bind guide, SMS, and finally
            // success.
            if ("0000".equals(obj.getResponseCode())) {
                // A shown unfreeze dialog replaces the rest, and onErrorResponse with empty values
                // lets the subclass reset its form.
                if (showUnfreezeDialog(responseData.getUnfreezeInfo())) {
                    onErrorResponse("", "");
                    return;
                }
                if (!TextUtils.isEmpty(responseData.getPayOrderId())) {
                    SNPay.getInstance().setPayOrderId(responseData.getPayOrderId());
                }

                if (isPreEbuy() && !TextUtils.isEmpty(responseData.getPaySuccessUrl())) {
                    SNPay.getInstance().setPaySuccessUrl(responseData.getPaySuccessUrl());
                }

                // cancelCurrentDialog is called before the new dialog so that no paying dialog
                // stays behind it.
                if (responseData.getOriginaPricePayElement() != null) {//是否存在原价控制
                    cancelCurrentDialog();
                    showSourcePricePayDialog(responseData.getOriginaPricePayElement());
                    //默认为false,返回true时，服务端不要求再次输密
                    if (responseData.isSwitchPayModeNoPwd()) {
                        // These globals let later channel switches skip the password, through
                        // toNoPwdNewChannel.
                        SNPay.getInstance().hasVerifyPwd = true;
                        SNPay.getInstance().payModeTips = responseData.getPayModeTips();//校验密码时支付方式提示
                    }
                    return;
                }
                // Face verification gets the same Bundle as the matching SMS path, plus flags
                // marking the front cashier and not single pay.
                if (responseData.getValidateFaceElement() != null) {
                    Bundle bundle = new Bundle();
                    if (TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())){
                        setSmsBundle(bundle,responseData);
                        bundle.putBoolean("isFrontCashier", false);
                        bundle.putBoolean("isFromSinglePay",false);
                    } else {
                        setFrontSmsBundle(bundle,responseData);
                        bundle.putBoolean("isFrontCashier", true);
                        bundle.putBoolean("isFromSinglePay",false);
                    }
                    PaySdkFaceVerifyManager mFaceVerifyManager = new PaySdkFaceVerifyManager();
                    mFaceVerifyManager.showFaceVerifyDialog(getActivity(), bundle, responseData.getValidateFaceElement());
                    return;
                }

                //密码三次输错失败继付短信验证
                else if (responseData.isPayFailGoSms()) {
                    // The SMS screen matches the cashier path: SMSCheckActivity for regular and
                    // FrontSmsCheckActivity for front.
                    Intent intent;
                    if (TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())){
                        intent = getSmsIntent(responseData);
                    } else {
                        intent = getFrontSmsIntent(responseData);
                    }
                    startActivity(intent);
                    return;
                }

                // 判断支付是否需要二次签约
                else if (responseData.getNeedSecondSignPay() != null && "1".equals(responseData.getNeedSecondSignPay())) {
                    // The dialog is shown before the pay order id and no-password globals are
                    // updated. They are read only when a button is tapped, so this order is
                    // harmless.
                    showSignAgainDialog(responseData.getNeedSecondSignPayMsg());
                    if (!TextUtils.isEmpty(responseData.getPayOrderId())) {
                        SNPay.getInstance().setPayOrderId(responseData.getPayOrderId());
                    }
                    //默认为false,返回true时，服务端不要求再次输密
                    if (responseData.isSwitchPayModeNoPwd()) {
                        SNPay.getInstance().hasVerifyPwd = true;
                        SNPay.getInstance().payModeTips = responseData.getPayModeTips();//校验密码时支付方式提示
                    }
                    return;
                } else if (responseData.isNeedCsiAntiFraud()) {//防诈弹框
                    showCsiAntiFraudDialog(responseData);
                    return;
                } else if (responseData.getNeedPayAgain() != null && responseData.getNeedPayAgain().equals("1")) {//促销规则支付再次失败提示弹框
                    // Closes any paying dialog so that only the pay-again prompt remains.
                    cancelCurrentDialog();
                    showPayAgainDialog(responseData.getPromotionFailTips());
                    return;
                } else if (!TextUtils.isEmpty(responseData.getPayFailGoPayType()) && !"0".equals(responseData.getPayFailGoPayType())) { //继付弹框
                    // Any non-empty type other than "0" shows the continue-pay dialog.
                    cancelCurrentDialog();
                    showPayFailGoPayDialog(responseData);
                    if (responseData.isSwitchPayModeNoPwd()) {//默认为false,返回true时，服务端不要求再次输密
                        SNPay.getInstance().hasVerifyPwd = true;
                        SNPay.getInstance().payModeTips = responseData.getPayModeTips();//校验密码时支付方式提示
                    }
                    return;
                } else if (responseData.isNeedCvv2() || responseData.isNeedExpDate()) { //添加卡信息
                    // Either missing field opens or updates the card-info fragment. Its callback
                    // resends with the entered details.
                    toCardInfoFragment(responseData);
                    return;
                }
                //切换为无密码支付方式
                else if (responseData.isSwitchPayModeNoPwd()) {
                    // Reached only when no earlier branch matched, so the no-password flag here
                    // leads to the switch dialog.
                    toNoPwdBranch(responseData.getSwitchPayModePrompt(), responseData.getPayModeTips());
                    return;
                }
                //需要安装证书
                else if (responseData.isNeedCert()) {
                    // The new pay order id is stored before the install screen is built, because
                    // createScapBundle reads the SDK-wide id.
                    String payorderId = responseData.getPayOrderId();
                    SNPay.getInstance().setPayOrderId(payorderId);
                    // Shows the install message for 4000 ms, then opens ScapInstallActivity with
                    // the certificate signature data and the cashier bean.
                    SdkToastDialog.show(getFragmentManager(), responseData.getCertInstallMsg(), 4000, new SdkToastDialog.TimeEndListener() {
                        @Override
                        public void timeEnd() {
                            FragmentActivity act = getActivity();
                            Intent intent = new Intent(act, ScapInstallActivity.class);
                            Bundle tempBundle = createScapBundle(responseData.getUuidStr(), responseData.getSignature(), responseData.getSignTime());
                            tempBundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
                            intent.putExtras(tempBundle);
                            act.startActivity(intent);
                        }
                    });

                    return;
                }
                //引导绑卡
                else if (PaySdkGuideManager.getInstance().isGuideBind(responseData.getLeadInfo())) {
                    // The bind guide gets the paid amount, and the pay host activity is closed
                    // after the guide starts.
                    Intent intent = new Intent(getActivity(), LoginPaySuccessActivity.class);
                    Bundle tempBundle = new Bundle();
                    tempBundle.putLong("payMoney", payMoney);
                    tempBundle.putBoolean("bindSmsSwitch", responseData.isBindSmsSwitch());
                    intent.putExtras(tempBundle);
                    startActivity(intent);
                    getActivity().finish();
                    return;

                } else if (responseData.isNeedSms()) {
                    // This is the last branch with follow-up work, so it needs no return.
                    Intent intent;
                    if (TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())){
                        intent = getSmsIntent(responseData);
                    } else {
                        intent = getFrontSmsIntent(responseData);
                    }
                    startActivity(intent);
                } else {
                    // A pay order id in the reply replaces the one on the cashier bean and is also
                    // stored in the SDK.
                    String payorderId = cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId();
                    if (!TextUtils.isEmpty(responseData.getPayOrderId())) {
                        payorderId = responseData.getPayOrderId();
                        SNPay.getInstance().setPayOrderId(responseData.getPayOrderId());
                    }
                    SDKUtils.startSdkMonitor("T", subTime);

                    // The direct-pay host exits with SUCCESS unless a guide screen was opened. The
                    // sheet host shows NewPaySuccessFragment.
                    if (directBaseActivity != null) {
                        boolean isGuide = executeDirectPayLead(responseData);
                        if (!isGuide) {
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    } else {
                        NewPaySuccessFragment fragment = new NewPaySuccessFragment();
                        fillBundle(payorderId, responseData);
                        fragment.setArguments(pwdBundle);
                        baseSheetActivity.addFragment(fragment, NewPaySuccessFragment.class.getSimpleName(), true);

                    }
                }
            } else {
                // On failure, a CustomDialog still in its paying state is closed.
                if (CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled()) {
                    CustomDialog.dismissDialog();
                }
                if (!TextUtils.isEmpty(responseData.getPayOrderId())) {
                    // A new pay order id from the failure is written into the cashier bean, so the
                    // next retry uses it.
                    cashierPrepaResponseInfoBean.getOrderInfo().setPayOrderId(responseData.getPayOrderId());
                }
                SDKUtils.startSdkMonitor("F", subTime);
                String code = obj.getResponseCode();
                String msg = obj.getResponseMsg();

                // 前置购继付后仍失败时，返回继付失败回调
                if (isPreEbuy() && dialogMap.containsKey("payFailGoPay") && dialogMap.get("payFailGoPay")
                        && "1526".equals(code)) {
                    // The flag is cleared before the SDK exits with CONTINUE_PAY_FAILURE.
                    cleanContinuePayRequestData();
                    SDKUtils.exitSDK(SNPay.SDKResult.CONTINUE_PAY_FAILURE);
                } else if (!TextUtils.isEmpty(obj.getErrorHelpLink())) {
                    // A help-link dialog shows the message itself, so onErrorResponse gets empty
                    // values and only resets the form.
                    com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils.showHelpDialog(getActivity(), msg, obj.getErrorHelpLink());
                    onErrorResponse("", "");
                } else {
                    // Otherwise, the server code and message go to the subclass hook.
                    onErrorResponse(code, msg);
                }
            }
        }
    }

    /**
     * Hook for subclasses; empty here. It gets ("", "") when a dialog has already shown the
     * message, and a generic server message for transport failures.
     */
    public void onErrorResponse(String errCode, String errorMsg) {
    }

    /**
     * Used only by the add-card cashier reload. It closes the progress view and shows a toast
     * built from the Volley error.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
        }
    };

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // Restores state saved in the arguments once the host activity exists, so a recreated view
        // gets its earlier state back.
        restoreStateFromArguments();
    }

    /**
     * Builds the SMSCheckActivity intent from the same extras setSmsBundle provides for face
     * verification.
     */
    private Intent getSmsIntent(PaymentResponse responseData) {
        Intent intent = new Intent(getActivity(), SMSCheckActivity.class);
        Bundle bundle = new Bundle();
        setSmsBundle(bundle, responseData);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The key "chasierBean" is spelled as here and must match what the reading screen uses.
     */
    private void setSmsBundle(Bundle bundle, PaymentResponse responseData) {
        bundle.putParcelable("chasierBean", cashierPrepaResponseInfoBean);
        bundle.putInt("checkedModel", checkModule);
        bundle.putParcelable("paySms", responseData);
        bundle.putLong("payMoney", payMoney);
        bundle.putBoolean("isPayPwd", isPayPwd);
        bundle.putString("installment", mInstallments);
        bundle.putString("simplePass", pwdTag);
    }


    /**
     * Front-path SMS screen. It needs only the cashier bean and the payment reply.
     */
    private Intent getFrontSmsIntent(PaymentResponse responseData) {
        Intent intent = new Intent(getActivity(), FrontSmsCheckActivity.class);
        Bundle bundle = new Bundle();
        setFrontSmsBundle(bundle, responseData);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Shared by the front SMS intent and front face verification.
     */
    private void setFrontSmsBundle(Bundle bundle, PaymentResponse responseData){
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        bundle.putParcelable("paySms", responseData);
    }

    /**
     * Shows the unfreeze dialog only when the reply gives both a URL and a message. Returning true
     * tells PaymentObserver to stop.
     */
    public boolean showUnfreezeDialog(UnfreezeInfo unfreezeInfo) {
        if (unfreezeInfo == null || TextUtils.isEmpty(unfreezeInfo.getUnfreezeUrl()) || TextUtils.isEmpty(unfreezeInfo.getUnfreezeMsg())) {
            return false;
        }
        final Activity mySelf = getActivity();
        UnfreezeDialog.Builder builder = new UnfreezeDialog.Builder(getContext());
        builder.setMessage(unfreezeInfo.getUnfreezeMsg())
                .setCancel(false)
                .setNegativeButton(ResUtil.getString(R.string.paysdk_card_sign_dialog_exit), new DialogInterface.OnClickListener() {
                    // Exit closes the dialog. It ends the SDK only when the host is
                    // DirectPayPrepareActivity.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mySelf instanceof DirectPayPrepareActivity) {
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        }
                    }
                })
                .setPositionButton(ResUtil.getString(R.string.paysdk_dialog_user_unfreeze), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The unfreeze result is not inspected; any callback aborts in the same
                        // DirectPayPrepareActivity case.
                        SNFundUnfreezeManager.getInstance().unFreezeNew(mySelf, unfreezeInfo.getUnfreezeUrl(), new SNFundUnfreezeManager.FundUnfreezeListener() {
                            @Override
                            public void onFundFreezeCallBack(KernelConfig.SDKResult sdkResult) {
                                if (mySelf instanceof DirectPayPrepareActivity) {
                                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                                }
                            }
                        });
                    }
                }).create().show();
        return true;
    }

    /**
     * 境外资金，是否需要实名认证
     *
     * @return
     */
    public boolean checkRealStatus() {
        // Returns false and shows a real-name dialog when the chosen channel needs overseas
        // real-name auth, and true otherwise. A successful real-name flow reopens the cashier
        // without statistics.
        boolean canPay = true;
        // With no channel chosen, payment is allowed.
        if (mCurrentPayChannel != null && mCurrentPayChannel.isOverSeaNeedRealAuth()) {
            String desc = cashierPrepaResponseInfoBean.getOverSeaRealGuideDoc();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCancelable", false);
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(bundle, "立即实名");
            CustomDialog.setContent(bundle, desc);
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
                    SNPayH5Manager.getInstance().routeToRealName(getActivity(), ConfigNetwork.getInstance().activateCompleteNewUrl, new SNPayH5Manager.H5BusinessListener() {
                        @Override
                        public void onBusinessCallBack(KernelConfig.SDKResult sdkResult) {
                            switch (sdkResult) {
                                case SUCCESS:
                                    SDKUtils.reCommonPayNoStatis(getActivity());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            });
            CustomDialog.show(getFragmentManager(), bundle);
            canPay = false;
        }
        return canPay;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is copied into the arguments when the activity saves, because the fragment may be
        // restored from them later.
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving here as well keeps view state when a back-stack transaction destroys the view but
        // keeps the fragment.
        saveStateToArguments();
    }

    /**
     * Takes a new snapshot only while a view exists. Otherwise the previous savedState is written
     * again, so a save after onDestroyView keeps the state from before.
     */
    public void saveStateToArguments() {
        if (getView() != null)
            savedState = saveState();
        if (savedState != null) {
            Bundle b = getArguments();
            if (b != null)
                b.putBundle("internalSavedViewState8954201239547", savedState);
        }
    }

    /**
     * Returns true only when a saved Bundle was found and handed to onRestoreState.
     */
    public boolean restoreStateFromArguments() {
        Bundle b = getArguments();
        if (b != null) {
            savedState = b.getBundle("internalSavedViewState8954201239547");
            if (savedState != null) {
                restoreState();
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing until savedState has been loaded or saved.
     */
    public void restoreState() {
        if (savedState != null)
            onRestoreState(savedState);
    }

    /**
     * Hook for subclasses to read back what they wrote in onSaveState.
     */
    public void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * Collects subclass state into a new Bundle through onSaveState.
     */
    private Bundle saveState() {
        Bundle state = new Bundle();
        onSaveState(state);
        return state;
    }

    /**
     * Hook for subclasses to add view state; empty here.
     */
    public void onSaveState(Bundle outState) {
    }

    /**
     * Handles SMS re-sign replies. On "0000" it opens QPaySecActivity, and otherwise it reports
     * the error through the help dialog or onErrorResponse.
     */
    public class SecSignObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean obj) {
            // Same lifecycle check as PaymentObserver; replies for a destroyed sheet fragment are
            // dropped.
            if (directBaseActivity == null && ActivityUtil.isFragmentDestory(baseSheetActivity, NewPayHandlerFragment.this)) {
                return;
            }
            ProgressView.getInstance().dismissProgress();
            if (obj == null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            if (obj.getError() != null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            // Closes the sign-again dialog once a usable reply arrives, whatever its code.
            CustomDialog.dismissDialog();
            SecSignSmsResponseInfo responseDateCashierSms = (SecSignSmsResponseInfo) obj.getResponseData();
            // The response data is read before the code check, but it is used only on success.
            if ("0000".equals(obj.getResponseCode())) {
                jumpQpaySec(responseDateCashierSms);
            } else {
                String code = obj.getResponseCode();
                String msg = obj.getResponseMsg();
                if (!TextUtils.isEmpty(obj.getErrorHelpLink())) {
                    com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils.showHelpDialog(getActivity(), msg, obj.getErrorHelpLink());
                    onErrorResponse("", "");
                } else {
                    onErrorResponse(code, msg);
                }
            }

        }

    }

    /**
     * Handles loan payment replies. On "0000" the steps are certificate install, then SMS, then
     * the simple success fragment, and any other code goes to onErrorResponse.
     */
    public class LoanPaymentObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean obj) {

            isPaying = false;
            // Drops the reply when the sheet fragment is already destroyed.
            if (ActivityUtil.isFragmentDestory(baseSheetActivity, NewPayHandlerFragment.this)) {
                return;
            }
            ProgressView.getInstance().dismissProgress();
            if (obj == null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }

            final LoanPaymentResponse responseData = (LoanPaymentResponse) obj.getResponseData();

            if ("0000".equals(obj.getResponseCode())) {
                // Same install flow as the regular path, but the loan bean is attached under
                // loanCashierBean.
                if (responseData.isNeedCert()) {
                    String payorderId = responseData.getPayOrderId();
                    SNPay.getInstance().setPayOrderId(payorderId);
                    SdkToastDialog.show(getFragmentManager(), responseData.getCertInstallMsg(), 4000, new SdkToastDialog.TimeEndListener() {
                        @Override
                        public void timeEnd() {
                            FragmentActivity act = getActivity();
                            Intent intent = new Intent(act, ScapInstallActivity.class);
                            Bundle tempBundle = createScapBundle(responseData.getUuidStr(), responseData.getSignature(), responseData.getSignTime());
                            tempBundle.putParcelable("loanCashierBean", cashierLoanResponseInfoBean);
                            intent.putExtras(tempBundle);
                            act.startActivity(intent);
                        }
                    });

                    return;
                } else if (responseData.isNeedSms()) {
                    // LoanSmsActivity gets the reply, the payModeKey and the loan bean.
                    Intent intent = new Intent(getActivity(), LoanSmsActivity.class);
                    Bundle tempBundle = new Bundle();
                    tempBundle.putParcelable("loanPaymentResponse", responseData);
                    tempBundle.putString("payModeKey", cashierLoanResponseInfoBean.getPayModeKey());
                    tempBundle.putParcelable("cashierBean", cashierLoanResponseInfoBean);
                    intent.putExtras(tempBundle);
                    startActivity(intent);
                } else {
                    // Stores the new pay order id in the SDK before showing PaySuccessEasyFragment
                    // in the sheet host.
                    if (!TextUtils.isEmpty(responseData.getPayOrderId())) {
                        SNPay.getInstance().setPayOrderId(responseData.getPayOrderId());
                    }
                    baseSheetActivity.addFragment(new PaySuccessEasyFragment(), PaySuccessEasyFragment.class.getSimpleName(), true);
                }
            } else {
                // A new pay order id from a failed loan payment is written into the loan bean's
                // order info.
                if (!TextUtils.isEmpty(responseData.getPayOrderId())) {
                    cashierLoanResponseInfoBean.getOrderInfo().setPayOrderId(responseData.getPayOrderId());
                }
                // The server code and message go to the subclass hook with no help-link handling.
                String code = obj.getResponseCode();
                String msg = obj.getResponseMsg();
                onErrorResponse(code, msg);
            }
        }

    }
}
