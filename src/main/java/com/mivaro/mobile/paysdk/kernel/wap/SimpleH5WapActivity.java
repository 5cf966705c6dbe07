/*
 * Generic H5 page whose back button and system back key both end the flow through SNPayH5Manager
 * with ABORT, but only while canFinish() returns true.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

public class SimpleH5WapActivity extends PaySdkWapActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // The base setup runs first, then btnBack is shown and given the abort handler.
        this.btnBack.setVisibility(View.VISIBLE);
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                // A tap is ignored while canFinish() is false; otherwise the whole H5 flow ends.
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19328, new Class[]{View.class}, Void.TYPE).isSupported && SimpleH5WapActivity.this.canFinish()) {
                    SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.ABORT);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the system back key only ever aborts the flow or does nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19327, new Class[0], Void.TYPE).isSupported && canFinish()) {
            SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.ABORT);
        }
    }

    @Override
    public boolean interceptBackUrl() {
        return true;
    }
}
