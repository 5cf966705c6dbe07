/*
 * Runs the SMS-code step of signing a card and paying: it shows the masked phone, the amount and
 * promotion text, and a 60-second resend countdown, and it enables Next once six characters are
 * typed. Next does one of two things. When the SMS data reports two messages, it validates the
 * code and opens a second-SMS page. Otherwise it submits the quick payment, first applying for and
 * activating a certificate when the cashier response requires one. mBundle, the fragment's own
 * arguments, gathers the parameters that each step writes and each request reads. Inner listener
 * classes take the network results and route to guide screens, dialogs, a card-info page, retries
 * or SDK exit.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cfca.mobile.constant.CFCAPublicConstant;

import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.AmountUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.SNFundUnfreezeManager;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.scap.service.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.ConfirmInfoDialog;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.PaySdkGuideManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.activation.EppActivateActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.AccountInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.scap.ScapActivateResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.scap.ScapApplyResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkScapNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.NewStrs;
import com.mivaro.mobile.paysdk.pay.common.PaySdkSourcePriceDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.TimeCount;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.pay.config.ConfigCashier;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;
import com.mivaro.mobile.paysdk.pay.password.GuideSetPayPwdActivity;
import com.mivaro.mobile.paysdk.pay.password.fastpay.FastPayGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.fingerprint.FingerPrintGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.flashingpay.FlashingPayActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CashierSendSms;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.QuickPaymentResponse;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.pay.qpaysec.QPaySecActivity;
import com.mivaro.mobile.paysdk.pay.sdkllogin_pay.LoginPaySuccessActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 快捷支付签约短信校验页
 */

public class QPayBankSMSFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Passed as the page tag to StatisticUtil.onPause.
     */
    public static final String TAG = "QPayBankSMSFragment";

    /**
     * Root view from onCreateView; it is also the anchor for the no-SMS help pop window in
     * onClick.
     */
    private View view;
    private TextView mTextViewNotReceiveSms;
    private EditText mEditTextSmsCode;
    /**
     * Created in initNetDataHelper with the three result listeners attached; onDestroy cancels its
     * pending requests.
     */
    private QPayNetHelper mNetDataHelper;
    /**
     * A 60-second countdown bound to the get-code button. initView starts it, and
     * QuickPayPaymentSms restarts it after each successful resend.
     */
    private TimeCount mTimeCount;
    /**
     * Handler handed over by the card-info fragment's callback. sendCardInfoInfo posts to it, so
     * it stays null until that callback has run at least once.
     */
    private Handler mHandler;
    /**
     * Current SMS-send data: the pay order id, quick auth id, SMS session id and message count
     * come from here. It starts from the "cashierSms" argument and is replaced by a successful
     * resend or by the second-SMS callback, so later requests use the newest session.
     */
    private CashierSendSms mCashierSendSms;
    private CardBinCheck mCardBinCheck;
    /**
     * The arguments bundle itself, not a copy, used as the request parameter bundle. Each step
     * writes keys into it (payOrderId, payModeBean, smsCode, cvv2, reqSource and more), so a later
     * request carries the values set by earlier ones.
     */
    private Bundle mBundle;
    private AccountInfoBean mAccountInfo;
    /**
     * Installment value from the arguments; prepareArgAndPay writes it into the request only when
     * it is non-empty.
     */
    private String installment;
    private CashierResponseInfoBean mCashierResponseBean;
    private OrderInfoBean mOrderInfo;
    private BaseActivity mBaseActivity;
    private String moduleName;
    /**
     * Set just before the payment request is sent; QuickPayPayment subtracts it from the current
     * time to report the request duration.
     */
    private long startTime = 0;
    private QuickPayPayment mQuickPayPayment;
    private QuickPayPaymentSms mQuickPayPaymentSms;
    private ValidateQuickPayPaymentSms validateQuickPayPaymentSms;
    /**
     * Certificate serial taken from the apply response. After a successful import it is added to
     * the security serial list, so later lookups can match the new certificate.
     */
    private String sn;
    /**
     * True when hosted by QPaySecActivity. Together with SNPay.hasVerifyPwd it makes the "other
     * payment" actions use the no-password channel switch.
     */
    private boolean isQpaySecond;
    /**
     * Makes onResume pop the safe keyboard on the first resume only; the flag is cleared the first
     * time it is used.
     */
    protected boolean isInitShowKeyBoard = true;

    private TextView saleMoneyLab;//营销金额标签
    private TextView discountComma;//逗号
    private TextView preDiscountLab;//折前文案
    private TextView discountLab;//折后文案
    private LinearLayout saleLay;//营销文案父布局

    /**
     * 手机号信息View
     */
    protected TextView noPhoneTip;
    protected TextView phoneTip;
    protected TextView phoneTipLab;
    private LinearLayout moneyLay;
    private TextView moneyTip;
    private TextView moneySaleTip;
    private TextView moneySaleTipYuan;
    private TextView saleDetailTip;
    private Button mBtnGetSmsCode;
    private Button mBtnNext;


    private String cerReqId;
    /**
     * Amount from the "payMoney" argument, defaulting to 0. It is sent as a decimal string inside
     * PayModeBean and passed to LoginPaySuccessActivity.
     */
    private long payMoney;
    /**
     * Masked phone from the "maskPhone" argument. When it is empty the no-phone tip is shown
     * instead of the number, and it is passed on as "maskPhone" to the second-SMS page.
     */
    String retainPhoneNo;
    SdkNetDataHelperBuilder scapNetDataHelperBuilder;
    /**
     * Read from the host activity's intent. It picks the statistics labels, adds cashierType "1"
     * to payment requests when false, and sets which buttons the generic failure dialog shows.
     */
    boolean isFrontCashier;
    private NewPaySafeKeyboardPopWindow smsCodeNewPaySafeKeyboardPopWindow;
    /**
     * Holds the user's choice in the anti-fraud dialog under "csiAntiFraudGoPay". When the key is
     * absent it is treated as false. The choice both suppresses the progress view and is sent with
     * the payment request.
     */
    private Map<String, Boolean> dialogMap = new HashMap<String, Boolean>();

    /**
     * Picks the layout without amount and promotion views. When true, initSaleView and
     * showPromotionTips skip those views, which stay null.
     */
    private boolean isQpaySecondSink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleName = "sdk2.0-支付-签约提交支付";
        // The arguments must hold a "cashierBean" parcel, and onCreate runs before onCreateView,
        // so every field read here is ready when the views are built.
        mBundle = getArguments();
        mCashierResponseBean = mBundle.getParcelable("cashierBean");
        isFrontCashier = getActivity().getIntent().getBooleanExtra("isFrontCashier", false);
        mOrderInfo = mCashierResponseBean.getOrderInfo();
        // Uses the first account entry for the activation, alias-type and bind-phone checks later
        // on; the list must contain at least one entry.
        mAccountInfo = mCashierResponseBean.getEppAccountUserInfoList().get(0);
        mCardBinCheck = mBundle.getParcelable("cardBinCheck");
        mCashierSendSms = mBundle.getParcelable("cashierSms");
        payMoney = mBundle.getLong("payMoney", 0);
        installment = mBundle.getString("installment");

        mBaseActivity = (BaseActivity) getActivity();
        if (mBaseActivity instanceof QPaySecActivity) {
            isQpaySecond = true;
        } else {
            isQpaySecond = false;
        }
        // True only when the SMS data has no final pay amount and the host is QPaySecActivity or
        // QPayFirstActivity. For example, QPayFirstActivity with an empty amount gives true and
        // the eppsmscheck layout. The same host with an amount of "1000" gives false and the
        // add-card layout, as does any other host type.
        if (mBaseActivity instanceof QPaySecActivity && TextUtils.isEmpty(mCashierSendSms.getFinalPayAmount())) {
            isQpaySecondSink = true;
        } else if (mBaseActivity instanceof QPayFirstActivity && TextUtils.isEmpty(mCashierSendSms.getFinalPayAmount())) {
            isQpaySecondSink = true;
        } else {
            isQpaySecondSink = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Only the add-card layout contains the money and promotion views that initSaleView looks
        // up, which is why both the lookup and showPromotionTips are gated on the same flag.
        if (isQpaySecondSink) {
            view = inflater.inflate(R.layout.paysdk_fragment_eppsmscheck_layout, container, false);
        } else {
            view = inflater.inflate(R.layout.paysdk_fragment_addcard_smscheck_layout, container, false);
        }
        interceptViewClickListener(view);
        initView(view);
        // Runs after initView, but the click handlers that send requests depend on the listeners
        // and observers created here being in place.
        initNetDataHelper();
        return view;
    }

    private void initView(View view) {
        // This header title is put back by onDestroyView, which calls setQpaySingCardFragmentTitle
        // on the sign-card fragment when that fragment is present.
        setHeadTitle(ResUtil.getString(R.string.paysdk_head_title_fillin_phone_sms));
        noPhoneTip = (TextView) view.findViewById(R.id.sms_no_phone_tip);
        phoneTip = (TextView) view.findViewById(R.id.sms_phone_tip);
        phoneTipLab = (TextView) view.findViewById(R.id.sms_phone_lab);
        initSaleView(view);
        // retainPhoneNo has to be read before showPhoneTip, which decides visibility from it.
        retainPhoneNo = StringUtil.getBundleString(mBundle, "maskPhone", "");
        showPhoneTip();
        // Depends on initSaleView having bound the sale views just above; reversing the two calls
        // would dereference null views.
        showPromotionTips();
        mEditTextSmsCode = (EditText) view.findViewById(R.id.epp_sms_code);
        // Attaches the SDK's safe keyboard to the code field. onResume shows it first, and
        // onClick, onPause and hideNewPaySafeKeyboardPopWindow dismiss it.
        smsCodeNewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(getActivity(), mEditTextSmsCode, 3);
        smsCodeNewPaySafeKeyboardPopWindow.setNeedSupportLongPress(true);
        mBtnGetSmsCode = (Button) view.findViewById(R.id.epp_getsms_code);
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext = (Button) view.findViewById(R.id.next);
        mBtnNext.setOnClickListener(this);
        // Stays disabled until textWatcher sees exactly six characters.
        mBtnNext.setEnabled(false);
        mEditTextSmsCode.addTextChangedListener(textWatcher);
        View mImageViewDel = view.findViewById(R.id.smscode_delete);
        // Wires the delete icon to the code field; the 6 passed here is the same length
        // textWatcher requires before it enables Next.
        EditTextUtils.editSmsCode(mEditTextSmsCode, mImageViewDel, 6);// 文本输入框删除
        mTextViewNotReceiveSms = (TextView) view.findViewById(R.id.paysdk2_no_sms_protoy);
        mTextViewNotReceiveSms.setOnClickListener(this);
        // 60 * 1000 ms in total with a 1000 ms interval gives sixty one-second ticks shown on the
        // get-code button. It starts at once, so resending is held back while the page opens.
        mTimeCount = new TimeCount(60 * 1000, 1000, mBtnGetSmsCode);
        mTimeCount.start();
    }

    /**
     * Binds the amount and promotion views only for the add-card layout. The detail label becomes
     * clickable and opens the promotion list through onClick.
     */
    private void initSaleView(View view) {
        if (!isQpaySecondSink) {
            moneyLay = (LinearLayout) view.findViewById(R.id.money_lay);
            moneyTip = (TextView) view.findViewById(R.id.sms_money_tip);
            moneySaleTip = (TextView) view.findViewById(R.id.sms_sale_money_tip);
            moneySaleTipYuan = (TextView) view.findViewById(R.id.sms_sale_money_tip_yuan);
            saleDetailTip = (TextView) view.findViewById(R.id.sms_sale_detail_lab);
            saleMoneyLab = (TextView) view.findViewById(R.id.sms_sale_money_lab);//营销金额标签
            discountComma = (TextView) view.findViewById(R.id.sms_sale_money_comma);//逗号
            preDiscountLab = (TextView) view.findViewById(R.id.sms_sale_money_pre_discount);//折前文案
            discountLab = (TextView) view.findViewById(R.id.sms_sale_money_discount);//折后文案
            saleLay = (LinearLayout) view.findViewById(R.id.sale_lay);//营销文案父布局
            saleDetailTip.setOnClickListener(this);
        }
    }

    /**
     * Fills in the amount and promotion area; it returns at once for the simpler layout, whose
     * views were never bound.
     */
    private void showPromotionTips() {
        if (isQpaySecondSink) {
            return;
        }
        // The final amount string is converted by AmountUtils.convertF2Y for display. When that
        // string is empty, the sale tip is hidden on the next line.
        moneyTip.setText(AmountUtils.convertF2Y(mCashierSendSms.getFinalPayAmount()));
        if (TextUtils.isEmpty(mCashierSendSms.getFinalPayAmount())) {
            moneySaleTip.setVisibility(View.GONE);
        }

        // Three outcomes. With no promotion tips, or with an empty details list, the sale layout
        // is hidden and the money layout gets a 30dp top margin converted to pixels. Otherwise the
        // sale layout is shown and filled from the promotion name and discount tips.
        if (mCashierSendSms.getPromotionTips() != null) {
            if (mCashierSendSms.getPromotionTips().getPromotionDetails() == null
                    || mCashierSendSms.getPromotionTips().getPromotionDetails().size() == 0) {
                saleLay.setVisibility(View.GONE);
                // The cast holds only while moneyLay's parent in the add-card layout is a
                // RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moneyLay.getLayoutParams();
                params.setMargins(0, ResUtil.dip2px(getActivity(), 30), 0, 0);
                moneyLay.setLayoutParams(params);
            } else {
                saleLay.setVisibility(View.VISIBLE);
                boolean hasPromotionName = false;
                if (mCashierSendSms.getPromotionTips().getPromotionName() != null) {
                    hasPromotionName = true;
                    boolean isOnlyRandom = false;
                    // Any value other than "F", including null, counts as only-random and hides
                    // the sale amount label. For example, "F" keeps the label visible and, when
                    // show text exists, also shows the yuan suffix, while "T" shows the text
                    // alone.
                    if (!"F".equals(mCashierSendSms.getPromotionTips().getPromotionName().getOnlyRandom())) {
                        isOnlyRandom = true;
                        saleMoneyLab.setVisibility(View.GONE);
                    } else {
                        saleMoneyLab.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mCashierSendSms.getPromotionTips().getPromotionName().getShowTips())) {
                        if (isOnlyRandom) {
                            moneySaleTip.setText(mCashierSendSms.getPromotionTips().getPromotionName().getShowTips());
                        } else {
                            moneySaleTip.setText(mCashierSendSms.getPromotionTips().getPromotionName().getShowTips());
                            moneySaleTipYuan.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    saleMoneyLab.setVisibility(View.GONE);
                }

                if (mCashierSendSms.getPromotionTips().getDiscountTips() != null) {
                    // The comma separates the discount text from the promotion text, so it is
                    // shown only when a promotion name was present above.
                    if (hasPromotionName) {//前面有营销信息时显示逗号
                        discountComma.setVisibility(View.VISIBLE);
                    } else {
                        discountComma.setVisibility(View.GONE);
                    }
                    preDiscountLab.setVisibility(View.VISIBLE);
                    preDiscountLab.setText(mCashierSendSms.getPromotionTips().getDiscountTips().getFeeLable());
                    discountLab.setVisibility(View.VISIBLE);
                    discountLab.setText(mCashierSendSms.getPromotionTips().getDiscountTips().getActivityDiscount());
                } else {
                    discountComma.setVisibility(View.GONE);
                    preDiscountLab.setVisibility(View.GONE);
                    discountLab.setVisibility(View.GONE);
                }
            }
        } else {
            saleLay.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moneyLay.getLayoutParams();
            params.setMargins(0, ResUtil.dip2px(getActivity(), 30), 0, 0);
            moneyLay.setLayoutParams(params);
        }
    }


    /**
     * 注释：显示手机号信息
     */
    void showPhoneTip() {
        if (TextUtils.isEmpty(retainPhoneNo)) {
            noPhoneTip.setVisibility(View.VISIBLE);
            phoneTip.setVisibility(View.GONE);
            phoneTipLab.setVisibility(View.GONE);
        } else {
            noPhoneTip.setVisibility(View.GONE);
            phoneTip.setVisibility(View.VISIBLE);
            phoneTipLab.setVisibility(View.VISIBLE);
            phoneTipLab.setText(retainPhoneNo);
        }
    }

    /**
     * Registers one listener each for the resend, payment and validation results, then creates the
     * certificate helper and both observers. toScapInstall and the apply observer rely on these
     * objects, so this must run before any click.
     */
    private void initNetDataHelper() {
        mNetDataHelper = new QPayNetHelper();
        mQuickPayPaymentSms = new QuickPayPaymentSms();
        mNetDataHelper.setQuickPayPaymentSms(mQuickPayPaymentSms);
        mQuickPayPayment = new QuickPayPayment();
        mNetDataHelper.setQuickPayPayment(mQuickPayPayment);
        validateQuickPayPaymentSms = new ValidateQuickPayPaymentSms();
        mNetDataHelper.setValidateQuickPayPaymentSms(validateQuickPayPaymentSms);
        //scap 服务请求
        scapNetDataHelperBuilder = new SdkScapNetHelper<>();
        applyObserver = new ScapApplyObserver();
        activateObserver = new ScapActivateObserver();
    }

    @Override
    public void onClick(View view) {
        // The safe keyboard is dismissed first on every click, so it does not cover the progress
        // view or the dialogs that follow.
        hideNewPaySafeKeyboardPopWindow();
        int vId = view.getId();
        if (vId == R.id.epp_getsms_code) {
            // Only the statistics label depends on the cashier type; the resend request itself is
            // the same.
            if (isFrontCashier) {
                SnStatisticUtils.setCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_getsms_code));
            } else {
                SnStatisticUtils.setCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_standard_getsms_code));
            }
            sendQuickPaySmsRequest();

        } else if (vId == R.id.next) {
            // When the SMS data reports a message count of "2", the code is validated first and
            // the second-SMS page takes over. Otherwise the payment is submitted at once.
            if (needSecondSmsCode()) {
                sendValidPaySmsCode();
            } else {
                paySmsSubmit();
            }
        } else if (vId == R.id.paysdk2_no_sms_protoy) {
            // Shows the help pop window for codes that do not arrive, using the configured SMS URL
            // and anchored to the root view.
            SdkPopWindow popWindow = new SdkPopWindow(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.initCustomPop(ConfigNetwork.getInstance().smsUrl, ResUtil.getString(R.string.paysdk_no_sms_tip));
            popWindow.showPopWindow(this.view);
        } else if (vId == R.id.sms_sale_detail_lab) {
            // The soft input is hidden before the full-screen promotion list is added; the list
            // gets the same details that showPromotionTips checked.
            FunctionUtils.hideSoftInputFromWindow(getActivity());
            QPayPromotionFragment qPayPromotionFragment = new QPayPromotionFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("promotions", mCashierSendSms.getPromotionTips().getPromotionDetails());
            qPayPromotionFragment.setArguments(bundle);
            ((BaseActivity) getActivity()).addFullScreenFragmentWithAnim(qPayPromotionFragment, "QPayPromotionFragment", true);
        }
    }

    /**
     * When the security data demands a certificate and no local one matches, the payment runs
     * later: the apply and activate observers end by calling sendQuickPaymentRequest. In every
     * other case it is sent now. The statistics event is recorded whichever path is taken.
     */
    void paySmsSubmit() {
        if (mCashierResponseBean.getSecurity() != null && mCashierResponseBean.getSecurity().isAllNeedCert()) {
            if (!hasInstallSn()) {
                toScapInstall();
            } else {
                sendQuickPaymentRequest(mEditTextSmsCode.getText().toString().trim());
            }
        } else {
            // 进行下一步
            sendQuickPaymentRequest(mEditTextSmsCode.getText().toString().trim());
        }
        SnStatisticUtils.setCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_statistics_signcard_sms_code));
    }

    /**
     * Sends the typed code with the quick auth id and SMS session id from the current SMS data;
     * ValidateQuickPayPaymentSms handles the answer. getSmsInfo must not be null here.
     */
    void sendValidPaySmsCode() {
        String smsCode = mEditTextSmsCode.getText().toString().trim();
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
        Bundle bundle = new Bundle();
        bundle.putString("quickAuthId", mCashierSendSms.getQuickAuthId());
        bundle.putString("phoneCode", smsCode);
        bundle.putString("smsSessionId", mCashierSendSms.getSmsInfo().getSmsSessionId());
        mNetDataHelper.sendValidateQuickPayPaymentRequest(bundle);
    }

    /**
     * First step of the certificate path: the apply request goes to applyObserver, which chains
     * the activate request, which then resubmits the payment.
     */
    void toScapInstall() {
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
        scapNetDataHelperBuilder.sendNetRequest(getCreateScapParamBundle(), Strs.NETHELP_SCAPCREATE, applyObserver, ScapApplyResponse.class);
    }

    /**
     * The apply request carries the global pay order id plus this app's name and package.
     */
    private Bundle getCreateScapParamBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        bundle.putString("appName", FunctionUtils.getAppName(getActivity()));
        bundle.putString("appPackage", getActivity().getPackageName());
        return bundle;
    }

    /**
     * 注释：激活scap参数
     */
    private Bundle getActivateParamBundle(ScapApplyResponse response) {
        Bundle bundle = new Bundle();
        bundle.putString("cerReqId", response.getCerReqId());
        bundle.putString("cerSeirlNumber", response.getSn());
        bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        String pkcs10 = SnScapController.getInstance().generateP10(getActivity(), "YOUR_CERT_PASSWORD", response.getDn(), CFCAPublicConstant.CERT_TYPE.values()[1], CFCAPublicConstant.CERT_SYS.SINGLE_CERT);
        bundle.putString("pkcs10", pkcs10);
        return bundle;
    }

    /**
     * @Description 获取二次短信校验参数
     */
    private Bundle getSecondSmsCodeParamBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("maskPhone", retainPhoneNo);
        if (!TextUtils.isEmpty(mCashierSendSms.getPayOrderId())) {
            bundle.putString("payOrderId", mCashierSendSms.getPayOrderId());
        } else if (!TextUtils.isEmpty(mOrderInfo.getPayOrderId())) {
            bundle.putString("payOrderId", mOrderInfo.getPayOrderId());
        } else {
            bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        }
        bundle.putString("smsType", "SVS");
        bundle.putStringArray("merchantOrderIds", mBundle.getStringArray("merchantOrderIds"));
        bundle.putString("orderType", mBundle.getString("orderType"));
        PayModeBean payModeBean = new PayModeBean();
        payModeBean.setPayChannelCode(mCardBinCheck.getPayChannelCode());
        payModeBean.setPayTypeCode(mCardBinCheck.getPayTypeCode());
        payModeBean.setProviderCode(mCardBinCheck.getProviderCode());
        payModeBean.setRcsCode(mCardBinCheck.getRcsCode());
        payModeBean.setQuickAuthId(mCashierSendSms.getQuickAuthId());
        payModeBean.setQuickPayScene("QuickSignPay");
        // Concatenating with "" turns the long into its decimal text, e.g. 1000 becomes "1000".
        payModeBean.setPayMoney("" + payMoney);
        bundle.putParcelable("payModeBean", payModeBean);
        bundle.putParcelableArrayList("salesModeStamp", mBundle.getParcelableArrayList("salesModeStamp"));
        bundle.putParcelableArrayList("selectedCoupons", mBundle.getParcelableArrayList("selectedCoupons"));
        bundle.putParcelableArrayList("otherCombPayInfo", mBundle.getParcelableArrayList("otherCombPayInfo"));
        bundle.putString("bankName", mBundle.getString("bankName"));
        bundle.putString("certNo", mBundle.getString("certNo"));
        bundle.putString("cardType", mBundle.getString("cardType"));
        bundle.putString("cvv", mBundle.getString("cvv"));
        bundle.putString("expYear", mBundle.getString("expYear"));
        bundle.putString("expMonth", mBundle.getString("expMonth"));
        bundle.putString("mobileNo", mBundle.getString("mobileNo"));
        bundle.putString("cardHolderName", mBundle.getString("cardHolderName"));
        bundle.putString("cardNo", mBundle.getString("cardNo"));
        return bundle;
    }

    @Override
    public void onDestroy() {
        if (mNetDataHelper != null) {
            mNetDataHelper.cancelPendingRequests();
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Resends the SMS code. The pay order id (SMS data first, then order info) and a PayModeBean
     * are written into mBundle, so later payment requests also carry the same payModeBean.
     */
    private void sendQuickPaySmsRequest() {
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
        if (!TextUtils.isEmpty(mCashierSendSms.getPayOrderId())) {
            mBundle.putString("payOrderId", mCashierSendSms.getPayOrderId());
        } else {
            mBundle.putString("payOrderId", mOrderInfo.getPayOrderId());
        }
        PayModeBean payModeBean = new PayModeBean();
        payModeBean.setPayChannelCode(mCardBinCheck.getPayChannelCode());
        payModeBean.setPayTypeCode(mCardBinCheck.getPayTypeCode());
        payModeBean.setProviderCode(mCardBinCheck.getProviderCode());
        payModeBean.setRcsCode(mCardBinCheck.getRcsCode());
        // Without a quick auth id an empty string is sent and the auth type is left unset; with
        // one, both the id and its type go along.
        if (!TextUtils.isEmpty(mCashierSendSms.getQuickAuthId())) {
            payModeBean.setQuickAuthId(mCashierSendSms.getQuickAuthId());
            payModeBean.setQuickAuthType(mCashierSendSms.getQuickAuthType());
        } else {
            payModeBean.setQuickAuthId("");
        }
        payModeBean.setQuickPayScene("QuickSignPay");
        payModeBean.setPayMoney("" + payMoney);
        mBundle.putParcelable("payModeBean", payModeBean);
        mNetDataHelper.sendQuickPayPaymentSmsRequest(mBundle);
    }

    /**
     * The code must pass two checks in order: digits only, then the "phoneValidateCodeRule"
     * pattern from the arguments. Each check shows its own toast and stops there. Card-info,
     * price-dialog, anti-fraud and certificate retries all come back through this method, so they
     * get the same checks.
     */
    private void sendQuickPaymentRequest(final String smsCode) {
        String phoneValidateCodeRule;
        phoneValidateCodeRule = StringUtil.getBundleString(mBundle, "phoneValidateCodeRule", "");

        if (!EpaInputRuleUtil.isDigits(smsCode)) {
            ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
            return;
        }
        if (!StringUtil.matches(smsCode, phoneValidateCodeRule)) {
            ToastUtil.showMessage(R.string.paysdk2_sms_error_tip);
            return;
        }
        FunctionUtils.hideSoftInputFromWindow(mBaseActivity);
        // The progress view is skipped once the user has chosen to continue in the anti-fraud
        // dialog, because that dialog's left button already shows its own loading state.
        if (dialogMap.containsKey("csiAntiFraudGoPay")) {
            if (!dialogMap.get("csiAntiFraudGoPay")) {
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
            }
        } else {
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
        }
        // When PayKernelApplication.isEpa() is true, preparing the arguments and sending run on a
        // new background thread; otherwise they run on the calling thread.
        if (PayKernelApplication.isEpa()) {
            new Thread() {
                @Override
                public void run() {
                    prepareArgAndPay(smsCode);
                }
            }.start();
        } else {
            prepareArgAndPay(smsCode);
        }

    }

    /**
     * Fills mBundle with everything the payment request needs and sends it. Keys already in the
     * bundle from earlier steps, such as payModeBean, cvv2 or reqSource, go along unchanged.
     */
    private void prepareArgAndPay(String smsCode) {
        if (!TextUtils.isEmpty(mCashierSendSms.getPayOrderId())) {
            mBundle.putString("payOrderId", mCashierSendSms.getPayOrderId());
        } else {
            mBundle.putString("payOrderId", mOrderInfo.getPayOrderId());
        }

        mBundle.putString("smsCode", smsCode);
        mBundle.putString("smsType", mCashierSendSms.getSmsType());
        if (!TextUtils.isEmpty(installment)) {
            mBundle.putString("installment", installment);
        }
        // getSmsInfo must not be null; the session id and serial number tie the payment to the SMS
        // that was sent last.
        mBundle.putString("smsSessionId", mCashierSendSms.getSmsInfo().getSmsSessionId());
        mBundle.putString("paySerialNum", mCashierSendSms.getSmsInfo().getPaySerialNum());
        if (!TextUtils.isEmpty(mBundle.getString("signScene"))) {
            mBundle.putString("signScene", mBundle.getString("signScene"));
        }
        if (!TextUtils.isEmpty(mBundle.getString("uuidStr"))) {
            mBundle.putString("uuidStr", mBundle.getString("uuidStr"));
        }
        if (!TextUtils.isEmpty(mBundle.getString("signature"))) {
            mBundle.putString("signature", mBundle.getString("signature"));
        }
        if (!TextUtils.isEmpty(mBundle.getString("signTime"))) {
            mBundle.putString("signTime", mBundle.getString("signTime"));
        }
        if (!TextUtils.isEmpty(mBundle.getString("signTypeFlag"))) {
            mBundle.putString("signTypeFlag", mBundle.getString("signTypeFlag"));
        }
        if (!TextUtils.isEmpty(mBundle.getString("reqSource"))) {
            mBundle.putString("reqSource", mBundle.getString("reqSource"));
        }
        // needCert mirrors the security flag. A signature is added only when a local certificate
        // serial matches one in the list. In that case the sign data is built from the pay order
        // id set above, and signValue is its SHA-1 PKCS#1 signature made with that certificate.
        if (mCashierResponseBean.getSecurity() != null) {
            mBundle.putBoolean("needCert", mCashierResponseBean.getSecurity().isAllNeedCert());
            if (mCashierResponseBean.getSecurity().isAllNeedCert()) {
                String mArray[] = mCashierResponseBean.getSecurity().getCerSeirlNumberList();
                String sn = FunctionUtils.isLocalContainsSn(getActivity(), mArray);
                if (!sn.equals("")) {
                    mBundle.putBoolean("isNeedCert", true);
                    mBundle.putString("sn", sn);
                    mBundle.putString("signData", SnScapController.getInstance().createSignData(mBundle.getString("payOrderId")));
                    mBundle.putString("signValue", SnScapController.getInstance().signHash(getActivity(), "YOUR_CERT_PASSWORD", mBundle.getString("signData", ""), sn, CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1));
                }
            }
        }
        // An absent anti-fraud choice is sent as false, so the flag is present in every request.
        if (dialogMap.containsKey("csiAntiFraudGoPay")) {
            mBundle.putBoolean("csiAntiFraudGoPay", dialogMap.get("csiAntiFraudGoPay"));
        } else {
            mBundle.putBoolean("csiAntiFraudGoPay", false);
        }
        if (!isFrontCashier) {
            mBundle.putString("cashierType", "1");
        }
        // Timing and the statistics module start here, right before sending, and QuickPayPayment
        // reports against both.
        startTime = System.currentTimeMillis();
        SnStatisticUtils.start(moduleName);
        mNetDataHelper.sendQuickPayPaymentRequest(mBundle);
    }

    /**
     * 判断该环境容器中是否存在scap安装的证书
     */
    private boolean hasInstallSn() {
        boolean isInstalled = false;
        String certs[] = mCashierResponseBean.getSecurity().getCerSeirlNumberList();
        if (!FunctionUtils.isLocalContainsSn(getActivity(), certs).equals("")) {
            isInstalled = true;
        }
        return isInstalled;
    }

    /**
     * Returns false without showing anything when the info is null or its URL or message is empty.
     * Otherwise it shows a dialog the user cannot cancel and returns true, so the payment handler
     * stops there. The exit button only closes the dialog, and the other button starts the
     * unfreeze flow, whose callback does nothing.
     */
    public boolean checkRiskUserUnfreeze(final UnfreezeInfo unfreezeInfo) {
        if (unfreezeInfo == null || TextUtils.isEmpty(unfreezeInfo.getUnfreezeUrl()) || TextUtils.isEmpty(unfreezeInfo.getUnfreezeMsg())) {
            return false;
        } else {
            final Activity mySelf = getActivity();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCancelable", false);
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_card_sign_dialog_exit);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_dialog_user_unfreeze);
            CustomDialog.setDialogBackground(bundle, R.drawable.paysdk_bg_buttongray_normal);
            CustomDialog.setContent(bundle, unfreezeInfo.getUnfreezeMsg());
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
                    SNFundUnfreezeManager.getInstance().unFreezeNew(mySelf, unfreezeInfo.getUnfreezeUrl(), new SNFundUnfreezeManager.FundUnfreezeListener() {
                        @Override
                        public void onFundFreezeCallBack(KernelConfig.SDKResult payResult) {
                        }
                    });
                }
            });
            CustomDialog.show(getFragmentManager(), bundle);
            return true;

        }
    }

    /**
     * Looks the card-info page up by tag in the activity's support fragment manager; the result
     * reflects whether it is added, not whether it is visible.
     */
    private boolean isCardInfoFragmentShow() {
        QPaySingCardInfoFragment qPaySingCardInfoFragment = (QPaySingCardInfoFragment) mBaseActivity.getSupportFragmentManager().findFragmentByTag("QPaySingCardInfoFragment");
        if (qPaySingCardInfoFragment == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Dismisses only a CustomDialog whose right button is disabled and a source-price dialog whose
     * pay status is set, as setPaying does in the price dialog's pay button.
     */
    private void cancelCurrentDialog() {
        if (CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled()) {
            CustomDialog.dismissDialog();
        }
        if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
            PaySdkSourcePriceDialog.getInstance().dismissDialog();
        }
    }

    /**
     * @describe 跳转到输入卡信息界面
     */
    private void toCardInfoFragment(QuickPaymentResponse response) {
        if (isCardInfoFragmentShow()) {
            sendCardInfoInfo(response.getCheckCvv2OrExpDateTips());
        } else {
            hideCurrentDialog();
            QPaySingCardInfoFragment qPaySingCardInfoFragment = new QPaySingCardInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("titleName", response.getCheckCvv2OrExpDateTips());
            bundle.putBoolean("needCvv2", response.isNeedCvv2());
            bundle.putBoolean("needDate", response.isNeedExpDate());
            qPaySingCardInfoFragment.setArguments(bundle);
            qPaySingCardInfoFragment.setGetCardInfoListener(new QPaySingCardInfoFragment.getCardInfoListener() {
                @Override
                public void onCardInfoCallBack(String cvv2, String expDate, Handler handler) {
                    mBundle.putString("cvv2", cvv2);
                    mBundle.putString("expDate", expDate);
                    mHandler = handler;
                    sendQuickPaymentRequest(mEditTextSmsCode.getText().toString().trim());
                }

                @Override
                public void onCloseCallBack() {
                    showQuitSDKDialog();
                }
            });
            mBaseActivity.addFragment(qPaySingCardInfoFragment, "QPaySingCardInfoFragment", true);
        }
    }

    /**
     * @describe 隐藏当前对话框
     */
    private void hideCurrentDialog() {
        if (CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled()) {
            CustomDialog.dismissDialog();
        }
    }

    /**
     * @提示信息对话框
     */
    private void showQuitSDKDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
        bundle.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        bundle.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.paysdk_no));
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
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getFragmentManager(), bundle);
    }

    /**
     * An empty message tells the card-info page to close (isFragmentClose true); a non-empty one
     * is sent as errorMsg with isFragmentClose false. mHandler must already be set by the
     * card-info callback.
     */
    public void sendCardInfoInfo(String errorMsg) {
        Message message = new Message();
        Bundle data = new Bundle();
        if (TextUtils.isEmpty(errorMsg)) {
            data.putBoolean("isFragmentClose", true);
        } else {
            data.putString("errorMsg", errorMsg);
            data.putBoolean("isFragmentClose", false);
        }
        message.setData(data);
        mHandler.sendMessage(message);
    }

    /**
     * A needPayAgain value of "1" shows the pay-again dialog and stops there. Otherwise the first
     * matching guide wins in this order: new-account freeze (lead info, then single-click lead
     * info), new fast pay, fast pay guide, fingerprint, jot pay. If none matches, the SDK exits
     * with SUCCESS. Except for new fast pay, every guide check is skipped for direct pay.
     */
    public void executePaySuccess( QuickPaymentResponse response) {
        if (response.getNeedPayAgain() != null && response.getNeedPayAgain().equals("1")) {
            showPayAgainDialog(response.getPromotionFailTips());
            return;
        }
        String jotPayTip = response.getJotPayTip();
        String jotPayAgreement = response.getJotPayAgreement();
        if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(response.getLeadInfo())) {
            // Both freeze branches exit with SUCCESS from the freeze callback, whatever result it
            // reports.
            SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "",
                    false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                        @Override
                        public void onNewAccountFreezeCallBack(KernelConfig.SDKResult payResult) {
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    });
        } else if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(response.getSingleClickPayLeadInfo())) {
            SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "",
                    false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                        @Override
                        public void onNewAccountFreezeCallBack(KernelConfig.SDKResult payResult) {
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    });
        } else if (PaySdkGuideManager.getInstance().isGuideNewFastPay(response.getLeadInfo())) {
            SNFastPayManager.getInstance().openOrUpdateFastPay(getActivity(), response.getLeadInfo().getLeadType(), response.getSingleClickPayLeadInfo());
        } else if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideFastPay(response.getLeadInfo())) {
            Intent intent = new Intent(getActivity(), FastPayGuideActivity.class);
            intent.putExtra("singleClickPayLeadInfo",mCashierResponseBean.getSingleClickPayBackLeadInfo());
            startActivity(intent);
        } else if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideFingerPrint(response.getLeadInfo())) {
            Intent intent = new Intent(getActivity(), FingerPrintGuideActivity.class);
            startActivity(intent);
        }  else if (!SNPay.getInstance().isDirectPay && PaySdkGuideManager.getInstance().isGuideJotPay(response.getLeadInfo())) {
            Intent intent = new Intent(getActivity(), FlashingPayActivity.class);
            intent.putExtra("tipMsg", jotPayTip == null ? "" : jotPayTip);
            intent.putExtra("jotPayAgreement", jotPayAgreement);
            startActivity(intent);
        }
        else {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }
    }

    /**
     * Cancel exits with ABORT, and pay again closes the dialog and calls SDKUtils.reCommonPay.
     */
    private void showPayAgainDialog(String tips) {
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_dialog_payagain_text);
        CustomDialog.setContent(bundle, tips);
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
                SDKUtils.reCommonPay(getActivity());
            }
        });
        CustomDialog.show(getFragmentManager(), bundle);
    }

    /**
     * Handles the payment result. Transport errors reset the dialogs so the user can retry. On
     * "0000" a chain of checks runs, any of which may stop the flow. Other codes go to the failure
     * dialogs.
     */
    private class QuickPayPayment implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean response) {
            String diffTime = "";
            // The progress view is dismissed before the destroyed check, so it closes even when
            // the fragment is gone.
            ProgressView.getInstance().dismissProgress();
            // diffTime stays empty unless monitoring is on; it is sent with startSdkMonitor in
            // both the success and failure branches.
            if (ConfigCashier.getInstance().isMonitor()) {
                diffTime = String.valueOf(System.currentTimeMillis() - SNPay.getInstance().getPaymentStartStime());
            }

            if (ActivityUtil.isFragmentDestory(getActivity(), QPayBankSMSFragment.this)) {
                return;
            }

            if (response.getError() != null) {
                VolleyError error = response.getError();
                String moduleUrl = ConfigNetwork.getInstance().sdkServiceUrl + "pays/signQuickPays.do";
                SnStatisticUtils.fail(moduleName, moduleUrl, error.getClass().getSimpleName(), " $ " + error.getMessage());
                // Reset rather than dismissed, so a dialog that triggered this retry stays open
                // for another try; an open card-info page gets a server-error message.
                if ( CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled()) {
                    CustomDialog.getInstance().reset();
                }
                if (PaySdkSourcePriceDialog.getInstance() != null && PaySdkSourcePriceDialog.getInstance().getPayStatus()) {
                    PaySdkSourcePriceDialog.getInstance().reset();
                }
                if (isCardInfoFragmentShow()) {
                    sendCardInfoInfo(ResUtil.getString(R.string.paysdk2_server_wrong));
                }
                return;
            }
            long diff = System.currentTimeMillis() - startTime;
            SnStatisticUtils.success(moduleName, diff);
            if ("0000".equals(response.getResponseCode())) {
                boolean isActivate = mAccountInfo.isIsActivate();
                QuickPaymentResponse quickPaymentResponse = (QuickPaymentResponse) response.getResponseData();
                // A new pay order id from the server replaces the global one and the one in
                // mBundle, so any retry below sends the updated id.
                if (!TextUtils.isEmpty(quickPaymentResponse.getPayOrderId())) {
                    SNPay.getInstance().setPayOrderId(quickPaymentResponse.getPayOrderId());
                    mBundle.putString("payOrderId", quickPaymentResponse.getPayOrderId());
                }
                if (isFrontCashier && !TextUtils.isEmpty(quickPaymentResponse.getPaySuccessUrl())) {
                    SNPay.getInstance().setPaySuccessUrl(quickPaymentResponse.getPaySuccessUrl());
                }
                // With lead type SET_PAY_PWD on an activated account, the set-password guide opens
                // and the host activity finishes; getLeadInfo must not be null here.
                if ("SET_PAY_PWD".equals(quickPaymentResponse.getLeadInfo().getLeadType()) && isActivate) {
                    Intent intent = new Intent(getActivity(), GuideSetPayPwdActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // Checks run in order and each one that applies ends this result: unfreeze
                    // dialog, original-price dialog, anti-fraud dialog, card-info page. Only after
                    // all of them does the success routing run.
                    if (checkRiskUserUnfreeze(quickPaymentResponse.getUnfreezeInfo())) {
                        cancelCurrentDialog();
                        return;
                    } else if (quickPaymentResponse.getOriginaPricePayElement() != null) {
                        cancelCurrentDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", quickPaymentResponse.getOriginaPricePayElement().getOriginaPriceTips());
                        // The price text is the yen sign and a space followed by the original
                        // price from the response.
                        bundle.putString("priceTxt", "\u00a5 " + quickPaymentResponse.getOriginaPricePayElement().getOriginaPrice());
                        PaySdkSourcePriceDialog.setSourcePayBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Paying again at the original price puts the dialog into paying
                                // state, marks mBundle with reqSource "10" and resubmits. The key
                                // stays in mBundle for later requests too.
                                PaySdkSourcePriceDialog.getInstance().setPaying();
                                mBundle.putString("reqSource", "10");
                                sendQuickPaymentRequest(mEditTextSmsCode.getText().toString().trim());
                            }
                        });
                        PaySdkSourcePriceDialog.setCancelBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PaySdkSourcePriceDialog.getInstance().dismissDialog();
                                // Cancelling switches channel: the no-password channel with the
                                // stored checked model when this is the second-pay host and the
                                // password was verified, the default module otherwise; the host
                                // activity then finishes.
                                if (isQpaySecond && SNPay.getInstance().hasVerifyPwd) {
                                    int checkedModel = getArguments().getInt("checkedModel");
                                    SDKUtils.toNoPwdNewChannel(getActivity(), checkedModel, SNPay.getInstance().payModeTips);
                                } else {
                                    SDKUtils.toPayNewChannel(getActivity(), NewStrs.SDKDEFAULTMODULE);
                                }
                                getActivity().finish();
                            }
                        });
                        bundle.putBoolean("isCancelable", false);
                        PaySdkSourcePriceDialog.show(getFragmentManager(), bundle);
                    } else {
                        // 风险拦截
                        if (quickPaymentResponse.isNeedCsiAntiFraud()) {
                            cancelCurrentDialog();
                            Bundle bundle = new Bundle();
                            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_card_sign_dialog_continue);
                            CustomDialog.setLeftBtnColor(bundle, R.color.paysdk_color_little_black);
                            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_card_sign_dialog_exit);
                            CustomDialog.setWarning(bundle, true);
                            CustomDialog.setTitle(bundle, R.string.paysdk_card_sign_dialog_title);
                            CustomDialog.setTitleColor(bundle, R.color.paysdk_color_little_black);
                            CustomDialog.setTitleBold(bundle, true);
                            CustomDialog.setContent(bundle, quickPaymentResponse.getCsiAntiFraudMsg());
                            CustomDialog.setDialogBackground(bundle, R.drawable.paysdk_bg_buttongray_normal);
                            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Continue puts the button into loading, records the choice in
                                    // dialogMap and resubmits, so the next request carries
                                    // csiAntiFraudGoPay true and shows no separate progress view.
                                    CustomDialog.getInstance().setleftBtnLoading();
                                    dialogMap.put("csiAntiFraudGoPay", true);
                                    sendQuickPaymentRequest(mEditTextSmsCode.getText().toString().trim());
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
                        } else {
                            // Returns before startSdkMonitor, so a payment still waiting for card
                            // details is not reported as a success.
                            if (quickPaymentResponse.isNeedCvv2() || quickPaymentResponse.isNeedExpDate()) {
                                toCardInfoFragment(quickPaymentResponse);
                                return;
                            }
                            SDKUtils.startSdkMonitor("T", diffTime);
                            SNPay.getInstance().setFirstQuickPayment(true);
                            String completeUserInfoSwitch = quickPaymentResponse.getCompleteUserInfoSwitch();
                            //判断账户有没有激活
                            if (isActivate) {
                                if (PaySdkGuideManager.getInstance().isGuideBind(quickPaymentResponse.getLeadInfo())) {
                                    Intent intent = new Intent(getActivity(), LoginPaySuccessActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("payMoney", payMoney);
                                    bundle.putBoolean("bindSmsSwitch", quickPaymentResponse.isBindSmsSwitch());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    executePaySuccess( quickPaymentResponse);
                                }
                            } else {
                                // For an account that is not activated: an empty alias type or "3"
                                // goes to executePaySuccess. Otherwise, a completeUserInfoSwitch
                                // of "1" opens the activation page with the account, auth and lead
                                // data, and the host activity is not finished.
                                if (TextUtils.isEmpty(mAccountInfo.getAliasType()) || "3".equals(mAccountInfo.getAliasType())) {
                                    executePaySuccess( quickPaymentResponse);
                                } else {
                                    if (!TextUtils.isEmpty(completeUserInfoSwitch) && "1".equals(completeUserInfoSwitch)) {
                                        Intent intent = new Intent(getActivity(), EppActivateActivity.class);
                                        Bundle bundle = new Bundle();
                                        if (!TextUtils.isEmpty(mCashierSendSms.getQuickAuthId())) {
                                            bundle.putString("quickAuthId", mCashierSendSms.getQuickAuthId());
                                            bundle.putString("quickAuthType", mCashierSendSms.getQuickAuthType());
                                        }
                                        bundle.putString("totalFee", mBundle.getString("totalFee"));
                                        bundle.putString("mobileNo", mBundle.getString("mobileNo"));
                                        bundle.putString("aliasType", mAccountInfo.getAliasType());
                                        bundle.putBoolean("isBindPhone", mAccountInfo.isIsBindPhone());
                                        bundle.putBoolean("isNeedBankPhone", getArguments().getBoolean("isNeedBankPhone"));
                                        bundle.putString("userName", mAccountInfo.getUserName());
                                        bundle.putString("userAccount", mAccountInfo.getAccountNo());
                                        bundle.putString("salesDesc", quickPaymentResponse.getSalesDesc());
                                        bundle.putBoolean("leadJotPay", quickPaymentResponse.isLeadJotPay());
                                        bundle.putParcelable("leadInfo", quickPaymentResponse.getLeadInfo());
                                        bundle.putString("jotPayTip", quickPaymentResponse.getJotPayTip());
                                        bundle.putString("jotPayAgreement", quickPaymentResponse.getJotPayAgreement());
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                    } else {
                                        executePaySuccess( quickPaymentResponse);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // For a failure code, a help link takes priority over the code. Then "0218"/"0219"
                // show a toast, "0206" exits with ABORT, "0220" only closes its dialog, "0234"
                // exits with SUCCESS, and "0235"/"0236" exit with ERROR. Any other code gets the
                // generic dialog.
                SDKUtils.startSdkMonitor("F", diffTime);
                String errorCode = response.getResponseCode();
                String errorMsg = response.getResponseMsg();
                if ( CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled()) {
                    CustomDialog.dismissDialog();
                }
                if (!TextUtils.isEmpty(response.getErrorHelpLink())) {
                    com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils.showHelpDialog(getActivity(), errorMsg, response.getErrorHelpLink());
                } else if ("0218".equals(errorCode) || "0219".equals(errorCode)) {
                    ToastUtil.showMessage(errorMsg);
                } else if ("0206".equals(errorCode)) {
                    Bundle bundle = new Bundle();
                    CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
                    CustomDialog.setContent(bundle, errorMsg);
                    CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.dismissDialog();
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        }
                    });
                    bundle.putBoolean("isCancelable", false);
                    CustomDialog.show(getFragmentManager(), bundle);
                } else if ("0220".equals(errorCode)) {
                    Bundle bundle = new Bundle();
                    CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
                    CustomDialog.setContent(bundle, errorMsg);
                    CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.dismissDialog();
                        }
                    });
                    CustomDialog.show(getFragmentManager(), bundle);
                } else if ("0234".equals(errorCode)) {
                    Bundle bundle = new Bundle();
                    CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
                    CustomDialog.setContent(bundle, errorMsg);
                    CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.dismissDialog();
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    });
                    bundle.putBoolean("isCancelable", false);
                    CustomDialog.show(getFragmentManager(), bundle);
                } else if ("0235".equals(errorCode) || "0236".equals(errorCode)) {
                    Bundle bundle = new Bundle();
                    CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
                    CustomDialog.setContent(bundle, errorMsg);
                    CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.dismissDialog();
                            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);

                        }
                    });
                    bundle.putBoolean("isCancelable", false);
                    CustomDialog.show(getFragmentManager(), bundle);
                } else {
                    // An empty message falls back to the failed-payment text, with the code in
                    // brackets when there is one. For example, code "0301" with no message gives
                    // that text followed by "(0301)".
                    if (TextUtils.isEmpty(errorMsg)) {
                        if (!TextUtils.isEmpty(errorCode)) {
                            errorMsg = ResUtil.getString(R.string.paysdk2_pay_failed_tip) + "(" + errorCode + ")";
                        } else {
                            errorMsg = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
                        }
                    }
                    Bundle bundle = new Bundle();
                    // The front cashier gets a single back button. It reports UPDATE with the
                    // stored disable reason on the second-pay host after password verification,
                    // and ABORT otherwise. Other cashiers get cancel, which reports FAILURE, plus
                    // an other-payment button that switches channel.
                    if (isFrontCashier) {
                        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
                    } else {
                        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
                        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_select_other_payment);
                    }
                    CustomDialog.setContent(bundle, errorMsg);
                    CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.dismissDialog();
                            if (isFrontCashier) {
                                if (isQpaySecond && SNPay.getInstance().hasVerifyPwd) {
                                    SNPay.getInstance().setDisableReason(SNPay.getInstance().payModeTips);
                                    SDKUtils.exitSDK(SNPay.SDKResult.UPDATE);
                                } else {
                                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                                }
                            } else {
                                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                            }
                        }
                    });
                    if (!isFrontCashier) {
                        CustomDialog.setRightBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CustomDialog.dismissDialog();
                                if (isQpaySecond && SNPay.getInstance().hasVerifyPwd) {
                                    int checkedModel = getArguments().getInt("checkedModel");
                                    SDKUtils.toNoPwdNewChannel(getActivity(), checkedModel, SNPay.getInstance().payModeTips);
                                } else {
                                    SDKUtils.toPayNewChannel(getActivity(), NewStrs.SDKDEFAULTMODULE);
                                }
                                getActivity().finish();
                            }
                        });
                    }
                    bundle.putBoolean("isCancelable", false);
                    CustomDialog.show(getFragmentManager(), bundle);
                }
            }
        }
    }

    /**
     * Handles a resend result. Success restarts the countdown and replaces mCashierSendSms, so the
     * next payment uses the new session and serial. On failure, any message is shown as a toast.
     */
    private class QuickPayPaymentSms implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean response) {
            ProgressView.getInstance().dismissProgress();

            if (ActivityUtil.isFragmentDestory(getActivity(), QPayBankSMSFragment.this)) {
                return;
            }

            if ("0000".equals(response.getResponseCode())) {
                mTimeCount.start();
                mCashierSendSms = (CashierSendSms) response.getResponseData();
                String maskPhone = mCashierSendSms.getSmsInfo().getHidePhone();
                if (TextUtils.isEmpty(maskPhone)) {
                    ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                } else {
                    // The toast names the masked phone when the response has one; otherwise a
                    // generic sent message is shown.
                    ToastUtil.showMessage(getString(R.string.paysdk_phone_send_success, maskPhone));
                }
                // The literal text "null" is skipped along with empty ids, so a missing value does
                // not overwrite the bundle's pay order id.
                if (!TextUtils.isEmpty(mCashierSendSms.getPayOrderId())&&!"null".equals(mCashierSendSms.getPayOrderId())) {
                    mBundle.putString("payOrderId", mCashierSendSms.getPayOrderId());
                }
                if (!TextUtils.isEmpty(maskPhone)) {
                    mBundle.putString("maskPhone", maskPhone);
                }
            } else if (response.getResponseMsg() != null) {
                ToastUtil.showMessage(response.getResponseMsg());
            }
        }
    }

    /**
     * Handles first-code validation. Transport errors return quietly after the progress view is
     * closed. On "0000" the second-SMS page opens, and its callback pays with the second code
     * through the same checks in sendQuickPaymentRequest.
     */
    private class ValidateQuickPayPaymentSms implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean response) {
            ProgressView.getInstance().dismissProgress();

            if (ActivityUtil.isFragmentDestory(getActivity(), QPayBankSMSFragment.this)) {
                return;
            }
            if (response.getError() != null) {
                return;
            }
            if ("0000".equals(response.getResponseCode())) {
                QPayBankSecondSMSFragment qPayBankSecondSMSFragment = new QPayBankSecondSMSFragment();
                qPayBankSecondSMSFragment.setArguments(getSecondSmsCodeParamBundle());
                qPayBankSecondSMSFragment.setSecondSmsListener(new QPayBankSecondSMSFragment.SecondSmsListener() {
                    @Override
                    public void onSmsCallBack(CashierSendSms cashierSendSms, String smsCodeInfo) {
                        // A null result keeps the current SMS data, so the payment still has a
                        // session id to send.
                        if (cashierSendSms != null) {
                            mCashierSendSms = cashierSendSms;
                        }
                        sendQuickPaymentRequest(smsCodeInfo);
                    }
                });
                ((BaseActivity) getActivity()).addFullScreenFragmentWithoutAnim(qPayBankSecondSMSFragment, "QPayBankSecondSMSFragment",true);
            } else {
                String errorMsg = response.getResponseMsg();
                // A help link shows the help dialog; otherwise any message is shown as a toast.
                if (!TextUtils.isEmpty(response.getErrorHelpLink())) {
                    com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils.showHelpDialog(getActivity(), errorMsg, response.getErrorHelpLink());
                } else {
                    if (errorMsg != null) {
                        ToastUtil.showMessage(errorMsg);

                    }
                }
            }
        }
    }

    /**
     * Both are created in initNetDataHelper and passed to the certificate helper as the apply and
     * activate callbacks.
     */
    NetDataListener<CashierBean> applyObserver;
    NetDataListener<CashierBean> activateObserver;

    /**
     * Handles the certificate apply result. On "0000" the progress view is shown again, the serial
     * and request id are kept, and the activate request is sent with a freshly generated PKCS#10
     * request. Other codes show the server message.
     */
    class ScapApplyObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), QPayBankSMSFragment.this)) {
                return;
            }

            if (data == null) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }

            ScapApplyResponse response = (ScapApplyResponse) data.getResponseData();
            if ("0000".equals(data.getResponseCode())) {
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                sn = response.getSn();
                cerReqId = response.getCerReqId();
                scapNetDataHelperBuilder.sendNetRequest(getActivateParamBundle(response),
                        Strs.NETHELP_SCAPACTIVITE, activateObserver, ScapActivateResponse.class);
            } else {
                String respMsg = data.getResponseMsg();
                ToastUtil.showMessage(respMsg);
            }
        }
    }

    /**
     * Handles the certificate activate result. On "0000" the returned PEM is imported. If that
     * works, the serial is added to the security list and the payment is resubmitted, so
     * prepareArgAndPay can find the new certificate and sign. If the import fails, a dialog exits
     * with FAILURE on confirm.
     */
    class ScapActivateObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), QPayBankSMSFragment.this)) {
                return;
            }

            if (data == null) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }

            ScapActivateResponse response = (ScapActivateResponse) data.getResponseData();
            if ("0000".equals(data.getResponseCode())) {
                boolean importResult = SnScapController.getInstance().importCertificate(getActivity(), response.getSignCertPem()); // 安装证书
                if (importResult) {
                    ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                    if (mCashierResponseBean != null) {
                        mCashierResponseBean.getSecurity().updateCerSeirlNumberList(sn);
                    }
                    sendQuickPaymentRequest(mEditTextSmsCode.getText().toString().trim());
                } else {
                    ConfirmInfoDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                        }
                    });
                    ConfirmInfoDialog.setParams(ResUtil.getString(R.string.paysdk_cancel), "数字证书安装失败");
                    ConfirmInfoDialog.show(getFragmentManager());
                }
            } else {
                String respMsg = data.getResponseMsg();
                ToastUtil.showMessage(respMsg);
            }
        }
    }

    /**
     * 注释：隐藏键盘
     */
    private void hideNewPaySafeKeyboardPopWindow() {
        if (smsCodeNewPaySafeKeyboardPopWindow != null) {
            smsCodeNewPaySafeKeyboardPopWindow.dismiss();
        }
    }

    /**
     * Enables Next only when the trimmed text is exactly six characters. For example, "12345"
     * leaves it disabled and "123456" enables it; leading or trailing spaces do not count.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String codeTemp = mEditTextSmsCode.getText().toString().trim();

            if (codeTemp.length() == 6) {
                mBtnNext.setEnabled(true);
            } else {
                mBtnNext.setEnabled(false);
            }
        }
    };

    /**
     * 注释：根据服务器返回的短信条数判断是否需要二次短信校验
     */
    private boolean needSecondSmsCode() {
        if ("2".equals(mCashierSendSms.getMsgCount())) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        // Closes the safe keyboard before pausing and ends the page statistics for the common page
        // and for the cashier-specific one.
        hideNewPaySafeKeyboardPopWindow();
        StatisticUtil.onPause(this, ResUtil.getString(R.string.sdk_static_pay_addcard_sms), TAG);
        if (isFrontCashier) {
            StatisticUtil.onPause(this, ResUtil.getString(R.string.paysdk_static_ebuy_direct_signsms_pay), TAG);
        } else {
            StatisticUtil.onPause(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_signsms_pay), TAG);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticUtil.onResume(this, ResUtil.getString(R.string.sdk_static_pay_addcard_sms));
        if (isFrontCashier) {
            StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_ebuy_direct_signsms_pay));
        } else {
            StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_signsms_pay));
        }
        // The safe keyboard pops up on the first resume only; the flag is cleared so later resumes
        // leave it closed.
        if (smsCodeNewPaySafeKeyboardPopWindow != null && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            smsCodeNewPaySafeKeyboardPopWindow.showPop();
        }
    }

    @Override
    public void onDestroyView() {
        // When the sign-card fragment is in the same fragment manager, its title is restored
        // before this view goes away.
        if (getFragmentManager().findFragmentByTag(QPaySignCardFragment.class.getSimpleName()) != null) {
            QPaySignCardFragment addCardFragment = (QPaySignCardFragment) getFragmentManager().findFragmentByTag(QPaySignCardFragment.class.getSimpleName());
            addCardFragment.setQpaySingCardFragmentTitle();
        }
        super.onDestroyView();
    }
}
