/*
 * Holds module-wide static settings for the loan flow: setModuleInfo stores the source type, page
 * map, auth source number, listener and app identifiers, and the getters and callBack read them
 * back. Until setModuleInfo runs, getPageMap, getAuthSourceNo and getmAppId return null, while
 * getmSourceType falls back to SN_ANDROID.
 */
package com.mivaro.mobile.epa.heshenloan.Utils;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.heshenloan.HSLoanResult;
import com.mivaro.mobile.epa.heshenloan.IHSLoan;

import java.util.HashMap;
import java.util.Map;

public class HSLoanModuleInfoUtil {
    public static void setModuleInfo(ExchangeRmdNumUtil.SourceType sourceType, String source, String sourceNo, IHSLoan listener, String appId, String appVersion) {
        mSourceType = sourceType;
        // A new map replaces any earlier one; for SN_ANDROID it ends up holding jrscene and
        // pgcate=10009, otherwise jrscene alone.
        pageMap = new HashMap<>();
        pageMap.put(PAGE_KEY_JRSCENE, source);
        if (mSourceType == ExchangeRmdNumUtil.SourceType.SN_ANDROID) {
            pageMap.put(PAGE_KEY_PGCATE, PAGE_KEY_PGCATE_VALUE);
        }
        // Clears the event code so that one set during an earlier entry is not reused.
        setEventCode("");
        mAuthSourceNo = sourceNo;
        mListener = listener;
        mAppId = appId;
        mAppVersion = appVersion;
    }

    public static void callBack(HSLoanResult result) {
        if (mListener != null) {
            mListener.callBack(result);
        }
    }

    private static IHSLoan mListener;
    private static ExchangeRmdNumUtil.SourceType mSourceType;
    private static String mAuthSourceNo;

    public static String getAuthSourceNo() {
        return mAuthSourceNo;
    }

    public static String getmAppId() {
        return mAppId;
    }

    public static String getmAppVersion() {
        // A null version comes back as an empty string; the app id getter has no such fallback.
        return mAppVersion == null ? "" : mAppVersion;
    }

    private static String mAppId, mAppVersion;

    public static Map<String, String> getPageMap() {
        return pageMap;
    }

    public static ExchangeRmdNumUtil.SourceType getmSourceType() {
        // The default is stored, so the field stays non-null afterwards.
        if (mSourceType == null) {
            mSourceType = ExchangeRmdNumUtil.SourceType.SN_ANDROID;
        }
        return mSourceType;
    }

    private static Map<String, String> pageMap;
    public static final String PAGE_KEY_JRSCENE = "jrscene";
    public static final String PAGE_KEY_PGCATE = "pgcate";
    public static final String PAGE_KEY_PGCATE_VALUE = "10009";
    // 页面打点code
    private static String eventCode = "";

    // 为页面设置code
    public static void setEventCode(String code) {
        eventCode = code;
    }

    public static String getEventCode() {
        return eventCode;
    }
}
