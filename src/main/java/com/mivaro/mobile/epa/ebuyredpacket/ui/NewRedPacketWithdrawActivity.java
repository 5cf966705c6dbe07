/*
 * Hosts the withdraw flow in a single container. onCreate shows NewRedPacketWithdrawFragment with
 * the intent extras as its arguments. When a CHECK_PWD result comes back with RESULT_OK, the
 * container is replaced with the success fragment. Back simply finishes the activity.
 */
package com.mivaro.mobile.epa.ebuyredpacket.ui;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.ebuyredpacket.base.EbuyRedPacketBaseActivity;

/**
 * Description : 红包提现Activity
 */
public class NewRedPacketWithdrawActivity extends EbuyRedPacketBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = NewRedPacketWithdrawActivity.class.getSimpleName();
    /**
     * Request code checked in onActivityResult; only results carrying this code and RESULT_OK
     * switch to the success screen.
     */
    public static final int CHECK_PWD = 666;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11537, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11537, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.erp_activity_redpacket_withdraw);
            NewRedPacketWithdrawFragment fragment = new NewRedPacketWithdrawFragment();
            // The launching intent's extras become the fragment's arguments unchanged.
            fragment.setArguments(getIntent().getExtras());
            // The replace runs on every onCreate, including recreation. commitAllowingStateLoss
            // commits even after state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.new_redpkg_withdraw_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11538, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11538, new Class[0], Void.TYPE);
        } else {
            // Calls finish() without super, so back closes the whole activity rather than popping
            // fragments.
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 11539, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 11539, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Any other request code or result leaves the current fragment in place.
            if (requestCode == CHECK_PWD && resultCode == RESULT_OK) {
                NewRedPacketWithdrawSuccessFragment fragment = new NewRedPacketWithdrawSuccessFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.new_redpkg_withdraw_container, fragment).commitAllowingStateLoss();
            }
        }
    }
}
