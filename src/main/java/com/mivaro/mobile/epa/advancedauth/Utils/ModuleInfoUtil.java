/*
 * Stores module-wide settings in static fields for the rest of the auth module: app id and
 * version, terminal type, auth source number, source type, listener, the current auth info bean, a
 * page-tracking map and an event code. setModuleInfo sets most of them together and must run
 * before their getters return anything but null. Single setters can then change individual values.
 * getTerminalType(Context) derives a terminal type from the package name, and getInfoBeanNew never
 * returns null.
 */
package com.mivaro.mobile.epa.advancedauth.Utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.advancedauth.bean.AdvancedAuthInfoBeanNew;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthHelper;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModuleInfoUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static String mAppId;
    private static String mAppVersion;
    private static String mTerminalType;
    private static String mAuthSourceNo;
    private static SourceConfig.SourceType mSourceType;
    private static AdvancedAuthHelper.INewAdvancedAuth mListener;
    private static AdvancedAuthInfoBeanNew infoBeanNew;

    public static final String PAGE_KEY_PGCATE = "pgcate";
    /**
     * Added to pageMap, and to click events, only for SN_ANDROID sources.
     */
    public static final String PAGE_KEY_PGCATE_VALUE = "10009";
    public static final String PAGE_KEY_JRSCENE = "jrscene";


    /**
     * 页面跟踪、统计用到的参数
     */
    private static Map<String, String> pageMap;
    /**
     * Starts empty and is reset by each setModuleInfo call, so a value from setEventCode lasts
     * only until the next setup.
     */
    private static String eventCode = "";


    public static void setModuleInfo(String mAppId, String mAppVersion, String mTerminalType, String mAuthSourceNo, SourceConfig.SourceType mSourceType, AdvancedAuthHelper.INewAdvancedAuth mListener) {
        if (PatchProxy.proxy(new Object[]{mAppId, mAppVersion, mTerminalType, mAuthSourceNo, mSourceType, mListener}, null, changeQuickRedirect, true, 10859, new Class[]{String.class, String.class, String.class, String.class, SourceConfig.SourceType.class, AdvancedAuthHelper.INewAdvancedAuth.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new map is built on each call, so entries put into a map returned by an earlier
        // getPageMap are not carried over.
        pageMap = new HashMap<>();
        // Example: source number "A1" with SN_ANDROID gives {jrscene=A1, pgcate=10009}. Any other
        // source type gives only the jrscene entry.
        pageMap.put(PAGE_KEY_JRSCENE, mAuthSourceNo);
        if (mSourceType == SourceConfig.SourceType.SN_ANDROID) {//SN_ANDROID 来源需要增加pgcate字段
            pageMap.put(PAGE_KEY_PGCATE, PAGE_KEY_PGCATE_VALUE);
        }
        setEventCode("");

        ModuleInfoUtil.mAppId = mAppId;
        ModuleInfoUtil.mAppVersion = mAppVersion;
        ModuleInfoUtil.mTerminalType = mTerminalType;
        ModuleInfoUtil.mAuthSourceNo = mAuthSourceNo;
        ModuleInfoUtil.mSourceType = mSourceType;
        ModuleInfoUtil.mListener = mListener;
    }

    public static AdvancedAuthHelper.INewAdvancedAuth getListener() {
        return mListener;
    }

    public static SourceConfig.SourceType getSourceType() {
        return mSourceType;
    }

    public static PrimaryRealNameProxy.SourceType getPrimarySourceType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10860, new Class[0], PrimaryRealNameProxy.SourceType.class);
        if (proxy.isSupported) {
            return (PrimaryRealNameProxy.SourceType) proxy.result;
        }
        // Maps between the two enum types by the toString() text of the source type.
        // PrimaryRealNameProxy.SourceType must have a constant with exactly that name, or valueOf
        // throws IllegalArgumentException. Before setModuleInfo runs, mSourceType is null and this
        // throws NullPointerException.
        return PrimaryRealNameProxy.SourceType.valueOf(mSourceType.toString());
    }

    public static String getTerminalType() {
        return mTerminalType;
    }

    public static String getAppId() {
        return mAppId;
    }

    public static String getAppVersion() {
        return mAppVersion;
    }

    public static String getAuthSourceNo() {
        return mAuthSourceNo;
    }

    public static String getTerminalType(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10861, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null context gives null. Otherwise the result is "EPP_ANDROID" for package
        // com.mivaro.mobile.epa and "SN_ANDROID" for any other package.
        if (context == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if ("com.mivaro.mobile.epa".equals(context.getPackageName())) {
            sb.append("EPP");
        } else {
            sb.append("SN");
        }
        sb.append("_ANDROID");
        return sb.toString();

    }


    public static void setmAppVersion(String mAppVersion) {
        ModuleInfoUtil.mAppVersion = mAppVersion;
    }

    public static void setmTerminalType(String mTerminalType) {
        ModuleInfoUtil.mTerminalType = mTerminalType;
    }

    /**
     * getInfoBeanNew returns the stored bean. Passing null here makes it fall back to a new empty
     * bean.
     */
    public static void setAuthInfoBean(AdvancedAuthInfoBeanNew advancedAuthInfoBeanNew) {
        infoBeanNew = advancedAuthInfoBeanNew;
    }

    public static AdvancedAuthInfoBeanNew getInfoBeanNew() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10862, new Class[0], AdvancedAuthInfoBeanNew.class);
        if (proxy.isSupported) {
            return (AdvancedAuthInfoBeanNew) proxy.result;
        }
        // While no bean is stored, every call builds a new bean from an empty JSONObject. Changes
        // made to the returned bean are therefore not kept, and the next call returns another
        // fresh one.
        if (infoBeanNew == null) {
            return new AdvancedAuthInfoBeanNew(new JSONObject());
        } else {
            return infoBeanNew;
        }
    }

    /**
     * Null until setModuleInfo runs. The caller receives the live map, so any change it makes is
     * seen by later readers until the next setModuleInfo call.
     */
    public static Map<String, String> getPageMap() {
        return pageMap;
    }

    public static void setEventCode(String eventCode) {
        ModuleInfoUtil.eventCode = eventCode;
    }

    public static String getEventCode() {
        return eventCode;
    }

}
