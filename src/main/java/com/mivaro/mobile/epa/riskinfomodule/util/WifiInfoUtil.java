/*
 * Turns the current Wi-Fi scan results into a JSON array of at most 20 {name, mac} objects,
 * strongest signal first. getWifiScanJson reads the scan list and sorts it in place through
 * sortByLevel and the descending CompareScanresultLevel comparator. It then strips the quotes from
 * each SSID with stripQuotes and stores it Base64-encoded as name, with the BSSID as mac. It also
 * logs the connected SSID and every scanned network. Each static method first defers to a
 * registered patch through PatchProxy.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A wifi information util
 */
public class WifiInfoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static JSONArray getWifiScanJson(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16985, new Class[]{Context.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        // Returns an empty array when the context or the Wi-Fi service is missing, when reading
        // the scan throws or yields nothing, or when no result has both an SSID and a BSSID.
        List<Object> wifiList = new ArrayList<>();
        JSONArray wifiJsonArray = new JSONArray();
        if (null == context) return wifiJsonArray;
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (null == wm) return wifiJsonArray;
        // weifi是否成功连接
        WifiInfo info = wm.getConnectionInfo();
        if (info != null) {
            LogUtils.i("WifiInfo", "connectName: " + info.getSSID());
        }
        // 获取扫描到的热点
        List<ScanResult> wifiResultList = null;
        try {
            wifiResultList = wm.getScanResults();
        } catch (Exception e) {
            LogUtils.logException(e);
        }


        if (wifiResultList == null || wifiResultList.isEmpty())
            return wifiJsonArray;
        // Sorting changes the list returned by getScanResults, so the loop visits the strongest
        // networks first and the cap keeps the 20 strongest usable ones.
        sortByLevel(wifiResultList);

        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (ScanResult scanResult : wifiResultList) {
            if (scanResult == null) {
                continue;
            }
            sb.append("wifi网络ID：").append(scanResult.SSID)
                    .append("\nwifi MAC地址：").append(scanResult.BSSID)
                    .append(" , wifi信号强度：").append(scanResult.level + "\n");
            String encode = stripQuotes(scanResult.SSID);
            String bssid = scanResult.BSSID;
            // Only results with a non-empty stripped SSID and a BSSID count toward the 20-entry
            // cap. Skipped results, such as hidden networks with a blank SSID, do not advance
            // index.
            if (!TextUtils.isEmpty(encode) && !TextUtils.isEmpty(bssid)) {
                // Base64.DEFAULT inserts line breaks, so they are removed to keep name on one
                // line. getBytes uses the platform default charset, which is UTF-8 on Android.
                String newEncode = Base64.encodeToString(encode.getBytes(), Base64.DEFAULT).replace("\n", "");
                HashMap wifiMap = new HashMap();
                wifiMap.put("name", newEncode);
                wifiMap.put("mac", bssid);
                wifiList.add(new JSONObject(wifiMap));
                index++;
            }
            if (index >= 20)
                break;
        }
        LogUtils.i("WifiInfo", "scan wifi: " + sb.toString());

        return !wifiList.isEmpty() ? new JSONArray(wifiList) : wifiJsonArray;
    }

    private static void sortByLevel(List<ScanResult> wifiresultList) {
        if (PatchProxy.proxy(new Object[]{wifiresultList}, null, changeQuickRedirect, true, 16986, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wifiresultList != null && wifiresultList.size() >= 2) {
            Collections.sort(wifiresultList, new CompareScanresultLevel());
        }
    }

    /**
     * Removes one leading and one trailing double quote, so the SSID Home wrapped in quotes
     * becomes Home. The leading quote is removed only when the string is longer than 2, so a value
     * of just two quotes loses only its trailing quote and becomes a single quote. Null or empty
     * input returns "".
     */
    private static String stripQuotes(String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 16987, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String emptyString = "";
        if (!TextUtils.isEmpty(string)) {
            if (string.startsWith("\"") && string.length() > 2) {
                string = string.substring(1);
            }
            if (string.endsWith("\"") && string.length() > 1) {
                string = string.substring(0, string.length() - 1);
            }
        } else {
            string = emptyString;
        }
        return string;
    }

    /**
     * A raw Comparator that casts both arguments to ScanResult, so it suits only lists of
     * ScanResult.
     */
    private static class CompareScanresultLevel implements Comparator {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int compare(Object object1, Object object2) {
            ScanResult wifiResult1 = (ScanResult) object1;
            ScanResult wifiResult2 = (ScanResult) object2;

            return compareLevels(wifiResult1, wifiResult2);
        }

        public int compareLevels(ScanResult wifiResult1, ScanResult wifiResult2) {
            // Subtracting the first level from the second puts the higher (less negative) dBm
            // first. For levels -40 and -70, the result is -70 - (-40) = -30, which is negative,
            // so the -40 network sorts ahead.
            return (wifiResult2.level - wifiResult1.level);
        }
    }
}
