/*
 * Hosts the bank list screen by passing the launching intent's extras to a new BankListFragment as
 * its arguments and showing it under its simple class name tag.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

public class BankListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        BankListFragment bankListFragment = new BankListFragment();
        bankListFragment.setArguments(bundle);
        initFragment(bankListFragment, BankListFragment.class.getSimpleName());

    }
}
