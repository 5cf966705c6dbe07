/*
 * Hosts the password-free payment guide screen. It sets the title and installs
 * FlashingPayFragment. Back pops the fragment back stack, or leaves the SDK with SUCCESS when the
 * stack is empty. Resume and pause report page statistics under one page name.
 */
package com.mivaro.mobile.paysdk.pay.password.flashingpay;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

/**
 * 免密引导页
 *
 */
public class FlashingPayActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //标题
        setHeadTitle(R.string.paysdk_flashing_pay_text);

        FlashingPayFragment guideFragment = new FlashingPayFragment();
        initFragment(guideFragment, FlashingPayFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        // With no back-stack entries, back ends the guide the same way the skip link does, with
        // SUCCESS.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_nopwd_lead));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page-name string as onResume so the pair is counted as one page visit.
        StatisticUtil.onPause(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_nopwd_lead), "FlashingPayActivity");
    }
}
