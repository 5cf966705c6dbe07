/*
 * Holds helpers for the POI address flow: intent keys, a request code, task ids and tracking ids,
 * plus helpers that launch the POI search and city selection screens for a result. Each method
 * first asks PatchProxy.proxy, passing the shared changeQuickRedirect field, and returns the
 * proxy's result when it reports isSupported. Only otherwise does the method run its own body. The
 * remaining helpers deduplicate string arrays, such as search history, and fetch string resources
 * through the application held by Module.
 */
package com.mivaro.mobile.ebuy.poiaddress.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.ui.PoiCitySelectActivity;
import com.mivaro.mobile.ebuy.poiaddress.ui.PoiSearchActivity;
import com.mivaro.mobile.module.Module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索帮助工具
 */

public class PoiSearchUtil {
    /**
     * This is the one static redirect shared by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 城市选择请求码
     */
    public static final int REQUEST_CODE_CITY_SELECT = 10086;

    //intent 带参数
    public static final String KEY_POI_ID = "KEY_POI_ID";
    public static final String KEY_POI_NAME = "KEY_POI_NAME";
    public static final String KEY_POI_LOCLAT = "KEY_POI_LOCLAT";//经纬度
    public static final String KEY_POI_LOCLNG = "KEY_POI_LOCLNG";
    public static final String KEY_CITY_NAME = "KEY_CITY_NAME";
    public static final String KEY_CITY_CODE = "KEY_CITY_CODE";

    public static final String KEY_POI_SNPOI = "KEY_POI_SNPOI";//是否是苏宁的poi

    public static final String INTENT_KEY_SEARCH_CITYNAME = "searchCityName";//城市名称
    public static final String INTENT_KEY_SEARCH_OUTPOI = "searchOutPoi";//是否输出苏宁poi

    public static final int TASK_ID_POISEARCH = 1;
    public static final int TASK_ID_OUTPOITOSNPO = 2;

    public static final String REQUEST_DATA_KEY = "REQUEST_DATA_KEY";
    /**
     * Below API 16 the start methods put the caller's options bundle into the intent under this
     * key instead of passing it to the launch call.
     */
    public static final String KEY_BUNDLE = "KEY_BUNDLE";//bundle

    //埋点参数
    //新增地址：搜索联想器
    public static final String SNPM_INTEREST_SEARCH_ADD_ADDRESS_PAGEID = "ANraWHaaaa";
    public static final String SNPM_INTEREST_SEARCH_ADD_ADDRESS_MODID = "0gpcygm";
    public static final String SNPM_INTEREST_SEARCH_RECENT_SEARCH_MODID = "09ok1sk";
    public static final String SNPM_INTEREST_SEARCH_PAGEID = "aNlS4aAaAA";
    public static final String SNPM_INTEREST_SEARCH_DELETE_RECORD_MODID = "1kqa5du";

    /**
     * 搜索页面start
     */
    public static void startSearchActivityForResult(Activity activity, Intent intent, int requestCode, Bundle bundle) {
        // When the proxy handles the call, nothing below runs and no activity is started.
        if (PatchProxy.proxy(new Object[]{activity, intent, new Integer(requestCode), bundle}, null, changeQuickRedirect, true, 8281, new Class[]{Activity.class, Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity silently skips the launch. The intent is not checked, so callers must
        // always pass one.
        if (activity == null) {
            return;
        }
        // setClass replaces any target already on the caller's intent but keeps its extras.
        intent.setClass(activity, PoiSearchActivity.class);
        // startActivityForResult with an options Bundle exists only from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            activity.startActivityForResult(intent, requestCode, bundle);
        } else {
            // On older platforms the receiving screen can only reach the bundle as the KEY_BUNDLE
            // extra.
            intent.putExtra(KEY_BUNDLE, bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startCitySelectedActivityForResult(Activity activity, Intent intent, int requestCode, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, intent, new Integer(requestCode), bundle}, null, changeQuickRedirect, true, 8282, new Class[]{Activity.class, Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // This follows the same flow as the search launcher but targets the city selection screen.
        intent.setClass(activity, PoiCitySelectActivity.class);
        if (Build.VERSION.SDK_INT >= 16) {
            activity.startActivityForResult(intent, requestCode, bundle);
        } else {
            intent.putExtra(KEY_BUNDLE, bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 去重组合成String（最多10条）
     */
    public static String removeRepeatAdoptListToString(String[] list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8283, new Class[]{String[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // mList records the values already kept, and each new value is checked against it with
        // equals.
        List<String> mList = new ArrayList<>();
        StringBuffer recordhistory = new StringBuffer();
        // For example, {"a","b","a","c"} becomes "a,b,c,", with every kept value followed by a
        // comma, trailing one included. An empty array gives "".
        for (int i = 0; i < list.length; i++) {
            if (mList.contains(list[i])) {
                continue;
            } else {
                // The limit is checked only after the duplicate test, so repeats are still
                // skipped. The 11th distinct value ends the loop, and only the first ten distinct
                // values are kept.
                if (mList.size() >= 10) {
                    break;
                }
                mList.add(list[i]);
                recordhistory.append(list[i] + ",");
            }
        }
        return String.valueOf(recordhistory);
    }

    /**
     * 数组list去重
     */
    public static List<String> removeRepeatAdoptListToList(String[] list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8284, new Class[]{String[].class}, List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        // The first occurrence of each value is kept, in input order, with no limit. For example,
        // {"b","a","b"} gives [b, a].
        List<String> mList = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            if (mList.contains(list[i])) {
                continue;
            } else {
                mList.add(list[i]);
            }
        }
        return mList;
    }

    public static String[] removeRepeatAdoptMap(String[] list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8285, new Class[]{String[].class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // Duplicates collapse as map keys, but the array comes back in HashMap iteration order,
        // not input order.
        Map<String, Object> map = new HashMap<String, Object>();
        for (String s : list) {
            map.put(s, s);
        }
        return map.keySet().toArray(new String[0]);
    }

    public static String getString(int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 8286, new Class[]{int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // When Module has no application, an empty string is returned instead of resolving resId.
        Application application = Module.getApplication();
        if (application == null) {
            return "";
        }
        return application.getString(resId);
    }
}
