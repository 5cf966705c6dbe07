/*
 * Forwards mini-program analytics to CustomStatisticsProxy. setSPMClick turns a click description
 * into a comclick custom event, and setCustomEvent passes events through unchanged. onResume and
 * onPause report page visibility with the page name and extra data, and fill the proxy's other
 * string arguments with empty strings.
 */
package com.mivaro.epa.sminip.proxy.miniprogram;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;
import com.mivaro.mobile.mp.snmodule.statistics.StatisticsInterface;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class StatisticsImpl implements StatisticsInterface{
    private static final String EVENT_COMCLICK = "comclick";

    @Override
    public void setSPMClick(Map<String, String> spmClickObject) {
        // pageid, modid and eleid are all required; if any of them is null or empty, the click is
        // dropped and no event is sent.
        String pageid =spmClickObject.get("pageid");
        if(TextUtils.isEmpty(pageid)){
            return;
        }
        String modid = spmClickObject.get("modid");
        if(TextUtils.isEmpty(modid)){
            return;
        }
        String eleid = spmClickObject.get("eleid");
        if(TextUtils.isEmpty(eleid)){
            return;
        }
        Map<String, String> sa = new HashMap<String, String>();
        sa.put("pageid",pageid);
        sa.put("modid",modid);
        sa.put("eleid",eleid);
        // adid and text are optional and are added only when they are non-empty.
        String adid = spmClickObject.get("adid");
        if(!TextUtils.isEmpty(adid)){
            sa.put("adid", adid);
        }
        String text = spmClickObject.get("text");
        if(!TextUtils.isEmpty(text)){
            try {
                // text is URL-encoded as UTF-8 before it is sent, so "a b" goes out as "a+b"; if
                // encoding throws, the raw text is sent instead.
                text = URLEncoder.encode(text, "UTF-8");
            } catch (Exception e) {
            }
            sa.put("text", text);
        }

        if (sa.size() > 0) {
            CustomStatisticsProxy.setCustomEvent(EVENT_COMCLICK, sa);
        }
    }

    @Override
    public void setCustomEvent(String event, Map<String, String> customObject) {
        CustomStatisticsProxy.setCustomEvent(event, customObject);
    }

    @Override
    public void onResume(Context context, String pageName, Map<String, String> object) {
         CustomStatisticsProxy.onResumeForSA(context, "", pageName, object);
    }

    @Override
    public void onPause(Context context, String pageName, Map<String, String> object) {
        CustomStatisticsProxy.onPauseForSA(context, "","", pageName,"", object);
    }

    @Override
    public void miniProgramError(Map<String, String> map) {

    }

    @Override
    public void setPlayInfo(Map<String, String> map, Map<String, String> map1) {

    }

    @Override
    public void setPlayingInfo(Map<String, String> map, Map<String, String> map1) {

    }
}
