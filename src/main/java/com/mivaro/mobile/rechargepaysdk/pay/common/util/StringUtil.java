/*
 * Formats and converts money strings and offers small text helpers: colored spans, card-number
 * tails, bundle reads with defaults and whole-string regex tests. formatToPrice feeds
 * priceStringFormat, which puts a separator every pos characters of the integer part. It also pads
 * or rounds the fraction to symbolsNum places, calling itself once with a rounded value when the
 * fraction is too long. Apart from getAppId and setAppId, every method first lets PatchProxy.proxy
 * supply a patch result. appId is plain static state shared by all callers and starts as "".
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.util;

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
 * 字符串工具类
 *
 */
public class StringUtil {
    /**
     * Patch hook passed to PatchProxy.proxy by every method except the appId accessors.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = StringUtil.class.getSimpleName();
    private static String appId = "";

    /**
     * 格式化字符串为货币
     *
     * @param numStr
     * @return String
     */
    public static String formatToPrice(String numStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{numStr}, null, changeQuickRedirect, true, 22965, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty gives "0.00" directly. Anything else is grouped in threes with ',' and
        // given two decimal places.
        if (TextUtils.isEmpty(numStr)) {
            return "0.00";
        }
        return priceStringFormat(numStr, 3, 2, ',');
    }

    /**
     * 格式化数字为货币
     *
     * @param num
     * @return
     */
    public static String formatToPrice(Double num) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{num}, null, changeQuickRedirect, true, 22966, new Class[]{Double.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(num.toString())) {
            return "0.00";
        }
        // BigDecimal.valueOf followed by toPlainString avoids exponent notation: 1.0E7 becomes
        // "10000000" and then "10,000,000.00".
        return priceStringFormat(BigDecimal.valueOf(num).toPlainString(), 3, 2, ',');
    }

    /**
     * 格式化商品价格
     *
     * @param numStr     待格式化的字符串
     * @param pos        满足的位数加上分隔符
     * @param symbolsNum 保留的小数点后面位数，如果数值大于1小数位数后四舍五入
     * @param symbol     整数部分的分隔符号
     * @return 格式化的后数字表示
     */
    public static String priceStringFormat(String numStr, int pos, int symbolsNum, char symbol) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{numStr, new Integer(pos), new Integer(symbolsNum), new Character(symbol)}, null, changeQuickRedirect, true, 22967, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Character.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty input, a group size below 1, negative decimal places or a '\0' separator
        // all give "0.00".
        if (null == numStr || numStr.length() < 1 || pos <= 0 || symbolsNum < 0 || symbol <= 0) {
            return "0.00";
        }
        boolean hasDot = false;
        StringBuffer sb = new StringBuffer();
        // dotIndex marks the end of the integer part. Without a dot it is the string length, so
        // "1234" is an integer part with no fraction.
        int dotIndex = numStr.indexOf('.');
        if (-1 == dotIndex) {
            dotIndex = numStr.length();
        } else {
            hasDot = true;
        }
        // first_noFull counts the integer characters beyond one group, and zero or less means no
        // separator is needed. "18.3469" with pos 3 gives 2 - 3 = -1.
        int first_noFull = dotIndex - pos;
        if (first_noFull <= 0) {
            // 小数点位数处理返回
            if (hasDot) {
                int retLen = dotIndex + symbolsNum;
                int dataLen = numStr.length() - 1;
                // With zero places the fraction is cut off, not rounded: "18.9" gives "18".
                if (0 == symbolsNum) {
                    sb.append(numStr.substring(0, dotIndex));
                } else {
                    // retLen is the index of the last kept fraction digit and dataLen the index of
                    // the last character. Rounding looks only at the one digit after retLen.
                    // "18.3469" sees 6 and adds 0.01 to 18.34, giving "18.35", while "18.3429" is
                    // cut to "18.34". With a leading minus the step is subtracted, so "-1.236"
                    // gives "-1.24".
                    if (retLen < dataLen) {
                        // 保留小数部分 + 1 进行显示 例如：18.3449,保留小数部分为两位
                        // 返回结果为18.35
                        String nextVal = numStr.substring(retLen + 1,
                                retLen + 2);
                        if (Integer.parseInt(nextVal) > 4) {
                            BigDecimal valb1 = new BigDecimal(numStr.substring(
                                    0, retLen + 1));
                            BigDecimal valb2 = BigDecimal.ONE.movePointLeft(symbolsNum);
                            sb.append((numStr.startsWith("-") ? valb1.subtract(valb2) : valb1.add(valb2)).toString());
                        } else {
                            sb.append(numStr.substring(0, retLen + 1));
                        }
                    } else if (retLen >= dataLen) {
                        // A fraction no longer than symbolsNum is padded with zeros: "5.1" has
                        // retLen 3 and dataLen 2, giving "5.10".
                        sb.append(numStr);
                        for (int i = 0; i < retLen - dataLen; i++) {
                            sb.append('0');
                        }
                    }
                }
            } else if (symbolsNum > 0) {
                // An integer without a dot gets a dot and symbolsNum zeros: "12" becomes "12.00".
                sb.append(numStr);
                sb.append('.');
                for (int i = 0; i < symbolsNum; i++) {
                    sb.append('0');
                }
            } else {
                sb.append(numStr);
            }
            return sb.toString();
        }
        // Steps back by pos until the value is zero or negative. Adding pos back then gives the
        // end of the first, possibly shorter, group.
        while (first_noFull > 0) {
            first_noFull -= pos;
        }
        int startPos = 0;
        // Trace for "1234567.891" with pos 3: dotIndex is 7, and first_noFull goes 4, 1, -2. The
        // loop cuts at 1 and 4, appending "1," and "234,", and stops at 7. "567" is appended
        // afterwards, giving "1,234,567".
        while (true) {
            first_noFull += pos;
            if (first_noFull >= dotIndex) {
                break;
            }
            sb.append(numStr.substring(startPos, first_noFull));
            sb.append(symbol);
            startPos = first_noFull;
        }
        sb.append(numStr.substring(startPos, dotIndex));
        if (hasDot) {
            int retLen = dotIndex + symbolsNum;
            int dataLen = numStr.length() - 1;
            // With zero places, nothing after the dot is kept. A longer fraction is rounded
            // HALF_UP with BigDecimal, which weighs all dropped digits, and the rounded value is
            // formatted again. It now has exactly symbolsNum places, so "1234567.891" becomes
            // "1,234,567.89".
            if (0 != symbolsNum) {
                if (retLen < dataLen) {
                    return priceStringFormat(new BigDecimal(numStr).setScale(symbolsNum, RoundingMode.HALF_UP).toPlainString(), pos, symbolsNum, symbol);
                } else if (retLen <= dataLen) {
                    sb.append(numStr.substring(dotIndex, retLen + 1));
                } else if (retLen > dataLen) {
                    // A shorter fraction is copied and padded with zeros: "1234.5" gives
                    // "1,234.50".
                    sb.append(numStr.substring(dotIndex, dataLen + 1));
                    for (int i = 0, len = retLen - dataLen; i < len; i++) {
                        sb.append('0');
                    }
                }
            }
        } else if (symbolsNum > 0) {
            sb.append('.');
            for (int i = 0; i < symbolsNum; i++) {
                sb.append('0');
            }
        }
        return sb.toString();
    }

    /**
     * 分转元
     *
     * @param value
     * @return
     */
    public static String fenToYuan(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 22968, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        DecimalFormat priceFormat = new DecimalFormat("#0.00");

        Double money = 0.0;
        try {
            // Divides the cent value by 100 as a double and formats it with two decimals: "12345"
            // gives "123.45" and "5" gives "0.05". Empty input is treated as "0", and unparsable
            // input is logged and gives "0.00".
            money = Double.valueOf(value) / 100.0;
        } catch (Exception e) {
            LogUtils.d(TAG, "fenToYuan error: value" + value);
        }
        return priceFormat.format(money);
    }


    /**
     * 分转元-渠道使用，不保留小数位
     *
     * @param value
     * @return
     */
    public static String fenToYuanForChannel(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 22969, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        DecimalFormat priceFormat = new DecimalFormat("#0");

        Double money = 0.0;
        try {
            // Same parse as fenToYuan, but the "#0" pattern drops the decimals using
            // DecimalFormat's default HALF_EVEN rounding. "12345" gives "123", "12350" (123.5)
            // gives "124" and "250" (2.5) gives "2".
            money = Double.valueOf(value);
            money = money / 100;
        } catch (Exception e) {
            LogUtils.d(TAG, "fenToYuanForChannel error: value" + value);
        }
        return priceFormat.format(money);
    }


    /**
     * 元转分
     *
     * @param moneyStr
     * @return
     */
    public static String yuanToFen(String moneyStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moneyStr}, null, changeQuickRedirect, true, 22970, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (TextUtils.isEmpty(moneyStr)) {
            moneyStr = "0";
        }
        // Dollar and yuan signs and commas are removed first, so "￥1,234.5" is read as "1234.5".
        moneyStr = moneyStr.replaceAll("\\$|\\￥|\\,", ""); // 去除$、￥和,
        int index = moneyStr.indexOf(".");
        int moneyLength = moneyStr.length();
        Long lCent = Long.valueOf(0);

        // Cents are built as text, not by multiplying. No dot appends "00" (so "12" gives 1200),
        // and two or more decimals are cut to two without rounding ("12.345" gives 1234). One
        // decimal gets a "0" ("12.5" gives 1250), and a trailing dot gets "00". Any other leftover
        // character makes Long.valueOf throw NumberFormatException.
        if (index == -1) {
            lCent = Long.valueOf(moneyStr + "00");
        } else if (moneyLength - index >= 3) {
            lCent = Long.valueOf(moneyStr.substring(0, index + 3).replace(".", ""));
        } else if (moneyLength - index == 2) {
            lCent = Long.valueOf(moneyStr.substring(0, index + 2).replace(".", "") + "0");
        } else {
            lCent = Long.valueOf(moneyStr.substring(0, index + 1).replace(".", "") + "00");
        }

        return lCent.toString();
    }

    /**
     * 设置字符串颜色
     *
     * @param resId  颜色
     * @param value  字符串
     * @param start  起始点
     * @param length 终点
     * @return
     */
    public static Spannable formatStringColor(int resId, String value, int start, int length) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(resId), value, new Integer(start), new Integer(length)}, null, changeQuickRedirect, true, 22971, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Spannable.class);
        if (proxyResult.isSupported) {
            return (Spannable) proxyResult.result;
        }
        Spannable text = new SpannableString(value);
        // The color comes from ResUtil.getColor, so resId must be a color resource. length is
        // passed as the span's end index, not as a count: start 2 and length 5 color characters 2
        // to 4.
        text.setSpan(new ForegroundColorSpan(ResUtil.getColor(resId)), start, length, 0);
        return text;
    }

    /**
     * 返回卡号后四位
     *
     * @param cardNo 卡号
     * @return 返回卡号后四位
     */
    public static String getBankCardTailNum(String cardNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cardNo}, null, changeQuickRedirect, true, 22972, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null, empty or shorter than four characters gives "", while "1234567890" gives "7890".
        if (TextUtils.isEmpty(cardNo) || cardNo.length() < 4) {
            return "";
        }
        return cardNo.substring(cardNo.length() - 4);
    }

    /**
     * get bundle string
     *
     * @param bundle       bundle
     * @param key          bundle key
     * @param defaultValue 默认值
     * @return 返回结果
     */
    public static String getBundleString(Bundle bundle, String key, String defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key, defaultValue}, null, changeQuickRedirect, true, 22973, new Class[]{Bundle.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns defaultValue when the key is missing or maps to null. A null bundle throws
        // NullPointerException.
        if (bundle.getString(key) == null) {
            return defaultValue;
        }
        return bundle.getString(key);
    }

    /**
     * 正则表达式
     *
     * @param target
     * @param regex  传入的正则
     * @return 返回结果
     */
    public static boolean matches(String target, String regex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, regex}, null, changeQuickRedirect, true, 22974, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null target never matches, and a null or empty regex matches any non-null target.
        // Otherwise the pattern is compiled on every call and must match the whole target, so
        // "abc" against "b" is false. An invalid regex throws PatternSyntaxException.
        if (null == target) {
            return false;
        }
        if (TextUtils.isEmpty(regex)) {
            return true;
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        StringUtil.appId = appId;
    }
}
