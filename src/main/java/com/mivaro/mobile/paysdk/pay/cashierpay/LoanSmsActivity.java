/*
 * Hosts LoanSmsFragment for the loan SMS step. The fragment's arguments come from the intent
 * extras on first creation, or from the saved state after the activity is recreated.
 * onSaveInstanceState copies three keys into that state so the fragment gets them back. Back and
 * the header's left button both ask for confirmation before ending the SDK with ABORT.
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

/**
 * 自定义短信界面
 */
public class LoanSmsActivity extends BaseActivity {
    private Bundle paramBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set before initFragment so the fragment has them when it is attached.
        LoanSmsFragment rsaSmsFragment = new LoanSmsFragment();
        if (savedInstanceState == null) {
            this.paramBundle = getIntent().getExtras();
        } else {
            // After recreation the saved state replaces the extras, so the fragment sees the keys
            // copied in onSaveInstanceState along with whatever super wrote.
            this.paramBundle = savedInstanceState;
        }
        rsaSmsFragment.setArguments(this.paramBundle);
        initFragment(rsaSmsFragment);
        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitSDKDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showQuitSDKDialog();
    }

    /**
     * 显示退出收银台sdk弹窗
     */
    private void showQuitSDKDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
        bundle.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        bundle.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));

        CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(bundle, ResUtil.getString(R.string.paysdk_yes));
        // "No" only closes the dialog and leaves the user on the SMS screen.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });

        // "Yes" closes the dialog and ends the SDK with ABORT.
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle paramBundle = this.paramBundle;
        // The bundle is null when the intent had no extras, and then no keys are copied.
        if (paramBundle != null) {
            outState.putParcelable("cashierBean", paramBundle.getParcelable("cashierBean"));
            outState.putParcelable("loanPaymentResponse", paramBundle.getParcelable("loanPaymentResponse"));
            outState.putString("payModeKey", paramBundle.getString("payModeKey"));
        }
    }
}
