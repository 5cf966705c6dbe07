/*
 * Decides whether high-quality images should be loaded. It combines the network type from the
 * "net_connect" service with the image mode from the "device_info" service, both looked up through
 * BaseModule.getService, after first deferring to PatchProxy.proxy.
 */
package com.mivaro.mobile.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;

public class SuningSettingUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 高质量图片开关:
     * 判断高质量图片是否显示（不显示是移动网络且省流量模式）
     *
     * @return boolean
     */
    public static boolean isGetHighQuality() {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{}, null, changeQuickRedirect, true, 32965, new Class[]{}, boolean.class);
        if ( result.isSupported ){
            return (boolean) result.result;
        }
        NetConnectService ns = (NetConnectService) BaseModule.getService("net_connect");
        DeviceInfoService ds = (DeviceInfoService) BaseModule.getService("device_info");
        boolean isMobileData = ns.getNetworkType() == NetConnectService.NETWORK_TYPE_MOBILE;
        boolean isSmartMode = ds.getImageMode() == 2
                || ds.getImageMode() == 1;

        // The result is false only when the network type is NETWORK_TYPE_MOBILE and the image mode
        // is 1 or 2; any other network type or mode gives true.
        if (!isMobileData || !isSmartMode) {
            return true;
        } else {
            return false;
        }
    }

}
