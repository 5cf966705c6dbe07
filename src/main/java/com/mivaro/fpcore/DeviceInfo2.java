/*
 * Collects device, network, telephony, storage and app facts through independent static methods
 * that query Android services, system settings, /proc and sysfs files, or shell commands, and
 * return plain values, strings or arrays. Most identifier and network readers first ask
 * PermissionGate, either for a runtime permission or a numeric flag through isFlagAllowed, and
 * return an empty string, null or a marker value when it refuses. Four static fields form a
 * process-wide cache. The IMEI, dual-slot IMEI and subscriber ID readers query TelephonyManager
 * only while their field still holds initSentinel. The Wi-Fi MAC reader refills its cache only
 * while it is empty. No method needs another to be called first, and most failures are caught and
 * turned into defaults.
 */
package com.mivaro.fpcore;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import com.mivaro.fpcom.config.PermissionGate;
import com.mivaro.fpcom.utils.PackageUtils2;
import com.mivaro.fpcom.utils.ShellExecutor;
import com.mivaro.fpcom.utils.StringUtils;
import com.mivaro.fpinterface.Detect;
import com.mivaro.fpinterface.safe.SafeConfigManager;
import com.mivaro.fpinterface.safe.StringTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no instance state, so the cached fields below are
 * shared by every caller in the process.
 */
public class DeviceInfo2 {
    /**
     * Cache filled by getWifiMac. It starts empty, and an empty or null result leaves getWifiMac
     * trying again on its next call. getCachedWifiMac hands it out without reading hardware.
     */
    private static String wifiMacAddress;
    // Marks cached identifiers that have not been read yet
    private static String initSentinel;

    /**
     * Holds initSentinel until the first getImei call, then the value read or null. Either one is
     * returned from then on without querying again.
     */
    private static String imei;
    /**
     * Holds initSentinel until the first getImeis call, then "slot0_slot1" or an empty string.
     * Either is returned from then on.
     */
    private static String imeis;
    /**
     * Holds initSentinel until the first getSubscriberId2 call, then the value read or null, which
     * is kept for later calls.
     */
    private static String subscriberId;
    /**
     * Used only by getCpuCoreCount to count per-core entries.
     */
    private static final FileFilter cpuCoreFilter;

    static {
        // The three identifier fields are compared with this value through equals, so any later
        // value, null included, counts as already read.
        initSentinel = "INIT";
        imei = initSentinel;
        imeis = initSentinel;
        subscriberId = initSentinel;
        // Accepts entries named "cpu" followed only by digits
        cpuCoreFilter = new FileFilter() {
            // Index 3 skips the "cpu" prefix. A bare "cpu" passes because the loop never runs,
            // "cpu7" passes, and "cpufreq" is rejected at the 'f'.
            public boolean accept(File pathname) {
                String file = pathname.getName();
                if (file.startsWith("cpu")) {
                    for (int i = 3; i < file.length(); i++) {
                        if (file.charAt(i) < '0' || file.charAt(i) > '9') {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        };
        // Empty at start so the first getWifiMac call performs a real read.
        wifiMacAddress = "";
    }

    /**
     * Returns the setting exactly as stored, which is null when the key has never been written.
     */
    public static String getAccessibilityServices(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }

    /**
     * Falls back to 0 when the setting is missing or the read throws, so 0 means unknown rather
     * than a real timeout.
     */
    public static int getScreenOffTimeout(Context context) {
        int screenTimeout = 0;
        try {
            screenTimeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception ex) {}
        return screenTimeout;
    }

    /**
     * Called by getWifiMac only below Android M. Returns empty when context is null, when flag 1
     * is off, or when the lookup throws (the stack trace is printed).
     */
    private static String getWifiMacFromInfo(Context context) {
        String ret = "";
        if (context != null) {
            if (!PermissionGate.isFlagAllowed(1)) {
                return ret;
            }
            try {
                WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo != null) {
                    ret = wifiInfo.getMacAddress();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Scans one read of at most 1024 bytes for a line that starts with key, and returns the first
     * decimal number after it. A missing key or a failed read gives 0. Example: "MemTotal:
     * 2048000 kB\n" with key "MemTotal" matches at i 0, j reaches 7, and parseIntAt from 7 skips
     * "l: " and returns 2048000.
     */
    public static int readProcValue(String key, FileInputStream in) {
        byte[] buf = new byte[1024];
        int end = 0;
        try {
            // Only one read call is made, so lines past the first 1024 bytes are never seen. end
            // stays 0 if read throws and is -1 at end of stream, and both skip the loop.
            end = in.read(buf);
        } catch (IOException ex) {}
        for (int i = 0; i < end; i++) {
            // A line can start at offset 0 or right after a newline byte (10). The i++ moves past
            // the newline so the key is compared from the line's first byte.
            if ((buf[i] == 10) || (i == 0)) {
                if (buf[i] == 10) {
                    i++;
                }
                for (int j = i; j < end; j++) {
                    if (buf[j] != key.charAt(j - i)) {
                        break;
                    }
                    // The key is confirmed once its last character matches. Parsing starts from
                    // that character, so the text between the key and the number is skipped over.
                    if (j - i == key.length() - 1) {
                        return parseIntAt(buf, j);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Walks from offset to the first digit on the same line and parses the run of digits that
     * follows. Reaching a newline (10) or the buffer end first gives 0. Bytes 48 to 57 are ASCII
     * '0' to '9'. A digit run too large for int makes Integer.parseInt throw NumberFormatException
     * to the caller.
     */
    public static int parseIntAt(byte[] buffer, int offset) {
        for (int i = offset; i < buffer.length; i++) {
            if (buffer[i] == 10) {
                break;
            }
            if ((buffer[i] >= 48) && (buffer[i] <= 57)) {
                int j = i + 1;
                while ((j < buffer.length) && (buffer[j] >= 48) && (buffer[j] <= 57)) {
                    j++;
                }
                // This String constructor takes (bytes, hibyte, offset, count) and builds each
                // char from a byte with high byte 0, which is exact for ASCII digits.
                return Integer.parseInt(new String(buffer, 0, i, j - i));
            }
        }
        return 0;
    }

    /**
     * Short name for standard time, since the daylight flag is false. Any exception or error gives
     * an empty string.
     */
    public static String getTimeZoneName() {
        try {
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Exception e) {
            return "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Android O and above read getImei, older versions getDeviceId. The result is cached in the
     * imei field.
     */
    public static String getImei(Context context) {
        try {
            if (!initSentinel.equals(imei)) {
                return imei;
            }
            // The sentinel is cleared before the permission check and the read, so a missing
            // permission or an exception leaves null cached, and later calls return null without
            // asking again.
            imei = null;
            if (PermissionGate.hasPhoneStatePermission(context)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = telephonyManager.getImei();
                }else{
                    imei = telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * Needs both the location permission check and flag 1024, otherwise returns empty. Each
     * visible network becomes an object with "ssid" and "bssid" in a JSON array string. A null
     * scan list gives "[]", and an exception gives empty.
     */
    private static String getScanResultsJson(Context context, WifiManager wifiMan) {
        if (!PermissionGate.hasAllLocationPermissions(context)) {
            return "";
        }
        if (!PermissionGate.isFlagAllowed(1024)) {
            return "";
        }
        try {
            JSONArray scansArray = new JSONArray();
            List<ScanResult> scanResults = wifiMan.getScanResults();
            if (scanResults != null) {
                for (ScanResult scan : scanResults) {
                    JSONObject scanObj = new JSONObject();
                    scanObj.put("ssid", scan.SSID);
                    scanObj.put("bssid", scan.BSSID);
                    scansArray.put(scanObj);
                }
            }
            return scansArray.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Matches the interface name case-insensitively and writes each hardware byte as two
     * upper-case hex digits plus a colon, then drops the final colon. Bytes {0x0A, 0xFF} give
     * "0A:FF", since %X prints a negative byte as its unsigned value. No matching interface, a
     * null address, flag 2 off or an exception all give empty.
     */
    public static String getMacByInterface(String interFaceName) {
        if (!PermissionGate.isFlagAllowed(2)) {
            return "";
        }
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!intf.getName().equalsIgnoreCase(interFaceName)) continue;
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                for (int idx = 0; idx < mac.length; idx++)
                    buf.append(String.format("%02X:", mac[idx]));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String, String) through reflection. The
     * Class object passed as receiver is ignored because the method is static. If the reflective
     * call fails, the result is an empty string, not defaultValue.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getMethod("get", new Class<?>[]{String.class, String.class});
            Object value = getMethod.invoke(classType, new Object[]{property, defaultValue});
            return (String) value;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns {list, matched}, or {"-100", ""} when flag 8 is off. Non-system packages go into the
     * list by package name when they are on the listed-packages table, and by label otherwise. The
     * second element collects non-system packages whose name occurs in the SafeConfigManager
     * config text. System packages are counted, and their labels are added for every one when
     * fingerType is -2, otherwise only for this app's own package.
     */
    public static String[] getInstalledAppsInfo(Context context, int fingerType) {
        if (!PermissionGate.isFlagAllowed(8)) {
            return new String[]{"-100", ""};
        }
        StringBuilder listInstalledAppsBuilder1 = new StringBuilder();
        String accessFilterList = SafeConfigManager.getConfig();
        StringBuilder listInstalledAppsBuilder2 = new StringBuilder();
        StringBuilder otherAppsBuilder = new StringBuilder();
        int count = 0;
        int tmpCount = 0;
        try {
            List<PackageInfo> packageInfos = PackageUtils2.getInstalledPackages2(context);
            for (PackageInfo packageInfo : packageInfos) {
                ApplicationInfo info = packageInfo.applicationInfo;
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (isListedPackage(info.packageName)) {
                        listInstalledAppsBuilder1.append(info.packageName);
                        listInstalledAppsBuilder1.append(",");
                    } else if ((fingerType < 0) || (tmpCount < fingerType)) {
                        ++tmpCount;
                        listInstalledAppsBuilder1.append(info.loadLabel(context.getPackageManager()).toString());
                        listInstalledAppsBuilder1.append(",");
                    }
                    // A plain substring test on the whole config string, so a package name that is
                    // part of a longer entry also matches.
                    if ((!TextUtils.isEmpty(accessFilterList)) && (accessFilterList.contains(info.packageName))) {
                        otherAppsBuilder.append(info.packageName);
                        otherAppsBuilder.append(",");
                    }
                } else {
                    if (fingerType == -2) {
                        listInstalledAppsBuilder2.append(info.loadLabel(context.getPackageManager()).toString());
                        listInstalledAppsBuilder2.append(",");
                    } else {
                        String packageName = context.getPackageName();
                        if (packageName.equals(info.packageName)) {
                            listInstalledAppsBuilder2.append(info.loadLabel(context.getPackageManager()).toString());
                            listInstalledAppsBuilder2.append(",");
                        }
                    }
                    // Counts system apps only
                    count++;
                }
            }
        } catch (Exception ex) {
            // A failure partway through keeps what was already appended but reports the system
            // count as -1.
            count = -1;
        }
        // Layout of the first element: the list sorted by StringUtils.sort on "," separators, then
        // "__" and the system count, then a comma and the system labels if there are any. Example:
        // 40 system apps and none labelled gives the sorted text followed by "__40".
        String filtedAppNameAndHash = StringUtils.sort(listInstalledAppsBuilder1.toString(), ",");
        String listInstalledApps1 = filtedAppNameAndHash + "__" + count;
        if (listInstalledAppsBuilder2.length() > 0) {
            listInstalledApps1 = listInstalledApps1 + "," + listInstalledAppsBuilder2.toString();
        }
        return new String[]{listInstalledApps1, otherAppsBuilder.toString()};
    }

    /**
     * Reads the JVM http proxy properties. Returns "host:port" only when both values are
     * non-empty, otherwise null.
     */
    public static String getProxyAddress() {
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        if ((!(TextUtils.isEmpty(proxyAddress))) && (!(TextUtils.isEmpty(portStr)))) {
            return proxyAddress + ":" + portStr;
        }
        return null;
    }

    /**
     * Joins slot 0 and slot 1 with "_" and leaves a side blank when its value is empty, so a phone
     * with one readable slot gives the first value followed by "_". Below API 23, or without
     * permission, the cached result is an empty string.
     */
    public static String getImeis(Context context) {
        try {
            if (!initSentinel.equals(imeis)) {
                return imeis;
            }
            // The sentinel is replaced before any read, so an exception partway through also
            // leaves "" cached for later calls.
            imeis = "";
            if (Build.VERSION.SDK_INT < 23) {
                return imeis;
            }
            if (PermissionGate.hasPhoneStatePermission(context)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                StringBuilder sb = new StringBuilder();
                String slot0 = null;String slot1 = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    slot0 = tm.getImei(0);
                }else{
                    slot0 = tm.getDeviceId(0);
                }
                if (!TextUtils.isEmpty(slot0)) {
                    sb.append(slot0);
                }
                sb.append("_");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    slot1 = tm.getImei(1);
                }else{
                    slot1 = tm.getDeviceId(1);
                }
                if (!TextUtils.isEmpty(slot1)) {
                    sb.append(slot1);
                }
                imeis = sb.toString();
            }
        } catch (Exception e) {
        }
        return imeis;
    }

    /**
     * Exact match against StringTable.getListedPackages, ignoring case.
     */
    private static boolean isListedPackage(String packageName) {
        String[] packageNames = StringTable.getListedPackages();
        for (String str : packageNames) {
            if (str.equalsIgnoreCase(packageName)) return true;
        }
        return false;
    }

    /**
     * Runs the command from StringTable entry 26 and joins all stdout lines with no separator. An
     * IOException returns null. The finally block runs on both paths, closing the reader and
     * destroying the process.
     */
    public static String runShellCommand() {
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(StringTable.getString(26));
            InputStream inputStream = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream), 8192);
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result = result + line;
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    /**
     * Reads getSubscriberId once under the phone-state permission. As in getImei, the sentinel is
     * cleared first, so a refusal or an exception leaves null cached for later calls.
     */
    public static String getSubscriberId2(Context context) {
        try {
            if (!initSentinel.equals(subscriberId)) {
                return subscriberId;
            }
            subscriberId = null;
            if (PermissionGate.hasPhoneStatePermission(context)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                subscriberId = telephonyManager.getSubscriberId();
            }
        } catch (Exception e) {
        }
        return subscriberId;
    }

    /**
     * Gathers regular files ending in ".ttf" from /system/fonts and hashes their concatenated
     * names with Common.encryptSha1. Returns null when the folder is missing or holds no .ttf
     * file.
     */
    public static String getFontsHash() {
        StringBuffer sb = new StringBuffer();
        List<String> fonts = new ArrayList<String>();
        File fontFile = new File("/system/fonts");
        if (!fontFile.exists()) {
            return null;
        }
        File[] itfiles = fontFile.listFiles();
        for (File itfile : itfiles) {
            if (itfile.isFile()) {
                String file = itfile.getName();
                if (file.endsWith(".ttf")) {
                    fonts.add(file);
                }
            }
        }
        if (fonts.size() > 0) {
            // Sorting makes the hash independent of the order in which the directory lists its
            // files. The names are joined with no separator and encoded in the platform default
            // charset.
            Collections.sort(fonts);
            for (int i = 0; i < fonts.size(); i++) {
                sb.append(fonts.get(i));
            }
            byte[] array = sb.toString().getBytes();
            return Common.encryptSha1(array);
        }
        return null;
    }

    /**
     * Needs ACCESS_WIFI_STATE and flag 1, otherwise returns null, and any exception also gives
     * null. Returns ten strings in a fixed order: BSSID, SSID, an empty third slot, gateway,
     * netmask, DNS1, DNS2, DHCP server, local IP and the scan JSON. Callers read them by position.
     */
    public static String[] getWifiDetails(Context context) {
        try {
            if ((!PermissionGate.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) || (!PermissionGate.isFlagAllowed(1))) {
                return null;
            }
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The scan list is built first and has its own permission and flag checks, so it can
            // be empty while the other fields are filled.
            String scanResultsJson = getScanResultsJson(context, wifiMan);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            DhcpInfo dhcpInfo = wifiMan.getDhcpInfo();

            String bssid = "", ssid = "", local_ip = "";
            if (wifiInfo != null) {
                bssid = wifiInfo.getBSSID();
                ssid = wifiInfo.getSSID();
                int ipAddress = wifiInfo.getIpAddress();
                // WifiInfo and DhcpInfo hold IPv4 addresses as ints, which Common.intToIp turns
                // into text.
                local_ip = Common.intToIp(ipAddress);
            }

            String gatewayIp = "", maskIp = "", dns1 = "", dns2 = "", server_ip = "";
            if (dhcpInfo != null) {
                gatewayIp = Common.intToIp(dhcpInfo.gateway);
                maskIp = Common.intToIp(dhcpInfo.netmask);
                dns1 = Common.intToIp(dhcpInfo.dns1);
                dns2 = Common.intToIp(dhcpInfo.dns2);
                server_ip = Common.intToIp(dhcpInfo.serverAddress);
            }

            return new String[]{bssid, ssid, "", gatewayIp, maskIp, dns1, dns2, server_ip, local_ip, scanResultsJson};
        } catch (Exception e) {}
        return null;
    }

    public static String getIpAddresses(Context context) {
        StringBuffer sb = new StringBuffer();
        if (PermissionGate.hasPermission(context, "android.permission.INTERNET")) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    if (networkInterface.getName().equals("ppp0")) {
                        sb.append("ppp0:");
                        for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements(); ) {
                            InetAddress address = addresses.nextElement();
                            if ((!address.isLoopbackAddress()) && (!address.isLinkLocalAddress())) {
                                sb.append(address.getHostAddress());
                                sb.append(",");
                            }
                        }
                        sb.append("#");
                    }
                    if (networkInterface.getName().equals("tun0")) {
                        sb.append("tun0:");
                        for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements(); ) {
                            InetAddress address = addresses.nextElement();
                            if ((!address.isLoopbackAddress()) && (!address.isLinkLocalAddress())) {
                                sb.append(address.getHostAddress());
                                sb.append(",");
                            }
                        }
                        sb.append("#");
                    }
                }
            } catch (SocketException e) {
            }
        }
        return sb.toString();
    }

    /**
     * True when any check hits: a file exists at a path from StringTable.getSuPaths, su is found
     * through hasSuInPath, or ro.secure reads "0". The checks short-circuit in that order, so the
     * shell-based search runs only when no su file is found.
     */
    public static boolean isRooted() {
        return ((hasSuFile()) || (hasSuInPath()) || (isInsecureBuild()));
    }

    /**
     * -1 marks a missing setting. Otherwise the value is returned as stored, without scaling.
     */
    public static int getScreenBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return -1;

    }

    /**
     * Below API 14 the static Build.RADIO field is used. Newer versions call Build.getRadioVersion
     * and return its result unchanged.
     */
    public static String getRadioVersion() {
        if (Build.VERSION.SDK_INT < 14) return Build.RADIO;
        String radioVersion = Build.getRadioVersion();
        return radioVersion;
    }

    /**
     * Returns null without ACCESS_NETWORK_STATE, with no active network, or when that network is
     * not connected. Wi-Fi gives "wifi". Mobile subtypes in the switch map to "2G", "4G" or "3G".
     * Any other mobile subtype returns its subtype name, except that TD-SCDMA, WCDMA and CDMA2000
     * (in any case) become "3G". Connection types other than Wi-Fi and mobile give null.
     */
    public static String getNetworkType(Context context) {
        if (!PermissionGate.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return null;
        }
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
        if ((networkInfo == null) || (!networkInfo.isConnected()))
            return null;
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String subTypeName = networkInfo.getSubtypeName();
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
            }
            if ((("TD-SCDMA".equalsIgnoreCase(subTypeName)) || ("WCDMA".equalsIgnoreCase(subTypeName)) || ("CDMA2000".equalsIgnoreCase(subTypeName))))
                subTypeName = "3G";
            return subTypeName;
        }
        return null;
    }

    /**
     * Returns {total, available} for external storage in KiB, each being blocks times block size
     * divided by 1024. Example: 4096-byte blocks with 1,000,000 total and 250,000 free give
     * {4000000, 1000000}. Returns null when storage is not mounted or on any exception.
     */
    public static long[] getExternalStorageSizes() {
        try {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                @SuppressWarnings("deprecation")
                File storageDirectory = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(storageDirectory.getPath());
                long blockSize = statFs.getBlockSize();
                long totalSize = statFs.getBlockCount();
                long availableBlocks = statFs.getAvailableBlocks();
                return new long[]{totalSize * blockSize / 1024L, blockSize * availableBlocks / 1024L};
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * API 10 and below report 1 without looking. Otherwise counts the entries in the directory
     * named by StringTable entry 30 that pass cpuCoreFilter. A missing directory makes listFiles
     * return null, and the exception path then leaves 0.
     */
    public static int getCpuCoreCount() {
        if (Build.VERSION.SDK_INT <= 10) return 1;
        int count = 0;
        try {
            count = new File(StringTable.getString(30)).listFiles(cpuCoreFilter).length;
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Lollipop and above count CameraManager IDs, older versions use the legacy Camera API. Any
     * Exception or Error gives 0.
     */
    public static int getCameraCount(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                return cameraManager.getCameraIdList().length;
            }
            return Camera.getNumberOfCameras();
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * Bytes currently available, taken from ActivityManager.MemoryInfo.availMem.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Same KiB arithmetic as getExternalStorageSizes, but for the system root directory, with no
     * mount check and no exception handling.
     */
    public static long[] getSystemStorageSizes() {
        StatFs statFs = new StatFs(Environment.getRootDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();
        return new long[]{blockCount * blockSize / 1024L, blockSize * availableBlocks / 1024L};
    }

    /**
     * Registering a null receiver returns the current sticky battery intent without subscribing to
     * updates. Returns {status, level, temperature} from its extras, each 0 when absent.
     * Temperature is in tenths of a degree Celsius, so 312 means 31.2. {-1,-1,-1} means there was
     * no sticky intent, and {-2,-2,-2} means the call threw.
     */
    public static int[] getBatteryStatus(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.registerReceiver(null,filter);
            if (batteryStatus != null) {
                int status = batteryStatus.getIntExtra("status", 0);
                int level = batteryStatus.getIntExtra("level", 0);
                int temperature = batteryStatus.getIntExtra("temperature", 0);
                return new int[]{status, level, temperature};
            }
            return new int[]{-1, -1, -1};
        } catch (Exception e) {
        }

        return new int[]{-2, -2, -2};
    }

    /**
     * Fills four slots. Slots 0 and 1 get the first line of the files named by StringTable entries
     * 31 and 32. Slots 2 and 3 come from the file named by entry 33: the trimmed second
     * colon-separated field of lines starting with the keys from entries 34 and 35, where a later
     * matching line overwrites an earlier one. A slot stays null when its key never matches. An
     * I/O error stops reading and leaves the remaining slots null.
     */
    public static String[] getCpuInfo() {
        String[] info = new String[4];
        FileInputStream fis = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(StringTable.getString(31));
            br = new BufferedReader(new InputStreamReader(fis));
            String res = br.readLine();
            // Each pair of streams is closed before the variables are reused, since the finally
            // block only sees the last pair. Closing that pair a second time there has no further
            // effect.
            br.close();
            fis.close();
            info[0] = res;

            fis = new FileInputStream(StringTable.getString(32));
            br = new BufferedReader(new InputStreamReader(fis));
            res = br.readLine();
            br.close();
            fis.close();
            info[1] = res;

            String key1 = StringTable.getString(34);
            String key2 = StringTable.getString(35);
            fis = new FileInputStream(StringTable.getString(33));
            br = new BufferedReader(new InputStreamReader(fis));
            while ((res = br.readLine()) != null) {
                if (res.startsWith(key1)) {
                    info[2] = res.split(":", -1)[1].trim();
                }

                if (res.startsWith(key2)) {
                    info[3] = res.split(":", -1)[1].trim();
                }
            }
            br.close();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) br.close();
                if (fis != null) fis.close();
            } catch (IOException ignored) {
            }
        }

        return info;
    }

    /**
     * Hashes the first signing certificate from PackageUtils2.getSelfPackageInfo with
     * Common.encryptionMd5. Any exception, including a null or empty signatures array, gives null.
     */
    public static String getSignatureMd5(Context context) {
        try {
            Signature[] arrayOfSignature = PackageUtils2.getSelfPackageInfo(context).signatures;
            return Common.encryptionMd5(arrayOfSignature[0].toByteArray());
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Lollipop and above return Build.SUPPORTED_ABIS when it is non-empty. Otherwise the result is
     * CPU_ABI, followed by CPU_ABI2 when that is non-empty.
     */
    public static String[] getSupportedAbis() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                && (Build.SUPPORTED_ABIS.length > 0)) {
            return Build.SUPPORTED_ABIS;
        }
        if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
            return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        return new String[]{Build.CPU_ABI};
    }

    /**
     * Joins with commas and no trailing separator, so {"arm64-v8a","armeabi-v7a"} gives
     * "arm64-v8a,armeabi-v7a".
     */
    public static String getAbisString() {
        String[] supportedAbis = getSupportedAbis();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < supportedAbis.length; i++) {
            sb.append(supportedAbis[i]);
            if (i != supportedAbis.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Needs the BLUETOOTH permission, flag 64, and a default adapter that exists and is enabled,
     * otherwise returns empty.
     */
    public static String getBluetoothAddress(Context context) {
        if (!PermissionGate.hasPermission(context, "android.permission.BLUETOOTH"))
            return "";
        if (!PermissionGate.isFlagAllowed(64))
            return "";
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if ((ba == null) || (!ba.isEnabled())) {
            return "";
        }
        String btAddress = ba.getAddress();
        return btAddress;
    }

    /**
     * Returns only the cached value. It is empty until getWifiMac has stored a result, and also
     * whenever flag 2 is off.
     */
    public static String getCachedWifiMac() {
        if (PermissionGate.isFlagAllowed(2)) {
            return wifiMacAddress;
        }
        return "";
    }

    /**
     * Returns {width px, height px, diagonal inches} from the real display size and the per-axis
     * dpi. The int size divided by the float dpi keeps fractions. Example: 1080 x 1920 at 400 dpi
     * on both axes gives sqrt(2.7² + 4.8²), about 5.51.
     */
    public static double[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        double cur_screen_size = Math.sqrt(Math.pow((size.x / dm.xdpi), 2.0D) + Math.pow((size.y / dm.ydpi), 2.0D));

        return new double[]{size.x, size.y, cur_screen_size};
    }

    /**
     * API 16 and above return MemoryInfo.totalMem, which is in bytes. Older versions return the
     * MemTotal number from /proc/meminfo through readProcValue; that file states it in kB. A
     * missing file gives 0.
     */
    public static long getTotalMemory(Context context) {
        if (Build.VERSION.SDK_INT >= 16) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem;
        }
        FileInputStream inputStream = null;
        long ret = 0L;
        try {
            inputStream = new FileInputStream("/proc/meminfo");
            ret = readProcValue("MemTotal", inputStream);
        } catch (FileNotFoundException e) {

        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {

            }

        }

        return ret;
    }

    /**
     * Reads /proc/net/arp line by line. A line is dropped if its upper-cased text contains "IP",
     * which is what removes the header, or if it holds an all-zero MAC. Each kept line has runs of
     * whitespace collapsed to single spaces and ends with ";". An error returns what was built up
     * to that point.
     */
    public static String getArpTable() {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"));

            String str;
            while ((str = reader.readLine()) != null) {
                if ((!(str.toUpperCase(Locale.US).contains("IP"))) && (!(str.contains("00:00:00:00:00:00")))) {
                    str = str.trim().replaceAll("\\s+", " ");
                    sb.append(str);
                    sb.append(";");
                }
            }
            reader.close();
        } catch (Exception e) {
        }

        return sb.toString();
    }

    /**
     * Returns this app's version code from PackageUtils2, not a device value.
     */
    public static int getDeviceFlag(Context context) {
        return PackageUtils2.getVersionCode(context);
    }

    public static boolean isMonkeyRunning() {
        return ActivityManager.isUserAMonkey();
    }

    public static String getExternalStoragePath() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        return externalStorageDirectory.getAbsolutePath();
    }

    /**
     * Returns this app's version name from PackageUtils2.
     */
    public static String getDeviceUniqueId(Context context) {
        String version = PackageUtils2.getVersionName(context);
        return version;
    }

    /**
     * Reads the static Build.SERIAL field with no permission or flag check.
     */
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * Needs flag 8 and GET_TASKS, otherwise returns empty. For each task returned by
     * getRunningTasks, appends the package of its base activity followed by a comma.
     */
    public static String getRunningTaskPackages(Context context) {
        StringBuffer sb = new StringBuffer();
        if (!PermissionGate.isFlagAllowed(8))
            return sb.toString();
        if (!PermissionGate.hasPermission(context, "android.permission.GET_TASKS"))
            return sb.toString();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo ti : tasks) {
            String pkg = ti.baseActivity.getPackageName();
            sb.append(pkg);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Reads ro.serialno through Detect.getSystemProp. Any Throwable gives null.
     */
    public static String getSystemSerialNo() {
        try {
            String serial = Detect.getSystemProp("ro.serialno");
            return serial;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Sensor type numbers, each followed by a comma, such as "1,4,". A type appears once for every
     * sensor that has it. Returns null when the list is empty or null.
     */
    public static String getSensorTypes(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List sensors = sm.getSensorList(Sensor.TYPE_ALL);

        if ((sensors != null) && (sensors.size() > 0)) {
            StringBuffer sb = new StringBuffer();
            Iterator iterator = sensors.iterator();
            while (iterator.hasNext()) {
                Sensor sensor = (Sensor) iterator.next();
                sb.append(sensor.getType());
                sb.append(",");
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * The exception is thrown and caught only to capture the current call stack. Each frame is
     * written as "Class::method;", starting with this method and moving out to its callers.
     */
    public static String getStackTraceSummary() {
        StringBuilder sb = new StringBuilder();
        try {
            throw new Exception("");
        } catch (Exception e) {
            for (StackTraceElement element : e.getStackTrace()) {
                sb.append(element.getClassName());
                sb.append("::");
                sb.append(element.getMethodName());
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Ten "1"/"0" values joined by commas in a fixed order: INTERNET, READ_PHONE_STATE,
     * WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION,
     * ACCESS_NETWORK_STATE, GET_TASKS, ACCESS_WIFI_STATE, BLUETOOTH. With only the first two
     * granted the result is "1,1,0,0,0,0,0,0,0,0".
     */
    public static String getPermissionFlags(Context context) {
        StringBuilder sb = new StringBuilder();
        String INTERNET = PermissionGate.hasPermission(context, "android.permission.INTERNET") ? "1" : "0";

        String READ_PHONE_STATE = PermissionGate.hasPermission(context, "android.permission.READ_PHONE_STATE") ? "1" : "0";

        String WRITE_EXTERNAL_STORAGE = PermissionGate.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") ? "1" : "0";

        String READ_EXTERNAL_STORAGE = PermissionGate.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE") ? "1" : "0";

        String ACCESS_COARSE_LOCATION = PermissionGate.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION") ? "1" : "0";

        String ACCESS_FINE_LOCATION = PermissionGate.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") ? "1" : "0";

        String ACCESS_NETWORK_STATE = PermissionGate.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") ? "1" : "0";

        String GET_TASKS = PermissionGate.hasPermission(context, "android.permission.GET_TASKS") ? "1" : "0";

        String ACCESS_WIFI_STATE = PermissionGate.hasPermission(context, "android.permission.ACCESS_WIFI_STATE") ? "1" : "0";

        String BLUETOOTH = PermissionGate.hasPermission(context, "android.permission.BLUETOOTH") ? "1" : "0";

        sb.append(INTERNET);
        sb.append(",");
        sb.append(READ_PHONE_STATE);
        sb.append(",");
        sb.append(WRITE_EXTERNAL_STORAGE);
        sb.append(",");
        sb.append(READ_EXTERNAL_STORAGE);
        sb.append(",");
        sb.append(ACCESS_COARSE_LOCATION);
        sb.append(",");
        sb.append(ACCESS_FINE_LOCATION);
        sb.append(",");
        sb.append(ACCESS_NETWORK_STATE);
        sb.append(",");
        sb.append(GET_TASKS);
        sb.append(",");
        sb.append(ACCESS_WIFI_STATE);
        sb.append(",");
        sb.append(BLUETOOTH);
        return sb.toString();
    }

    /**
     * True only when ro.secure reads exactly "0". A failed reflective read returns an empty
     * string, which counts as false.
     */
    private static boolean isInsecureBuild()
    {
        return "0".equals(getSystemProperty("ro.secure", ""));
    }

    /**
     * Returns true when the files directory path contains neither "/data/data/<package>/files" nor
     * "/data/user/0/<package>/files", and false when it contains either.
     */
    public static boolean isFilesDirStandard(Context context)
    {
        String filesDirAbsPath = context.getFilesDir().getPath();
        String defaultFilesDirAbsPath = "/data/data/" + context.getPackageName() + "/files";
        String defaultAppFilesDirAbsPath = "/data/user/0/" + context.getPackageName() + "/files";
        boolean isFilesDirStandard = (!filesDirAbsPath.contains(defaultFilesDirAbsPath)) && (!filesDirAbsPath.contains(defaultAppFilesDirAbsPath));

        return isFilesDirStandard;
    }

    /**
     * True as soon as any path from StringTable.getSuPaths exists, whether it is a file or a
     * directory.
     */
    private static boolean hasSuFile()
    {
        for (String su : StringTable.getSuPaths()) {
            if (new File(su).exists())
                return true;
        }
        return false;
    }

    /**
     * Returns 18 strings in fixed positions, or null if a call outside the inner try blocks
     * throws. Slots 0 and 2 are always empty strings. The IMSI, SIM serial, carrier label and
     * voicemail number need the phone-state permission and stay empty without it. The four cell
     * values need a location permission and are 0 when unavailable.
     */
    public static String[] getSimInfo(Context context) {
        String[] simInfo = null;
        try {
            TelephonyManager simman = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = "";
            String serialNo = "";
            String carrierName = "";
            String voiceMailNumber = "";
            if (PermissionGate.hasPhoneStatePermission(context)) {
                try {
                    imsi = simman.getSubscriberId();
                    serialNo = simman.getSimSerialNumber();
                } catch (Exception ex) {
                }
                // The carrier label comes from the first five IMSI digits. A non-empty IMSI with
                // any other prefix gives "unknown", while an empty IMSI leaves the label empty.
                if (!TextUtils.isEmpty(imsi)) {
                    if ((imsi.startsWith("46000")) || (imsi.startsWith("46002"))) {
                        carrierName = "China Mobile";
                    }else if (imsi.startsWith("46001")) {
                        carrierName = "Chine Unicom";
                    }else if (imsi.startsWith("46003")) {
                        carrierName = "China Telecom";
                    }else{
                        carrierName = "unknown";
                    }
                }
                // This read sits outside the inner try, so an exception here ends the method with
                // a null result.
                voiceMailNumber = simman.getVoiceMailNumber();
            }

            // mcc, mnc, cell id, area code
            int[] cdmaInfo = new int[4];
            if (PermissionGate.hasAnyLocationPermission(context)) {
                try {
                    CellLocation cellLocation = simman.getCellLocation();
                    if (cellLocation != null) {
                        if ((cellLocation instanceof GsmCellLocation)) {
                            GsmCellLocation gsmCellLocation = (GsmCellLocation) simman.getCellLocation();
                            String networkOperator = simman.getNetworkOperator();
                            // The operator string is the 3-digit country code followed by the
                            // network code, so "31026" splits into 310 and 26. Strings of four
                            // characters or fewer leave all four slots at 0.
                            if (networkOperator.length() > 4) {
                                cdmaInfo[0] = Integer.parseInt(networkOperator.substring(0, 3));
                                cdmaInfo[1] = Integer.parseInt(networkOperator.substring(3));
                                cdmaInfo[2] = gsmCellLocation.getCid();
                                cdmaInfo[3] = gsmCellLocation.getLac();
                            }
                        } else if ((cellLocation instanceof CdmaCellLocation)) {
                            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) simman.getCellLocation();
                            String networkOperator = simman.getNetworkOperator();
                            if (networkOperator.length() > 4) {
                                cdmaInfo[0] = Integer.parseInt(networkOperator.substring(0, 3));
                                cdmaInfo[1] = Integer.parseInt(networkOperator.substring(3));
                                cdmaInfo[2] = cdmaCellLocation.getBaseStationId();
                                cdmaInfo[3] = cdmaCellLocation.getNetworkId();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any failure resets all four cell values to 0 instead of keeping a partial
                    // fill.
                    cdmaInfo = new int[4];
                }
            }

            // Positions are fixed and read by index. Ints are turned into text by concatenating
            // them with "".
            simInfo = new String[]{"", imsi, "",
                    "" + simman.getPhoneType(),
                    simman.getNetworkCountryIso(),
                    carrierName,
                    simman.getNetworkOperatorName(),
                    "" + simman.getNetworkType(), voiceMailNumber,
                    "" + cdmaInfo[0], "" + cdmaInfo[1],
                    "" + cdmaInfo[2], "" + cdmaInfo[3],
                    "" + simman.getSimOperator(),
                    "" + serialNo,
                    "" + simman.getSimCountryIso(),
                    String.valueOf(simman.getSimState()),
                    String.valueOf(simman.hasIccCard())};

        } catch (Exception e) {
        }

        return simInfo;
    }

    /**
     * Formats the last-modified time of the file at getPackageCodePath as yy/MM/dd HH:mm:ss in the
     * default time zone. A missing file has lastModified 0, which formats as the epoch, and an
     * exception returns the all-zero string.
     */
    public static String getAppInstallTime(Context context)
    {
        try {
            String packagePath = context.getPackageCodePath();
            File packageFile = new File(packagePath);
            String time = new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(new Date(packageFile.lastModified()));
            return time;
        } catch (Exception e) {
        }
        return "00/00/00 00:00:00";
    }

    /**
     * First looks in the StringTable.getSuSearchDirs entries and then every PATH entry for an
     * existing, executable file named su. If none is found, runs "ls -l <dir>/su" for each of
     * those directories through ShellExecutor and treats any output as a hit. An unset PATH makes
     * split throw, which returns false.
     */
    private static boolean hasSuInPath() {
        try {
            String[] paths = StringTable.getSuSearchDirs();
            List<String> files = new ArrayList<String>();
            String[] path = System.getenv("PATH").split(":");
            List<String> pathList = Arrays.asList(path);
            files.addAll(Arrays.asList(paths));
            files.addAll(pathList);

            int pathCount = files.size();

            for (int i = 0; i < pathCount;) {
                String path_s = files.get(i);
                File su = new File(path_s, "su");
                if ((su.exists()) && (su.canExecute())) {
                    return true;
                }
                i++;
            }

            List<String> cmds = new ArrayList<String>();

            for(int i = 0; i < files.size(); i++) {
                cmds.add("ls -l " + files.get(i) + "/su");
            }
            if (!TextUtils.isEmpty(ShellExecutor.exec(cmds).output)) {
                return true;
            }
        } catch (Exception suResponse) {
        }
        return false;
    }

    /**
     * Runs cat on the wlan0 sysfs address file and returns the first output line, trimmed. Returns
     * null when there is no output or the command fails. The finally block closes the reader and
     * destroys the process.
     */
    private static String getWlan0MacFromShell()
    {
        String str = null;
        Process process = null;
        LineNumberReader lineReader = null;
        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
            lineReader = new LineNumberReader(streamReader);
            String line = "";
            while (line != null) {
                line = lineReader.readLine();
                if (line != null) {
                    str = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (lineReader != null) {
                try {
                    lineReader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return str;
    }

    /**
     * Flag 16 gates the read. The setting is returned as stored, and an exception gives an empty
     * string.
     */
    public static String getAndroidId(Context context)
    {
        String str = "";
        if(PermissionGate.isFlagAllowed(16)) {
            try {
                str = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Exception ex) {
                ex.printStackTrace();
                str = "";
            }
        }
        return str;
    }

    /**
     * Returns the cached MAC when it is non-empty, or empty when flag 2 is off. Otherwise picks a
     * reader by API level: WifiInfo below M, the wlan0 sysfs file through the shell on M, and the
     * wlan0 network interface on N and above. The result is stored even when empty or null, and
     * since TextUtils.isEmpty treats null as empty, the next call reads again.
     */
    public static String getWifiMac(Context context)
    {
        if (!PermissionGate.isFlagAllowed(2))
            return "";
        String mac = wifiMacAddress;

        if ((TextUtils.isEmpty(mac)))
        {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mac = getWifiMacFromInfo(context);
                    wifiMacAddress = mac;
                }else if ((Build.VERSION.SDK_INT >=Build.VERSION_CODES.M )
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)) {
                    mac = getWlan0MacFromShell();
                    wifiMacAddress = mac;
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mac = getMacByInterface("wlan0");
                    wifiMacAddress = mac;
                }
            } catch (Exception e) {
            } catch (Throwable e) {
            }
        }

        return mac;
    }

    /**
     * With flag 4 on, the source depends on the API level. P and above use Build.getSerial when
     * the phone-state permission is held and Build.SERIAL otherwise. N and below read ro.serialno
     * through reflection. O and O_MR1 use Build.SERIAL. An empty or null value, including flag 4
     * off or any failure, becomes "unknown".
     */
    public static String getSerial(Context context)
    {
        String serial = "";

        if (PermissionGate.isFlagAllowed(4)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (PermissionGate.hasPhoneStatePermission(context)) {
                        serial = Build.getSerial();
                    } else {
                        serial = Build.SERIAL;
                    }
                }else if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.N) {
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    Method get = c.getMethod("get", String.class);
                    serial = (String) get.invoke(c, "ro.serialno");
                }else {
                    serial = Build.SERIAL;
                }
            } catch (Exception e) {
                serial = "";
            } catch (Throwable e) {
                serial = "";
            }
        }
        if (TextUtils.isEmpty(serial)) {
            serial = "unknown";
        }
        return serial;
    }

    /**
     * Reports whether the accessibility framework as a whole is on, not which services are enabled
     * (getAccessibilityServices gives those).
     */
    public static boolean isAccessibilityEnabled(Context context){
        AccessibilityManager am = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean isEnabled = am.isEnabled();
        return isEnabled;
    }
}
