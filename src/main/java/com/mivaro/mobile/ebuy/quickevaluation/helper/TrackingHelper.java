/*
 * Sends click and exposure statistics through StatisticsTools.customEvent as two parallel
 * "$@$"-joined strings: one of field names and one of values. The fixed names pageid, modid and
 * eleid pair by position with "122", moduleId and eventId. Each extra key from kv pairs with the
 * value that follows it. sendClickEvent also records eventId through setClickEvent before building
 * the strings.
 */
package com.mivaro.mobile.ebuy.quickevaluation.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class TrackingHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * kv must not be null, since its length is read. Called with no varargs, kv is an empty array
     * and only the three fixed fields are sent.
     */
    public static void sendClickEvent(String moduleId, String eventId, String... kv) {
        if (PatchProxy.proxy(new Object[]{moduleId, eventId, kv}, null, changeQuickRedirect, true, 8413, new Class[]{String.class, String.class,
                String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent(eventId);
        StringBuilder actionBuilder = new StringBuilder();
        actionBuilder.append("pageid$@$modid$@$eleid");
        StringBuilder labelBuilder = new StringBuilder();
        labelBuilder.append("122").append("$@$").append(moduleId)
                .append("$@$").append(eventId);
        // Even entries are keys, odd entries are their values
        for (int i = 0, size = kv.length; i < size; i++) {
            // Example: kv {"a","x","b","y"} with module "m" and event "e" gives names
            // "pageid$@$modid$@$eleid$@$a$@$b" and values "122$@$m$@$e$@$x$@$y". An odd count
            // leaves the last key without a value, so the two strings no longer have the same
            // number of fields.
            if (i % 2 == 0) {
                actionBuilder.append("$@$");
                actionBuilder.append(kv[i]);
            } else {
                labelBuilder.append("$@$");
                labelBuilder.append(kv[i]);
            }
        }
        StatisticsTools.customEvent("comclick", actionBuilder.toString(), labelBuilder.toString());
    }

    /**
     * Builds exactly the same pair of strings as sendClickEvent, but skips setClickEvent and
     * reports under "exposure" instead of "comclick".
     */
    public static void sendExposureEvent(String moduleId, String eventId, String... kv) {
        if (PatchProxy.proxy(new Object[]{moduleId, eventId, kv}, null, changeQuickRedirect, true, 8414, new Class[]{String.class, String.class,
                String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder actionBuilder = new StringBuilder();
        actionBuilder.append("pageid$@$modid$@$eleid");
        StringBuilder labelBuilder = new StringBuilder();
        labelBuilder.append("122").append("$@$").append(moduleId)
                .append("$@$").append(eventId);
        for (int i = 0, size = kv.length; i < size; i++) {
            if (i % 2 == 0) {
                actionBuilder.append("$@$");
                actionBuilder.append(kv[i]);
            } else {
                labelBuilder.append("$@$");
                labelBuilder.append(kv[i]);
            }
        }
        StatisticsTools.customEvent("exposure", actionBuilder.toString(), labelBuilder.toString());
    }

}
