/*
 * Web page for the payment password flow. Its back button and the system back key both end the H5
 * flow with ABORT, but only while canFinish() returns true.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

public class PayPwdWapActivity extends PaySdkWapActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // btnBack is made visible after the base setup and given the abort handler.
        this.btnBack.setVisibility(View.VISIBLE);
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                // Stays silent while canFinish() is false; otherwise the whole H5 flow ends, not
                // just this page.
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19280, new Class[]{View.class}, Void.TYPE).isSupported && PayPwdWapActivity.this.canFinish()) {
                    SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.ABORT);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never simply closes the page.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19279, new Class[0], Void.TYPE).isSupported && canFinish()) {
            SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.ABORT);
        }
    }

    @Override
    public boolean interceptBackUrl() {
        return true;
    }
}
