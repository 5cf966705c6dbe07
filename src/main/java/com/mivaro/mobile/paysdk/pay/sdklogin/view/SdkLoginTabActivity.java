/*
 * Shows the login tab fragment under the login title. Back presses pop the support fragment back
 * stack one entry at a time, and exit the SDK with an ABORT result only when the stack is empty.
 */
package com.mivaro.mobile.paysdk.pay.sdklogin.view;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

public class SdkLoginTabActivity extends BaseActivity
{
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22379, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        setHeadTitle(R.string.paysdk_login_title_text);
        SdkLoginTabFragment tabFragment = new SdkLoginTabFragment();
        // The tab fragment is registered under its simple class name through
        // BaseActivity.initFragment.
        initFragment(tabFragment, SdkLoginTabFragment.class.getSimpleName());

    }

    @Override
    public void onBackPressed()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: with one entry on the stack, back pops it and shows the previous fragment; with
        // zero, the SDK exits. super.onBackPressed is never called.
        int num = getSupportFragmentManager().getBackStackEntryCount();
        if (num != 0)
        {
            getSupportFragmentManager().popBackStack(); // 在后退栈中弹出顶部并显示上一个fragment
        }
        else
        {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }
}
