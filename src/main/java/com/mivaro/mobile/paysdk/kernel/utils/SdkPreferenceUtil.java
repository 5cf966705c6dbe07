/*
 * Reads and writes SDK switch settings, such as fast-pay, fingerprint-pay and permission flags, in
 * one private SharedPreferences file named by PREFERENCE_NAME. Each put method writes one key
 * synchronously with commit and returns whether the write succeeded, and each get method returns
 * the stored value or the caller's default. A null Context never throws: puts return false, and
 * gets return fixed fallbacks ("off", false or 0) in place of the supplied default.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置是否打开普通光速设置接口
 */
public class SdkPreferenceUtil {
    //最大连续不提示指纹光速支付的次数
    public final static int MAX_NOASK_NUM = 3;
    //普通光速开关SharedPreferences文件名称
    public static final String PREFERENCE_NAME = "com.mivaro.mobile.paysdk.pay.sdk_preferences";
    //SDKPaySetting开关
    public final static String SDKPAYSETTING_NAME = "sdkSwitch";
    /**
     * Each key should be read with the same type it was written with; SharedPreferences throws
     * ClassCastException if, for example, a name stored with putBoolean is read with getString.
     */
    public final static String SDK_BUSINESS_PERMISSION_CANCEL_NAME = "businessPermissionCancelSwitch";
    public final static String SDK_BUSINESS_PERMISSION_DIALOG_SHOW = "businessPermissionDialogShow";
    public final static String SDK_BUSINESS_PERMISSION_DEVICEINFO_SHOW = "businessPermissionDeviceShow";
    public final static String SDK_BUSINESS_PERMISSION_LOCATION_SHOW = "businessPermissionLocationShow";
    //权限开关
    public final static String SDK_BUSINESS_PERMISSION_NAME = "businessPermissionSwitch";
    //普通光速开关
    public final static String SDK_FASTPAY_NAME = "fastPaySwitch";
    //普通光速免密状态不提示开关
    public final static String SDK_FASTPAY_NOASK_NAME = "fastPayNoAskCount";
    //指纹光速开关
    public final static String SDK_FINGERPAY_NAME = "fingerPaySwitch";
    //预支付光速开关
    public final static String SDK_PREFASTPAY_NAME = "preFastPaySwitch";
    //闪烁码开关
    public final static String SDK_FLASHINGPAY_NAME = "flashingPaySwitch";

    /**
     * 向SharedPreferences保存参数
     *
     * @param context 上下文环境
     * @param name    参数名称
     * @param param   参数值
     */
    public static boolean putString(Context context, String name, String param) {
        if (context == null) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, param);
        // commit blocks until the write finishes and returns false if it fails.
        return editor.commit();
    }

    /**
     * 获取SharedPreferences参数
     *
     * @param context  上下文环境
     * @param name     参数名称
     */
    public static String getString(Context context, String name) {
        // A missing key gives "", but a null context still gives "off".
        return getString(context, name, "");
    }

    /**
     * 获取SharedPreferences参数
     *
     * @param context     上下文环境
     * @param name        参数名称
     * @param defValue    默认值
     */
    public static String getString(Context context, String name, String defValue) {
        if (context == null) {
            // This fallback ignores defValue, so a caller passing "on" still gets "off".
            return "off";
        }
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getString(name, defValue);
    }

    /**
     * 向SharedPreferences保存参数
     *
     * @param context 上下文环境
     * @param name    参数名称
     * @param param   参数值
     */
    public static boolean putBoolean(Context context, String name, boolean param) {
        if (context == null) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(name, param);
        return editor.commit();
    }

    /**
     * 获取SharedPreferences参数
     *
     * @param context 上下文环境
     * @param name    参数名称
     * @param def     默认值
     */
    public static boolean getBoolean(Context context, String name, boolean def) {
        if (context == null) {
            // Returns false even when def is true.
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(name, def);
    }

    /**
     * 向SharedPreferences保存参数
     *
     * @param context 上下文环境
     * @param name    参数名称
     * @param param   参数值
     */
    public static boolean putInt(Context context, String name, int param) {
        if (context == null) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(name, param);
        return editor.commit();
    }

    /**
     * 获取SharedPreferences参数
     *
     * @param context 上下文环境
     * @param name    参数名称
     * @param def     默认值
     */
    public static int getInt(Context context, String name, int def) {
        if (context == null) {
            // Returns 0 even when def is non-zero.
            return 0;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getInt(name, def);
    }
}
