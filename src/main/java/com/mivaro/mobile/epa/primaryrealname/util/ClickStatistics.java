/*
 * Reports a button click as a custom "comclick" statistics event: the page, module and element ids
 * go into a parameter map that CustomStatisticsProxy receives.
 */
package com.mivaro.mobile.epa.primaryrealname.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 通用按钮点击埋点
 */

public class ClickStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 发送自定义点击事件
     *
     * @param pageId String  pageid
     * @param modId  String  modid
     * @param eleId  String  eleid
     */
    public static void sendClickEvent(String pageId, String modId, String eleId) {
        // When PatchProxy.proxy reports the call as taken over through changeQuickRedirect,
        // nothing is sent here.
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId}, null, changeQuickRedirect, true, 16653, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("pageid", pageId);
        param.put("modid", modId);
        param.put("eleid", eleId);
        // For the SN_ANDROID source a pgcate entry is added, the same one RealNameConfig.init puts
        // into its params.
        if (RealNameConfig.getSourceResult() == PrimaryRealNameProxy.SourceType.SN_ANDROID.getResult()) {
            param.put("pgcate", "10009");
        }
        CustomStatisticsProxy.setCustomEvent("comclick", param);
    }
}
