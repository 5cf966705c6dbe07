/*
 * Hosts the account-status fragment under the SDK title; back pops fragment history first and,
 * once that is empty, finishes with result code 2.
 */
package com.mivaro.mobile.paysdk.kernel.auth;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;

/**
 * Description: 账户状态
 */
public class AccountFreezeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.paysdk_app_title_sdk);

        AccountFreezeFragment accountFreezeFragment = new AccountFreezeFragment();
        initFragment(accountFreezeFragment, AccountFreezeFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // Code 2 is also what the fragment's exit path sets when this screen closes.
            setResult(2);
            finish();
        }
    }
}
