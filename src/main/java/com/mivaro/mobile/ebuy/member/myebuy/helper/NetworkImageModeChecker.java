/*
 * Decides whether images should be loaded in reduced form. It reads the network type from
 * NetConnectService and the image mode from DeviceInfoService, both fetched from ServiceLocator on
 * each call.
 */
package com.mivaro.mobile.ebuy.member.myebuy.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;

public class NetworkImageModeChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean shouldReduceImage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 5375, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        NetConnectService netService = ServiceLocator.getInstance().getNetConnectService();
        DeviceInfoService deviceInfoService = ServiceLocator.getInstance().getDeviceInfoService();

        boolean isWifiNetwork = netService.getNetworkType() == 2;
        boolean isImageModeOnlyWiFi = deviceInfoService.getImageMode() == 2 || deviceInfoService.getImageMode() == 1;
        // The result is true unless the network type is 2 and the image mode is 1 or 2. For
        // example, network type 2 with mode 1 gives false, while any other network type gives
        // true.
        return !isWifiNetwork || !isImageModeOnlyWiFi;
    }
}
