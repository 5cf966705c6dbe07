/*
 * Shows the payment success screen by passing the intent extras to a PaySuccessFragment. Leaving
 * by the header's left button or by Back ends the SDK with a SUCCESS result instead of returning
 * to an earlier screen.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayNetHelper;

public class PaySuccessActivity extends BaseActivity {
    private Bundle mBundle;
    private QPayNetHelper mNetDataHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getIntent().getExtras();
        mNetDataHelper = new QPayNetHelper();
        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            }
        });
        PaySuccessFragment paySuccessFragment = new PaySuccessFragment();
        paySuccessFragment.setArguments(mBundle);
        initFragment(paySuccessFragment);
    }

    @Override
    public void onDestroy() {
        if (mNetDataHelper != null) {
            // Cancels the helper's pending requests before super.onDestroy tears the activity
            // down.
            mNetDataHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never just pops this activity.
        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
    }
}
