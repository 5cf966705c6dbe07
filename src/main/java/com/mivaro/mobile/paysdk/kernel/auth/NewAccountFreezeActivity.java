/*
 * Hosts the stored-value card freeze fragment and hands it either the intent extras or the
 * restored state as arguments. isPre decides whether the head's left button stays. Back with no
 * fragment history reports ABORT to the freeze manager before finishing.
 */
package com.mivaro.mobile.paysdk.kernel.auth;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 储值卡冻结页面容器
 */
public class NewAccountFreezeActivity extends BaseActivity {

    private String tipMsg;//提示文案
    private boolean isPre;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.paysdk_kernel_new_account_freeze_title);

        NewAccountFreezeFragment newAccountFreezeFragment = new NewAccountFreezeFragment();
        Bundle args;
        // After recreation the fragment gets the saved bundle, carrying the tipMsg and isPre
        // written in onSaveInstanceState, instead of the intent extras.
        if (savedInstanceState == null) {
            args = getIntent().getExtras();
        } else {
            args = savedInstanceState;
        }
        isPre = args.getBoolean("isPre", false);
        tipMsg = args.getString("tipMsg");
        // When isPre is false the head's left button is hidden, leaving the system back key as the
        // way out.
        if (!isPre) {
            dismissHeadLeftBtn();
        }
        newAccountFreezeFragment.setArguments(args);
        initFragment(newAccountFreezeFragment, NewAccountFreezeFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // The manager is told ABORT before the activity finishes.
            SNNewAccountFreezeManager.getInstance().finish(KernelConfig.SDKResult.ABORT);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // tipMsg is saved only when non-empty and isPre always, so restoration reads the same two
        // keys onCreate uses.
        if (!TextUtils.isEmpty(tipMsg)) {
            outState.putString("tipMsg", tipMsg);
        }
        outState.putBoolean("isPre", isPre);
    }
}
