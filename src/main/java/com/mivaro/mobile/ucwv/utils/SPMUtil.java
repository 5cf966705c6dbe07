/*
 * Sends click and exposure statistics through StatisticsTools.customEvent, encoding field names
 * and values as two parallel strings joined by the $@$ separator. The three- and four-argument
 * overloads differ only by an added text field. Two helpers send fixed element ids "1" and "2"
 * under PAGEID_TITLE and MOD_ID.
 */
package com.mivaro.mobile.ucwv.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SPMUtil {
    public static final String MOD_ID = "0ms4sze";
    public static final String PAGEID_TITLE = "aI68zhaAaA";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: ("p", "m", "e") sends event comclick with keys pageid$@$modid$@$eleid and values
     * p$@$m$@$e; a null argument is concatenated as the text null.
     */
    public static void setSpmClick(String pageId, String modId, String eleIded) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleIded}, null, changeQuickRedirect, true, 32564, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid", pageId + "$@$" + modId + "$@$" + eleIded);
    }

    public static void setSpmClick(String pageId, String modId, String eleIded, String text) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleIded, text}, null, changeQuickRedirect, true, 32565, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A value that itself contains $@$ would split into extra fields and no longer line up
        // with the key list, so callers must keep the separator out of the text.
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid$@$text", pageId + "$@$" + modId + "$@$" + eleIded + "$@$" + text);
    }

    /**
     * Uses the same encoding as setSpmClick, but under the exposure event name.
     */
    public static void setExposureSpmClick(String pageId, String modId, String eleIded) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleIded}, null, changeQuickRedirect, true, 32566, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid", pageId + "$@$" + modId + "$@$" + eleIded);
    }

    public static void setExposureSpmClick(String pageId, String modId, String eleIded, String text) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleIded, text}, null, changeQuickRedirect, true, 32567, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid$@$text", pageId + "$@$" + modId + "$@$" + eleIded + "$@$" + text);
    }

    public static void setBackStatistics() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call records both a click and an exposure for element "1".
        setSpmClick(PAGEID_TITLE, MOD_ID, "1");
        setExposureSpmClick(PAGEID_TITLE, MOD_ID, "1");
    }

    public static void setMoreStatistics() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setSpmClick(PAGEID_TITLE, MOD_ID, "2");
        setExposureSpmClick(PAGEID_TITLE, MOD_ID, "2");
        // Besides the two custom events, this also records a plain click event with a fixed id.
        StatisticsTools.setClickEvent("1100102");
    }
}
