/*
 * Stores and reads SDK settings as strings, booleans and ints in one private SharedPreferences
 * file named by PREFERENCE_NAME, under the switch and counter key names declared here. Every
 * method first offers the call to PatchProxy and returns the patch's result when it reports
 * isSupported; otherwise the plain body runs. Writers use commit(), so they block until the write
 * finishes and return whether it succeeded. Readers return the stored value or the caller's
 * default, but a null Context short-circuits with a fixed value instead of the default.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

/**
 * sdk SharedPreference相关工具类
 */
public class SdkPreferenceUtil {
    /**
     * Hook field for the patch proxy; each method passes it to PatchProxy.proxy so that an
     * installed patch can take over that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All put and get methods open this same file, so every caller shares one key namespace and a
     * put under an existing key overwrites it.
     */
    public static final String PREFERENCE_NAME = "com.mivaro.mobile.paysdk.pay.sdk_preferences";

    public static final String SDKPAYSETTING_NAME = "sdkSwitch";
    public static final String SDK_FINGERPAY_NAME = "fingerPaySwitch";
    public static final String SDK_FLASHINGPAY_NAME = "flashingPaySwitch";
    public static final String SDK_FASTPAY_NAME = "fastPaySwitch";
    public static final String SDK_FASTPAY_NOASK_NAME = "fastPayNoAskCount";//用户选择免提醒K密支付时累计次数
    public static final String SDK_PREFASTPAY_NAME = "preFastPaySwitch";
    public static final String SDK_BUSINESS_PERMISSION_NAME = "businessPermissionSwitch";
    public static final String SDK_BUSINESS_PERMISSION_CANCEL_NAME = "businessPermissionCancelSwitch";
    public static final String SDK_BUSINESS_PERMISSION_SETTING_COUNT = "businessPermissionSettingCount";
    public static final String SDK_BUSINESS_PERMISSION_SETTING_TIME = "businessPermissionSettingTime";
    public static final int MAX_NOASK_NUM = 3;//用户选择免提醒K密累计最大次数

    /**
     * 写入数据
     */
    public static boolean putString(Context context, String key, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 21268, new Class[]{Context.class, String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // A null Context returns false without writing, the same value commit() gives on a failed
        // write.
        if (context == null)
            return false;
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread and returns whether the write
        // succeeded.
        return editor.commit();
    }
    /**
     * 读取默认为空的数据
     */
    public static String getString(Context context, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 21269, new Class[]{Context.class, String.class}, String.class);
         if (proxyResult.isSupported) {
             return (String) proxyResult.result;
         }

        // Delegates with a null default, so a missing key yields null, but a null Context still
        // yields "off" from the overload below.
        return getString(context, key, null);
    }

    /**
     * 读取指定默认值的数据
     */
    public static String getString(Context context, String key, String defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, 21270, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Without a Context the fixed string "off" is returned whatever defValue was, e.g.
        // getString(null, SDK_FASTPAY_NAME, "on") gives "off".
        if (context == null) {
            return "off";
        }

        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The value is read twice, once for the log and once for the return; both reads come from
        // the in-memory copy SharedPreferences keeps of the file.
        LogUtils.i("SdkPreferenceUtil", "getString: " + settings.getString(key, defValue));
        return settings.getString(key, defValue);
    }

    /**
     * 写入数据
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        // The boolean argument is handed to the patch proxy boxed as a Byte of 1 or 0; the plain
        // body still uses the boolean itself.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21271, new Class[]{Context.class, String.class, boolean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (context == null)
            return false;
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    /**
     * 读取指定默认值的数据
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21272, new Class[]{Context.class, String.class, boolean.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }

        // A null Context gives false even when defValue is true.
        if (context == null)
            return false;

        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        LogUtils.d("SdkPreferenceUtil", "getBoolean: " + settings.getBoolean(key, defValue));
        return settings.getBoolean(key, defValue);
    }
    /*
   * 存储整型数据
   * */
    public static boolean putInt(Context context, String key, int value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 21273, new Class[]{Context.class, String.class, int.class}, boolean.class);
           if (proxyResult.isSupported) {
               return (boolean) proxyResult.result;
           }

        if (context == null)
            return false;
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }
    /*
     * 获取整型数据
     * */
    public static int getInt(Context context, String key, int defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, 21274, new Class[]{Context.class, String.class, int.class}, int.class);
          if (proxyResult.isSupported) {
              return (int) proxyResult.result;
          }

        // A null Context gives 0 rather than defValue, e.g. getInt(null, SDK_FASTPAY_NOASK_NAME,
        // 3) returns 0.
        if (context == null)
            return 0;

        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        LogUtils.d("SdkPreferenceUtil", "getInt: " + settings.getInt(key, defValue));
        // If the key was stored with another type, such as a string via putString,
        // SharedPreferences throws ClassCastException here instead of returning the default.
        return settings.getInt(key, defValue);
    }



}
