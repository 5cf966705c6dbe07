/*
 * Lets the user enter a new bank-reserved phone number for a quick-pay card and requests an SMS
 * verification code for it before moving on to the SMS-entry screen. onCreate reads the pay amount
 * and card-bin check result from the arguments, pulls out the previously reserved number for the
 * tip text, and wires a network helper to the inner observer. The Next button checks for an
 * 11-digit number, adds payment-mode, promotion and card fields to the same argument bundle, and
 * sends the request. On code "0000" the observer adds the returned SMS data and hands that bundle
 * to QPayBankSMSFragment. The safe keyboard opens by itself only on the first resume and is closed
 * on pause, on focus loss and on Next.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.BankSignInfo;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CashierSendSms;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayNetHelper;

import java.util.List;

public class QPayChangePhoneFragment extends BaseFragment {

    private final static String TAG = QPayChangePhoneFragment.class.getSimpleName();
    private View view;

    private BaseActivity mBaseActivity;
    private Bundle mBundle;
    private long payMoney;
    private CardBinCheck mCardBinCheck;
    /**
     * Filled from the "cellPhone" entry of the card's bank property list in onCreate; if there is
     * no such entry it stays null and showPhoneTip leaves the tip text unchanged.
     */
    String retainPhoneNo;

    private TextView compilanceLab;
    private TextView changePhoneTv;
    private Button nextBtn;

    private EditText mEditTextBankReservedPhoneValue;
    private ImageView mImageViewDeleteBankReservedPhone;

    private NewPaySafeKeyboardPopWindow phoneNumNewPaySafeKeyboardPopWindow;

    /**
     * Cleared on the first onResume, so the keyboard opens by itself once and not each time the
     * fragment comes back to the foreground.
     */
    private boolean isInitShowKeyBoard = true;

    private QuickPayPaymentSmsObserver mQuickPayPaymentSmsObserver;
    private QPayNetHelper mNetDataHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are required, because getLong and getParcelable are called on them
        // directly. This same bundle is filled in later and forwarded to the request and the SMS
        // fragment.
        mBundle = getArguments();
        payMoney = mBundle.getLong("payMoney");
        mCardBinCheck = mBundle.getParcelable("cardBinCheck");
        // Runs before onCreateView, so retainPhoneNo is ready when showPhoneTip builds the tip
        // text.
        getCellPhone();
        initNetDataHelper();
    }

    private void getCellPhone() {
        // The loop does not stop at the first match, so if several entries have the key
        // "cellPhone" the last one's default value wins.
        List<BankSignInfo> bankSignInfoList = mCardBinCheck.getBankPropertyInfoList();
        for (BankSignInfo bankSignInfo : bankSignInfoList) {
            String elementKey = bankSignInfo.getElementKey();
            if ("cellPhone".equals(elementKey)) {
                retainPhoneNo = bankSignInfo.getDefultVale();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.paysdk2_fragment_epp_changephone_layout, container, false);
        initView(view);
        // Must come after initView, because changePhoneTv is only assigned there.
        showPhoneTip();
        return view;
    }

    private void initNetDataHelper() {
        mNetDataHelper = new QPayNetHelper();
        mQuickPayPaymentSmsObserver = new QuickPayPaymentSmsObserver();
        mNetDataHelper.setQuickPayPaymentSms(mQuickPayPaymentSmsObserver);
    }

    private void initView(View view) {
        // Assumes the host activity is a BaseActivity; the observer later uses this reference to
        // push the SMS fragment.
        mBaseActivity = (BaseActivity) getActivity();
        setHeadTitle(ResUtil.getString(R.string.paysdk_qpay_changephone_title));

        compilanceLab = (TextView) view.findViewById(R.id.compilanceLab);
        // The compliance label is shown only when the switch supplies non-empty text; otherwise it
        // takes no space.
        if (!TextUtils.isEmpty(PaySwitchUtil.getModifyCardPhonenumPag())) {
            compilanceLab.setVisibility(View.VISIBLE);
            compilanceLab.setText(PaySwitchUtil.getModifyCardPhonenumPag());
        } else {
            compilanceLab.setVisibility(View.GONE);
        }

        changePhoneTv = (TextView) view.findViewById(R.id.change_phone_tip);
        nextBtn = (Button) view.findViewById(R.id.next);
        mImageViewDeleteBankReservedPhone = (ImageView)view.findViewById(R.id.bank_reservedphone_delete);
        mEditTextBankReservedPhoneValue = (EditText)view.findViewById(R.id.epp_phone);
        mEditTextBankReservedPhoneValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Button state is re-evaluated on every edit, including deletions made with the
                // clear button.
                nextEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneNumNewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(getActivity(),
                mEditTextBankReservedPhoneValue, 4);
        phoneNumNewPaySafeKeyboardPopWindow.setNeedSupportLongPress(true);
        EditTextUtils.editTextPhone(mEditTextBankReservedPhoneValue, mImageViewDeleteBankReservedPhone, 13);
        editTextOnfocusChange(mEditTextBankReservedPhoneValue, mImageViewDeleteBankReservedPhone, phoneNumNewPaySafeKeyboardPopWindow);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before validation, so it is not left open over the error
                // toast or the loading view.
                phoneNumNewPaySafeKeyboardPopWindow.dismiss();
                sendQuickPayPaymentSmsRequest();
            }
        });
    }

    private void sendQuickPayPaymentSmsRequest(){
        // Only the length is checked. A 10-digit entry shows the wrong-phone toast and sends no
        // request.
        if (!this.checkPhoneIsCorrect()) {
            ToastUtil.showMessage(R.string.paysdk_phone_wrong_tip);
            return;
        }
        // Dismissed in the observer's onUpdate, which is the only place the loading view is
        // closed.
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
        PayModeBean payModeBean = new PayModeBean();
        payModeBean.setPayTypeCode(mCardBinCheck.getPayTypeCode());
        payModeBean.setRcsCode(mCardBinCheck.getRcsCode());
        payModeBean.setPayChannelCode(mCardBinCheck.getPayChannelCode());
        payModeBean.setProviderCode(mCardBinCheck.getProviderCode());
        // The quick-auth id is sent empty and the scene is fixed. The amount is the long's decimal
        // string, so a payMoney of 1250 is sent as "1250".
        payModeBean.setQuickAuthId("");
        payModeBean.setQuickPayScene("QuickSignPay");
        payModeBean.setPayMoney("" + payMoney);
        // Every put from here on goes into the original arguments bundle, which is what the
        // request sends and what QPayBankSMSFragment later receives.
        mBundle.putParcelable("payModeBean", payModeBean);

        // Each promotion list is added only when present. Coupons need both the info object and
        // its list to be non-null, and combined-pay info must be non-empty.
        if (mCardBinCheck.getPromotion() != null) {
            if (mCardBinCheck.getPromotion().getEppSalesInfoV2() != null) {
                mBundle.putParcelableArrayList("salesModeStamp", mCardBinCheck.getPromotion().getEppSalesInfoV2().getSalesInfo());
            }

            if (mCardBinCheck.getPromotion().getEppCouponsInfo() != null && mCardBinCheck.getPromotion().getEppCouponsInfo().getCouponsInfo() != null) {
                mBundle.putParcelableArrayList("selectedCoupons", mCardBinCheck.getPromotion().getEppCouponsInfo().getCouponsInfo());
            }

            if (mCardBinCheck.getPromotion() != null && mCardBinCheck.getPromotion().getEppCombPayInfo() != null && mCardBinCheck.getPromotion().getEppCombPayInfo().size() > 0) {
                mBundle.putParcelableArrayList("otherCombPayInfo", mCardBinCheck.getPromotion().getEppCombPayInfo());
            }
        }
        mBundle.putString("smsType", "SVS");
        mBundle.putString("totalFee", "" + payMoney);
        mBundle.putString("bankName", mCardBinCheck.getBankName());
        // The space-stripped number the user typed, not retainPhoneNo.
        mBundle.putString("mobileNo", getPhoneNum());
        mBundle.putString("cardType", mCardBinCheck.getCardType());
        // Copied from the "cardNum" argument, defaulting to an empty string when it is absent.
        mBundle.putString("cardNo", StringUtil.getBundleString(mBundle, "cardNum", ""));

        mNetDataHelper.sendQuickPayPaymentSmsRequest(mBundle);
    }

    private boolean checkPhoneIsCorrect() {
        String phone = getPhoneNum();
        boolean result = true;
        // The empty-string test is already covered by the length test; any result whose length is
        // not 11 fails.
        if (phone.equals("") || phone.length() != 11) {
            result = false;
        }
        return result;
    }

    void showPhoneTip() {
        if (!TextUtils.isEmpty(retainPhoneNo)) {
            changePhoneTv.setText(ResUtil.getString(R.string.paysdk_qpay_changephone_tip_text, retainPhoneNo));
        }
    }

    private void editTextOnfocusChange(final EditText editText, final View clrButton, final NewPaySafeKeyboardPopWindow mNewPaySafeKeyboardPopWindow) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus closes the keyboard. The clear button is visible only while the
                // field has focus and contains text.
                if (!v.hasFocus()) {
                    mNewPaySafeKeyboardPopWindow.dismiss();
                }
                if (hasFocus) {
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        clrButton.setVisibility(View.VISIBLE);
                    } else {
                        clrButton.setVisibility(View.GONE);
                    }
                } else {
                    clrButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void nextEnable() {
        String phone = getPhoneNum();
        // Enabled as soon as any non-space character is present; the full length check waits until
        // the button is clicked.
        if (TextUtils.isEmpty(phone)) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
    }

    private String getPhoneNum() {
        // Trims the text and then removes every space, so "138 0013 8000" becomes "13800138000"
        // (11 characters) and passes checkPhoneIsCorrect.
        return mEditTextBankReservedPhoneValue.getText().toString().trim().replace(" ", "");
    }

    @Override
    public void onPause() {
        // Closes the keyboard popup so it does not stay on screen while the fragment is paused.
        if (phoneNumNewPaySafeKeyboardPopWindow != null) {
            phoneNumNewPaySafeKeyboardPopWindow.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before showing, so later resumes do not reopen the keyboard.
        if (phoneNumNewPaySafeKeyboardPopWindow != null && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            phoneNumNewPaySafeKeyboardPopWindow.showPop();
        }
    }

    /**
     * 快捷支付发送短信验证码回调
     */
    private class QuickPayPaymentSmsObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean response) {
            // Dismissed before the lifecycle check, so the loading view closes even if the
            // fragment is already gone.
            ProgressView.getInstance().dismissProgress();
            // Stops here if the activity or fragment is gone, since the later steps call
            // getString, getActivity and addFragment.
            if (ActivityUtil.isFragmentDestory(getActivity(), QPayChangePhoneFragment.this)){
                return;
            }
            // A null response only closes the loading view, with no message and no navigation.
            if (response == null) {
                return;
            }

            if ("0000".equals(response.getResponseCode())) {
                // Assumes a "0000" response carries CashierSendSms data.
                CashierSendSms cashierSms = (CashierSendSms) response.getResponseData();
                String maskPhone = cashierSms.getSmsInfo().getHidePhone();
                if (TextUtils.isEmpty(maskPhone)) {
                    ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                } else {
                    ToastUtil.showMessage(getString(R.string.paysdk_phone_send_success, maskPhone));
                }
                // Stored only when non-empty and not the literal string "null".
                if(!TextUtils.isEmpty(cashierSms.getPayOrderId()) && !"null".equals(cashierSms.getPayOrderId())){
                    mBundle.putString("payOrderId", cashierSms.getPayOrderId());
                }
                if (!TextUtils.isEmpty(maskPhone)) {
                    mBundle.putString("maskPhone", maskPhone);
                }
                mBundle.putParcelable("cashierSms", cashierSms);
                // Adds the SMS result and the isNeedBankPhone flag to the shared bundle, then
                // pushes QPayBankSMSFragment with it as its arguments.
                mBundle.putBoolean("isNeedBankPhone", true);
                QPayBankSMSFragment qpayBankSMSFragment = new QPayBankSMSFragment();
                qpayBankSMSFragment.setArguments(mBundle);
                mBaseActivity.addFragment(qpayBankSMSFragment,"QPayBankSMSFragment",true);
            } else {
                // On failure, a help link leads to a help dialog; otherwise a non-empty message is
                // shown as a toast. With neither, nothing is shown.
                if (!TextUtils.isEmpty(response.getErrorHelpLink())) {
                    FunctionUtils.showHelpDialog(getActivity(), response.getResponseMsg(), response
                            .getErrorHelpLink());
                } else if(!TextUtils.isEmpty(response.getResponseMsg())) {
                    ToastUtil.showMessage(response.getResponseMsg());
                }
            }
        }
    }
}
