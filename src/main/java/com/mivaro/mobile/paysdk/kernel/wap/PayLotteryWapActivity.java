/*
 * Shows a payment web page with a close button in place of a back button. Tapping close or
 * pressing the system back key, once canFinish() allows it, stops the sensor helper and then ends
 * the H5 flow through SNPayH5Manager with a SUCCESS result.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.PaySdkSensorHelper;

public class PayLotteryWapActivity extends PaySdkWapActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initView() {
        // When PatchProxy reports the call as supported, the redirected body has already run and
        // the normal setup is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Base setup runs first; the close image is then looked up by id, made visible and given
        // the finish handler.
        this.btnClose = (ImageView) findViewById(R.id.imageView_close);
        this.btnClose.setVisibility(View.VISIBLE);
        this.btnClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19266, new Class[]{View.class}, Void.TYPE).isSupported && PayLotteryWapActivity.this.canFinish()) {
                    PaySdkSensorHelper.getInstance(PayLotteryWapActivity.this).stop();
                    SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.SUCCESS);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Matches the close button: back does nothing while canFinish() is false, and super is
        // never called, so the default back handling does not run here.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19265, new Class[0], Void.TYPE).isSupported && canFinish()) {
            PaySdkSensorHelper.getInstance(this).stop();
            SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.SUCCESS);
        }
    }
}
