/*
 * Turns price strings into styled Android text by formatting them into string resources and
 * attaching size and bold spans at character offsets. Those offsets treat index 0 as a
 * one-character prefix followed by the price digits. formatRmbPrice and formatContentPrice give
 * absolute dp sizes that depend on the standard/large font mode. formatRmbSmallPrice and
 * formatRmbDecimalPrice use relative size ratios instead. Inputs above 10000 are rescaled with a 万
 * suffix by formatRmbSmallPrice and formatWanPrice, and formatScaledCount does the same with a W+
 * suffix. Unparseable input is returned as plain text rather than raising an error.
 */
package com.mivaro.mobile.ebuy.member.myebuy.helper;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.font.TextScaleModeHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.text.DecimalFormat;

/**
 * 价格Span格式化工具类，支持标准模式/放大模式等多种样式
 */

public class PriceSpanFormatter {
    /**
     * 格式化RMB价格：首字符（RMB符号）、整数部分、小数部分使用不同字号，数字部分加粗
     *
     * @param price 价格
     * @return 格式化后的文本
     */
    public static SpannableStringBuilder formatRmbPrice(String price) {
        // 价格区别样式
        SpannableStringBuilder builer = new SpannableStringBuilder();
        // The price is formatted into the resource string. All span offsets below are positions in
        // this combined text.
        String text = BaseModule.getApplication().getString(
                R.string.myebuy_char_rmb, price);

        SpannableString string = null;
        string = SpannableString.valueOf(text);

        // Only a validity check, and the parsed value is discarded. Text that is not a float is
        // returned unstyled.
        try {
            Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return builer.append(string);
        }

        AbsoluteSizeSpan rmbSpan;
        AbsoluteSizeSpan decimalSpan;
        AbsoluteSizeSpan integerSpan;
        // Sizes are chosen in dp for the current font mode and converted to pixels. Large mode
        // uses 22/16/15 instead of 18/14/13.
        if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
            // 标准字体模式
            rmbSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(
                    Module.getApplication().getApplicationContext(), 18));
            decimalSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(
                    Module.getApplication().getApplicationContext(), 14));
            integerSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(
                    Module.getApplication().getApplicationContext(), 13));
        } else {
            // 大字模式
            rmbSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(
                    Module.getApplication().getApplicationContext(), 22));
            decimalSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(
                    Module.getApplication().getApplicationContext(), 16));
            integerSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(
                    Module.getApplication().getApplicationContext(), 15));

        }
        // Index 0, the prefix, gets the smallest size (13 or 15 dp).
        string.setSpan(integerSpan, 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dot is searched in the whole formatted text. For price "12.50" with a one-character
        // prefix the text has length 6 and the dot is at 3. Index 1–3 gets 18 dp, 3–6 (".50") gets
        // 14 dp, and 1–6 is bold.
        if (text.contains(".")) {
            int point = text.indexOf('.');
            string.setSpan(decimalSpan, point, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new StyleSpan(Typeface.BOLD), 1, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(rmbSpan, 1, point,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a dot, everything after the prefix is bold and uses the largest size.
            string.setSpan(new StyleSpan(Typeface.BOLD), 1, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(rmbSpan, 1, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builer.append(string);

    }

    /**
     * Only the first character is shrunk to 10/14 of the surrounding size. The price digits keep
     * the view's own size.
     */
    public static SpannableStringBuilder formatRmbSmallPrice(String price) {
        //小字的比例是10:14
        RelativeSizeSpan rs = new RelativeSizeSpan((float) (10.0 / 14.0));
        SpannableStringBuilder builer = new SpannableStringBuilder();
        try {
            double dPrice = Double.parseDouble(price);
            // Strictly above 10000 is rescaled, so exactly 10000 stays as is. For example "123456"
            // becomes 12.3456, formatted with at most two decimals as "12.35".
            if (dPrice > 10000.0) {
                price = new DecimalFormat("###################.##")
                        .format(dPrice / 10000.0);
                //不能分两个字符串制定SPAN,rmb需要绑定一起;
                SpannableString ss = SpannableString.valueOf(BaseModule
                        .getApplication().getString(R.string.myebuy_char_rmb,
                                price));
                // The span covers only index 0 of the combined resource text, so the prefix must
                // sit in the same string as the price.
                ss.setSpan(rs, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builer.append(ss);
                // The 万 suffix is appended after the styled string, so it carries no span.
                builer.append("万");
            } else {
                //不能分两个字符串制定SPAN,rmb需要绑定一起;
                SpannableString ss = SpannableString.valueOf(BaseModule
                        .getApplication().getString(R.string.myebuy_char_rmb,
                                price));
                ss.setSpan(rs, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builer.append(ss);
            }
            return builer;
        } catch (Exception ex) {
            // Parse failure, including a null price, returns the raw price without spans.
            return builer.append(price);
        }
    }

    /**
     * Formats the price into a different resource and adds no spans or number check.
     */
    public static SpannableStringBuilder formatSaleOutPrice(String price) {
        SpannableStringBuilder saleoutBuilder = new SpannableStringBuilder();
        SpannableString saleoutSpanString = SpannableString.valueOf(BaseModule
                .getApplication().getString(R.string.myebuy_char_rmb_saleout,
                        price));
        saleoutBuilder.append(saleoutSpanString);
        return saleoutBuilder;
    }

    public static SpannableStringBuilder formatWanPrice(String price) {
        try {
            double dPrice = Double.parseDouble(price);
            // Values above 10000 are divided by 10000, kept to at most two decimals and suffixed
            // with 万 before styling. Smaller values go straight to formatRmbPrice.
            if (dPrice > 10000.0) {
                price = new DecimalFormat("###################.##")
                        .format(dPrice / 10000.0);
                price = price + "万";

                return formatRmbPrice(price);
            }

            return formatRmbPrice(price);
        } catch (Exception ex) {
            // A price that Double.parseDouble rejects is returned as plain text.
            SpannableStringBuilder builer = new SpannableStringBuilder();
            return builer.append(price);
        }
    }


    /**
     * 价格内容格式化，data 为价格
     *
     * @param data 价格
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder formatContentPrice(String data) {
        // Same span layout as formatRmbPrice, but applied to the myebuy_content88 resource text.
        String text = BaseModule.getApplication().getString(
                R.string.myebuy_content88, data);
        SpannableString string = SpannableString.valueOf(text);
        SpannableStringBuilder builer = new SpannableStringBuilder();
        AbsoluteSizeSpan rmbSpan;
        AbsoluteSizeSpan doubleSpan;
        AbsoluteSizeSpan integerSpan;

        // The text is built before this check, so unparseable data still comes back formatted into
        // the resource, just without spans.
        try {
            Float.parseFloat(data);
        } catch (NumberFormatException e) {
            return builer.append(string);
        }

        if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
            rmbSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(Module.getApplication()
                    .getApplicationContext(), 18));
            doubleSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(
                    Module.getApplication().getApplicationContext(), 14));
            integerSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(
                    Module.getApplication().getApplicationContext(), 13));
        } else {
            rmbSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(Module.getApplication()
                    .getApplicationContext(), 22));
            doubleSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(Module
                    .getApplication().getApplicationContext(), 16));
            integerSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(Module
                    .getApplication().getApplicationContext(), 15));
        }
        // Index 0 gets the smallest size, the integer part the largest, and the dot and decimals
        // the middle size.
        string.setSpan(integerSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (text.contains(".")) {
            int point = text.indexOf('.');
            string.setSpan(doubleSpan, point, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new StyleSpan(Typeface.BOLD), 1, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(rmbSpan, 1, point,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            string.setSpan(new StyleSpan(Typeface.BOLD), 1, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(rmbSpan, 1, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builer.append(string);
    }

    /**
     * RMB价格格式化：RMB符号与小数部分按比例缩小，比例随字体模式变化
     *
     * @param price 价格
     * @return 格式化后的文本
     */
    public static SpannableStringBuilder formatRmbDecimalPrice(String price) {
        RelativeSizeSpan unit = null;
        RelativeSizeSpan unit2 = null;

        // The ratios shrink the prefix (unit) and the decimals (unit2) relative to the view's text
        // size. Large font mode shrinks both less.
        if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
            unit = new RelativeSizeSpan(0.71428573F);
            unit2 = new RelativeSizeSpan(0.62857145F);
        } else {
            unit = new RelativeSizeSpan(0.8F);
            unit2 = new RelativeSizeSpan(0.71428573F);

        }

        // The presence of a dot in this result decides whether any spans are added.
        String formattedPrice = TextInputHelper.formatWanAmount(price);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String priceStr = null;
        if (formattedPrice.contains(".")) {
            // For formattedPrice "8.50" the dot is at 1 and the text is one character longer, so
            // unit2 covers 2–5, the ".50" part.
            int point = formattedPrice.indexOf('.');
            priceStr = String.format(BaseModule.getApplication().getString(
                    R.string.myebuy_char_rmb), formattedPrice);
            SpannableString ss = SpannableString.valueOf(priceStr);
            ss.setSpan(unit, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // RMB符号占一个字符，故小数部分的位置后移一位
            ss.setSpan(unit2, (point + 1), formattedPrice.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ss);
        } else {
            // The no-dot branch formats the original price rather than formattedPrice and appends
            // it with no spans.
            priceStr = String.format(BaseModule.getApplication().getString(
                    R.string.myebuy_char_rmb), price);
            builder.append(priceStr);
        }

        return builder;
    }

    /**
     * Empty input returns null. Strings with no dot, or with the dot at index 0, are returned
     * unchanged.
     */
    public static String trimTrailingZeros(String str) {
        if (str.isEmpty())
            return null;
        // The anchored pattern strips every trailing zero, and then a dangling dot is removed. For
        // example "1.500" becomes "1.5", and "2.0" becomes "2." and then "2".
        return (str.indexOf('.') > 0) ? str.replaceAll("0+?$", "").replaceAll(
                "[.]$", "") : str;
    }

    /**
     * 格式化数量：先除以 baseSize，超过一万时以万为单位并加 "W+"，保留一位小数（向下取整），末尾的0不显示
     */
    public static String formatScaledCount(String count, double baseSize) {
        // The count is divided by baseSize first. Numbers of 10000 or less keep their own unit,
        // and larger ones switch to units of 10000 with a W+ suffix.
        try {
            double price = Double.parseDouble(count) / baseSize;
            // Subtracting 0.0499999 before the rounding "%.1f" makes the result round down to one
            // decimal. For example 15990 gives 1.599 − 0.0499999 = 1.5490001, which prints
            // "1.5W+", while 20000 gives "2.0" and then "2W+".
            if (price > 10000.0) {
                // 超过1万时以万为单位，保留一位小数，末尾的0不显示
                price = price / 10000.0 - 0.0499999;
                price = price > 0.0 ? price : 0.0;
                return price > 0.0
                        ? trimTrailingZeros(String.format("%.1f", price)) + "W+" : "0";
            } else {
                // 不超过1万时保留一位小数，末尾的0不显示；减去0.0499999使结果向下取整
                price = price - 0.0499999;
                // For example 3.28 becomes 3.2300001, printed "3.2". Results of 0.05 or less clamp
                // to 0 and return "0".
                price = price > 0.0 ? price : 0.0;
                return price > 0.0 ? trimTrailingZeros(String.format("%.1f", price)) : "0";
            }
        } catch (Exception ex) {
            // Any parse failure returns the input unchanged. A null count also lands here and
            // returns null.
            return count;
        }
    }

}
