/*
 * Text helpers for money and display: grouping and rounding amount strings, converting between fen
 * and yuan, colored spans, card tail digits, Bundle lookups with defaults, regex checks, and a
 * process-wide appId value. The two formatToPrice overloads feed priceStringFormat with groups of
 * 3, 2 decimals and ','. appId is a static field shared by all callers; it starts as "" and holds
 * whatever setAppId stored last. Every method except the appId accessors first offers its call to
 * PatchProxy and returns the patched result when one is supported.
 */
package com.mivaro.mobile.transfersdk.pay.common.utils;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符间相关方法辅助类
 */
public class StringUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used as the log tag when a fen amount cannot be parsed.
     */
    private static final String TAG = StringUtil.class.getSimpleName();
    private static String appId = "";

    /**
     * 格式化金额
     *
     * @param price 待格式化金额
     * @return 格式化后金额
     */
    public static String formatToPrice(String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 31862, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input gives "0.00" without formatting; anything else must be a plain
        // decimal string, for example "1234.5" gives "1,234.50".
        if (TextUtils.isEmpty(price)) {
            return "0.00";
        } else {
            return priceStringFormat(price, 3, 2, ',');
        }
    }

    /**
     * 格式化金额
     *
     * @param price 待格式化金额
     * @return 格式化后金额
     */
    public static String formatToPrice(Double price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 31863, new Class[]{Double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null price throws at toString; BigDecimal.valueOf(...).toPlainString() avoids exponent
        // notation, so 1.0E7 reaches the formatter as "10000000.0" and comes out as
        // "10,000,000.00".
        if (TextUtils.isEmpty(price.toString())) {
            return "0.00";
        } else {
            return priceStringFormat(BigDecimal.valueOf(price).toPlainString(), 3, 2, ',');
        }
    }

    /**
     * 格式化金额 <br>
     * 0.001 -> 0.00 <br>
     * 0.100 -> 0.10 <br>
     * 1 -> 1.00 <br>
     * 1000 -> 1,000.00 <br>
     * 10000 -> 10,000.00 <br>
     *
     * @param price      待格式化金额
     * @param groupSize  组大小
     * @param decimalLen 小数位数
     * @param separator  分隔符
     * @return 格式化后金额
     */
    public static String priceStringFormat(String price, int groupSize, int decimalLen,
                                           char separator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price, groupSize, decimalLen, new Character(separator)}, null, changeQuickRedirect,
                true, 31864, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Character.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The guard returns "0.00" whatever decimalLen is; char is unsigned, so separator <= 0
        // only catches '\0'.
        if (price == null || price.length() < 1 || groupSize <= 0 || decimalLen < 0
                || separator <= 0) {
            return "0.00";
        }
        // A leading '-' is peeled off and put back in front of the formatted magnitude, for
        // example "-1234.5" gives "-1,234.50".
        if (price.charAt(0) == '-') {
            return "-" + priceStringFormat(price.substring(1), groupSize, decimalLen, separator);
        }
        boolean hasDot = false; // 标记是否存在小数点
        // Without a dot, dotIndex is set to the string length, so the integer part is the whole
        // string.
        int dotIndex = price.indexOf('.');
        if (dotIndex == -1) {
            dotIndex = price.length();
        } else {
            hasDot = true;
        }

        StringBuffer sb = new StringBuffer();

        // 整数部分不超过一个分组时无需加分隔符
        int firstCommaIndex = dotIndex - groupSize;

        // The integer part fits in one group, so no separator is added and only the decimals are
        // rounded or padded; for example "5.1" gives "5.10" and "12" gives "12.00".
        if (firstCommaIndex <= 0) {
            if (hasDot) {
                int retLen = dotIndex + decimalLen;
                int priceLen = price.length() - 1;
                if (decimalLen == 0) {// 如果保留0位小数，那么从小数点开始切最安全
                    sb.append(price.substring(0, dotIndex));
                } else {
                    // Only the single digit right after the kept decimals decides the rounding:
                    // "0.125" looks at "5" and adds 0.01 to 0.12, giving "0.13"; "0.1249" looks at
                    // "4" and gives "0.12". BigDecimal addition carries, so "0.995" gives "1.00".
                    if (retLen < priceLen) { // 需要截取并且四舍五入的情况
                        String num = price.substring(retLen + 1, retLen + 2);
                        if (Integer.parseInt(num) > 4) {// 需要四舍五入
                            BigDecimal x = new BigDecimal(price.substring(0, retLen + 1));
                            BigDecimal y = BigDecimal.ONE.movePointLeft(decimalLen);
                            sb.append(x.add(y).toString());
                        } else {
                            sb.append(price.substring(0, retLen + 1));
                        }
                    } else if (retLen >= priceLen) { // 需要补齐的情况
                        sb.append(price);

                        // 价格末尾补齐0
                        for (int k = 0; k < retLen - priceLen; k++) {
                            sb.append('0');
                        }
                    }
                }
            } else { // 不存在小数点

                if (decimalLen > 0) {
                    sb.append(price);
                    sb.append('.');
                    for (int k = 0; k < decimalLen; k++) {
                        sb.append('0');
                    }
                } else {
                    sb.append(price);
                }
            }
            return sb.toString();
        }

        // 回退到第一个分组之前，使首个分组长度为整数位数对分组大小取余
        for (; firstCommaIndex > 0; firstCommaIndex -= groupSize)
            ;

        int startPos = 0;
        // Each pass moves one group forward and adds a separator before the next group; it stops
        // once the boundary reaches the dot, so no separator is added after the last group. "1234"
        // gives "1" then ",", and "234" is added after the loop.
        while (true) {
            // 补上最后一个逗号或者存在小数点
            firstCommaIndex += groupSize;
            if (firstCommaIndex >= dotIndex) {
                break;
            }
            sb.append(price.substring(startPos, firstCommaIndex));
            sb.append(separator);
            startPos = firstCommaIndex;
        }

        sb.append(price.substring(startPos, dotIndex));

        if (hasDot) { // 存在小数位
            int retLen = dotIndex + decimalLen;
            int priceLen = price.length() - 1;
            if (decimalLen == 0) { // do nothing
            } else {
                // Extra decimals: the whole string is rounded HALF_UP to decimalLen places and
                // formatted again; for example "1234.567" becomes "1234.57", which then goes
                // through the exact-length branch and gives "1,234.57".
                if (retLen < priceLen) {
                    return priceStringFormat(new BigDecimal(price).setScale(decimalLen, RoundingMode.HALF_UP).toPlainString(), groupSize, decimalLen, separator);
                } else if (retLen <= priceLen) { // 需要进行截取
                    sb.append(price.substring(dotIndex, retLen + 1));
                } else if (retLen > priceLen) { // 末尾补齐0
                    sb.append(price.substring(dotIndex, priceLen + 1));
                    int len = retLen - priceLen;
                    for (int k = 0; k < len; k++) {
                        sb.append('0');
                    }
                }
            }
        } else {
            if (decimalLen > 0) {
                sb.append('.');
                for (int k = 0; k < decimalLen; k++) {
                    sb.append('0');
                }
            }
        }
        return sb.toString();
    }

    /**
     * 金额从分到元
     */
    public static String fenToYuan(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 31865, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty input is treated as 0 fen; text that does not parse is logged and also gives 0, so
        // the result is "0.00" and nothing is thrown.
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        // DecimalFormat uses HALF_EVEN rounding and the default locale's symbols; "12345" fen
        // gives 123.45 and is formatted as "123.45".
        DecimalFormat priceFormat = new DecimalFormat("#0.00");
        Double priceDouble = 0.0;
        try {
            priceDouble = Double.valueOf(value) / 100.0D;
        } catch (Exception e) {
            LogUtils.d(TAG, "fenToYuan error: value" + value);
        }
        return priceFormat.format(priceDouble);
    }

    /**
     * 金额从分到元，结果不保留小数
     */
    public static String fenToYuanForChannel(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 31866, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        // "#0" drops the decimals with HALF_EVEN rounding, so "150" fen (1.5) gives "2", while
        // "250" fen (2.5) also gives "2".
        DecimalFormat priceFormat = new DecimalFormat("#0");
        Double priceDouble = 0.0;
        try {
            priceDouble = Double.valueOf(value) / 100.0D;
        } catch (Exception e) {
            LogUtils.d(TAG, "fenToYuanForChannel error: value" + value);
        }
        return priceFormat.format(priceDouble);
    }

    /**
     * 金额从元到分
     */
    public static String yuanToFen(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 31867, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        // Strips '$', '￥' and ',' so that "￥1,234.5" reaches parsing as "1234.5"; any other
        // non-numeric text makes Long.valueOf throw NumberFormatException, which is not caught
        // here.
        String currency = value.replaceAll("\\$|\\￥|\\,", ""); // 处理包含, ￥
        // 或者$的金额
        int index = currency.indexOf(".");
        int length = currency.length();
        Long aLong = 0l;
        // No dot: appending "00" multiplies by 100, so "12" gives "1200".
        if (index == -1) {
            aLong = Long.valueOf(currency + "00");
        } else if (length - index >= 3) {
            aLong = Long.valueOf((currency.substring(0, index + 3)).replace(".", ""));
        } else if (length - index == 2) {
            aLong = Long.valueOf((currency.substring(0, index + 2)).replace(".", "") + 0);
        } else {
            aLong = Long.valueOf((currency.substring(0, index + 1)).replace(".", "") + "00");
        }
        return aLong.toString();
    }

    /**
     * @Description: 颜色格式化字符
     */
    public static Spannable formatStringColor(int id, String value, int start, int end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, value, start, end}, null, changeQuickRedirect, true, 31868, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Spannable.class);
        if (result.isSupported) {
            return (Spannable) result.result;
        }
        Spannable textString = new SpannableString(value);
        // start and end are character offsets into value, with end exclusive, and must lie within
        // its length, or SpannableString throws; the color is looked up through ResUtil, so id
        // must be a color resource.
        textString.setSpan(new ForegroundColorSpan(ResUtil.getColor(id)), start, end, 0);// 字体颜色
        return textString;
    }

    /**
     * 获取卡尾号
     *
     * @param bankCardNumber 卡号
     */
    public static String getBankCardTailNum(String bankCardNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bankCardNumber}, null, changeQuickRedirect, true, 31869, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Card numbers that are null, empty or shorter than 4 characters give "" instead of a
        // partial tail; "6222001234" gives "1234".
        if (!TextUtils.isEmpty(bankCardNumber) && bankCardNumber.length() >= 4) {
            return bankCardNumber.substring(bankCardNumber.length() - 4);
        }
        return "";
    }

    /**
     * 获取Bundle里String
     */
    public static String getBundleString(Bundle bundle, String key, String defaultStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle, key, defaultStr}, null, changeQuickRedirect, true, 31870, new Class[]{Bundle.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The default is returned when the key is missing or mapped to null, while an empty string
        // stored under the key is returned as it is; bundle itself must be non-null.
        if (bundle.getString(key) == null) {
            return defaultStr;
        } else {
            return bundle.getString(key);
        }
    }

    public static boolean matches(String str, String regex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, regex}, null, changeQuickRedirect, true, 31871, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null string never matches; a null or empty regex accepts any non-null string,
        // including "".
        if(str == null){
            return false;
        }
        if (TextUtils.isEmpty(regex)) {
            return true;
        } else {
            // The pattern is compiled on every call, and matches() requires the entire string to
            // match, not just a part of it, so "123" fails for "\\d{2}".
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        }
    }

    /**
     * Returns the static value last passed to setAppId, or "" if it was never set; it is shared by
     * all callers in the process.
     */
    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        StringUtil.appId = appId;
    }
}
