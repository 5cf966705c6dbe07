/*
 * Sends custom statistics events. onClick posts a "comclick" event with page, module and element
 * ids. setDataTrace posts a page event named by the module's stored event code, together with the
 * auth source number.
 */
package com.mivaro.mobile.epa.heshenloan.Utils;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

import java.util.HashMap;

public class HSStaticsClick {
    /**
     * 点击事件
     */
    public static void onClick(String pageId, String modId, String elId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageid", pageId);
        map.put("modid", modId);
        map.put("eleid", elId);
        // getmSourceType defaults to SN_ANDROID, so clicks made before setModuleInfo still get
        // pgcate=10009.
        if (HSLoanModuleInfoUtil.getmSourceType() ==
                ExchangeRmdNumUtil.SourceType.SN_ANDROID) {
            map.put(HSLoanModuleInfoUtil.PAGE_KEY_PGCATE, HSLoanModuleInfoUtil.PAGE_KEY_PGCATE_VALUE);
        }
        CustomStatisticsProxy.setCustomEvent("comclick", map);
    }

    /**
     * 页面打点
     */
    public static void setDataTrace(String pageCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageCode", pageCode);
        map.put("source", HSLoanModuleInfoUtil.getAuthSourceNo());
        // The event name is whatever setEventCode last stored; setModuleInfo resets it to empty.
        CustomStatisticsProxy.setCustomEvent(HSLoanModuleInfoUtil.getEventCode(), map);
    }
}
