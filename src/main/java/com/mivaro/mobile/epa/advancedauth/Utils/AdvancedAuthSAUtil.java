/*
 * Sends click and page-trace events to CustomStatisticsProxy, filling their parameters from values
 * that ModuleInfoUtil holds. ModuleInfoUtil.setModuleInfo should therefore run first so the source
 * type and source number are set.
 */
package com.mivaro.mobile.epa.advancedauth.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

import java.util.HashMap;

public class AdvancedAuthSAUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void onClick(String pageid, String modid, String eleid) {
        if (PatchProxy.proxy(new Object[]{pageid, modid, eleid}, null, changeQuickRedirect, true, 10853, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> click = new HashMap<>();
        click.put("pageid", pageid);
        click.put("modid", modid);
        click.put("eleid", eleid);
        // getSourceType is null before setModuleInfo runs, so in that case the pgcate entry is
        // left out.
        if (ModuleInfoUtil.getSourceType() == SourceConfig.SourceType.SN_ANDROID) {//SN_ANDROID 来源需要增加pgcate字段
            click.put(ModuleInfoUtil.PAGE_KEY_PGCATE,ModuleInfoUtil.PAGE_KEY_PGCATE_VALUE);
        }
        CustomStatisticsProxy.setCustomEvent("comclick", click);
    }

    public static void setDataTrace(String pageid) {
        if (PatchProxy.proxy(new Object[]{pageid}, null, changeQuickRedirect, true, 10854, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageCode", pageid);
        map.put("source", ModuleInfoUtil.getAuthSourceNo());
        // The event name comes from ModuleInfoUtil.getEventCode. setModuleInfo resets that code,
        // so setEventCode must be called after setModuleInfo for this event to carry a chosen
        // code.
        CustomStatisticsProxy.setCustomEvent(ModuleInfoUtil.getEventCode(), map);
    }


}
