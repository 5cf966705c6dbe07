/*
 * Keeps filter choices as a map from a filter name to the list of chosen ids, and turns them into
 * comma-joined strings. checkHighFilter toggles one id in the map, getCf flattens the whole map
 * into one string, and getLabelList does the same for a single list. swapValue and swapSearchParam
 * copy one set of choices onto another. The clear methods empty the maps, and clearAllFilter also
 * resets the SearchParam fields that isFilterNoResult reads. All state comes in through the
 * arguments.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.SearchParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>标题: FilterUtil.java </>
 * <p>功能: 工具类 </p>
 */

public class FilterUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Toggles fid under name. With multi, fid is added if absent and removed if present, so [a]
     * with fid b becomes [a, b], and with fid a becomes []. Without multi, at most one id is kept:
     * [a] with fid b becomes [b], and with fid a becomes []. A missing list is created. A null map
     * is ignored.
     */
    public static void checkHighFilter(String name, String fid, Map<String, List<String>> filterMap, boolean multi) {
        if (PatchProxy.proxy(new Object[]{name, fid, filterMap, new Byte(multi ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 29721, new Class[]{String.class, String.class, Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (filterMap != null) {
            List<String> ids = filterMap.get(name);
            if (ids == null) {
                ids = new ArrayList<>();
            }
            if (multi) {
                if (!ids.contains(fid)) {
                    ids.add(fid);
                } else {
                    ids.remove(fid);
                }
            } else {
                if (!ids.contains(fid)) {
                    ids.clear();
                    ids.add(fid);
                } else {
                    ids.clear();
                }
            }
            // The list is stored even when it has just become empty; getCf and swapValue skip
            // empty lists.
            filterMap.put(name, ids);
        }
    }

    public static String getCf(Map<String, List<String>> filterMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filterMap}, null, changeQuickRedirect, true, 29722, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Appends every id of every non-empty list in the map's iteration order, each followed by
        // a comma. For {brand: [1, 2], size: [3]} this gives "1,2,3," before the last comma is
        // cut. A null or empty map gives "".
        StringBuilder builder = new StringBuilder();
        if (filterMap != null && !filterMap.isEmpty()) {
            Set<Map.Entry<String, List<String>>> set = filterMap.entrySet();
            for (Map.Entry<String, List<String>> entry : set) {
                List<String> list = entry.getValue();
                if (list != null && !list.isEmpty()) {
                    for (String idS : list) {
                        builder.append(idS).append(",");
                    }
                }

            }
        }
        SuningLog.e("filterUtil:::::cf======" + builder.toString());
        String cf = builder.toString();
        // Cuts only the final comma, so "1,2,3," becomes "1,2,3".
        if (!TextUtils.isEmpty(cf) && cf.endsWith(",")) {
            cf = cf.substring(0, cf.lastIndexOf(","));
        }
        return cf;
    }

    /**
     * 判断是否存在筛选条件
     */
    public static boolean isFilterNoResult(SearchParam param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 29723, new Class[]{SearchParam.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // True when the param carries a filter, meaning mIv is not "-1" or mCf is non-empty; the
        // keyword branch applies the same test. After clearAllFilter this returns false, and a
        // null param also gives false.
        boolean result = false;
        if (param != null) {
            if (!TextUtils.isEmpty(param.mKeyWord)) {
                if (!"-1".equals(param.mIv) || !TextUtils.isEmpty(param.mCf)) {
                    result = true;
                }
            } else {
                if (!"-1".equals(param.mIv) || !TextUtils.isEmpty(param.mCf)) {
                    result = true;
                }
            }
        }

        return result;
    }

    public static void swapValue(Map<String, List<String>> src, Map<String, List<String>> target) {
        if (PatchProxy.proxy(new Object[]{src, target}, null, changeQuickRedirect, true, 29724, new Class[]{Map.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // target is cleared even when src is null or empty. Each non-empty list is copied into a
        // new ArrayList, so later toggles on target's lists leave src's lists unchanged.
        if (target != null) {
            target.clear();
            if (src != null && !src.isEmpty()) {
                Set<Map.Entry<String, List<String>>> set = src.entrySet();
                for (Map.Entry<String, List<String>> entry : set) {
                    List<String> list = entry.getValue();
                    if (list != null && !list.isEmpty()) {
                        List<String> tempList = new ArrayList<>();
                        tempList.addAll(list);
                        target.put(entry.getKey(), tempList);
                    }
                }
            }
        }
    }

    /**
     * Nothing is copied unless both params are non-null; since Strings are immutable, sharing the
     * references keeps the two params independent.
     */
    public static void swapSearchParam(SearchParam src, SearchParam target) {
        if (src != null && target != null) {
            target.mKeyWord = src.mKeyWord;
            target.mIv = src.mIv;
            target.mCf = src.mCf;
        }
    }

    /**
     * 清空筛选条件
     */
    public static void clearFilter(Map<String, List<String>> filterMap) {
        if (PatchProxy.proxy(new Object[]{filterMap}, null, changeQuickRedirect, true, 29725, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (filterMap != null && !filterMap.isEmpty()) {
            filterMap.clear();
        }
    }

    public static void clearFilter(Map<String, List<String>> filterMap, Map<String, List<String>> temp) {
        if (PatchProxy.proxy(new Object[]{filterMap, temp}, null, changeQuickRedirect, true, 29726, new Class[]{Map.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (filterMap != null && !filterMap.isEmpty()) {
            filterMap.clear();
        }
        if (temp != null && !temp.isEmpty()) {
            temp.clear();
        }
    }

    /**
     * 清空筛选条件
     */
    public static void clearAllFilter(Map<String, List<String>> filterMap, Map<String, List<String>> temp, SearchParam param) {
        if (PatchProxy.proxy(new Object[]{filterMap, temp, param}, null, changeQuickRedirect, true, 29727, new Class[]{Map.class, Map.class, SearchParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (filterMap != null && !filterMap.isEmpty()) {
            filterMap.clear();
        }
        if (temp != null && !temp.isEmpty()) {
            temp.clear();
        }
        // Writes the values that isFilterNoResult treats as no filter; mKeyWord is kept.
        if (param != null) {
            param.mIv = "-1";
            param.mCf = "";
        }
    }

    public static List<String> getFilterList(Map<String, List<String>> filterMap, String featureName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filterMap, featureName}, null, changeQuickRedirect, true, 29728, new Class[]{Map.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Always returns a new list, which is empty when the map, the name or the entry is
        // missing, so callers can change it without touching the map.
        List<String> temp = new ArrayList<>();
        if (filterMap != null && !filterMap.isEmpty() && !TextUtils.isEmpty(featureName) && filterMap.containsKey(featureName)) {
            List<String> list = filterMap.get(featureName);
            if (list != null && !list.isEmpty()) {
                temp.addAll(list);
            }
        }
        return temp;
    }

    public static String getLabelList(List<String> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 29729, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same join as getCf for one list: [x, y] gives "x,y", and a null or empty list gives "".
        StringBuilder builder = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            for (String filter : list) {
                builder.append(filter).append(",");
            }
        }
        String cf = builder.toString();
        if (!TextUtils.isEmpty(cf) && cf.endsWith(",")) {
            cf = cf.substring(0, cf.lastIndexOf(","));
        }
        return cf;
    }
}
