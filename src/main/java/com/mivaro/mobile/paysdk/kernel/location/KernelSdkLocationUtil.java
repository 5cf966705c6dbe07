/*
 * Asks the registered location provider for a location and stores any non-null result as the
 * application-wide location through PayKernelApplication.setLocation. The result arrives only
 * through the callback, so the stored location may change after startSyncLocation has already
 * returned.
 */
package com.mivaro.mobile.paysdk.kernel.location;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.location.model.KernelSdkLocation;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;

public class KernelSdkLocationUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 异步工具类接口，获取Location中的信息
     */
    public static void startSyncLocation(Activity activity) {
        // If a Robust patch handles this call, isSupported is true and the method body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 18367, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        SnStatisticUtils.log("KernelSdkLocationUtil", "---startSyncLocation---");
        // With no provider registered, the request is dropped and the stored location keeps its
        // previous value.
        if (null != KernelSdkLocationProxy.syncSdkLocationInterface) {
            KernelSdkLocationProxy.syncSdkLocationInterface.syncSdkLocation(activity, new KernelSdkLocationProxy.ISdkLocationCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(KernelSdkLocation kernelSdkLocation) {
                    if (PatchProxy.proxy(new Object[]{kernelSdkLocation}, this, changeQuickRedirect, false, 18368, new Class[]{KernelSdkLocation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null response leaves the earlier location in place, and the finish log
                    // line is written only when a location was stored.
                    if (null != kernelSdkLocation) {
                        PayKernelApplication.setLocation(kernelSdkLocation);
                        SnStatisticUtils.log("KernelSdkLocationUtil", "---finishSyncLocation---");
                    }
                }
            });
        }
    }
}
