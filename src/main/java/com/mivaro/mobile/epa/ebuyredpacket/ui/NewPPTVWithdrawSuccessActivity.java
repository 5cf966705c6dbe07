/*
 * Shows the red-packet withdrawal success screen by inflating its layout and placing a new
 * NewRedPacketWithdrawSuccessFragment into the container view. Pressing back closes the activity.
 */
package com.mivaro.mobile.epa.ebuyredpacket.ui;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.ebuyredpacket.base.EbuyRedPacketBaseActivity;

/**
 * <p>红包提现到帐成功</p>
 */
public class NewPPTVWithdrawSuccessActivity extends EbuyRedPacketBaseActivity {
    /**
     * PatchProxy reads this field in each guard below. When it reports a call as supported, the
     * method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11481, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_activity_redpacket_withdraw);
        NewRedPacketWithdrawSuccessFragment fragment = new NewRedPacketWithdrawSuccessFragment();
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, so the fragment can be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.new_redpkg_withdraw_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishes directly instead of calling super, so back always closes this screen.
        finish();
    }

}
