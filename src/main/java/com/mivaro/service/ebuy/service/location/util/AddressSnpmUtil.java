/*
 * Sends an SNPM click or exposure event for a page, module and element.
 */
package com.mivaro.service.ebuy.service.location.util;

import com.mivaro.sastatistics.StatisticsProcessor;

public class AddressSnpmUtil {

    /**
     * Keys and values are joined with "$@$" in the same order, so pageid "p", modid "m" and eleid
     * "e" send "p$@$m$@$e". isExpo picks "exposure", otherwise "comclick".
     */
    public static void setSNPMNormal(String pageid, String modid, String eleid, boolean isExpo) {
        String keys = "pageid$@$modid$@$eleid";
        String values = pageid + "$@$" + modid + "$@$" + eleid;
        String eventCode;

        if (isExpo) {
            eventCode = "exposure";
        } else {
            eventCode = "comclick";
        }

        StatisticsProcessor.setCustomEvent(eventCode, keys, values);
    }
}
