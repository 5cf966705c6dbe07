/*
 * Activity that shows a bank list by hosting a BankListFragment and handing it the extras of the
 * launching intent as its arguments.
 */
package com.mivaro.mobile.rechargepaysdk.pay.qpayfirst;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.rechargepaysdk.pay.base.BaseActivity;

public class BankListActivity extends BaseActivity {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23012,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        BankListFragment fragment = new BankListFragment();
        // getExtras() is null when the intent carries no extras; in that case the fragment simply
        // receives no arguments.
        fragment.setArguments(extra);
        initFragment(fragment);
    }
}
