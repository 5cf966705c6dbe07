/*
 * Hosts the payment-password activation flow. onCreate picks the phone number to activate from the
 * launch extras and shows either a bind-phone fragment or the set-password fragment, passing the
 * same extras Bundle to it as arguments. Back presses go to the set-password fragment first and
 * otherwise open a confirm dialog whose "yes" ends the SDK with SUCCESS. Pending QPayNetHelper
 * requests are cancelled when the activity is destroyed.
 */
package com.mivaro.mobile.paysdk.pay.activation;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayNetHelper;

public class EppActivateActivity extends BaseActivity {

    private Bundle mBundle;
    private QPayNetHelper mNetDataHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getIntent().getExtras();
        // The extras and "userName" must be present, because contains is called on loginId with no
        // null check.
        String loginId=mBundle.getString("userName");
        String mobileNo=mBundle.getString("mobileNo");
        // A login id without "@" is taken as the phone number itself; otherwise the separately
        // supplied mobileNo is used.
        if(!loginId.contains("@")){
            mBundle.putString("activateMobileNo", loginId);
        }else{
            mBundle.putString("activateMobileNo", mobileNo);
        }
        // Both fragments get this same Bundle, so they start with an empty "code" and the
        // activateMobileNo chosen above.
        mBundle.putString("code", "");

        // getBoolean returns false for absent keys, so only an "@" login with neither flag set
        // goes to phone binding.
        if(loginId.contains("@")&&!mBundle.getBoolean("isBindPhone")&&!mBundle.getBoolean("isNeedBankPhone")){
            bindPhoneFragment();
        }else{
            setPasswordFragment();
        }

        mNetDataHelper = new QPayNetHelper();
        dismissHeadLeftBtn();
    }

    /**
     * 显示设置支付密码页面
     */
    private void setPasswordFragment() {
        EppSetPasswordFragment eppSetPasswordFragment = new EppSetPasswordFragment();
        eppSetPasswordFragment.setArguments(mBundle);
        replaceFragment(eppSetPasswordFragment, EppSetPasswordFragment.TAG, true);
    }

    private void bindPhoneFragment() {
        EppBindPhoneFragment fragment = new EppBindPhoneFragment();
        fragment.setArguments(mBundle);
        initFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // Looked up by the simple class name; when no fragment has that tag, back always opens the
        // quit dialog.
        EppSetPasswordFragment eppSetPasswordFragment = (EppSetPasswordFragment) mFragmentManager.findFragmentByTag(EppSetPasswordFragment.class.getSimpleName());
        if (eppSetPasswordFragment != null) {
            // A true return means the fragment handled the press. super is never called, so back
            // never finishes the activity directly.
            if (!eppSetPasswordFragment.onBackPressed()) {
                showQuitSDKDialog();
            }
        } else {
            showQuitSDKDialog();
        }
    }

    @Override
    public void onDestroy() {
        if (mNetDataHelper != null) {
            // The helper is created only at the end of onCreate, which is why this null check is
            // kept.
            mNetDataHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    /**
     * 弹出放弃设置确认框
     */
    private void showQuitSDKDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("content", "尚未设置完成，是否放弃当前操作?");
        bundle.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        bundle.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(bundle, ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "No" only closes the dialog and leaves the user on the current step.
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                // "Yes" leaves the flow and exits the SDK, reporting SUCCESS.
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }
}
