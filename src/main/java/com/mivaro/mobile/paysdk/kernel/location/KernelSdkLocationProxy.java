/*
 * Holds one static hook through which the host registers a location provider; a caller passes it
 * an Activity and a callback, and the provider delivers a KernelSdkLocation to that callback.
 */
package com.mivaro.mobile.paysdk.kernel.location;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.paysdk.kernel.location.model.KernelSdkLocation;

public class KernelSdkLocationProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until SyncSdkLocationRegister is called; each later registration replaces the earlier
     * provider.
     */
    public static ISyncSdkLocation syncSdkLocationInterface = null;

    public static void SyncSdkLocationRegister(ISyncSdkLocation syncSdkLocationInterface) {
        KernelSdkLocationProxy.syncSdkLocationInterface = syncSdkLocationInterface;
    }

    /**
     * 同步SDK位置信息接口
     */
    public interface ISyncSdkLocation {
        /** 获取当前位置 **/
        void syncSdkLocation(Activity activity, ISdkLocationCallBack iSdkLocationCallBack);
    }

    public interface ISdkLocationCallBack {
        void onResponse(KernelSdkLocation kernelSdkLocation);
    }
}
