/*
 * Collects the cardholder details a bank needs before a first quick-pay signing of a card that has
 * already passed a card-bin check, then asks the server to send a verification SMS. onCreate reads
 * the CardBinCheck, cashier bean and flags from the arguments bundle. initView works out which
 * input rows appear from the card's or the chosen installment's BankSignInfo list, prefills
 * defaults and builds the protocol list. A shared TextWatcher keeps the pay button enabled only
 * while every visible row is filled. On pay, the inputs are checked and written into that same
 * arguments bundle for QPayNetHelper; on success the observer hands the bundle to
 * QPayBankSMSFragment.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bigkoo.pickerview_new.TimePickerView;
import com.bigkoo.pickerview_new.listener.CustomListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.TextViewUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PromotionTips;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PromotionTipsDetail;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkProtocolsPop;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.BankSignInfo;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CashierSendSms;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.DealInfo;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayNetHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 快捷支付第一次输入的Fragment
 */
public class QPaySignCardFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "QPaySignCardFragment";
    /**
     * Every method below first passes its arguments and this field to PatchProxy; when the
     * returned result reports isSupported, the method returns that result (or nothing) instead of
     * running its own body, so each guard must stay the first statement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout mLinearIdcard;
    private LinearLayout mLinearName;

    /**
     * The fragment's own arguments bundle: it is read in onCreate, later filled with the request
     * fields, sent by QPayNetHelper and finally passed as the arguments of QPayBankSMSFragment, so
     * keys written here travel to the next screen.
     */
    private Bundle mBundle;
    private BaseActivity mBaseActivity;

    private QPayNetHelper mNetDataHelper;
    /**
     * Receives the SMS request result; it is registered on mNetDataHelper in initNetDataHelper,
     * before any request can be sent.
     */
    private QuickPayPaymentSmsObserver mQuickPayPaymentSmsObserver;

    private TextView mTextViewBankAbbrInfo; // 银行简称
    private TextView mTextViewBankEndInfo; // 银行卡尾号

    private ImageView mImageViewBankIcon;
    private EditText mEditTextBankReservedPhoneValue;
    private EditText mEditTextBankcardHoldNameValue;
    private ImageView mImageViewDeleteBankReservedPhone;
    private ImageView mImageViewDeleteBankcardHoldname;
    private EditText mEditTextIdPeopleValue;
    private ImageView mImageViewDeleteIdPeople;
    private LinearLayout mLinearExpirationDate;
    private Button mBtnVaildValue;
    private LinearLayout mLinearCellphone;
    private Button mBtnQpayPayment;
    private TextView textViewSecurity;
    private NewPaySafeKeyboardPopWindow cvv2NewPaySafeKeyboardPopWindow;
    private NewPaySafeKeyboardPopWindow phoneNumNewPaySafeKeyboardPopWindow;
    private NewPaySafeKeyboardPopWindow iDCardNumNewPaySafeKeyboardPopWindow;
    /**
     * Result of the card-bin check taken from the "cardBinCheck" argument; it supplies the bank
     * name, card type, required fields, protocols, promotion and installments, and initView and
     * the request code dereference it without a null check.
     */
    private CardBinCheck mCardBinCheck;
    private TimePickerView pvTime;
    private Calendar mCalendar;
    /**
     * Set only by setDate when the picker confirms a month; until then both stay null and are sent
     * as null under "expYear" and "expMonth".
     */
    private String expYear, expMonth;
    private LinearLayout mQpayProtolLayout;
    /**
     * Amount sent as payMoney/totalFee; parsed from the card's finalPayAmount in onCreate and
     * replaced by the chosen installment's amount in showInstallmentInfo, falling back to 0 when
     * the text is not a whole number.
     */
    private long payMoney;
    private View mView;
    private BankSignInfo mBankCredentialsNo;
    private BankSignInfo mCellPhoneNo;
    private BankSignInfo mBankPhoneValidateCode;
    private BankSignInfo mBankFullName;
    private ImageView dateExplain;
    private ImageView safeCodeExplain;
    private ImageView phoneExplain;
    ImageLoader mImageLoader;
    private EditText mEditTextCreditCvv2Value;
    private ImageView mImageViewDeleteCreditCvv2;
    private LinearLayout mLinearCreditCvv2;
    private LinearLayout mSnBankProtolLayout;
    private TextView mSnBankProtolTv;
    private CheckBox snBankCheckBox;
    private LinearLayout mLlInstallment;
    private TextView mTvInstallmentInfo;
    private View vBankAbbrPromotionLine;
    private RelativeLayout rlBankAbbrPromotion;
    private TextView tvBankAbbrPromotionAmount;
    private TextView tvBankAbbrPromotionTips;
    private TextView tvBankAbbrPromotionYuan;
    private TextView tvBankAbbrPromotionComma;
    private TextView tvBankAbbrPromotionPreDiscount;
    private TextView tvBankAbbrPromotionDiscount;
    private TextView tvBankAbbrPromotionAll;
    /**
     * Promotion details of the banner currently shown; refilled by showPromotion and handed to
     * QPayPromotionFragment under "promotions".
     */
    private ArrayList<PromotionTipsDetail> mPromotionList = new ArrayList<>();
    /**
     * The selected installment, set only by showInstallmentInfo; when non-null its pay type, rcs
     * and provider codes and its promotion replace the card-level ones in the request.
     */
    private InstallmentItem mCurInstallment;
    private ArrayList<InstallmentItem> mInstallmentList;
    private int mCurInstallmentIndex;
    private TextView compilanceLab;
    private String bankCardTips;
    private boolean mHasPromotion;
    /**
     * When true, the name and ID rows are made non-focusable so the prefilled values cannot be
     * edited.
     */
    private boolean mIsReadOnly;
    /**
     * Protocols listed in the SdkProtocolsPop; filled by the show*Protocal methods and adjusted
     * per installment by updateProtocal, which relies on indexOf/remove through DealInfo.equals.
     */
    private ArrayList<DealInfo> dealInfoArrayList = new ArrayList<>();
    /**
     * A single instance reused so updateProtocal can find and remove or re-add the generic
     * quick-pay protocol that showDelegateProtocal configured.
     */
    private DealInfo quickDealInfo = new DealInfo();
    private String formatBankProtal;
    private OrderInfoBean mOrderInfoBeanUp;
    private LayoutInflater mLayoutInflater;
    private CashierResponseInfoBean mCashierResponseBean;
    private boolean isFrontCashier;

    /**
     * Attached to all five input rows, including the expiry Button (a TextView), so typing,
     * clearing and picking a date all re-run nextEnable.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        /**
         * This method is called to notify you that, within <code>s</code>, the <code>count</code>
         * characters beginning at <code>start</code> are about to be replaced by new text with length
         * <code>after</code>.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * This method is called to notify you that, within <code>s</code>, the <code>count</code>
         * characters beginning at <code>start</code> have just replaced old text that had length
         * <code>before</code>.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * This method is called to notify you that, somewhere within <code>s</code>, the text has been
         * changed.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 22186,
                    new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Re-evaluated after every edit so the pay button tracks the current contents without
            // waiting for focus changes.
            nextEnable();
        }
    };

    /**
     * Enables the pay button only when each row that is currently VISIBLE has a value; hidden rows
     * are ignored, so the rules change with the installment chosen.
     */
    private void nextEnable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String bankCardName = mEditTextBankcardHoldNameValue.getText().toString().trim();

        // The ID and phone helpers strip spaces, so a value made only of separators counts as
        // empty.
        String idCardNum = getIdCardNum();

        String vaildDate = mBtnVaildValue.getText().toString().trim();

        String credit_cvv2_value = mEditTextCreditCvv2Value.getText().toString().trim();

        String phoneNum = getPhoneNum();

        // Each && pairs a row's visibility with its own check before the || chain. Example: CVV2
        // row visible and "12" entered gives length 2 < 3, so the button stays disabled even if
        // everything else is filled.
        if (mLinearName.getVisibility() == View.VISIBLE && TextUtils.isEmpty(bankCardName)
                || mLinearIdcard.getVisibility() == View.VISIBLE && TextUtils.isEmpty(idCardNum)
                || mLinearExpirationDate.getVisibility() == View.VISIBLE && TextUtils.isEmpty(vaildDate)
                || mLinearCreditCvv2.getVisibility() == View.VISIBLE && credit_cvv2_value.length() < 3
                || mLinearCellphone.getVisibility() == View.VISIBLE && TextUtils.isEmpty(phoneNum)) {
            mBtnQpayPayment.setEnabled(false);
        } else {
            mBtnQpayPayment.setEnabled(true);
        }
    }

    /**
     * Reads all arguments up front; getArguments must carry "cashierBean", since its order info is
     * read without a null check, while "cardBinCheck" is checked for null here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22154,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mImageLoader = new ImageWorker();
        mCalendar = Calendar.getInstance();
        mBundle = getArguments();
        mCashierResponseBean = mBundle.getParcelable("cashierBean");
        isFrontCashier = mBundle.getBoolean("isFrontCashier", false);
        mOrderInfoBeanUp = mCashierResponseBean.getOrderInfo();
        mCardBinCheck = mBundle.getParcelable("cardBinCheck");
        if (null != mCardBinCheck) {
            mIsReadOnly = mCardBinCheck.isReadOnly();
            bankCardTips = mCardBinCheck.getBankCardTips();
            // Long.parseLong throws on null, blanks or decimals, e.g. "12.50", and any such value
            // leaves payMoney at 0.
            try {
                payMoney = Long.parseLong(mCardBinCheck.getFinalPayAmount());
            } catch (Exception e) {
                payMoney = 0;
            }
            mHasPromotion = mCardBinCheck.isHasPromotion();
            mInstallmentList = mCardBinCheck.getInstallmentInfos();
        }
        // Format text later filled with the snb deal name in showSnBankProtocal.
        formatBankProtal = ResUtil.getString(R.string.paysdk_first_protal);
        // Must run before any pay click, since sendQuickPayPaymentSmsRequest uses mNetDataHelper
        // directly.
        initNetDataHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 22155, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        mLayoutInflater = inflater;
        mView = mLayoutInflater.inflate(R.layout.paysdk_fragment_qpaycredit_layout, container, false);
        interceptViewClickListener(mView);
        initView(mView);
        return mView;
    }

    /**
     * Binds the views and then applies the card data in a fixed order: required fields first,
     * because they set mBankFullName, mBankCredentialsNo and mCellPhoneNo, which the
     * default-filling steps below read, and nextEnable last so the button matches the prefilled
     * text.
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22156, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        setQpaySingCardFragmentTitle();
        compilanceLab = (TextView) view.findViewById(R.id.compilanceLab);
        // Shows the label only when the switch returns non-empty text.
        if (!TextUtils.isEmpty(PaySwitchUtil.getCardFourMessagePag())) {
            compilanceLab.setVisibility(View.VISIBLE);
            compilanceLab.setText(PaySwitchUtil.getCardFourMessagePag());
        } else {
            compilanceLab.setVisibility(View.GONE);
        }
        mBaseActivity = (BaseActivity) getActivity();

        mTextViewBankAbbrInfo = (TextView) view.findViewById(R.id.bank_abbr_info);
        mEditTextBankcardHoldNameValue = (EditText) view.findViewById(R.id.bankcard_hold_name_value);
        mImageViewDeleteBankcardHoldname = (ImageView) view.findViewById(R.id.bankcard_holdname_delete);

        mEditTextIdPeopleValue = (EditText) view.findViewById(R.id.id_people_value);
        mImageViewDeleteIdPeople = (ImageView) view.findViewById(R.id.id_peoplevalue_delete);

        mLlInstallment = (LinearLayout) view.findViewById(R.id.ll_installment);
        mTvInstallmentInfo = (TextView) view.findViewById(R.id.tv_installment_info);
        mLlInstallment.setOnClickListener(this);
        mLinearExpirationDate = (LinearLayout) view.findViewById(R.id.lv_expiration_date);
        mBtnVaildValue = (Button) view.findViewById(R.id.credit_vaild_value);

        mLinearCreditCvv2 = (LinearLayout) view.findViewById(R.id.lv_credit_cvv2);
        mEditTextCreditCvv2Value = (EditText) view.findViewById(R.id.credit_cvv2_value);
        mImageViewDeleteCreditCvv2 = (ImageView) view.findViewById(R.id.credit_cvv2_delete);

        mLinearCellphone = (LinearLayout) view.findViewById(R.id.lv_cellphone);
        mEditTextBankReservedPhoneValue = (EditText) view.findViewById(R.id.bank_reservedphone_value);
        mImageViewDeleteBankReservedPhone = (ImageView) view.findViewById(R.id.bank_reservedphone_delete);

        textViewSecurity = (TextView) view.findViewById(R.id.id_security_tip);
        mBtnQpayPayment = (Button) view.findViewById(R.id.qpay_payment);
        mLinearName = (LinearLayout) view.findViewById(R.id.paysdk_first_name_layout);
        mLinearIdcard = (LinearLayout) view.findViewById(R.id.paysdk_first_name_num);

        mQpayProtolLayout = (LinearLayout) view.findViewById(R.id.qpay_protocol_lay);

        mSnBankProtolLayout = (LinearLayout) view.findViewById(R.id.paysdk_snbank_protal_layout);
        mSnBankProtolTv = (TextView) view.findViewById(R.id.paysdk_snbank_protal);
        snBankCheckBox = (CheckBox) view.findViewById(R.id.paysdk_snbank_check);

        dateExplain = (ImageView) view.findViewById(R.id.date_explain);
        safeCodeExplain = (ImageView) view.findViewById(R.id.safecode_explain);
        phoneExplain = (ImageView) view.findViewById(R.id.bankcard_phone_explain);

        vBankAbbrPromotionLine = (View) view.findViewById(R.id.v_bank_abbr_promotion_line);
        rlBankAbbrPromotion = (RelativeLayout) view.findViewById(R.id.rl_bank_abbr_promotion);
        tvBankAbbrPromotionAmount = (TextView) view.findViewById(R.id.tv_bank_abbr_promotion_amount);
        tvBankAbbrPromotionTips = (TextView) view.findViewById(R.id.tv_bank_abbr_promotion_tips);
        tvBankAbbrPromotionYuan = (TextView) view.findViewById(R.id.tv_bank_abbr_promotion_yuan);
        tvBankAbbrPromotionComma = (TextView) view.findViewById(R.id.tv_bank_abbr_promotion_comma);
        tvBankAbbrPromotionPreDiscount = (TextView) view.findViewById(R.id.tv_bank_abbr_promotion_pre_discount);
        tvBankAbbrPromotionDiscount = (TextView) view.findViewById(R.id.tv_bank_abbr_promotion_discount);
        tvBankAbbrPromotionAll = (TextView) view.findViewById(R.id.tv_bank_abbr_promotion_all);
        tvBankAbbrPromotionAll.setOnClickListener(this);

        dateExplain.setOnClickListener(this);
        safeCodeExplain.setOnClickListener(this);
        phoneExplain.setOnClickListener(this);

        mEditTextBankcardHoldNameValue.addTextChangedListener(mTextWatcher);
        mEditTextIdPeopleValue.addTextChangedListener(mTextWatcher);
        mBtnVaildValue.addTextChangedListener(mTextWatcher);
        mEditTextCreditCvv2Value.addTextChangedListener(mTextWatcher);
        mEditTextBankReservedPhoneValue.addTextChangedListener(mTextWatcher);

        // Protocols are added before the installment branch so that the list check at the end of
        // this method sees them.
        if (null != mCardBinCheck) {
            showBankProtocal();
            showDelegateProtocal();
            showSinglePay();
            showSnBankProtocal();
            // Installments are used only when the card supports quick-pay installments and its
            // card type is "2"; every other case hides the installment row and takes the required
            // fields from the card itself.
            if (mCardBinCheck.isSupportQuickPayInstallment() && "2".equals(mCardBinCheck.getCardType())) {
                if (null != mInstallmentList && !mInstallmentList.isEmpty()) {
                    //如果有分期信息
                    int defaultInstall = getDefaultInstall();
                    InstallmentItem mCurInstallment = mInstallmentList.get(defaultInstall);
                    // This call also sets the mCurInstallment field and replaces payMoney with the
                    // installment's amount.
                    showInstallmentInfo(defaultInstall);
                    //修改默认信息
                    getBankSignInfoByElementKey(true, mCurInstallment);
                    if (null != mCurInstallment.getPromotion()) {
                        //有分期折扣--展示
                        showPromotion(mCurInstallment.getPromotion().getPromotionTips());
                    }
                    mLlInstallment.setVisibility(View.VISIBLE);
                } else {
                    //隐藏分期信息
                    mLlInstallment.setVisibility(View.GONE);
                    getBankSignInfoByElementKey(false, null);
                }
            } else {
                //隐藏分期信息展示
                mLlInstallment.setVisibility(View.GONE);
                getBankSignInfoByElementKey(false, null);
            }
        }


        // The security tip row appears only when the card-bin check supplied tips text.
        if (!TextUtils.isEmpty(bankCardTips)) {
            textViewSecurity.setVisibility(View.VISIBLE);
            textViewSecurity.setText(bankCardTips);
        } else {
            textViewSecurity.setVisibility(View.GONE);
        }
        // The tail number comes from the "cardNum" argument, with an empty string when it is
        // missing.
        String bankCardTailNum = StringUtil.getBankCardTailNum(StringUtil.getBundleString(mBundle, "cardNum", ""));
        mTextViewBankAbbrInfo.setText(mCardBinCheck.getBankName() + mCardBinCheck.getCardTypeCn());
        mTextViewBankEndInfo = (TextView) view.findViewById(R.id.bank_end_info);
        mTextViewBankEndInfo.setText(mCardBinCheck.getCardTypeCn() + " " + ResUtil.getString(R.string.paysdk_card_tail_num_new, bankCardTailNum));

        // Focusability is set before the default is written; setText still works on a
        // non-focusable field, so read-only values remain visible.
        mEditTextBankcardHoldNameValue.setFocusable(!mIsReadOnly);
        mEditTextIdPeopleValue.setFocusable(!mIsReadOnly);
        if (null != mBankFullName && !TextUtils.isEmpty(mBankFullName.getDefultVale())) {
            mEditTextBankcardHoldNameValue.setText(mBankFullName.getDefultVale());
        }
        EditTextUtils.editTextAndDelBtn(mEditTextBankcardHoldNameValue, mImageViewDeleteBankcardHoldname);
        mBtnVaildValue.setOnClickListener(this);

        EditTextUtils.editTextAndDelBtn(mEditTextCreditCvv2Value, mImageViewDeleteCreditCvv2);

        iDCardNumNewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(getActivity(), mEditTextIdPeopleValue, 1);
        iDCardNumNewPaySafeKeyboardPopWindow.setNeedSupportLongPress(true);
        // A prefilled ID number goes through setDefault, which makes the first delete press clear
        // the whole value; otherwise the plain delete-button behaviour is attached.
        if (null != mBankCredentialsNo && !TextUtils.isEmpty(mBankCredentialsNo.getDefultVale())) {
            setDefault(iDCardNumNewPaySafeKeyboardPopWindow, mEditTextIdPeopleValue, mBankCredentialsNo.getDefultVale(), true);
        } else {
            EditTextUtils.editTextAndDelBtn(mEditTextIdPeopleValue, mImageViewDeleteIdPeople);
        }
        // Attaches the ID-number input watcher with the limit 20 passed to EditTextUtils.
        EditTextUtils.addIDCardNoWatcher(mEditTextIdPeopleValue, 20);
        phoneNumNewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(getActivity(), mEditTextBankReservedPhoneValue, 4);
        phoneNumNewPaySafeKeyboardPopWindow.setNeedSupportLongPress(true);
        if (null != mCellPhoneNo && !TextUtils.isEmpty(mCellPhoneNo.getDefultVale())) {

            // The phone default gets the same clear-all-on-first-delete handling as the ID number.
            setDefault(phoneNumNewPaySafeKeyboardPopWindow, mEditTextBankReservedPhoneValue, mCellPhoneNo.getDefultVale(), false);
        } else {
            EditTextUtils.editTextPhone(mEditTextBankReservedPhoneValue, mImageViewDeleteBankReservedPhone, 13);
        }
        cvv2NewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(getActivity(), mEditTextCreditCvv2Value, 3);
        // Each secure keyboard is tied to its field so that it is dismissed when that field loses
        // focus.
        editTextOnfocusChange(mEditTextIdPeopleValue, mImageViewDeleteIdPeople, iDCardNumNewPaySafeKeyboardPopWindow);
        editTextOnfocusChange(mEditTextCreditCvv2Value, mImageViewDeleteCreditCvv2, cvv2NewPaySafeKeyboardPopWindow);
        editTextOnfocusChange(mEditTextBankReservedPhoneValue, mImageViewDeleteBankReservedPhone,
                phoneNumNewPaySafeKeyboardPopWindow);

        mImageViewBankIcon = (ImageView) view.findViewById(R.id.bankcard_cedidt_icon);
        // The listener is built with paysdk_bank_round_default as its default drawable for the
        // bank icon.
        final ImageLoader.ImageListener imageListener = ImageNetListener.getImageListener(mImageViewBankIcon, R.drawable.paysdk_bank_round_default);
        String bankIconUrl = mCardBinCheck.getBankIconUrl();
        // Loading failures, such as a malformed URL, are only logged so that the rest of the setup
        // still runs.
        try {
            mImageLoader.get(bankIconUrl, imageListener);
        } catch (Exception e) {
            LogUtils.e("bankIconUrl is illegal " + e.getMessage());
        }

        mBtnQpayPayment = (Button) view.findViewById(R.id.qpay_payment);
        mBtnQpayPayment.setOnClickListener(this);
        mQpayProtolLayout.setOnClickListener(this);
        mSnBankProtolTv.setOnClickListener(this);
        // Sets the initial button state even when no text was written, so the watcher never fired.
        nextEnable();
        setPayMoney();
        // Without installment support the card-level promotion is shown here; with installments,
        // the chosen installment's promotion was already shown above.
        if (!mCardBinCheck.isSupportQuickPayInstallment() && (null != mCardBinCheck.getPromotion())) {
            //如果不支持分期，则直接展示promotion
            showPromotion(mCardBinCheck.getPromotion().getPromotionTips());
        }

        // When a card-bin check exists, showDelegateProtocal has always added one entry, so in
        // that case the protocol row is visible.
        if (dealInfoArrayList.size() > 0) {
            mQpayProtolLayout.setVisibility(View.VISIBLE);
        } else {
            mQpayProtolLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first installment whose isDefaultSelect is true, else 0; e.g. flags
     * false, true, true give 1. The list must be non-null, which the caller checks.
     */
    private int getDefaultInstall() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22157, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        for (int i = 0; i < mInstallmentList.size(); i++) {
            if (mInstallmentList.get(i).isDefaultSelect()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Fills the promotion banner from a name part and a discount part; a null tips object, or one
     * with neither part, hides the banner and its divider.
     */
    private void showPromotion(PromotionTips promotionTips) {
        if (PatchProxy.proxy(new Object[]{promotionTips}, this, changeQuickRedirect, false, 22158, new Class[]{PromotionTips.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null != promotionTips && (null != promotionTips.getPromotionName() || null != promotionTips.getDiscountTips())) {
            vBankAbbrPromotionLine.setVisibility(View.VISIBLE);
            rlBankAbbrPromotion.setVisibility(View.VISIBLE);

            // The list is replaced rather than appended to, so switching installments never mixes
            // details from two promotions.
            mPromotionList.clear();
            mPromotionList.addAll(promotionTips.getPromotionDetails());

            boolean isFee = false;
            if (null != promotionTips.getPromotionName()) {
                isFee = true;

                // The tips and yuan labels appear only when getOnlyRandom is exactly "F"; the
                // amount text is shown for any name part.
                if ("F".equals(promotionTips.getPromotionName().getOnlyRandom())) {
                    tvBankAbbrPromotionTips.setVisibility(View.VISIBLE);
                    tvBankAbbrPromotionYuan.setVisibility(View.VISIBLE);
                } else {
                    tvBankAbbrPromotionTips.setVisibility(View.GONE);
                    tvBankAbbrPromotionYuan.setVisibility(View.GONE);
                }
                tvBankAbbrPromotionAmount.setVisibility(View.VISIBLE);
                TextViewUtils.setText(tvBankAbbrPromotionAmount, promotionTips.getPromotionName().getShowTips());
            } else {
                tvBankAbbrPromotionTips.setVisibility(View.GONE);
                tvBankAbbrPromotionYuan.setVisibility(View.GONE);
                tvBankAbbrPromotionAmount.setVisibility(View.GONE);
            }

            // The comma appears only when both parts exist; e.g. a name part plus a discount part
            // shows amount, comma and discount, while a discount alone shows no comma.
            if (null != promotionTips.getDiscountTips()) {
                if (isFee) {
                    tvBankAbbrPromotionComma.setVisibility(View.VISIBLE);
                } else {
                    tvBankAbbrPromotionComma.setVisibility(View.GONE);
                }
                tvBankAbbrPromotionPreDiscount.setVisibility(View.VISIBLE);
                tvBankAbbrPromotionPreDiscount.setText(promotionTips.getDiscountTips().getFeeLable());
                tvBankAbbrPromotionDiscount.setVisibility(View.VISIBLE);
                tvBankAbbrPromotionDiscount.setText(promotionTips.getDiscountTips().getActivityDiscount());
            } else {
                tvBankAbbrPromotionComma.setVisibility(View.GONE);
                tvBankAbbrPromotionPreDiscount.setVisibility(View.GONE);
                tvBankAbbrPromotionDiscount.setVisibility(View.GONE);
            }
        } else {
            vBankAbbrPromotionLine.setVisibility(View.GONE);
            rlBankAbbrPromotion.setVisibility(View.GONE);
        }
    }

    /**
     * Writes a server-supplied default into a field and arranges that the first delete press on
     * its secure keyboard wipes the whole value instead of one character; isIDCard picks which
     * delete button and helper to use.
     */
    private void setDefault(final NewPaySafeKeyboardPopWindow paySafeKeyboardPopWindow, final EditText editText, String str, boolean isIDCard) {
        if (PatchProxy.proxy(new Object[]{paySafeKeyboardPopWindow, editText, str, new Byte(isIDCard ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22159, new Class[]{NewPaySafeKeyboardPopWindow.class, EditText.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editText.setText(str);
        paySafeKeyboardPopWindow.setOnDeleteClickedListener(new PayNewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22188, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                deleteDefault(paySafeKeyboardPopWindow, editText);
            }
        });
        // The phone variant passes the same limit of 13 as the non-default phone path in initView.
        if (isIDCard) {
            EditTextUtils.editDefaultTextAndDelBtn(editText, mImageViewDeleteIdPeople, paySafeKeyboardPopWindow);
        } else {
            EditTextUtils.editDefaultTextPhone(editText, mImageViewDeleteBankReservedPhone,
                    paySafeKeyboardPopWindow, 13);
        }
    }

    /**
     * Clears the field and unregisters the listener, so only the first delete press after
     * prefilling clears everything.
     */
    private void deleteDefault(NewPaySafeKeyboardPopWindow newPaySafeKeyboardPopWindow, EditText editText) {
        if (PatchProxy.proxy(new Object[]{newPaySafeKeyboardPopWindow, editText}, this, changeQuickRedirect, false, 22160, new Class[]{NewPaySafeKeyboardPopWindow.class, EditText.class}, Void.TYPE).isSupported) {
            return;
        }

        editText.setText("");
        newPaySafeKeyboardPopWindow.setOnDeleteClickedListener(null);
    }

    /**
     * Creates the network helper and links the observer to it; onDestroy later cancels this
     * helper's pending requests.
     */
    private void initNetDataHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mNetDataHelper = new QPayNetHelper();
        mQuickPayPaymentSmsObserver = new QuickPayPaymentSmsObserver();
        mNetDataHelper.setQuickPayPaymentSms(mQuickPayPaymentSmsObserver);

    }

    /**
     * Routes every click this fragment registered; rows that open other screens first close the
     * secure keyboards or the soft input so that they do not stay over the new view.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22162, new Class[]{View.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.credit_vaild_value) { // 选择有效期日期
            hideNewPaySafeKeyboardPopWindow();
            showSDKDatePicker();
        } else if (viewId == R.id.qpay_payment) { // 确定添加
            hideNewPaySafeKeyboardPopWindow();
            // The inputs are validated inside sendQuickPayPaymentSmsRequest, so the statistic
            // event is recorded even when validation stops the request.
            sendQuickPayPaymentSmsRequest();//获取短信验证推送
            SnStatisticUtils.setCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_statistics_signcard_code));
        } else if (viewId == R.id.tv_bank_abbr_promotion_all) {//折扣
            hideSoftInput();
            QPayPromotionFragment qPayPromotionFragment = new QPayPromotionFragment();
            Bundle bundle = new Bundle();
            // Passes the details of the banner currently shown, as last filled by showPromotion.
            bundle.putParcelableArrayList("promotions", mPromotionList);
            qPayPromotionFragment.setArguments(bundle);
            ((BaseActivity) getActivity()).addFullScreenFragmentWithAnim(qPayPromotionFragment, "QPayPromotionFragment", true);
        } else if (viewId == R.id.qpay_protocol_lay) {//协议
            hideNewPaySafeKeyboardPopWindow();
            SdkProtocolsPop popWindow = new SdkProtocolsPop(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Shows the current dealInfoArrayList, as last adjusted by updateProtocal.
            popWindow.setAdapterAndUrl(getContext(), dealInfoArrayList);
            popWindow.showPopWindow(mView);
        } else if (viewId == R.id.date_explain) {// 弹信用卡 有效期说明
            showImgDialog("卡有效期", R.drawable.paysdk_addcard_expirydata);
        } else if (viewId == R.id.safecode_explain) {// 弹信用卡 安全码说明
            showImgDialog("卡安全码", R.drawable.paysdk_addcard_safecode);
        } else if (viewId == R.id.bankcard_phone_explain) {// 弹信用卡 手机号说明
            Bundle phoneExplainBundle = new Bundle();
            CustomDialog.setTitle(phoneExplainBundle, "银行预留手机");
            CustomDialog.setLeftBtnTxt(phoneExplainBundle, R.string.paysdk_dialog_tip_text);
            // The phone explanation dialog opens only when the card-bin check gives a bank phone
            // link; with no link the click does nothing.
            if (mCardBinCheck != null && !TextUtils.isEmpty(mCardBinCheck.getBankPhoneLink())) {
                CustomDialog.setH5Content(phoneExplainBundle, mCardBinCheck.getBankPhoneLink());
                CustomDialog.setLeftBtnListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22189, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        CustomDialog.dismissDialog();
                    }
                });
                phoneExplainBundle.putBoolean("isCancelable", false);
                CustomDialog.show(getFragmentManager(), phoneExplainBundle);
            }
        } else if (viewId == R.id.ll_installment) {
            hideSoftInput();
            QPayInstallmentFragment qPayInstallmentFragment = new QPayInstallmentFragment();
            Bundle installBundle = new Bundle();
            installBundle.putInt("index", mCurInstallmentIndex);
            installBundle.putString("disclaimer", mCardBinCheck.getDisclaimer());
            installBundle.putParcelableArrayList("installments", mInstallmentList);
            qPayInstallmentFragment.setArguments(installBundle);
            qPayInstallmentFragment.setListener(new QPayInstallmentFragment.InstallmentListener() {
                @Override
                public void onSelect(int index) {
                    if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 22190, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //如果选中了分期，则获取该分期的bankPropertyInfoList，进行分期修改
                    if (null != mInstallmentList && !mInstallmentList.isEmpty()) {
                        // Required fields are recomputed first, because nextEnable at the end
                        // reads the row visibility this sets.
                        getBankSignInfoByElementKey(true, mInstallmentList.get(index));
                    }
                    //修改分期信息
                    showInstallmentInfo(index);
                    updateProtocal(index);
                    //重新计算支付金额
                    setPayMoney();
                    //重新计算优惠信息
                    if (null != mInstallmentList.get(index).getPromotion()) {
                        showPromotion(mInstallmentList.get(index).getPromotion().getPromotionTips());
                    } else {
                        showPromotion(null);
                    }
                    nextEnable();
                }
            });
            ((BaseActivity) getActivity()).addFullScreenFragmentWithAnim(qPayInstallmentFragment, "QPayInstallmentFragment", true);
        }
    }


    /**
     * Shows a non-cancelable dialog with a title, a tip button that dismisses it, and an
     * explanatory image.
     */
    private void showImgDialog(String leftTitle, int msgDesImgId) {
        if (PatchProxy.proxy(new Object[]{leftTitle, msgDesImgId}, this, changeQuickRedirect, false, 22163, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        Bundle phoneExplainBundle = new Bundle();
        CustomDialog.setTitle(phoneExplainBundle, leftTitle);
        CustomDialog.setLeftBtnTxt(phoneExplainBundle, R.string.paysdk_dialog_tip_text);
        CustomDialog.setImgContent(phoneExplainBundle, msgDesImgId);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22191, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
            }
        });
        phoneExplainBundle.putBoolean("isCancelable", false);
        CustomDialog.show(getFragmentManager(), phoneExplainBundle);
    }

    /**
     * Builds a new picker on every click; only the first two of its six column flags are set,
     * matching setDate, which reads just year and month.
     */
    private void showSDKDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22164, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 时间选择器
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (PatchProxy.proxy(new Object[]{date, v}, this, changeQuickRedirect, false, 22193, new Class[]{Date.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs after the submit button's returnData and fills expiry fields and the button
                // text.
                setDate(date);
            }

        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(false)
                .setLayoutRes(R.layout.paysdk_pickerview_new_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22192, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        initTimePickerView(v);
                    }
                })
                .build();
        pvTime.show(true);
    }

    /**
     * Configures the custom picker layout: submit delivers the selection, then closes; cancel only
     * closes, so a previously chosen expiry is kept.
     */
    private void initTimePickerView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22165, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvTitle.setText(ResUtil.getString(R.string.paysdk_credit_valid));
        Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22194, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                pvTime.returnData();
                pvTime.dismiss();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22195, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                pvTime.dismiss();
            }
        });
    }

    /**
     * Turns the picked date into expMonth and expYear and shows them on the expiry button, which
     * also fires the text watcher.
     */
    private void setDate(Date date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 22166, new Class[]{Date.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null == mCalendar) {
            return;
        }
        mCalendar.setTime(date);

        String year = mCalendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, so the first month of the year reads 0 and is stored as 1,
        // passed through formatTwoChar.
        expMonth = StringUtil.formatTwoChar(mCalendar.get(Calendar.MONTH) + 1);
        int length = year.length();
        // Keeps the last two characters of the year text, so a four-digit year YYYY is stored and
        // displayed as YY.
        expYear = year.substring(length - 2, length);
        mBtnVaildValue.setText(expMonth + "/" + year.substring(length - 2, length));
    }

    /**
     * 根据分期信息获取需要输入的信息
     *
     * @param isInstallment 是否分期
     * @param mCurInstallment 分期对象
     */
    private void getBankSignInfoByElementKey(boolean isInstallment, InstallmentItem mCurInstallment) {
        // Chooses the BankSignInfo list (the installment's own list when it has one, otherwise the
        // card's) and shows a row for each element key it contains, storing the entries whose
        // defaults or rules are used later.
        if (PatchProxy.proxy(new Object[]{new Byte(isInstallment ? (byte) 1 : 0), mCurInstallment}, this, changeQuickRedirect, false, 22167, new Class[]{boolean.class, InstallmentItem.class}, Void.TYPE).isSupported) {
            return;
        }

        List<BankSignInfo> bankSignInfos = null;
        if (isInstallment) {
            if (mCurInstallment.getBankPropertyInfoList() != null) {
                bankSignInfos = mCurInstallment.getBankPropertyInfoList();
            } else {
                bankSignInfos = mCardBinCheck.getBankPropertyInfoList();
            }
        } else {
            bankSignInfos = mCardBinCheck.getBankPropertyInfoList();
        }
        // Expiry and CVV2 rows are reset before the loop so a switch to an installment that does
        // not ask for them hides them; name, ID and phone rows are only ever made visible here.
        mLinearExpirationDate.setVisibility(View.GONE);
        mLinearCreditCvv2.setVisibility(View.GONE);
        for (BankSignInfo bankSignInfo : bankSignInfos) {
            String elementKey = bankSignInfo.getElementKey();
            if ("cardNo".equals(elementKey)) {// 卡号
            } else if ("expirationYear".equals(elementKey)) {// 有效期年份
                mLinearExpirationDate.setVisibility(View.VISIBLE);
            } else if ("expirationMonth".equals(elementKey)) {// 有效期月
                mLinearExpirationDate.setVisibility(View.VISIBLE);
            } else if ("cellPhone".equals(elementKey)) {// 手机号
                mLinearCellphone.setVisibility(View.VISIBLE);
                mCellPhoneNo = bankSignInfo;
            } else if ("credentialsNo".equals(elementKey)) {// 证件号
                mBankCredentialsNo = bankSignInfo;
                mLinearIdcard.setVisibility(View.VISIBLE);
            } else if ("credentials".equals(elementKey)) {// 证件类型
            } else if ("fullName".equals(elementKey)) {// 姓名
                mBankFullName = bankSignInfo;
                mLinearName.setVisibility(View.VISIBLE);
            } else if ("phoneValidateCode".equals(elementKey)) {// 支持短信
                mBankPhoneValidateCode = bankSignInfo;
                // The validate rule is stored in the bundle, where it travels on to the SMS
                // screen.
                mBundle.putString("phoneValidateCodeRule", mBankPhoneValidateCode.getValidateRule());
            } else if ("CVV2".equals(elementKey)) {// 信用卡
                mLinearCreditCvv2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds the card-level protocol only when it is present and not already listed, so
     * updateProtocal can call this again without making duplicates.
     */
    private void showBankProtocal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mCardBinCheck.getDealInfo() && -1 == dealInfoArrayList.indexOf(mCardBinCheck.getDealInfo())) {
            dealInfoArrayList.add(mCardBinCheck.getDealInfo());
        }
    }

    /**
     * The single-pay protocol is added without a presence check; it is called only once, from
     * initView.
     */
    private void showSinglePay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCardBinCheck.getSinglePayDealInfo() != null) {
            dealInfoArrayList.add(mCardBinCheck.getSinglePayDealInfo());
        }
    }

    /**
     * Adds the card's entrust protocol when present; otherwise it configures quickDealInfo with
     * the quick-pay protocol name and a signing-document URL, so exactly one entry is added either
     * way.
     */
    private void showDelegateProtocal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCardBinCheck.getEntrustProtocolInfo() != null) {
            dealInfoArrayList.add(mCardBinCheck.getEntrustProtocolInfo());
        } else {
            String dealUrl;
            // The URL uses a per-bank page named from "bankNameAbbr" when that argument is
            // non-empty, and a generic page otherwise.
            if (!TextUtils.isEmpty(mBundle.getString("bankNameAbbr"))) {
                dealUrl = ConfigNetwork.getInstance().respayUrl + "eppClientApp/bank/QuickPayment/SigningDoc/" + getArguments().getString("bankNameAbbr") + ".htm";
            } else {
                dealUrl = ConfigNetwork.getInstance().respayUrl + "eppClientApp/bank/QuickPayment/SigningDoc/EPPQuickPayment.htm";
            }
            quickDealInfo.setDealName(ResUtil.getString(R.string.paysdk_qpay_protocol));
            quickDealInfo.setDealURL(dealUrl);
            dealInfoArrayList.add(quickDealInfo);
        }
    }

    /**
     * 显示开通苏宁银行电子账户的协议信息
     */
    private void showSnBankProtocal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both flags are compared with "1"; any other value, including null, hides the row or
        // leaves the box unchecked.
        String needSnbDeal = mCardBinCheck.getNeedSnbDeal();
        String snbDealDefault = mCardBinCheck.getSnbDealDefault();

        DealInfo snbDealInfo = mCardBinCheck.getSnbDealInfo();

        if (!TextUtils.isEmpty(needSnbDeal) && "1".equals(needSnbDeal)) {
            mSnBankProtolLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(snbDealDefault) && "1".equals(snbDealDefault)) {
                snBankCheckBox.setChecked(true);
            } else {
                snBankCheckBox.setChecked(false);
            }
            // The text is set only when a deal name exists; otherwise the row keeps its layout
            // text while still visible.
            if (snbDealInfo != null && !TextUtils.isEmpty(snbDealInfo.getDealName())) {
                String endStr = ",并开通苏宁银行电子账户(可选)";
                mSnBankProtolTv.setText(String.format(formatBankProtal, snbDealInfo.getDealName()) + endStr);
            }
        } else {
            mSnBankProtolLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据分期修改协议和协议地址
     *
     * @param index 分期的索引
     */
    private void updateProtocal(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 22172, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Switches the protocol list to the installment at index: the other installments' deal
        // infos are removed, the chosen one's is added, and the entrust protocol or quickDealInfo
        // is swapped.
        if (null == mInstallmentList || mInstallmentList.isEmpty()) {
            return;
        }
        InstallmentItem item = mInstallmentList.get(index);
        // Entries equal to the chosen item's deal info survive, so several installments can share
        // one protocol.
        for (InstallmentItem other : mInstallmentList) {
            if (other.getDealInfo() != null && !other.getDealInfo().equals(item.getDealInfo())) {
                dealInfoArrayList.remove(other.getDealInfo());
            }
        }
        if (item.getDealInfo() != null) {
            if (!TextUtils.isEmpty(item.getDealInfo().getDealName()) && -1 == dealInfoArrayList.indexOf(item.getDealInfo())) {
                dealInfoArrayList.add(item.getDealInfo());
            }
        } else {
            // With no installment-level deal info, the card-level one is restored, and
            // showBankProtocal skips it if it is still present.
            showBankProtocal();
        }
        // An installment's entrust protocol replaces the generic quick-pay one and hides the
        // protocol row; otherwise quickDealInfo is re-added and the row shown.
        if (item.getEntrustProtocolInfo() != null) {
            //隐藏controller协议，添加到dealInfoArrayList
            mQpayProtolLayout.setVisibility(View.GONE);
            if (dealInfoArrayList.indexOf(item.getEntrustProtocolInfo()) == -1) {
                dealInfoArrayList.add(item.getEntrustProtocolInfo());
            }
            if (dealInfoArrayList.indexOf(quickDealInfo) != -1) {
                dealInfoArrayList.remove(quickDealInfo);
            }
        } else {
            //展示controller协议，并添加到dealInfoArrayList
            mQpayProtolLayout.setVisibility(View.VISIBLE);
            if (dealInfoArrayList.indexOf(quickDealInfo) == -1) {
                dealInfoArrayList.add(quickDealInfo);
            }
        }
    }

    /**
     * Passes when the phone row is hidden; when it is shown, the space-stripped number must be
     * exactly 11 characters, e.g. "123 4567 8901" passes and a 10-digit entry fails.
     */
    private boolean checkPhoneIsCorrect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22173, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean isRightPhone = true;
        if (mLinearCellphone.getVisibility() == View.VISIBLE) {
            String phoneStr = getPhoneNum();
            if (phoneStr.equals("") || phoneStr.length() != 11) {
                isRightPhone = false;
            }
        }
        return isRightPhone;
    }

    /**
     * Validates the inputs, writes every request field into mBundle and sends the SMS request;
     * values still equal to the server default are sent empty, and the result arrives in
     * QuickPayPaymentSmsObserver.
     */
    private void sendQuickPayPaymentSmsRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22174, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both validation returns happen before the progress view is shown, so nothing is left on
        // screen to dismiss.
        if (!checkPhoneIsCorrect()) {
            ToastUtil.showMessage(R.string.paysdk_phone_wrong_tip);
            return;
        }

        String idcardNum = getIdCardNum();
        // An unchanged prefilled ID number is sent as empty, which also skips the length check
        // below.
        if (mBankCredentialsNo != null && idcardNum.equals(mBankCredentialsNo.getDefultVale())) {
            idcardNum = "";
        }
        // A typed ID number shorter than 18 characters is rejected, e.g. 17 characters shows the
        // ID error toast; an empty one passes.
        if (!TextUtils.isEmpty(idcardNum) && idcardNum.length() < 18) {
            ToastUtil.showMessage(R.string.paysdk_add_card_error_id);
            return;
        }
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
        String bankFullName = mEditTextBankcardHoldNameValue.getText().toString().trim();
        // The name and phone get the same default-to-empty treatment as the ID number.
        if (null != mBankFullName && bankFullName.equals(mBankFullName.getDefultVale())) {
            bankFullName = "";
        }

        String cvv2 = mEditTextCreditCvv2Value.getText().toString().trim();

        String cellPhone = getPhoneNum();
        if (mCellPhoneNo != null && cellPhone.equals(mCellPhoneNo.getDefultVale())) {
            cellPhone = "";
        }
        // The snb agreement choice travels as "1" or "0" according to the checkbox.
        if (snBankCheckBox.isChecked()) {
            mBundle.putString("snbSignDeal", "1");
        } else {
            mBundle.putString("snbSignDeal", "0");
        }
        mBundle.putString("smsType", "SVS");
        mBundle.putString("payOrderId", mOrderInfoBeanUp.getPayOrderId());
        mBundle.putString("orderType", mOrderInfoBeanUp.getOrderType());

        // Because mBundle is reused on every click, promotion keys from an earlier attempt are
        // removed first; otherwise a stale sales, coupon or combined-pay entry would be sent with
        // the new request.
        mBundle.remove("channelSalesModeBean");
        mBundle.remove("mSalesModeBean");
        mBundle.remove("salesModeStamp");
        mBundle.remove("selectedCoupons");
        mBundle.remove("otherCombPayInfo");
        // Promotion data comes from the chosen installment when there is one, else from the
        // card-level promotion; each key is written only when its source is non-null, with
        // combined-pay info also needing at least one entry.
        if (null != mCurInstallment) {
            if (null != mCurInstallment.getPromotion()) {
                if (null != mCurInstallment.getPromotion().getEppSalesInfoV2()) {
                    mBundle.putParcelableArrayList("salesModeStamp", mCurInstallment.getPromotion().getEppSalesInfoV2().getSalesInfo());
                }
                if (null != mCurInstallment.getPromotion().getEppCouponsInfo() && null != mCurInstallment.getPromotion().getEppCouponsInfo().getCouponsInfo()) {
                    mBundle.putParcelableArrayList("selectedCoupons", mCurInstallment.getPromotion().getEppCouponsInfo().getCouponsInfo());
                }
                if (null != mCurInstallment.getPromotion().getEppCombPayInfo() && mCurInstallment.getPromotion().getEppCombPayInfo().size() > 0) {
                    mBundle.putParcelableArrayList("otherCombPayInfo", mCurInstallment.getPromotion().getEppCombPayInfo());
                }
            }
        } else {
            if (null != mCardBinCheck.getPromotion()) {
                if (null != mCardBinCheck.getPromotion().getEppSalesInfoV2()) {
                    mBundle.putParcelableArrayList("salesModeStamp", mCardBinCheck.getPromotion().getEppSalesInfoV2().getSalesInfo());
                }
                if (null != mCardBinCheck.getPromotion().getEppCouponsInfo() && null != mCardBinCheck.getPromotion().getEppCouponsInfo().getCouponsInfo()) {
                    mBundle.putParcelableArrayList("selectedCoupons", mCardBinCheck.getPromotion().getEppCouponsInfo().getCouponsInfo());
                }
                if (null != mCardBinCheck.getPromotion().getEppCombPayInfo() && mCardBinCheck.getPromotion().getEppCombPayInfo().size() > 0) {
                    mBundle.putParcelableArrayList("otherCombPayInfo", mCardBinCheck.getPromotion().getEppCombPayInfo());
                }
            }
        }

        // The installment's codes are copied into mCardBinCheck so that the PayModeBean built next
        // takes them from one place.
        if (mCurInstallment != null) {
            mCardBinCheck.setPayTypeCode(mCurInstallment.getPayTypeCode());
            mCardBinCheck.setRcsCode(mCurInstallment.getRcsCode());
            mCardBinCheck.setProviderCode(mCurInstallment.getProviderCode());
            mBundle.putString("installmentNum", mCurInstallment.getInstalments());
        }

        PayModeBean payModeBean = new PayModeBean();
        payModeBean.setPayTypeCode(mCardBinCheck.getPayTypeCode());
        payModeBean.setRcsCode(mCardBinCheck.getRcsCode());
        payModeBean.setPayChannelCode(mCardBinCheck.getPayChannelCode());
        payModeBean.setProviderCode(mCardBinCheck.getProviderCode());
        // quickAuthType is set only when a quickAuthId argument exists; otherwise the id is sent
        // as an empty string.
        if (TextUtils.isEmpty(mBundle.getString("quickAuthId"))) {
            payModeBean.setQuickAuthId("");
        } else {
            payModeBean.setQuickAuthId(mBundle.getString("quickAuthId"));
            payModeBean.setQuickAuthType(mBundle.getString("quickAuthType"));
        }
        payModeBean.setQuickPayScene("QuickSignPay");// 标记签约支付场景
        // payMoney is sent as its decimal text, e.g. 12000 becomes "12000", both here and under
        // "totalFee".
        payModeBean.setPayMoney(payMoney + "");
        mBundle.putParcelable("payModeBean", payModeBean);
        mBundle.putString("totalFee", payMoney + "");
        mBundle.putString("bankName", mCardBinCheck.getBankName());
        mBundle.putString("certNo", idcardNum);
        mBundle.putString("cardType", mCardBinCheck.getCardType());
        mBundle.putString("cvv", cvv2);
        mBundle.putString("expYear", expYear);
        mBundle.putString("expMonth", expMonth);
        mBundle.putString("mobileNo", cellPhone);
        mBundle.putString("cardHolderName", bankFullName);
        // The card number comes from the "cardNum" argument, with an empty string when it is
        // missing.
        mBundle.putString("cardNo", StringUtil.getBundleString(mBundle, "cardNum", ""));
        mNetDataHelper.sendQuickPayPaymentSmsRequest(mBundle);
    }

    /**
     * 请求结果的监听对象
     */
    private class QuickPayPaymentSmsObserver implements NetDataListener<CashierBean> {
        /**
         * Handles the SMS request result: on success it passes mBundle to the SMS-code screen,
         * otherwise it shows the server's error.
         */
        @Override
        public void onUpdate(CashierBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 22196, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }

            // Dismissed before the lifecycle check so the progress view shown by the request never
            // stays up, even if the fragment is already gone.
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), QPaySignCardFragment.this)) {
                return;
            }

            // A null result returns silently, without any message.
            if (bean == null) {
                return;
            }
            // "0000" is treated as success; the response data is cast to CashierSendSms without a
            // type check.
            if ("0000".equals(bean.getResponseCode())) {//发短信成功
                CashierSendSms cashierSendSms = (CashierSendSms) bean.getResponseData();
                String phoneNum = cashierSendSms.getSmsInfo().getHidePhone();

                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showMessage(QPaySignCardFragment.this.getString(R.string.paysdk_sms_send_success));
                } else {
                    ToastUtil.showMessage(QPaySignCardFragment.this.getString(R.string.paysdk_phone_send_success, phoneNum));
                }
                // The server's order id replaces the one sent only when it is non-empty and not
                // the literal text "null".
                if (!TextUtils.isEmpty(cashierSendSms.getPayOrderId()) && !"null".equals(cashierSendSms.getPayOrderId())) {
                    mBundle.putString("payOrderId", cashierSendSms.getPayOrderId());
                }
                if (!TextUtils.isEmpty(phoneNum)) {
                    mBundle.putString("maskPhone", phoneNum);
                }
                mBundle.putParcelable("cashierSms", cashierSendSms);
                //设置金额，显示在输入短信页面上
                mBundle.putLong("payMoney", payMoney);
                // Tells the SMS screen whether the bank asked for a phone number, based on whether
                // a cellPhone element was present.
                if (null != mCellPhoneNo) {
                    mBundle.putBoolean("isNeedBankPhone", true);
                } else {
                    mBundle.putBoolean("isNeedBankPhone", false);
                }
                if (null != mCurInstallment) {
                    mBundle.putString("installment", mCurInstallment.getInstalments());
                }
                // The SMS screen gets the same bundle object, carrying all request fields plus the
                // results written above.
                QPayBankSMSFragment mQPayBankSMSFragment = new QPayBankSMSFragment();
                mQPayBankSMSFragment.setArguments(mBundle);
                mBaseActivity.addFragment(mQPayBankSMSFragment, "QPayBankSMSFragment", true);

            } else {
                // 提示错误信息
                if (!TextUtils.isEmpty(bean.getErrorHelpLink())) {
                    com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils.showHelpDialog(getActivity(), bean.getResponseMsg(), bean.getErrorHelpLink());
                } else {
                    if (!TextUtils.isEmpty(bean.getResponseMsg())) {
                        ToastUtil.showMessage(bean.getResponseMsg());
                    }
                }
            }
        }
    }

    /**
     * Returns the trimmed ID text with every space removed, so the separators added by the input
     * watcher never reach the checks or the request.
     */
    private String getIdCardNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22175, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String idcardNum = mEditTextIdPeopleValue.getText().toString().trim();
        return idcardNum.replace(" ", "");
    }

    /**
     * Returns the trimmed phone text with every space removed, e.g. "123 4567 8901" gives 11
     * digits.
     */
    private String getPhoneNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22176, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mEditTextBankReservedPhoneValue.getText().toString().trim().replace(" ", "");
    }

    /**
     * Cancelling pending requests keeps the observer from being called for a request this fragment
     * no longer shows.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mNetDataHelper != null) {
            mNetDataHelper.cancelPendingRequests();
        }
        if (mImageLoader != null) {
            mImageLoader = null;
        }
        super.onDestroy();
    }

    /**
     * When this view goes away, the add-card fragment found by its tag gets its own title back,
     * since initView replaced the head title.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getFragmentManager().findFragmentByTag("QPayAddCardFragment") != null) {
            QPayAddCardFragment addCardFragment = (QPayAddCardFragment) getFragmentManager().findFragmentByTag("QPayAddCardFragment");
            addCardFragment.setQpayAddCardFragmentTitle();
        }

        super.onDestroyView();
    }

    private void setPayMoney() {
    }

    /**
     * Puts the fill-in-card-info title in the head; called from initView.
     */
    public void setQpaySingCardFragmentTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22179, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setHeadTitle(ResUtil.getString(R.string.paysdk_head_title_fillin_card_info));
    }

    /**
     * Installs a focus listener that closes the field's secure keyboard when the field loses focus
     * and shows its clear button only while the field is focused and non-empty.
     */
    private void editTextOnfocusChange(EditText editText, final View clrButton, final NewPaySafeKeyboardPopWindow mNewPaySafeKeyboardPopWindow) {
        if (PatchProxy.proxy(new Object[]{editText, clrButton, mNewPaySafeKeyboardPopWindow}, this, changeQuickRedirect, false, 22180, new Class[]{EditText.class, View.class, NewPaySafeKeyboardPopWindow.class}, Void.TYPE).isSupported) {
            return;
        }

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22187, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (!v.hasFocus()) {
                    mNewPaySafeKeyboardPopWindow.dismiss();
                }
                // For example, focusing an empty field keeps the clear button hidden; once it has
                // text and is focused, the button appears.
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    clrButton.setVisibility(View.VISIBLE);
                } else {
                    clrButton.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Closes all three secure keyboards; it needs initView to have created them, since no null
     * checks are made.
     */
    private void hideNewPaySafeKeyboardPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22181, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        iDCardNumNewPaySafeKeyboardPopWindow.dismiss();
        cvv2NewPaySafeKeyboardPopWindow.dismiss();
        phoneNumNewPaySafeKeyboardPopWindow.dismiss();
    }

    /**
     * Keyboards are closed before pausing so they do not stay on screen; the statistic pages
     * closed here mirror those opened in onResume.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideNewPaySafeKeyboardPopWindow();
        hideSoftInput();
        StatisticUtil.onPause(this, ResUtil.getString(R.string.sdk_static_pay_addcard_idfy), TAG);
        // isFrontCashier is fixed in onCreate, so the page ended here is always the same one
        // onResume started.
        if(isFrontCashier){
            StatisticUtil.onPause(this, ResUtil.getString(R.string.paysdk_static_ebuy_direct_sign_pay), TAG);
        }else{
            StatisticUtil.onPause(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_sign_pay), TAG);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22183, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        StatisticUtil.onResume(this, ResUtil.getString(R.string.sdk_static_pay_addcard_idfy));
        if(isFrontCashier){
            StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_ebuy_direct_sign_pay));
        }else{
            StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_sign_pay));
        }
        super.onResume();
    }

    /**
     * Hides the soft keyboard at window level and for the name field; when the name row is visible
     * it also asks for focus, pulling it from the input fields.
     */
    private void hideSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22184, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        FunctionUtils.hideSoftInputFromWindow(getActivity()); // 收起键盘
        if (null != mLinearName && View.VISIBLE == mLinearName.getVisibility()) {
            mLinearName.requestFocus();
        }
        if (null != mEditTextBankcardHoldNameValue) {
            FunctionUtils.hideSoftInputByView(getActivity(), mEditTextBankcardHoldNameValue);
        }
    }

    /**
     * 显示分期信息
     *
     * @param selectIndex 分期的index
     */
    private void showInstallmentInfo(int selectIndex) {
        if (PatchProxy.proxy(new Object[]{selectIndex}, this, changeQuickRedirect, false, 22185, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty or missing list, or an index outside 0..size-1, leaves the current selection,
        // label and payMoney untouched.
        if (null == mInstallmentList || mInstallmentList.isEmpty()) {
            return;
        }

        if (selectIndex < 0 || selectIndex >= mInstallmentList.size()) {
            return;
        }

        // The index is stored for the picker's next opening, and the item becomes the source for
        // the request fields.
        mCurInstallmentIndex = selectIndex;
        mCurInstallment = mInstallmentList.get(mCurInstallmentIndex);
        mHasPromotion = mCurInstallment.isHasPromotion();
        String installmentName = mCurInstallment.getInstallmentName();
        String installmentNum = mCurInstallment.getInstalments();
        // The installment name is shown when present, otherwise the installment count is put into
        // the format text.
        if (!TextUtils.isEmpty(installmentName)) {
            mTvInstallmentInfo.setText(installmentName);
        } else {
            mTvInstallmentInfo.setText(String.format(getResources().getString(R.string.paysdk2_credit_card_installment), installmentNum));
        }

        String finalPayAmount = mCurInstallment.getFinalPayAmount();
        // An empty amount keeps the previous payMoney, while an unparsable one, e.g. "12.50", sets
        // it to 0.
        if (!TextUtils.isEmpty(finalPayAmount)) {
            try {
                payMoney = Long.parseLong(mCurInstallment.getFinalPayAmount());
            } catch (Exception e) {
                payMoney = 0;
            }
        }
    }
}
