/*
 * Stores and reads one boolean under the preference key held in LOWSIDE through SuningSP;
 * isLowSide passes false as the fallback when reading.
 */
package com.mivaro.mobile.manager.extremespeed;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

public class ExtremeSpeedManager {
    /**
     * Not final: reassigning it would point both methods at a different preference key.
     */
    public static String LOWSIDE = "lowside";

    /**
     * 判断是否是极速版
     */
    public static boolean isLowSide(){
        return SuningSP.getInstance().getPreferencesVal(LOWSIDE,false);
    }

    /**
     * 设置是否是极速版
     */
    public static void setLowSide(boolean lowSide){
        SuningSP.getInstance().putPreferencesVal(LOWSIDE, lowSide);
    }

}
