/*
 * Builds SpannableStringBuilder text for prices and for keyword strings, scaling parts of it with
 * RelativeSizeSpan. Each size is an int that is divided by the base size passed as decimal, so the
 * spans scale relative to whatever text size the view applies. formatPrice and strMinMaxMin each
 * have a full form plus shorter overloads that fill in defaults and delegate to it. A zero base
 * size is caught before any ratio is formed. Price text comes from string resources of the
 * application returned by Module.getApplication.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.module.Module;

@SuppressWarnings("ResourceType,ResourceAsColor")
public class StringUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 格式化价格显示样式
     *
     * @param price     商品价格
     * @param integer   价格小数点后部分的字体大小
     * @param decimal   基准字体大小，为0时返回空串
     * @param rmbSize   ￥字体大小，为0时不显示￥
     * @return 设置字体大小后的spannablestringbuilder
     */
    public static SpannableStringBuilder formatPrice(String price, int integer, int decimal, int rmbSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price, integer, decimal, rmbSize}, null, changeQuickRedirect, true, 10185, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // With a base size of 0 no ratio can be formed, so an empty builder is returned even when
        // price is non-empty.
        if (decimal == 0) {
            //基准字体大小为0 返回空串
            return ssb;
        }
        SpannableString spn_str;
        // When rmbSize is 0, price is formatted through ts_sdk_price_util_no_rmb with no span.
        // Otherwise ts_sdk_price_util_char_rmb is used, and only character 0 is scaled, by
        // rmbSize/decimal. For example, rmbSize 12 and decimal 16 give 0.75.
        if (rmbSize == 0) {
            spn_str = SpannableString.valueOf(Module.getApplication().getString(R.string.ts_sdk_price_util_no_rmb, price));
        } else {
            spn_str = SpannableString.valueOf(Module.getApplication().getString(R.string.ts_sdk_price_util_char_rmb, price));
            RelativeSizeSpan spn_pre = new RelativeSizeSpan(rmbSize / (decimal * 1.0f));
            spn_str.setSpan(spn_pre, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The parsed value is discarded; the call only checks the format. A price that does not
        // parse keeps only the currency span and skips fractional sizing. A null price throws
        // NullPointerException here rather than NumberFormatException.
        try {
            Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return ssb.append(spn_str);
        }

        // The fractional span runs from just after the first '.' in the formatted text to its end.
        // For example, price "19.90" with integer 12 and decimal 16 scales "90" by 0.75. A price
        // of "19." gives a zero-length span.
        if (price.contains(".")) {
            RelativeSizeSpan spn_app = new RelativeSizeSpan(integer / (decimal * 1.0f));
            int idx = spn_str.toString().indexOf('.');
            spn_str.setSpan(spn_app, idx + 1, spn_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb.append(spn_str);
    }

    /**
     * 格式化价格显示样式
     *
     * @param price     商品价格
     * @param integer   价格小数点后部分的字体大小
     * @param decimal   基准字体大小，为0时返回空串
     * @return 设置字体大小后的spannablestringbuilder
     */
    public static SpannableStringBuilder formatPrice(String price, int integer, int decimal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price, integer, decimal}, null, changeQuickRedirect, true, 10186, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // Delegates with rmbSize 0, so the format without a currency sign is used.
        return formatPrice(price, integer, decimal, 0);
    }

    /**
     * 格式化用户的功能字符显示样式，
     *
     * @param pretext  查询功能前一段组成字符串
     * @param keyWord  查询关键字
     * @param decimal  底层普单字体大小
     * @param integer  关键字前面部分字体大小
     * @param aft      关键字后面部分字体大小
     * @return 设置完大小的SpannableStringBuilder
     */
    public static SpannableStringBuilder strMinMaxMin(String pretext, String keyWord, int decimal, int integer, int aft) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pretext, keyWord, decimal, integer, aft}, null, changeQuickRedirect, true, 10187, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // An empty pretext gives an empty builder. A missing keyword, a keyword not found in
        // pretext, or a base size of 0 gives pretext unstyled.
        if (TextUtils.isEmpty(pretext)) {
            return ssb;
        }
        if (TextUtils.isEmpty(keyWord) || !pretext.contains(keyWord) || decimal == 0) {
            return ssb.append(pretext);
        }

        SpannableString spn_str = SpannableString.valueOf(pretext);
        //关键字前
        int start = 0;
        //关键字后
        int end = spn_str.length();
        //关键字
        int mid = pretext.indexOf(keyWord);
        // This always holds, because contains was checked above. When the keyword starts the text,
        // mid is 0 and the leading span is zero-length.
        if (mid != -1) {
            //关键字前字符串最大最小值切换
            RelativeSizeSpan pre = new RelativeSizeSpan(integer / (decimal * 1.0f));
            spn_str.setSpan(pre, start, mid, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The keyword keeps the base size, and only its first occurrence counts. For example,
        // "abcKEYdef" with keyWord "KEY", decimal 20, integer 10 and aft 30 scales "abc" by 0.5
        // and "def" (indexes 6 to 9) by 1.5.
        int after = keyWord.length() + mid;
        if (after < end) {
            // 关键字后字符串最大最小值设置
            RelativeSizeSpan aft_s = new RelativeSizeSpan(aft / (decimal * 1.0f));
            spn_str.setSpan(aft_s, after, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb.append(spn_str);
    }

    /**
     * 格式化用户的功能字符显示最大最小值切换
     *
     * @param pretext  查询功能组成字符串
     * @param keyWord  查询关键字
     * @param decimal  底层普单字体大小
     * @param integer  关键字前后部分字体大小
     * @return 设置字体大小后的SpannableStringBuilder
     */
    public static SpannableStringBuilder strMinMaxMin(String pretext, String keyWord, int decimal, int integer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pretext, keyWord, decimal, integer}, null, changeQuickRedirect, true, 10188, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // Uses integer for the text both before and after the keyword.
        return strMinMaxMin(pretext, keyWord, decimal, integer, integer);
    }

    /**
     * 格式化用户的功能字符显示最大最小值切换
     *
     * @param resId    查询功能组成字符串id
     * @param keyWord  查询关键字
     * @param decimal  底层普单字体大小
     * @param integer  关键字前后部分字体大小
     * @return 设置好的spanstringbuiler
     */
    public static SpannableStringBuilder strMinMaxMin(int resId, String keyWord, int decimal, int integer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), keyWord, decimal, integer}, null, changeQuickRedirect, true, 10189, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // Gets pretext by passing resId and keyWord to TSCommonUtil.getString, then styles it with
        // integer on both sides of the keyword.
        return strMinMaxMin(TSCommonUtil.getString(resId, keyWord), keyWord, decimal, integer, integer);
    }
}
