/*
 * Hosts the fingerprint-payment guide screen. On creation it registers the kernel application with
 * the fingerprint SDK, sets the title and installs FingerPrintGuideFragment. Back either pops a
 * fragment or leaves the SDK with SUCCESS. Resume and pause report page statistics under one page
 * name.
 */
package com.mivaro.mobile.paysdk.pay.password.fingerprint;

import android.os.Bundle;

import com.mivaro.mobile.epa.fingerprintsdk.FpApplication;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

/**
 * 指纹引导页
 *
 */
public class FingerPrintGuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化多指纹sdk application
        FpApplication.setFpApplication(PayKernelApplication.getInstance());
        //标题
        setHeadTitle(R.string.paysdk_fingerprint_pay_text);

        FingerPrintGuideFragment guideFragment = new FingerPrintGuideFragment();
        initFragment(guideFragment, FingerPrintGuideFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        // When the back stack is empty, back leaves the SDK with SUCCESS, the same result every
        // guide button uses.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_finger_lead));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same page-name string as in onResume, so the two statistics calls pair up for this
        // page.
        StatisticUtil.onPause(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_finger_lead), "FingerPrintGuideActivity");
    }
}
