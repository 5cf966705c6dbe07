/*
 * Text helpers for prices: one trims trailing zeros after a decimal point, and the other returns a
 * SpannableString sized for price display. Both first offer the call to PatchProxy and return its
 * result when isSupported.
 */
package com.mivaro.mobile.foldingscreen;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class FSTSTextViewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String subZeroAndDot(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 17761, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or "" gives the string "0" rather than an empty string.
        if (TextUtils.isEmpty(s)) {
            return "0";
        }
        // Trimming runs only when a dot occurs after index 0, so integers such as "100" keep their
        // zeros and a leading-dot value like ".50" is not trimmed.
        if (s.indexOf(".") > 0) {
            // The pattern is anchored at the end, so all trailing zeros go: "12.500" becomes
            // "12.5", and "12.00" becomes "12." before the next line removes the dot.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
    /**
     * 设置价格样式
     *
     * @param textContent
     * @param xz          价格起始字体大小
     * @param xs          后面字符字体大小
     */
    public static SpannableString setPriceView(Context cxt, String textContent, int xz, int xs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cxt, textContent, new Integer(xz), new Integer(xs)}, null, changeQuickRedirect, true, 17762, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // The first character gets size xz. The part before the dot gets size xs. The part from
        // the dot to the end gets xz again. For "¥12.50" that is [0,1) xz, [1,3) xs and [3,6) xz.
        int strLength = textContent.length();
        SpannableString spanStr = new SpannableString(textContent);
        // A string of length 0 or 1 is returned with no spans.
        if (strLength > 1) {
            spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(cxt, xz)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (textContent.contains(".")) {
                int dotIndex = textContent.indexOf(".");
                // When the dot is at index 1, directly after the first character, the else branch
                // gives everything after that character size xs.
                if (dotIndex > 1) {
                    spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(cxt, xs)), 1, dotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(cxt, xz)), dotIndex, strLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(cxt, xs)), 1, strLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(cxt, xs)), 1, strLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        return spanStr;
    }
}
