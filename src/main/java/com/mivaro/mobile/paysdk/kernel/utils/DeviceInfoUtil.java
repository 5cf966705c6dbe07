/*
 * Gathers device, network, display, package and root facts for the payment kernel through static
 * methods that read Android system services via PayKernelApplication.getInstance() or a passed
 * Context. Most methods first hand their arguments to PatchProxy.proxy and return its result when
 * isSupported is true; otherwise they run the local code below it. The device-identity path runs
 * getDeviceId, then the TelephonyManager id, then judegeEnable, then getAndroidID, and finally the
 * MD5 fallback in currentDeviceMark. The static fields tm and cacheDeviceId hold results across
 * calls. Many lookups turn failures into "", null, 0 or false instead of throwing.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Holds only static members, so every field below is process-wide state shared by all callers and
 * threads.
 */
public class DeviceInfoUtil {
    /**
     * Passed into every PatchProxy.proxy call in this class and never assigned here; whatever sets
     * it decides whether the early-return branches are taken.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily filled by getTm on first use and then reused; currentDeviceMark fetches its own
     * TelephonyManager instead of using this one.
     */
    private static TelephonyManager tm;

    /**
     * Last id found by the permission-gated path of getDeviceId; an empty value means "look again"
     * rather than "known to be empty".
     */
    private static String cacheDeviceId;

    /**
     * Written by getScreenWidth and getScreenHight on each call with the shorter and longer screen
     * side; no method here reads them back, so they only mirror the latest call.
     */
    private static int mScreenWidth;
    private static int mScreenHight;
    private static float mDensity;

    /**
     * getApnProxy returns string literals equal to these two values rather than referring to the
     * constants.
     */
    private static final String CM_PROXY = "10.0.0.172";
    private static final String CT_PROXY = "10.0.0.200";

    /**
     * Fetches the telephony service from the application instance once and caches it in tm, so
     * later callers share one manager.
     */
    private static TelephonyManager getTm() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18566, new Class[0], TelephonyManager.class);
        if (proxyResult.isSupported) {
            return (TelephonyManager)proxyResult.result;
        } else {
            // A null field triggers the lookup; if getSystemService itself returns null, the
            // lookup is repeated on the next call.
            if (tm == null) {
                tm = (TelephonyManager) PayKernelApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            }

            return tm;
        }
    }

    /**
     * Returns the Android ID unless the boolean preference "businessPermissionDeviceShow" is true
     * and READ_PHONE_STATE is granted. Only in that case is the telephony id tried, validated by
     * judegeEnable and cached. The Android ID returned by the two outer branches is never cached.
     */
    public static String getDeviceId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18567, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            // Both gates must pass in order: the preference, then the runtime permission; failing
            // either skips telephony entirely.
            if (SdkPreferenceUtil.getBoolean(PayKernelApplication.getInstance(), "businessPermissionDeviceShow", false)) {
                if (PermissionUtils.hasSelfPermissions(PayKernelApplication.getInstance(), "android.permission.READ_PHONE_STATE")) {
                    // A cached non-empty id short-circuits the lookup, so the permission check
                    // above still runs each time but telephony is queried at most once per
                    // successful result.
                    if (TextUtils.isEmpty(cacheDeviceId)) {
                        String deviceId = "";

                        try {
                            deviceId = getTm().getDeviceId();
                            // Ids rejected by judegeEnable, such as null, "null" or a run of one
                            // repeated digit, are replaced by getAndroidID, and that replacement
                            // is what gets cached.
                            if (!judegeEnable(deviceId)) {
                                deviceId = getAndroidID();
                            }
                        } catch (Exception e) {
                            // Any exception, including a SecurityException from telephony or a
                            // failure inside getAndroidID, yields "" here.
                            deviceId = "";
                        } finally {
                            // The finally block stores even "", and because the check above uses
                            // TextUtils.isEmpty, a failed lookup is retried on the next call
                            // instead of being stuck.
                            cacheDeviceId = deviceId;
                        }

                        return cacheDeviceId;
                    } else {
                        return cacheDeviceId;
                    }
                } else {
                    return getAndroidID();
                }
            } else {
                return getAndroidID();
            }
        }
    }

    /**
     * Returns false for null, "" and the literal text "null", and false for an all-digit id that
     * is one digit repeated; any other value, including ids with letters, returns true.
     */
    private static boolean judegeEnable(String deviceId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{deviceId}, (Object)null, changeQuickRedirect, true, 18568, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            boolean isNotNull = true;
            // isNotNull is only ever lowered from true, so the two checks combine as a logical AND
            // of "present" and "not a repeated digit".
            if (deviceId == null || "".equals(deviceId) || "null".equals(deviceId)) {
                isNotNull = false;
            }

            // an all-digit id made of one repeated digit is treated as a placeholder
            if (!TextUtils.isEmpty(deviceId)) {
                // {1,20} allows 2 to 21 copies of the first digit in total: "11" and "1111" are
                // rejected, while a single digit "7" or 22 identical digits do not match and the
                // id is accepted.
                Pattern pattern = Pattern.compile("([\\d])\\1{1,20}");
                // The repeat check runs only when the whole id is made of digits, so a 15-digit
                // run of zeros is rejected as well.
                if (deviceId.matches("\\d+")) {
                    Matcher matcher = pattern.matcher(deviceId);
                    if (matcher.matches()) {
                        isNotNull = false;
                    }
                }
            }

            return isNotNull;
        }
    }

    /**
     * Integer.parseInt decides everything: "42" and "-7" give true, while "2147483648" overflows
     * int, " 12" has a space, and null or "" all throw NumberFormatException and give false.
     */
    public static boolean isInteger(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, (Object)null, changeQuickRedirect, true, 18569, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            try {
                Integer.parseInt(str);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /**
     * Unlike getIMSI, this has no try/catch, so any exception thrown by the TelephonyManager call
     * reaches the caller.
     */
    public static String getSimSerialNumber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18570, new Class[0], String.class);
        return proxyResult.isSupported ? (String)proxyResult.result : getTm().getSimSerialNumber();
    }

    /**
     * Reads Settings.Secure "android_id" from the application's ContentResolver and falls back to
     * the MD5 mark from currentDeviceMark when the value is missing.
     */
    public static String getAndroidID() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18571, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String androidId = Settings.Secure.getString(PayKernelApplication.getInstance().getContentResolver(), "android_id");
            // The text "null" is treated like a missing value, matching the rule judegeEnable uses
            // for telephony ids.
            if (androidId == null || "".equals(androidId) || "null".equals(androidId)) {
                androidId = currentDeviceMark(PayKernelApplication.getInstance());
            }

            return androidId;
        }
    }

    /**
     * Build.SERIAL is read only from API 9 upward; older systems get "".
     */
    public static String getSerialNum() {
        return Build.VERSION.SDK_INT >= 9 ? Build.SERIAL : "";
    }

    /**
     * Scans network interfaces for one named "wlan0" (case-insensitively) and formats its hardware
     * address as upper-case hex pairs joined by colons. A missing interface, a null address or any
     * exception gives "".
     */
    public static String getMacAddress() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18572, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String defaultMac = "";

            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                Iterator iterator = interfaces.iterator();

                while(iterator.hasNext()) {
                    NetworkInterface ntwInterface = (NetworkInterface)iterator.next();
                    // Only the first interface matching the name is used; the method returns from
                    // inside the loop either way.
                    if (ntwInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] byteMac = ntwInterface.getHardwareAddress();
                        if (byteMac == null) {
                            return defaultMac;
                        }

                        StringBuilder strBuilder = new StringBuilder();

                        for(int i = 0; i < byteMac.length; ++i) {
                            // %02X prints a Byte argument as its unsigned 8-bit value, so byte -1
                            // becomes "FF" and byte 2 becomes "02"; each pair gets a trailing
                            // colon.
                            strBuilder.append(String.format("%02X:", new Object[]{byteMac[i]}));
                        }

                        // Drops the final colon, so {0x02, 0xAB} becomes "02:AB"; an empty address
                        // array leaves "" and this step is skipped.
                        if (strBuilder.length() > 0) {
                            strBuilder.deleteCharAt(strBuilder.length() - 1);
                        }

                        return strBuilder.toString();
                    }
                }
            } catch (Exception e) {
                return defaultMac;
            }

            return defaultMac;
        }
    }

    /**
     * Always returns "" and reads nothing from the device, as getTelNum does.
     */
    public static String getMac() {
        return "";
    }

    /**
     * Opens the file with the platform default charset, reads it whole through loadReaderAsString,
     * then closes the reader; any I/O error is thrown to the caller.
     */
    public static String loadFileAsString(String filePath) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, (Object)null, changeQuickRedirect, true, 18573, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            FileReader reader = new FileReader(filePath);
            String fileContent = loadReaderAsString(reader);
            reader.close();
            return fileContent;
        }
    }

    public static String loadReaderAsString(Reader reader) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, (Object)null, changeQuickRedirect, true, 18574, new Class[]{Reader.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder fileData = new StringBuilder();
            char[] buf = new char[4096];

            // Reads in 4096-char chunks until read returns -1. For example, a 10000-char source
            // reads 4096, 4096, then 1808 chars before the end; a read of 0 chars appends nothing
            // and continues.
            for(int numRead = reader.read(buf); numRead >= 0; numRead = reader.read(buf)) {
                fileData.append(buf, 0, numRead);
            }

            return fileData.toString();
        }
    }

    /**
     * Returns whatever getSubscriberId gives, which may be null, and "" when the call throws, for
     * example for lack of permission.
     */
    public static String getIMSI() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18575, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String result = "";

            try {
                result = getTm().getSubscriberId();
                return result;
            } catch (Exception e) {
                return result;
            }
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getVersionSDKINT() {
        return Build.VERSION.SDK_INT;
    }

    public static String getVersionRELEASE() {
        return Build.VERSION.RELEASE;
    }

    public static String getTelNum() {
        return "";
    }

    /**
     * Returns null for a null context, a missing ConnectivityManager, or when no network is
     * active.
     */
    public static NetworkInfo getActiveNetwork(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 18576, new Class[]{Context.class}, NetworkInfo.class);
        if (proxyResult.isSupported) {
            return (NetworkInfo)proxyResult.result;
        } else if (context == null) {
            return null;
        } else {
            ConnectivityManager mConnMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnMgr == null) {
                return null;
            } else {
                return mConnMgr.getActiveNetworkInfo();
            }
        }
    }

    /**
     * Sorts the two display dimensions so that "width" is always the shorter side, independent of
     * orientation: a landscape 2400x1080 display reports width 1080. The same sorted pair is
     * written to the static fields.
     */
    public static int getScreenWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18577, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            DisplayMetrics mDisplayMetrics = PayKernelApplication.getInstance().getResources().getDisplayMetrics();
            mScreenHight = mDisplayMetrics.heightPixels;
            mScreenWidth = mDisplayMetrics.widthPixels;
            // The max/min swap is what makes the result orientation-independent; getScreenHight
            // repeats it so either getter works alone without calling the other first.
            int max = Math.max(mScreenHight, mScreenWidth);
            int min = Math.min(mScreenHight,mScreenWidth);
            mScreenHight = max;
            mScreenWidth = min;
            LogUtils.d("device Info", "width=" + mScreenWidth + "hight=" + mScreenHight);
            return mScreenWidth;
        }
    }

    /**
     * Returns the longer display side, for example 2400 for both a 1080x2400 portrait and a
     * 2400x1080 landscape display.
     */
    public static int getScreenHight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18578, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            DisplayMetrics mDisplayMetrics = PayKernelApplication.getInstance().getResources().getDisplayMetrics();
            mScreenHight = mDisplayMetrics.heightPixels;
            mScreenWidth = mDisplayMetrics.widthPixels;
            int max = Math.max(mScreenHight, mScreenWidth);
            int min = Math.min(mScreenHight,mScreenWidth);
            mScreenHight = max;
            mScreenWidth = min;
            LogUtils.d("device Info", "width=" + mScreenWidth + "hight=" + mScreenHight);
            return mScreenHight;
        }
    }

    /**
     * Reads the current display density freshly each call; the stored mDensity is only a copy of
     * the latest value.
     */
    public static float getScreenDensity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18579, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float)proxyResult.result;
        } else {
            DisplayMetrics mDisplayMetrics = PayKernelApplication.getInstance().getResources().getDisplayMetrics();
            mDensity = mDisplayMetrics.density;
            LogUtils.d("device Info", "density=" + mDensity);
            return mDensity;
        }
    }

    public static int dip2px(float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(dpValue)}, (Object)null, changeQuickRedirect, true, 18580, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            float density = PayKernelApplication.getInstance().getResources().getDisplayMetrics().density;
            LogUtils.d("device Info", "density=" + density);
            // The added 0.5 rounds positive results half up before truncation: 10dp at density
            // 2.75 is 27.5 + 0.5 = 28.0, giving 28. Negative inputs truncate toward zero, so -10dp
            // gives -27.
            return (int)(dpValue * density + 0.5F);
        }
    }

    public static int px2dip(float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(pxValue)}, (Object)null, changeQuickRedirect, true, 18581, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            float density = PayKernelApplication.getInstance().getResources().getDisplayMetrics().density;
            // Inverse of dip2px with the same rounding: 100px at density 3.0 is 33.33 + 0.5 =
            // 33.83, giving 33.
            return (int)(pxValue / density + 0.5F);
        }
    }

    public static int px2sp(float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(pxValue)}, (Object)null, changeQuickRedirect, true, 18582, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // Uses scaledDensity rather than density, so the user's font-size setting changes the
            // result: 42px at scaledDensity 3.5 gives 12.
            float fontScale = PayKernelApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
            return (int)(pxValue / fontScale + 0.5F);
        }
    }

    /**
     * Walks every interface and address in enumeration order and returns the first non-loopback
     * address whose text is an IPv4 literal. It returns null when none exists or when listing
     * interfaces throws SocketException.
     */
    public static String getHostIp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18583, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            try {
                Enumeration en = NetworkInterface.getNetworkInterfaces();

                while(en.hasMoreElements()) {
                    NetworkInterface intf = (NetworkInterface)en.nextElement();
                    Enumeration enumIpAddr = intf.getInetAddresses();

                    while(enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
                        // The IPv4 test is applied to the text form, so IPv6 addresses on the same
                        // interface are skipped, not returned.
                        if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                            String ipString = inetAddress.getHostAddress().toString();
                            return ipString;
                        }
                    }
                }
            } catch (SocketException e) {
                LogUtils.d("WifiPreference IpAddress---error-" + e.toString());
            }

            return null;
        }
    }

    /**
     * Like getHostIp but without the IPv4 filter, so the first non-loopback address may be an IPv6
     * literal; null when none is found or on SocketException.
     */
    public static String getLocalIpAddress() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18584, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            try {
                Enumeration en = NetworkInterface.getNetworkInterfaces();

                while(en.hasMoreElements()) {
                    NetworkInterface intf = (NetworkInterface)en.nextElement();
                    Enumeration enumIpAddr = intf.getInetAddresses();

                    while(enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            String ipString = inetAddress.getHostAddress().toString();
                            return ipString;
                        }
                    }
                }
            } catch (SocketException ex) {
                ex.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Returns "wifi", or "wap" for the four wap APN names. Any other mobile APN is returned
     * lowercased, and a mobile network without one gives "mobile". Any other network type, or no
     * network at all, gives null.
     */
    public static String getNetType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 18585, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            // Unlike getApnProxy, there is no null check on context before getSystemService.
            ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                return null;
            } else {
                NetworkInfo info = conn.getActiveNetworkInfo();
                if (info == null) {
                    return null;
                } else {
                    String type = info.getTypeName().toLowerCase();
                    if (type.equals("wifi")) {
                        return type;
                    } else if (type.equals("mobile")) {
                        if (info.getExtraInfo() == null) {
                            return type;
                        }
                        // Lower-casing the APN makes the match case-insensitive: an extra info of
                        // "CMWAP" returns "wap", while "CMNET" returns "cmnet".
                        String apn = info.getExtraInfo().toLowerCase();
                        if ("cmwap".equals(apn)) {
                            return "wap";
                        } else if ("3gwap".equals(apn)) {
                            return "wap";
                        } else if ("uniwap".equals(apn)) {
                            return "wap";
                        } else {
                            return "ctwap".equals(apn) ? "wap" : apn;
                        }
                    } else {
                        return null;
                    }
                }
            }
        }
    }

    /**
     * For an active mobile network, maps the APN name to a fixed proxy host: cmwap, 3gwap and
     * uniwap share one host, and ctwap has another. Any other APN, a missing APN, a non-mobile
     * network, no network or a null context gives null.
     */
    public static String getApnProxy(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 18586, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if (context == null) {
            return null;
        } else {
            ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                return null;
            } else {
                NetworkInfo info = conn.getActiveNetworkInfo();
                if (info == null) {
                    return null;
                } else {
                    String type = info.getTypeName();
                    if ("mobile".equalsIgnoreCase(type)) {
                        String apn = info.getExtraInfo();
                        if (apn == null) {
                            return null;
                        } else {
                            LogUtils.d("apn", apn);
                            String hostname = null;
                            // equalsIgnoreCase gives the same case-insensitive matching that
                            // getNetType gets by lower-casing.
                            if ("cmwap".equalsIgnoreCase(apn)) {
                                hostname = "10.0.0.172";
                            } else if ("3gwap".equalsIgnoreCase(apn)) {
                                hostname = "10.0.0.172";
                            } else if ("uniwap".equalsIgnoreCase(apn)) {
                                hostname = "10.0.0.172";
                            } else if ("ctwap".equalsIgnoreCase(apn)) {
                                hostname = "10.0.0.200";
                            }

                            return hostname;
                        }
                    } else {
                        return null;
                    }
                }
            }
        }
    }

    /**
     * Returns the same Build.MODEL value as getModel.
     */
    public static String getPhoneType() {
        return Build.MODEL;
    }

    /**
     * Returns the same Build.VERSION.RELEASE value as getVersionRELEASE.
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads the version code of the fixed package "com.mivaro.mobile.paysdk", not of the calling
     * app. It stays 0 when that package is not found.
     */
    public static int getVerCode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 18587, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            int verName = 0;

            try {
                verName = context.getPackageManager().getPackageInfo("com.mivaro.mobile.paysdk", 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return verName;
        }
    }

    /**
     * Resolves the calling package's label through its labelRes resource id. When the label is not
     * a resource, labelRes is 0, so getString throws and the fixed fallback string is returned, as
     * it is for any other exception.
     */
    public static String getAppName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 18588, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                int labelRes = packageInfo.applicationInfo.labelRes;
                return context.getResources().getString(labelRes);
            } catch (Exception e) {
                return "示例商城";
            }
        }
    }

    /**
     * Reads versionName of the caller's own package, unlike getVerCode; any exception leaves "",
     * and a manifest without a version name yields null.
     */
    public static String getVerName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 18589, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String verName = "";

            try {
                String pkName = context.getPackageName();
                verName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return verName;
        }
    }

    public static boolean isCanUseSdCard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18590, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            try {
                // Only the exact state "mounted" counts, so read-only storage ("mounted_ro") and
                // removed or shared states return false.
                return Environment.getExternalStorageState().equals("mounted");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean isHaveInternet(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 18591, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            try {
                ConnectivityManager manger = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manger.getActiveNetworkInfo();
                // A network that is still connecting counts as available; a missing manager raises
                // an exception inside the try and also yields false.
                return info != null && info.isConnectedOrConnecting();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Builds "35" followed by the sum of 13 Build string lengths, each taken mod 10. Each term is
     * 0 to 9, so the sum is 0 to 117. For example, lengths whose remainders add up to 42 give
     * "3542".
     */
    public static String m_szDevIDShortMaker() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18592, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String m_szDevIDShort = "35";
            return m_szDevIDShort + (Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10);
        }
    }

    /**
     * Derives a 32-character upper-case hex id from the MD5 of a concatenation of the Android ID,
     * Build.SERIAL and m_szDevIDShortMaker(). getAndroidID uses it as the fallback when android_id
     * is missing.
     */
    public static String currentDeviceMark(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 18593, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            TelephonyManager systemService = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String tmDevice = "";
            String tmSerial = "";
            // String concatenation turns a null Android ID into the text "null", so the hash input
            // is never null.
            String androidId = "" + Settings.Secure.getString(PayKernelApplication.getInstance().getContentResolver(), "android_id");
            String serial = "";
            // SDK_INT > 8 is the same threshold as getSerialNum's >= 9; older systems contribute
            // "".
            if (Build.VERSION.SDK_INT > 8) {
                serial = Build.SERIAL;
            }

            // tmDevice and tmSerial are both "" here, so the hash depends only on the Android ID,
            // the serial and the Build-length string.
            String m_szLongID = tmDevice + tmSerial + androidId + serial + m_szDevIDShortMaker();
            MessageDigest m = null;

            try {
                m = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            // The digest is computed once over the whole string, so the same inputs always give
            // the same id across calls.
            m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
            byte[] p_md5Data = m.digest();
            String m_szUniqueID = new String();

            // MD5 gives 16 bytes, and each becomes two hex digits. A byte of 0x0A is masked to 10,
            // gets a leading "0" because it is <= 15, and becomes "0a"; the result is 32 chars.
            for(int i = 0; i < p_md5Data.length; ++i) {
                int b = p_md5Data[i] & 255;
                if (b <= 15) {
                    m_szUniqueID = m_szUniqueID + "0";
                }

                m_szUniqueID = m_szUniqueID + Integer.toHexString(b);
            }

            // Upper-casing is applied once at the end, so "0a" above becomes "0A".
            m_szUniqueID = m_szUniqueID.toUpperCase();
            return m_szUniqueID;
        }
    }

    /**
     * Classifies the active network as "WIFI", "2G", "3G" or "4G"; no network, an unavailable
     * network, or any other connection type gives "".
     */
    public static String getNetworkType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 18594, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String strNetworkType = "";
            NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; only mobile
                // networks go through the subtype switch.
                if (networkInfo.getType() == 1) {
                    strNetworkType = "WIFI";
                } else if (networkInfo.getType() == 0) {
                    String strSubTypeName = networkInfo.getSubtypeName();
                    int networkType = networkInfo.getSubtype();
                    // Known subtype numbers map directly: for example, 13 gives "4G" and 2 gives
                    // "2G". Unlisted numbers fall to the default branch, which decides by subtype
                    // name.
                    switch(networkType) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        strNetworkType = "2G";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        strNetworkType = "3G";
                        break;
                    case 13:
                        strNetworkType = "4G";
                        break;
                    default:
                        // In the default branch only the names TD-SCDMA, WCDMA or CDMA2000 (any
                        // case) give "3G"; every other name is reported as "2G".
                        if (!strSubTypeName.equalsIgnoreCase("TD-SCDMA") && !strSubTypeName.equalsIgnoreCase("WCDMA") && !strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            strNetworkType = "2G";
                        } else {
                            strNetworkType = "3G";
                        }
                    }
                }
            }

            return strNetworkType;
        }
    }

    public static String getConnectWifiSsid(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 18595, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String ssid = "";
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

            try {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // Exceptions, for example from a null WifiManager or connection info, are
                // swallowed and leave ssid as "".
                ssid = wifiInfo.getSSID();
            } catch (Exception e) {
            }

            // Surrounding quotes are stripped, and null or empty becomes "", so callers never get
            // null from this method.
            return removeDoubleQuotation(ssid);
        }
    }

    public static String getWifiBSSID(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 18596, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String bssid = "";
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

            try {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // A null or empty BSSID leaves the default "", so this method also never returns
                // null.
                if (!TextUtils.isEmpty(wifiInfo.getBSSID())) {
                    bssid = wifiInfo.getBSSID();
                }
            } catch (Exception e) {
            }

            return bssid;
        }
    }

    public static String getPhoneInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18597, new Class[0], String.class);
        // Joins brand and product with one space, for example "brand product".
        return proxyResult.isSupported ? (String)proxyResult.result : Build.BRAND + " " + Build.PRODUCT;
    }

    public static String getOsInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18598, new Class[0], String.class);
        // Prefixes the release string, so release "11" gives "ANDROID 11".
        return proxyResult.isSupported ? (String)proxyResult.result : "ANDROID " + Build.VERSION.RELEASE;
    }

    public static String getManuFacturer() {
        return Build.MANUFACTURER;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Reports the default display size as width/height in the current orientation, so the same
     * device can give "1080/2400" or "2400/1080", unlike the sorted getScreenWidth and
     * getScreenHight.
     */
    public static String getResolution(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 18599, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            return width + "/" + height;
        }
    }

    public static boolean isSystemRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18600, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            boolean root = false;
            // The three probes run in order and stop at the first true one, so later probes only
            // run when earlier ones find nothing.
            if (!isRootSystem1() && !isRootSystem2() && !isRootSystem3()) {
                return root;
            } else {
                root = true;
                return root;
            }
        }
    }

    private static boolean isRootSystem1() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18601, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            boolean isRoot = false;
            // Checks these five fixed directories for an "su" file that both exists and is
            // executable; the first hit returns true.
            String[] kSuSearchPaths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};

            try {
                String[] paths = kSuSearchPaths;
                int pathCount = kSuSearchPaths.length;

                for(int index = 0; index < pathCount; ++index) {
                    String kSuSearchPath = paths[index];
                    File f = new File(kSuSearchPath + "su");
                    boolean fileExists = f.exists();
                    // An exception, for example from a denied file check, ends the scan and
                    // returns false, even if later paths were not checked.
                    if (fileExists && f.canExecute()) {
                        isRoot = true;
                        return isRoot;
                    }
                }
            } catch (Exception e) {
            }

            return isRoot;
        }
    }

    private static boolean isRootSystem2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18602, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            List<String> pros = getPath();
            if (pros != null && !pros.isEmpty()) {
                try {
                    // Walks the PATH entries from last to first, looking for an executable "su";
                    // an exception is logged and gives false.
                    int i = pros.size() - 1;

                    while(true) {
                        if (i < 0) {
                            break;
                        }

                        String tmpPath = pros.get(i);
                        File f = new File(tmpPath, "su");
                        if (f.exists() && f.canExecute()) {
                            return true;
                        }

                        --i;
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }

                return false;
            } else {
                return false;
            }
        }
    }

    private static List<String> getPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18603, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List)proxyResult.result;
        } else {
            String env = System.getenv("PATH");
            // Splits PATH on ':' into a fixed-size list; getenv returns null when PATH is unset.
            return Arrays.asList(env.split(":"));
        }
    }

    private static boolean isRootSystem3() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18604, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            String buildTags = Build.TAGS;
            File file = new File("/system/app/Superuser.apk");
            // True when the build tags contain "test-keys" or when "/system/app/Superuser.apk"
            // exists; either alone is enough.
            return !TextUtils.isEmpty(buildTags) && buildTags.contains("test-keys") || file.exists();
        }
    }

    private static String removeDoubleQuotation(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, (Object)null, changeQuickRedirect, true, 18605, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String result = str;
            if (TextUtils.isEmpty(str)) {
                result = "";
            } else if (Build.VERSION.SDK_INT >= 17 && str.startsWith("\"") && str.endsWith("\"")) {
                result = str.substring(1, str.length() - 1);
            }

            return result;
        }
    }

    public static void sendAppListInfo(String appList, String appListMD5) {
        if (PatchProxy.proxy(new Object[]{appList, appListMD5}, (Object)null, changeQuickRedirect, true, 18606, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The default path calls RiskInfoProxy.uploadAppInfoToRisk() with no arguments; appList
        // and appListMD5 reach only the PatchProxy call above.
        RiskInfoProxy.uploadAppInfoToRisk();
    }
}
