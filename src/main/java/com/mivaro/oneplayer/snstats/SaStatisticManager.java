/*
 * Connects the player's statistics wrapper to StatisticsProcessor. init configures and starts the
 * processor. Each setTypeParams call turns a report map and a context map into one outgoing map
 * and sends it. translateMap copies the report map, adds a product-line tag and the device name,
 * and copies a fixed set of context values under the outgoing names. setDataType then passes the
 * result to setPlay or setPlaying according to the event id.
 */
package com.mivaro.oneplayer.snstats;

import android.content.Context;
import android.os.Build;

import com.mivaro.oneplayer.utils.sastatistic.sdk.InitParam;
import com.mivaro.oneplayer.utils.sastatistic.sdk.SaStatisticWrapper;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * 实时大数据打点封装
 */
public class SaStatisticManager extends SaStatisticWrapper {

    @Override
    public void init(InitParam initParam) {
        // Every setter returns the builder, and start ends the chain. start receives the
        // application context obtained from initParam's context, not that context itself.
        StatisticsProcessor.init()
                .enableDebug(initParam.isDebug())
                .setAppKey(initParam.getAppName())
                .setChannel("test")
                .setUrlsitOrprd(initParam.getPrdorsit())
                .setHttpsSwitch(initParam.getHttpCode())
                .enableH5PV(false)
                .start(initParam.getContext().getApplicationContext());
        // These two static calls come after start has run.
        StatisticsProcessor.setCellPhoneType("androidphone");
        StatisticsProcessor.setTimelySendMode(120);

    }

    @Override
    public void setTypeParams(Context context, int type, String sdkTypeStr, Map<String, String> map,
            Map<String, String> sdkmap) {
        // translateMap returns null only when map is null. In that case nothing is sent.
        Map<String, String> resultMap = translateMap(map, sdkmap); //这里的Map需要处理

        if (resultMap != null) {
            setDataType(type, resultMap, sdkmap);
        }
    }

    @Override
    public String getVid() {
        return "";
    }

    private void setDataType(int eventid, Map<String, String> map, Map<String, String> sdkmap) {
        // Only ids 15 and 16 are forwarded: 15 goes to setPlay and 16 goes to setPlaying. Any
        // other id is dropped without error, although translateMap has already run.
        switch (eventid) {
            case 15:
                StatisticsProcessor.setPlay(map, sdkmap);
                break;

            case 16:
                StatisticsProcessor.setPlaying(map, sdkmap);
                break;

            default:
                break;
        }
    }

    /**
     * @param map    报文中的map
     * @param sdkmap 上下文的map
     * @return 返回动态Map
     */
    private Map<String, String> translateMap(Map<String, String> map, Map<String, String> sdkmap) {
        if (map == null) {
            return null;
        }
        // The tag is written into the caller's map before the copy is made, so the caller also
        // sees "prdline". map must therefore accept puts, because an unmodifiable map throws
        // UnsupportedOperationException.
        map.put("prdline", "oneplayer");
        // From this point only the copy changes, so renamed context values never reach the
        // caller's map.
        Map<String, String> resultMap = new HashMap<>(map);

        // With no context map, the result is the report plus "prdline", with no "udi" and no
        // renamed keys.
        if (sdkmap == null) {
            return resultMap;
        }

        // A NullPointerException in this block ends the copying without an error. Entries already
        // put are kept, the later ones are skipped, and the partly filled map is still returned.
        try {

            // Each value is copied only when its key is present, and it overwrites a report entry
            // of the same name. For example, a report cdnip=a with a context cdnip=b gives
            // cdnip=b.
            if (sdkmap.containsKey("vdnm")) {
                resultMap.put("vdnm", sdkmap.get("vdnm"));
            }
            if (sdkmap.containsKey("cdnip")) {
                resultMap.put("cdnip", sdkmap.get("cdnip"));
            }
            if (sdkmap.containsKey("bwtype")) {
                resultMap.put("bwtp", sdkmap.get("bwtype"));
            }
            if (sdkmap.containsKey("cate")) {
                resultMap.put("cate", sdkmap.get("cate"));
            }
            // udi 设备相关
            resultMap.put("udi", Build.DEVICE);


            if (sdkmap.containsKey("sectionid")) {
                resultMap.put("lvid", sdkmap.get("sectionid"));
            }
            // Both section keys feed "lvid", and section_id is checked second. For example,
            // sectionid=7 with section_id=9 gives lvid=9.
            if (sdkmap.containsKey("section_id")) {
                resultMap.put("lvid", sdkmap.get("section_id"));
            }
            if (sdkmap.containsKey("seriesid")) {
                resultMap.put("srid", sdkmap.get("seriesid"));
            }
            if (sdkmap.containsKey("baikeid")) {
                resultMap.put("bkid", sdkmap.get("baikeid"));
            }
            if (sdkmap.containsKey("setid")) {
                resultMap.put("setid", sdkmap.get("setid"));
            }
            if (sdkmap.containsKey("setname")) {
                resultMap.put("setnm", sdkmap.get("setname"));
            }
            if (sdkmap.containsKey("videoSecond")) {
                resultMap.put("vdtm", sdkmap.get("videoSecond"));
            }
            if (sdkmap.containsKey("DRseq")) {
                resultMap.put("rtsd", sdkmap.get("DRseq"));
            }
            if (sdkmap.containsKey("PlayStopReason")) {
                resultMap.put("psrs", sdkmap.get("PlayStopReason"));
            }
            if (sdkmap.containsKey("errorcode")) {
                resultMap.put("errorcode", sdkmap.get("errorcode"));
            }
        } catch (NullPointerException e) {

        }

        return resultMap;
    }

}
