/*
 * Collects device and environment attributes for the risk-info module as strings or a boolean:
 * Build fields, system properties read through reflection, the primary locale's language and
 * country, a GMT offset string, the Android ID, the USB state from a shell command, and an
 * emulator heuristic. Every member is static and the methods are independent, so no call order is
 * needed. getTimezoneOffset builds its text through formatGmtOffset, which pads each number with
 * appendPadded. Most methods first ask PatchProxy whether a registered patch handles the call and,
 * if so, return the patch's result instead of running their own body. cachedValue is the only
 * mutable state and is simply stored and handed back.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.riskinfomodule.util.system.ShellUtil;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceBuildInfo {

    /**
     * Shared by all callers for the whole process. It stays null until setCachedValue runs, and no
     * other method in this class reads or writes it.
     */
    private static String cachedValue;

    /**
     * Robust patch hook passed to every PatchProxy call in this class. While no patch is
     * registered here, each proxied method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The name of the industrial design.
     *
     * @return device
     */
    public static String getDevice() {
        return Build.DEVICE;
    }

    /**
     * The name of the underlying board, like "goldfish".
     *
     * @return board
     */
    public static String getBoard() {
        return Build.BOARD;
    }

    /**
     * The brand (e.g., carrier) the software is customized for, if any.
     *
     * @return brand
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The end-user-visible name for the end product.
     *
     * @return model, or an empty string if none
     */
    public static String getModel() {
        // If a patch handles this call, its result is returned as is and the code below is
        // skipped. The same check opens every proxied method in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16965, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty MODEL is turned into "", so this method never returns null unless a
        // patch does.
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            return "";
        }
        return model;
    }

    /**
     * The manufacturer of the product/hardware.
     *
     * @return manufacturer
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The name of the overall product.
     *
     * @return product
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * A hardware serial number, if available. Alphanumeric only, case-insensitive.
     *
     * @return serial
     */
    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * A string that uniquely identifies this build.
     *
     * @return fingerprint
     */
    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * Baseband version
     *
     * @return Baseband version
     */
    public static String getBasebandVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16966, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Stays "" if any reflective step throws. If the lookup works but the property is unset,
        // SystemProperties returns the supplied default "no message" instead.
        String ret = "";
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Object inst = SystemProperties.newInstance();
            Method get = SystemProperties.getMethod("get", new Class[]{String.class, String.class});
            ret = (String) get.invoke(inst, new Object[]{"gsm.version.baseband", "no message"});
        } catch (Exception ignore) {
        }
        return ret;
    }

    /**
     * Returns the language code of the primary locale, for example "en" for English (United
     * States). Returns "" when the context, its resources, its configuration or the locale is
     * missing.
     */
    public static String getLanguage(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16967, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (context == null) {
            return "";
        }
        if (context.getResources() == null || context.getResources().getConfiguration() == null) {
            return "";
        }
        Locale locale;
        // From Android N the configuration holds an ordered LocaleList, and its first entry is the
        // top user preference. Older releases expose only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            if (locales == null) {
                return "";
            }
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale != null) {
            return locale.getLanguage();
        }
        return "";
    }

    /**
     * Follows the same steps as getLanguage but returns the region code, for example "US" for
     * English (United States), and returns "" in the same missing cases.
     */
    public static String getCountry(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16968, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (context == null) {
            return "";
        }
        if (context.getResources() == null || context.getResources().getConfiguration() == null) {
            return "";
        }
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            if (locales == null) {
                return "";
            }
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale != null) {
            return locale.getCountry();
        }
        return "";
    }

    /**
     * Uses the raw offset, which leaves out daylight saving. A zone at UTC+1 therefore gives
     * "GMT+01:00" in both summer and winter.
     */
    public static String getTimezoneOffset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16969, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return formatGmtOffset(true, true, TimeZone.getDefault().getRawOffset());
    }

    /**
     * Converts milliseconds to whole minutes and splits them into hours and minutes. For example,
     * 19800000 ms is 330 minutes, which is 5 hours and 30 minutes, giving "GMT+05:30". A value of
     * -18000000 gives "GMT-05:00". Any leftover seconds are dropped by the integer division.
     */
    private static String formatGmtOffset(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(includeGmt ? (byte) 1 : (byte) 0), new Byte(includeMinuteSeparator ? (byte) 1 : (byte) 0), new Integer(offsetMillis)}, null, changeQuickRedirect, true, 16970, new Class[]{boolean.class, boolean.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        char sign = '+';
        // Division truncates toward zero, so the sign is read afterwards and the magnitude is made
        // positive before the hour and minute split.
        int offset = offsetMillis / 60000;
        if (offset < 0) {
            sign = '-';
            offset = -offset;
        }
        int hours = offset / 60;
        int minutes = offset % 60;
        // A capacity of 9 fits the longest usual result, "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendPadded(builder, 2, hours);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendPadded(builder, 2, minutes);
        return builder.toString();
    }

    /**
     * Left-pads value with zeros up to width digits: width 2 and value 5 give "05". A value that
     * is already as wide or wider, such as 123, is appended unchanged.
     */
    private static void appendPadded(StringBuilder builder, int width, int value) {
        if (PatchProxy.proxy(new Object[]{builder, new Integer(width), new Integer(value)}, null, changeQuickRedirect, true, 16971, new Class[]{StringBuilder.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String str = Integer.toString(value);
        for (int i = 0; i < width - str.length(); i++) {
            builder.append('0');
        }
        builder.append(str);
    }

    public static String getAndroidId(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16972, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty value becomes "". The context is dereferenced before any check, so it
        // must be non-null.
        String id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return id;
    }

    public static String getUsbState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16973, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String usbState = ShellUtil.runShellCommand("getprop sys.usb.state");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("sys.usb.state:").append(usbState);
        // Line breaks are removed and the adb function is cut from the list, so "mtp,adb\n"
        // becomes "sys.usb.state:mtp". A state of just "adb", with no comma, is kept as is.
        String state = stringBuffer.toString().replace("\n", "").replaceAll(",adb|adb,", "");
        return state;
    }

    /**
     * Returns true when any Build test below matches, or else when the network operator name is
     * "android" in any letter case. Any exception, such as one from a null context or a missing
     * telephony service, is logged and false is returned.
     */
    public static boolean isEmulator(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16974, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;
        try {
            // The "unknown" serial test applies only below Android O. From O onward, ordinary
            // devices also report that value to apps.
            if (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.SERIAL.equalsIgnoreCase("unknown"))
                    || Build.SERIAL.equalsIgnoreCase("android")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)) {
                result = true;
            } else {
                // Reached only when no Build test matched. The operator name is lowercased, so
                // "Android" matches as well.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String operator = telephonyManager.getNetworkOperatorName().toLowerCase();
                if (operator.equals("android")) {
                    result = true;
                }
            }
            return result;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return result;
    }

    /**
     * Loads SystemProperties through the context's class loader and calls its one-argument get.
     * The class object is passed as the receiver, which reflection ignores for a static method. An
     * IllegalArgumentException from the call is rethrown to the caller. Every other failure,
     * including a null key, prints its stack trace and returns "".
     */
    public static String getSystemProperty(Context context, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 16975, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String ret = "";
            try {
                ClassLoader cl = context.getClassLoader();
                Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
                Method method = SystemProperties.getMethod("get", new Class[]{String.class});
                Object[] params = new Object[1];
                params[0] = new String(key);
                ret = (String) method.invoke(SystemProperties, params);
            } catch (IllegalArgumentException iAE) {
                throw iAE;
            } catch (Exception e) {
                ret = "";
                e.printStackTrace();
            }
            return ret;
        }

    }

    public static String getCachedValue() {
        return cachedValue;
    }

    public static void setCachedValue(String value) {
        DeviceBuildInfo.cachedValue = value;
    }

    /**
     * brand + product
     */
    public static String getBrandAndProduct() {
        // Joins the two Build fields with one space: brand "acme" and product "x1" give "acme x1".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16976, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return Build.BRAND + " " + Build.PRODUCT;
    }
}
