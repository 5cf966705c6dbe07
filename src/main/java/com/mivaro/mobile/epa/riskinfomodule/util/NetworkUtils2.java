/*
 * Static helpers that read network state: VPN use from interface names, an HTTP proxy from system
 * properties or the legacy Proxy API, and the Wi-Fi DNS servers and gateway from DHCP info. Most
 * of them return false, an empty list or 0 when the data is missing.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * 网络相关的工具类
 */
public class NetworkUtils2 {

    /**
     * True when an up interface named tun0 or ppp0 has at least one address, or its address list
     * is null. Any Throwable yields false.
     */
    public static boolean isVpnActive() {
        boolean isVpn = false;
        try {
            Enumeration<NetworkInterface> intfs = NetworkInterface.getNetworkInterfaces();
            if (intfs == null) {
                return isVpn;
            }

            for (NetworkInterface intf : Collections.list(intfs)) {
                if (intf.isUp() && (intf.getInterfaceAddresses() == null || intf.getInterfaceAddresses().size() != 0)) {
                    if ("tun0".equals(intf.getName())
                            || "ppp0".equals(intf.getName())) {
                        isVpn = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return isVpn;
    }

    public static boolean isProxyEnabled(Context context) {
        if (context == null) {
            return false;
        }

        String host;
        int port;
        // From API 14 on, the proxy is read from JVM system properties; older versions ask
        // android.net.Proxy using the context.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing or blank port becomes -1, which counts as no proxy.
            port = (portStr != null && !"".equals(portStr.trim())) ? Integer.parseInt(portStr) : -1;
        } else {
            host = android.net.Proxy.getHost(context);
            port = android.net.Proxy.getPort(context);
        }

        // Enabled only when there is both a non-empty host and a port other than -1.
        return !(TextUtils.isEmpty(host) || port == -1);
    }

    /**
     * Returns up to two addresses, dns1 then dns2, skipping any that are 0. The list is empty when
     * there is no context, Wi-Fi service or DHCP info.
     */
    public static List<String> getDnsServers(Context context) {
        List<String> dnsList = new ArrayList<>();
        if (context == null) {
            return dnsList;
        }

        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            DhcpInfo info = wifiMgr.getDhcpInfo();
            if (info != null) {
                String dns1 = intToIp(info.dns1);
                if (dns1 != null) {
                    dnsList.add(dns1);
                }

                String dns2 = intToIp(info.dns2);
                if (dns2 != null) {
                    dnsList.add(dns2);
                }
            }
        }

        return dnsList;
    }

    private static String intToIp(int i) {
        // addresses with a last octet above 127 are negative ints
        if (i == 0) {
            return null;
        }

        return (i & 0xFF) + "." + ((i >>>= 8) & 0xFF) + "." + ((i >>>= 8) & 0xFF) + "." + (i >>> 8 & 0xFF);
    }


    /**
     * Returns the raw gateway int, in the byte order intToIp expects, or 0 when DHCP info is
     * absent or the call throws. The context must be non-null.
     */
    public static int getGatewayAddress(Context context) {
        int gatewayAddress = 0;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                gatewayAddress = dhcpInfo.gateway;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return gatewayAddress;
    }
}
