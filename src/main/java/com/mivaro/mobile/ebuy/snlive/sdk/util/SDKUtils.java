/*
 * Static helpers for statistics events and for viewer-count text. setSNPMParams stores the follow
 * state, label and content id in static fields, shared process-wide. Every later click or exposure
 * event appends these fields, so it must be called first for events to carry current values. Each
 * event goes to StatisticsTools.customEvent as two parallel strings, nine keys and nine values,
 * joined by SPLIT. Every method except setSNPMParams first asks PatchProxy whether a hot patch
 * replaces it, and returns early (with the patch's result) if so.
 */
package com.mivaro.mobile.ebuy.snlive.sdk.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.DecimalFormat;

public class SDKUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    //专用埋点参数
    private static String mFollow = "0";
    /**
     * Both stay null until setSNPMParams runs, and string concatenation then sends them as the
     * text null.
     */
    private static String mLabelld;
    private static String mContentId;
    /**
     * Sent as the contsrc value of every event. Nothing in this class changes it.
     */
    private static String contsrc = "3";
    /**
     * Separator inside both the key string and the value string. The two must list their parts in
     * the same order so the nth key pairs with the nth value.
     */
    private static final String SPLIT = "$@$";

    /**
     * The pattern #.# keeps at most one decimal and drops a trailing zero, so 10.0 prints as 10.
     */
    private static DecimalFormat FORMART = new DecimalFormat("#.#");

    /**
     * 埋点参数设置
     */
    public static void setSNPMParams(boolean follow, String labelld, String contentId) {
        // Stored as the text 1 or 0 because event values are sent as strings.
        mFollow = follow ? "1" : "0";
        mLabelld = labelld;
        mContentId = contentId;
    }

    /**
     * 模块点击
     */
    public static void setCustomSpmClick(String pageId, String modId, String eleId, String eleTp, String lvId) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId, eleTp, lvId}, null, changeQuickRedirect, true, 8690, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys read pageid$@$modid$@$...$@$contsrc and values read pageId$@$modId$@$...$@$3, with
        // the current static follow, label and content values in between. An empty eleTp becomes
        // an empty segment.
        StatisticsTools.customEvent("comclick", "pageid" + SPLIT + "modid" + SPLIT + "eleid" + SPLIT + "eletp" + SPLIT + "lvid" + SPLIT + "follow" + SPLIT + "live_labelld" + SPLIT + "contentid" + SPLIT + "contsrc", pageId + SPLIT + modId + SPLIT + eleId + SPLIT + eleTp + SPLIT + lvId + SPLIT + mFollow + SPLIT + mLabelld + SPLIT + mContentId + SPLIT + contsrc);
    }

    /**
     * 模块曝光
     */
    public static void setExposureSpmClick(String pageId, String modId, String eleId, String eleTp, String lvId) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId, eleTp, lvId}, null, changeQuickRedirect, true, 8691, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same key and value layout as the click event; only the event name differs.
        StatisticsTools.customEvent("exposure", "pageid" + SPLIT + "modid" + SPLIT + "eleid" + SPLIT + "eletp" + SPLIT + "lvid" + SPLIT + "follow" + SPLIT + "live_labelld" + SPLIT + "contentid" + SPLIT + "contsrc", pageId + SPLIT + modId + SPLIT + eleId + SPLIT + eleTp + SPLIT + lvId + SPLIT + mFollow + SPLIT + mLabelld + SPLIT + mContentId + SPLIT + contsrc);
    }

    /**
     * 十万以上数字格式化,保留一位小数，显示时+"万"
     */
    public static String formatOverTenMillionNumber(long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(value)}, null, changeQuickRedirect, true, 8692, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Below 100000 the raw digits are returned, e.g. 99999 gives 99999.
        if (value < 100000) {
            return value + "";
        } else {
            // Divides by 10000 in floating point and keeps one decimal: 123456 becomes 12.3456 and
            // shows as 12.3万, while 100000 shows as 10万 because the pattern drops the zero.
            return FORMART.format(1.0 * value / 10000) + "万";
        }
    }
}
