/*
 * Hosts FrontCashierSmsFragment and passes it the launch intent's extras, or the saved state after
 * recreation, as its arguments. The header's left button and the system back key both open the
 * same quit dialog. "Yes" exits the SDK with ABORT and "no" only closes the dialog. Back does
 * nothing while a fragment tagged "QPaySingCardInfoFragment" is attached.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

public class FrontSmsCheckActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment gets the saved bundle, which holds only the two keys copied
		// in onSaveInstanceState.
		if (savedInstanceState == null) {
			paramBundle = getIntent().getExtras();
		} else {
			paramBundle = savedInstanceState;
		}
		FrontCashierSmsFragment smsCheckFragment = new FrontCashierSmsFragment();
		smsCheckFragment.setArguments(paramBundle);
		this.initFragment(smsCheckFragment);
		this.setHeadLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showQuitSDKDialog();
			}
		});
	}

	/**
	 * May be null when the launch intent had no extras, which is why onSaveInstanceState checks
	 * it.
	 */
	private Bundle paramBundle;

	@Override
	public void onBackPressed() {
        if(getSupportFragmentManager().findFragmentByTag("QPaySingCardInfoFragment")!=null){
            return;
        }
			showQuitSDKDialog();

	}

	private void showQuitSDKDialog() {
		Bundle params = new Bundle();
		params.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
		params.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
		params.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));
		CustomDialog.setLeftBtnTxt(params, ResUtil.getString(R.string.paysdk_no));
		CustomDialog.setRightBtnTxt(params, ResUtil.getString(R.string.paysdk_yes));
		// The listeners are registered through CustomDialog's static setters before show().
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
		CustomDialog.show(getSupportFragmentManager(), params);
	}
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only "cashierBean" and "paySms" are carried over. Any other launch extra is gone after
        // recreation.
        if(paramBundle!=null){
            outState.putParcelable("cashierBean",paramBundle.getParcelable("cashierBean"));
            outState.putParcelable("paySms",paramBundle.getParcelable("paySms"));
        }
    }
}
