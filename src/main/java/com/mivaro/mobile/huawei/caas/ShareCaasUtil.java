/*
 * Decides whether Huawei CaaS sharing may be offered, currently only by checking that the device
 * brand is Huawei; Robust patch hooks can override either answer.
 */
package com.mivaro.mobile.huawei.caas;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description : 屏幕共享分享工具类
 */
public class ShareCaasUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 华为
    private static final String BRAND = "HUAWEI";
    // 屏幕共享开关
    public static final String SWITCH_SHARE_CAAS = "hw_caas_share";

    // 是否为华为设备
    public static boolean isHuaWeiDevice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17794, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The compare ignores case, so "huawei" and "Huawei" both match, and a null Build.BRAND
        // gives false rather than throwing.
        return BRAND.equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 是否可使用华为 CaaS 分享，目前仅判断是否为华为设备
     *
     * @return
     */
    public static boolean isShareHwCaasEnable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17795, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Enablement currently equals the brand check, though a patch can change this result
        // separately from isHuaWeiDevice.
        return isHuaWeiDevice();
    }

}
