/*
 * Hosts the second step of quick pay by showing one of three fragments chosen by the
 * "propCheckResult" extra: "1" shows SMS verification, "2" shows phone-number change and "3" shows
 * card signing. Any other value, including a missing one (read as ""), shows no fragment. The back
 * key is blocked, routed to a quit dialog or used to pop the back stack, depending on which tagged
 * fragment is present. On recreation the activity reads only the keys copied in
 * onSaveInstanceState, so a key a fragment needs must be listed there to survive.
 */
package com.mivaro.mobile.paysdk.pay.qpaysec;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayBankSMSFragment;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayChangePhoneFragment;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPaySignCardFragment;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;

public class QPaySecActivity extends BaseActivity {

    private Bundle mBundle;
    boolean isFrontCashier;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved state replaces the intent extras as the working bundle, and
        // the same bundle object is then handed to the fragment.
        if (savedInstanceState == null) {
            mBundle = getIntent().getExtras();
        } else {
            mBundle = savedInstanceState;
        }
        String propCheckResult;
        propCheckResult = mBundle.getString("propCheckResult","");
        isFrontCashier = mBundle.getBoolean("isFrontCashier",false);
        if("1".equals(propCheckResult)){
            showQpaySmsFragment();
        }else if ("2".equals(propCheckResult)){
            showQpayPhoneFragment();
        }else if ("3".equals(propCheckResult)){
            showQpaySignFragment();
        }

        // 显式屏蔽HeaderLeftBtn
        setHeadLeftBtn(null);
    }

    /**
     * 短信验证码验证
     */
    private void showQpaySmsFragment() {
        QPayBankSMSFragment fragment = new QPayBankSMSFragment();
        // Dereferenced without a check, so the "1" path needs "cardBinCheck" in the bundle.
        CardBinCheck mCardBinCheck = mBundle.getParcelable("cardBinCheck");

        // These keys go into the shared bundle just before it becomes the fragment's arguments,
        // and "cardNo" is copied from "cardNum".
        mBundle.putString("smsType", "SVS");
        mBundle.putString("bankName", mCardBinCheck.getBankName());
        mBundle.putString("cardType", mCardBinCheck.getCardType());
        mBundle.putString("cardNo", StringUtil.getBundleString(mBundle,"cardNum",""));

        fragment.setArguments(mBundle);
        // The tag must match the one onBackPressed looks up, or back would pop instead of offering
        // to quit.
        replaceFragment(fragment, "QPayBankSMSFragment", false);
    }

    /**
     * 修改手机号
     */
    private void showQpayPhoneFragment(){

        QPayChangePhoneFragment fragment = new QPayChangePhoneFragment();
        fragment.setArguments(mBundle);
        initFragment(fragment);
    }

    /**
     * 签约
     */
    private void showQpaySignFragment() {
        CardBinCheck cardBinCheck = mBundle.getParcelable("cardBinCheck");
        if (cardBinCheck != null) {
            // Clears the installment-support flag on the card check, when one is present, before
            // the sign fragment gets the bundle.
            cardBinCheck.setSupportQuickPayInstallment(false);
        }
        QPaySignCardFragment fragment = new QPaySignCardFragment();
        fragment.setArguments(mBundle);
        initFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // With a non-empty back stack, a second-SMS fragment swallows back, a first-SMS fragment
        // asks to quit and any other fragment is popped. With an empty stack back asks to quit.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            if (getSupportFragmentManager().findFragmentByTag("QPayBankSecondSMSFragment") != null) {
                // 二次短信验证页面禁用返回键
                return;
            }
            if (getSupportFragmentManager().findFragmentByTag("QPayBankSMSFragment") != null) {
                showQuitSDKDialog();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            showQuitSDKDialog();
        }
    }

    /**
     * "No" only closes the dialog; "yes" closes it and exits the SDK with an ABORT result.
     */
    private void showQuitSDKDialog() {
        // Local bundle for the dialog, separate from the activity's mBundle field.
        Bundle mBundle = new Bundle();
        mBundle.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
        mBundle.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        mBundle.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnTxt(mBundle, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(mBundle, ResUtil.getString(R.string.paysdk_yes));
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

        CustomDialog.show(getSupportFragmentManager(), mBundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies a fixed list of keys; absent ones come back as null, 0 or false, e.g. a missing
        // "payMoney" is saved as 0.
        if (mBundle != null) {

            outState.putString("maskPhone", mBundle.getString("maskPhone"));

            outState.putParcelable("cashierSms", mBundle.getParcelable("cashierSms"));

            outState.putString("payOrderId", mBundle.getString("payOrderId"));

            outState.putLong("payMoney", mBundle.getLong("payMoney"));

            outState.putParcelable("cardBinCheck", mBundle.getParcelable("cardBinCheck"));

            outState.putString("propCheckResult", mBundle.getString("propCheckResult"));

            outState.putString("signScene", mBundle.getString("signScene"));

            outState.putParcelable("cashierBean", mBundle.getParcelable("cashierBean"));

            outState.putBoolean("isFrontCashier", mBundle.getBoolean("isFrontCashier"));

            outState.putStringArray("merchantOrderIds", mBundle.getStringArray("merchantOrderIds"));

            outState.putString("cardNum", mBundle.getString("cardNum"));

            outState.putString("installment", mBundle.getString("installment"));

            outState.putString("orderType", mBundle.getString("orderType"));

            outState.putString("quickAuthId", mBundle.getString("quickAuthId"));

            outState.putString("quickAuthType", mBundle.getString("quickAuthType"));

            outState.putParcelableArrayList("salesModeStamp", mBundle.getParcelableArrayList("salesModeStamp"));

            outState.putParcelableArrayList("selectedCoupons", mBundle.getParcelableArrayList("selectedCoupons"));

            outState.putParcelableArrayList("otherCombPayInfo", mBundle.getParcelableArrayList("otherCombPayInfo"));
        }
    }

}
