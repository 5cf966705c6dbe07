/*
 * Converts and formats money and yield strings with BigDecimal: yuan to fen and back, fen sums,
 * fixed-decimal and grouped display forms, four-decimal yield strings, and a check for plain
 * amounts with at most two decimals. Each method first lets PatchProxy hand the call to a loaded
 * patch and returns the patch's result when isSupported is set. Parse and format errors are caught
 * and logged, and the method then returns a fixed fallback ("" for amounts, zeros for yields, -1
 * for compare) instead of throwing. DecimalFormat rounds half-even and takes its separators from
 * the default locale.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountUtils {
    /**
     * The PatchProxy calls in this class read this field to look up a patch for the method being
     * called.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Turns yuan into whole fen by multiplying by 100 and formatting with no decimals, so "12.34"
     * gives "1234". A sub-fen remainder is rounded half-even: "1.235" → 123.5 → "124". Empty, null
     * or non-numeric input gives "".
     */
    public static String convertY2F(String amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{amount}, null, changeQuickRedirect, true, 12470, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (TextUtils.isEmpty(amount)) {
                return "";
            }
            BigDecimal d2 = BigDecimal.valueOf(100);
            BigDecimal d1 = new BigDecimal(amount);
            d2 = d2.multiply(d1);
            DecimalFormat decimalFormat = new DecimalFormat("#0");
            return decimalFormat.format(d2);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**convertF2Y 分转元
     */
    public static String convertF2Y(String frpAmount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frpAmount}, null, changeQuickRedirect, true, 12471, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (!TextUtils.isEmpty(frpAmount)) {
                BigDecimal d1 = new BigDecimal(frpAmount);
                BigDecimal d2 = BigDecimal.valueOf(100);
                // Dividing by 100 always ends in a finite decimal, so the exact divide() cannot
                // throw for lack of a rounding mode. "150" → 1.5 → "1.50", and a fractional fen
                // "1.5" → 0.015 → "0.02" after half-even rounding to two places.
                d1 = d1.divide(d2);
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                return decimalFormat.format(d1);
            }
            return "";
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**compare desc >src -1 desc <src 1 desc==src 0
     */
    public static int compare(String source, String desc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, desc}, null, changeQuickRedirect, true, 12472, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            // The result is compareTo of source against desc, so ("1.5","2") gives -1; scale is
            // ignored, so "1.0" and "1" give 0. A null or unparsable argument is caught and also
            // yields -1, the same as source being smaller.
            BigDecimal sm = new BigDecimal(source);
            BigDecimal dm = new BigDecimal(desc);
            return sm.compareTo(dm);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return -1;
    }

    public static String addAmount(String source, String desc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, desc}, null, changeQuickRedirect, true, 12473, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both arguments are fen and the sum is yuan: "150" and "25" give "1.75". An empty or null
        // argument is rejected by BigDecimal, so the result is "".
        try {
            // Each fen value is scaled to yuan and rounded to two places before the sum, so
            // fractions of a fen are rounded per argument: "0.5" → 0.005 → 0.00, "1.5" → 0.015 →
            // 0.02.
            BigDecimal sm = new BigDecimal(source).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal dm = new BigDecimal(desc).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_EVEN);
            sm=sm.add(dm);
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            return decimalFormat.format(sm);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**
     * 金额格式转换成两位小数的货币格式
     */
    public static String amountFormat(String amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{amount}, null, changeQuickRedirect, true, 12474, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (TextUtils.isEmpty(amount)) {
                return "";
            }
            BigDecimal d1 = new BigDecimal(amount);
            // The grouping separator sits three digits before the end of the integer part:
            // "1234567.891" gives "1,234,567.89".
            DecimalFormat decimalFormat = new DecimalFormat("##,##0.00");
            return decimalFormat.format(d1);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**
     * 金额格式转换成两位小数的格式
     */
    public static String amountFormatString(String amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{amount}, null, changeQuickRedirect, true, 12475, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (TextUtils.isEmpty(amount)) {
                return "";
            }
            BigDecimal d1 = new BigDecimal(amount);
            // Same two-decimal output as amountFormat but without grouping: "1234.5" gives
            // "1234.50".
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            return decimalFormat.format(d1);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**
     * 7日年化收益格式，转换成四位小数的百分比
     * @param income  0.0001
     * @return 0.0100%
     */
    public static String sevenDayBenefitFormat(String income) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{income}, null, changeQuickRedirect, true, 12476, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // The raw input is logged before parsing; a null or unparsable value ends in the catch
            // and yields "0.0000%".
            LogUtils.d("income:" + income);
            BigDecimal d1 = new BigDecimal(income);
            // The percent suffix makes DecimalFormat multiply by 100 first, so "0.0001" → 0.01 →
            // "0.0100%".
            DecimalFormat decimalFormat = new DecimalFormat("#0.0000%");
            return decimalFormat.format(d1);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "0.0000%";
    }

    /**
     * 万份收益格式，转换成四位小数
     *
     * @return 0.0100
     */
    public static String tenThousandBenefitFormat(String income) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{income}, null, changeQuickRedirect, true, 12477, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            LogUtils.d("income:" + income);
            BigDecimal d1 = new BigDecimal(income);
            // Four fixed decimals with no scaling: "1.2" → "1.2000", "0.12345" → "0.1234" by
            // half-even rounding.
            DecimalFormat decimalFormat = new DecimalFormat("#0.0000");
            return decimalFormat.format(d1);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "0.0000";
    }
    /**
     * 是否为数字（最多两位小数）
     */
    public static boolean isNumber(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 12478, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (TextUtils.isEmpty(text)) {
            return false;
        } else {
            // The integer part is a single 0 or digits starting with 1–9, then an optional dot
            // with zero to two digits: "0.5", "120" and "12." match, while "012", "-1", ".5" and
            // "1.234" do not.
            String regex = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
            Pattern pattern = Pattern.compile(regex);
            Matcher match = pattern.matcher(text);
            if (match.matches()) {
                return true;
            }
            return false;
        }
    }
}
