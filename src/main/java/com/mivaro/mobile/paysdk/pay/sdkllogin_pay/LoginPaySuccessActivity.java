/*
 * Shows LoginPaySuccessFragment with the launching intent's extras. Back pops the fragment stack;
 * once the stack is empty it exits the SDK, reporting SUCCESS.
 */
package com.mivaro.mobile.paysdk.pay.sdkllogin_pay;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

public class LoginPaySuccessActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginPaySuccessFragment psf = new LoginPaySuccessFragment();
		psf.setArguments(getIntent().getExtras());
		initFragment(psf);

	}
	
	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
			getSupportFragmentManager().popBackStack();
		}else{
			SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
		}
	}
}
