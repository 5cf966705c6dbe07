/*
 * Static helpers that keep the list of LSY goods supporting price comparison in the SuningSP
 * preference store. Save, read and clear all act on the same key, so clear removes what save wrote
 * and read returns what was last saved. Nothing is cached in memory, and each call goes straight
 * to the store.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CompareCmmdtyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情管理器
 */

public class CmmdtyManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * lsy支持比价的商品列表key
     */
    private static final String LSY_COMPARE_CMMDTY_LIST = "cmmdty_compare_list";

    /**
     * 获取lsy支持比价商品列表
     */
    public static ArrayList<CompareCmmdtyBean> getCompareCmmdtyList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25977, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<CompareCmmdtyBean>) result.result;
        }
        // Returns whatever object is stored under the key. The cast does not check the element
        // type, so a list holding other types fails only when its elements are used.
        return (ArrayList<CompareCmmdtyBean>) SuningSP.getInstance().getPreferencesObj(LSY_COMPARE_CMMDTY_LIST);
    }

    /**
     * 保存lsy支持比价商品列表
     * @param beans 商品列表
     */
    public static void saveCompareCmmdtyList(List<CompareCmmdtyBean> beans) {
        if (PatchProxy.proxy(new Object[]{beans}, null, changeQuickRedirect, true, 25978, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesObj(LSY_COMPARE_CMMDTY_LIST, beans);
    }

    /**
     * 清空lsy支持比价商品列表
     */
    public static void clearCompareCmmdtyList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the key entirely rather than storing an empty list.
        SuningSP.getInstance().removeSP(LSY_COMPARE_CMMDTY_LIST);
    }
}
