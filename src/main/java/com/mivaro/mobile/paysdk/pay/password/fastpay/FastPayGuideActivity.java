/*
 * Hosts the fast-pay guide screen: it styles the shared header with a white background and black
 * title, hides the left header button, then installs a FastPayGuideFragment under its simple class
 * name as tag.
 */
package com.mivaro.mobile.paysdk.pay.password.fastpay;

import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

/**
 * 快速支付引导页面
 * 
 */
public class FastPayGuideActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTitle(R.string.paysdk_fastpay_lead_text);
		setHeadBackground(R.color.paysdk_colorWhite);
		TextView titleLab = (TextView) findViewById(R.id.title);
		titleLab.setTextColor(ResUtil.getColor(R.color.paysdk_colorBlack));
		dismissHeadLeftBtn();
		FastPayGuideFragment mFastPayGuideFragment = new FastPayGuideFragment();
		initFragment(mFastPayGuideFragment,
				FastPayGuideFragment.class.getSimpleName());
	}

	@Override
	public void onBackPressed() {
		int backStackEntryCount = getSupportFragmentManager()
				.getBackStackEntryCount();
		if (backStackEntryCount != 0) {
			getSupportFragmentManager().popBackStack();
		}
	}
}
