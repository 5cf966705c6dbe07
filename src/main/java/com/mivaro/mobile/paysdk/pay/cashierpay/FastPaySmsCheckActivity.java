/*
 * Hosts FastPaySmsFragment and gives it its arguments, taken from the launching intent on first
 * creation or from the saved state after recreation.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

/**
 * @Options 快捷支付短信验证
 */
public class FastPaySmsCheckActivity extends BaseActivity {

    private Bundle paramBundle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState == null){
            paramBundle = getIntent().getExtras();
        }
        else{
            paramBundle = savedInstanceState;
        }
        FastPaySmsFragment fastPaySmsFragment = new FastPaySmsFragment();

        fastPaySmsFragment.setArguments(paramBundle);

        initFragment(fastPaySmsFragment);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(paramBundle != null){
            // Only these three entries are saved, so after recreation paramBundle holds these keys
            // and none of the intent's other extras.
            outState.putString("singleClickPaySerialNo",paramBundle.getString("singleClickPaySerialNo"));
            outState.putString("url", paramBundle.getString("url"));
            outState.putParcelable("fastPaymentSms", paramBundle.getParcelable("fastPaymentSms"));
        }

    }
}
