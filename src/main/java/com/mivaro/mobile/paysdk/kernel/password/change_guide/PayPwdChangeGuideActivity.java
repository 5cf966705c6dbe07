/*
 * Hosts the password-change guide screen. It sets the title and shows PayPwdChangeGuideFragment,
 * and treats the system back button as the user aborting the flow, reporting ABORT through the
 * shared PayPwdChangeGuideManager.
 */
package com.mivaro.mobile.paysdk.kernel.password.change_guide;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

public class PayPwdChangeGuideActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a Robust patch handles this call, isSupported is true and the body below is skipped,
        // including the call to super.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18369, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.paysdk_change_pwd_title);
        PayPwdChangeGuideFragment fragment = new PayPwdChangeGuideFragment();
        initFragment(fragment, PayPwdChangeGuideFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onBackPressed is not called. The manager's finish clears the SDK back stack and
        // passes ABORT to the listener registered in routeToPwdChangeGuide.
        PayPwdChangeGuideManager.getInstance().finish(KernelConfig.SDKResult.ABORT);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
