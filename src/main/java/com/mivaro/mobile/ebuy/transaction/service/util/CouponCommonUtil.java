/*
 * Gives coupon and advert screens small static helpers for null-tolerant string checks, Activity
 * liveness, lenient number and time parsing, coloured text spans and page navigation. Time strings
 * are turned into milliseconds by picking one of two date patterns from the string's shape. The
 * navigation methods put a non-empty adId into a Bundle and hand it to BaseModule routing. No
 * state is kept between calls.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.TimesUtils;
import com.mivaro.mobile.util.UrlUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouponCommonUtil {
    /**
     * stringToTimeFormat picks between these two patterns based on the shape of the input string.
     */
    private final static String DATA_FORMART_01 = "yyyy-MM-dd HH:mm:ss";
    private final static String DATA_FORMART_02 = "yyyyMMddHHmmss";

    /**
     * Treats null, an empty string and the literal text "null" as empty. Whitespace such as " " is
     * not empty, and this differs from TextUtils.isEmpty used in stringToLong.
     */
    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str) || "null".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 判断activity是否正常运行
     */
    public static boolean isActivityRunning(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17, so the version test must come first to
        // avoid calling it on older devices.
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            return false;
        }

        return true;
    }

    /**
     * Any failure, including null input or text like "abc", is logged and yields 0.0f. A result of
     * zero therefore cannot be told apart from a parse failure.
     */
    public static float parseFloat(String data){
        float fa = 0.0f;
        try {
            fa = Float.parseFloat(data);
        } catch (Exception e) {
            SuningLog.e("CouponCommonUtil", e.getMessage());
        }
        return fa;
    }

    private static Date stringToDate(String str, String formart) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // parses with the default locale and lenient rules, so out-of-range fields roll over
        // instead of failing.
        SimpleDateFormat formatter = new SimpleDateFormat(formart, Locale.getDefault());
        Date date = null;
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            SuningLog.e("ParseUtil", e.getMessage());
        }
        return date;
    }

    /**
     * Returns 0 for an empty string, for a shape neither pattern accepts, for text that fails to
     * parse, and for any exception from TimesUtils.dateToLong.
     */
    public static long stringToLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        Date date = stringToTimeFormat(str);
        if (date == null) {
            return 0;
        }
        try {
            return TimesUtils.dateToLong(date);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 字符串转时间
     */
    private static Date stringToTimeFormat(String starttimesStr) {
        if (null == starttimesStr) {
            return null;
        }
        Date mTime = null;
        // The dash-and-colon test runs first, so a string with both goes to the first pattern even
        // if it is 14 characters long. A date-only string with dashes but no colon matches neither
        // branch and gives null.
        if (starttimesStr.contains("-") && starttimesStr.contains(":")) {
            mTime = stringToDate(starttimesStr, DATA_FORMART_01);
        } else if (starttimesStr.length() == 14) {
            mTime = stringToDate(starttimesStr, DATA_FORMART_02);
        }

        return mTime;
    }

    /**
     * Strips trailing zeros and then a trailing dot when the string has a dot after its first
     * character. For example, "1.500" becomes "1.5", "2.0" becomes "2", and "100" is left
     * unchanged. Empty input returns null, and ".50" is untouched because indexOf returns 0.
     */
    private static String rvZeroAndDot(String s) {
        if (s.isEmpty()) {
            return null;
        }
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 指定内容高亮设置
     *
     * @param start 起始位置从0开始算
     * @param end   末尾位置从1开始算
     */
    @SuppressLint("ResourceAsColor")
    private static CharSequence setHighLightText(String content, int color, int start, int end) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Clamping keeps setSpan within bounds, since an out-of-range start or end would make it
        // throw IndexOutOfBoundsException.
        int finalstart = start < 0 ? 0 : start; // 若未找到高亮文本，则start 为-1
        int finalend = end > content.length() ? content.length() : end;

        SpannableString spannableString = new SpannableString(content);
        CharacterStyle span = new ForegroundColorSpan(color);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the span is not
        // coloured.
        spannableString.setSpan(span, finalstart, finalend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 动态方式修改高亮文本颜色 注意格式：setSpan(CharacterStyle what,int start,int end,int flags)
        return spannableString;
    }

    public static CharSequence setHighLightText(Context context, @StringRes int resId, String highlightStr, @ColorRes int colorId) {
        // The resource string is used as a format template, and indexOf finds the first occurrence
        // after substitution. For example, "Save %s now" with "5" gives "Save 5 now", start 5, end
        // 6. If the same substring appears earlier in the template, that earlier text is coloured
        // instead.
        String text = String.format(context.getResources().getString(resId), highlightStr);
        int start = text.indexOf(highlightStr);
        int end = start + highlightStr.length();
        // ContextCompat.getColor turns the resource id into the colour int that the private
        // overload passes to ForegroundColorSpan.
        return setHighLightText(text, ContextCompat.getColor(context, colorId), start, end);
    }

    public static void toWebView(Context context, String adId) {
        Bundle extras = new Bundle();
        // An adId that isEmpty rejects, including the literal "null", is left out entirely, so the
        // target page sees no key rather than a blank value.
        if (!isEmpty(adId)) {
            extras.putString("adId", adId);
        }
        BaseModule.pageRouter(context, 0, 110001, extras);
    }

    /**
     * 跳转到 W、R、S页面
     *
     * @param context
     * @param jumpUrl
     */
    public static void toWebViewOrActivity(Context context, String jumpUrl) {
        // An empty or "null" jumpUrl ends the call without any navigation.
        if (isEmpty(jumpUrl)){
            return;
        }
        BaseModule.homeBtnForward(context, jumpUrl);
    }

    public static void pageRoute(Context context, String adId, String pageKey) {
        Bundle extras = new Bundle();
        if (!isEmpty(adId)) {
            extras.putString("adId", adId);
        }
        BaseModule.pageRouter(context, 0, pageKey, extras);
    }

    /**
     * This overload builds the same extras as the String pageKey version and differs only in
     * routing by int page id.
     */
    public static void pageRoute(Context context, String adId, int pageId) {
        Bundle extras = new Bundle();
        if (!isEmpty(adId)) {
            extras.putString("adId", adId);
        }
        BaseModule.pageRouter(context, 0, pageId, extras);
    }

    public static String getAdTypeCode(String url) {
        String adTypeCode = "-1";
        // This is a plain substring test, so it also matches when adTypeCode= sits inside another
        // parameter name. If it does not match, "-1" is returned; if it matches but the parsed
        // Bundle lacks the key, getString returns null.
        if (url.contains("adTypeCode=")) {
            Bundle bundle = UrlUtil.getParamsInBundle(url);
            if (null != bundle) {
                adTypeCode = bundle.getString("adTypeCode");
            }
        }
        return adTypeCode;
    }
}
