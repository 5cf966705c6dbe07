/*
 * Hosts the face-recognition guide fragment and passes results from child screens upward. On back
 * with no fragment history, verify mode leaves at once with code 2, while other modes ask for
 * confirmation first. In onActivityResult, result 2 from a child closes this screen with 2, and
 * result 3 marks advance auth and opens the AML H5 page, whose outcome finishes the auth manager.
 */
package com.mivaro.mobile.paysdk.kernel.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.SNAuthManager;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;

/**
 * 人脸识别sdk
 */
public class AuthGuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.paysdk_app_title_sdk);

        AuthGuideFragment authGuideFragment = new AuthGuideFragment();
        initFragment(authGuideFragment, AuthGuideFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // This is the same extra the fragment reads to decide its button's role.
            boolean isVerify = getIntent().getBooleanExtra("isVerifying", false);
            if (isVerify) {
                setResult(2);
                finish();
            } else {
                showBackDialog();
            }

        }
    }

    private void showBackDialog() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_confrim);
        CustomDialog.setContent(bundle, "尚未完善信息，确定放弃当前操作？");
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming dismisses the dialog first, then ends the screen with the same code 2
                // as verify mode.
                CustomDialog.dismissDialog();
                setResult(2);
                finish();
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is called only for a cancelled request 1, and that case returns before the checks
        // below.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A child's code 2 is passed on upward and closes this screen as well.
        if (resultCode == 2) {
            setResult(2);
            finish();
            return;
        }

        // Code 3 sets the advance-auth flag before routing to the configured AML URL; this
        // activity stays open, and the H5 callback's result goes to the auth manager's finish.
        if (resultCode == 3) {
            SNAuthManager.getInstance().setIsInAdvanceAuth(true);
            SNPayH5Manager.getInstance().routeToAml(this, ConfigNetwork.getInstance().amlUrl,
                    new SNPayH5Manager.H5BusinessListener() {
                        @Override
                        public void onBusinessCallBack(KernelConfig.SDKResult result) {
                            SNAuthManager.getInstance().finish(result);
                        }
                    });
        }
    }
}
