/*
 * Shows a bank list by wrapping BankListFragment in this activity and handing it the launching
 * intent's extras as its arguments.
 */
package com.mivaro.mobile.transfersdk.pay.qpayfirst;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.transfersdk.pay.common.BaseActivity;

public class BankListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 31909,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Extras pass through unchanged; without any, getExtras returns null and the fragment gets
        // no arguments.
        Bundle bundle = getIntent().getExtras();
        BankListFragment bf = new BankListFragment();
        bf.setArguments(bundle);
        initFragment(bf);
    }
}
