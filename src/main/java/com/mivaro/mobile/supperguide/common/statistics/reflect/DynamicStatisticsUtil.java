/*
 * Builds a click-event description and value from a zero-based list position and sends them to
 * statistics.
 */
package com.mivaro.mobile.supperguide.common.statistics.reflect;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;

/**
 * 动态值统计公共调用类
 */
public class DynamicStatisticsUtil {

    public static void dynamicStatistics(int position, String descFlag, String cfg1, String cfg2){
        String cfgDesc = descFlag + (position + 1);
        String cfgValue = "";
        // Positions 0 to 8 use the cfg1 prefix and later ones cfg2; both strings carry position +
        // 1, so position 9 gives descFlag + "10" and cfg2 + "10".
        if(position < 9){
            cfgValue = cfg1 + (position + 1);
        }else {
            cfgValue = cfg2 + (position + 1);
        }
        SuningLog.d("cfg-reflect:" + cfgDesc + "  " + cfgValue);
        StatisticsToolsUtil.setClickEvent(cfgDesc, cfgValue);
    }
}
