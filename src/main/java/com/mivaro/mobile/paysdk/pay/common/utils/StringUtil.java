/*
 * Static helpers that turn numbers and amounts into display text and back, plus a few small
 * lookups. Amount text goes through priceStringFormat, which groups the integer part, rounds or
 * pads the decimals, strips a minus sign by calling itself, and calls itself again after rounding
 * so a carry is regrouped. The fen and yuan converters scale by 100 in opposite directions, one
 * through double arithmetic and one through string edits. The partner app id lives in a static
 * field that setAppId writes and getAppId reads. Each patchable method first lets PatchProxy
 * supply a result.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.MathUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 *   SDK String类型的操作类。
 */
public class StringUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = StringUtil.class.getSimpleName();
    /**
     * Shared process-wide; it is empty until setAppId is called, and the last call wins.
     */
    private static String appId = "";

    private static String installmentsName = "";

    /**
     * 转成两位字符，不足两位时左补0
     */
    public static String formatTwoChar(int i) {
        // Left-pads to two digits: 5 gives "05", 12 stays "12", 123 stays "123", and -5 gives "-5"
        // since the sign already fills the width.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{i}, null, changeQuickRedirect, true, 21281, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (i == 0) {
            return "00";
        }
        return String.format("%02d", i);
    }

    /**
     * 格式化为带千分位分隔符、两位小数的金额
     *
     * @param s
     * @return
     */
    public static String formatToPrice(String s) {
        // Null or empty text gives "0.00"; otherwise the text is grouped by three with commas and
        // rounded to two decimals, e.g. "1234567.891" becomes "1,234,567.89".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 21282, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if(TextUtils.isEmpty(s)){
            return "0.00";
        }
        return StringUtil.priceStringFormat(s, 3, 2, ',');
    }


    public static String formatToPrice(Double s) {
        // s must be non-null, because s.toString() is called before any check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 21283, new Class[]{Double.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The plain decimal text is used, e.g. 12.5 gives "12.5" and then "12.50".
        if(TextUtils.isEmpty(s.toString())){
            return "0.00";
        }
        // BigDecimal.valueOf keeps the digits of Double.toString, and toPlainString removes
        // exponent notation, e.g. 1.0E7 becomes "10000000" and then "10,000,000.00".
        return StringUtil.priceStringFormat(BigDecimal.valueOf(s).toPlainString(), 3, 2, ',');
    }



    /**
     *
     * @param priceString
     *            金额数字字符串
     * @param intlen
     *            integer 部分位数
     * @param declen
     *            decimal 部分位数
     * @param symbol
     *            分隔符号，默认为逗号(char)
     *
     *            <pre>
     * 如：
     *     priceStringFormat("31600",3,2,',')  --> 31,600.00
     *            </pre>
     * @return 带分隔符的带小数点数字字符串
     */
    public static String priceStringFormat(String priceString, int intlen, int declen, char symbol) {
        // Works on the text directly: point is the index of '.', or the length when there is none,
        // and i = point - intlen tells whether the integer part needs any separators.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{priceString, intlen, declen, symbol}, null, changeQuickRedirect, true, 21284, new Class[]{String.class, int.class, int.class, char.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Bad arguments give "0.00" regardless of declen; the symbol check only rejects the char
        // with code 0.
        if (priceString == null || priceString.length() < 1 || intlen <= 0 || declen < 0 || symbol <= 0)
            return "0.00";
        // A leading minus sign is kept apart from the digits.
        if (priceString.charAt(0) == '-')
            return "-" + priceStringFormat(priceString.substring(1), intlen, declen, symbol);

        boolean isHasDecimal = false;
        StringBuffer buff = new StringBuffer();
        int point = priceString.indexOf('.');
        if (point == -1) {
            point = priceString.length();
        } else {
            isHasDecimal = true; // 含小数点
        }
        int i = point - intlen;
        // The integer part fits in one group, e.g. "123.4" with intlen 3 has point 3 and i 0, so
        // no separator is inserted.
        if (i <= 0) {
            if (isHasDecimal) {
                int n = point + declen; // 四舍五入点
                // count is the last index and n the index of the last kept decimal, so n < count
                // means extra decimals to round away and n > count means zeros to add.
                int count = priceString.length() - 1;
                if (declen == 0) {// 无小数位
                    // With declen 0 the decimals are cut off without rounding, e.g. "12.9" gives
                    // "12".
                    buff.append(priceString.substring(0, point));
                } else if (n < count) {
                    // Rounds half-up on the first cut decimal by adding one unit of the last kept
                    // one to the cut value. e.g. "1.235" gives "1.24", and "1.234" gives "1.23".
                    String checkNum = priceString.substring(n + 1, n + 2);
                    if (Integer.parseInt(checkNum) > 4) {
                        BigDecimal bb = new BigDecimal(priceString.substring(0, n +1));
                        BigDecimal tmp = BigDecimal.ONE.movePointLeft(declen);
                        buff.append(bb.add(tmp).toString());
                    } else {
                        buff.append(priceString.substring(0, n + 1));
                    }
                } else if (n >= count) { // 追加0
                    // Pads up to declen decimals, e.g. "123.4": point 3, n 5, count 4, so one zero
                    // is added giving "123.40".
                    buff.append(priceString);
                    for (int k = 0; k < n - count; k++) {
                        buff.append('0');
                    }
                }
            } else {
                // No decimal point, so "12" with declen 2 becomes "12.00".
                if (declen > 0) {
                    buff.append(priceString);
                    buff.append('.');
                    for (int k = 0; k < declen; k++) {
                        buff.append('0');
                    }
                } else {
                    buff.append(priceString);
                }
            }
            return buff.toString();
        }

        // 找最低高位
        while (i > 0) {
            // Steps i back by whole groups until it lies between -intlen+1 and 0, so the first
            // group holds the leftover digits; e.g. "1234567" takes i through 4, 1 and -2.
            i -= intlen;
        }

        int end = 0;
        int start = 0;
        // Each pass emits one group and a separator, and the last group is appended after the loop
        // without one, e.g. "1234567" yields "1", "234", then "567", giving "1,234,567".
        while (i + intlen < point) {
            i += intlen;
            end = i;
            buff.append(priceString.substring(start, end));
            buff.append(symbol);
            start = end;
        }
        buff.append(priceString.substring(start, point));

        // 小数位处理
        if (isHasDecimal) {
            // Extra decimals are rounded half-up, e.g. "1234.567" gives "1,234.57".
            int n = point + declen; // 四舍五入点
            int count = priceString.length() - 1;
            if (declen == 0) {// 无小数位
            } else if (n < count) {
                // Formatting restarts on the rounded text, so a carry into the integer part is
                // regrouped, e.g. "9999.995" becomes "10000.00" and then "10,000.00".
                return priceStringFormat(new BigDecimal(priceString).setScale(declen, RoundingMode.HALF_UP).toPlainString(), intlen, declen, symbol);
            } else if (n <= count) {
                // Here n equals count, so the decimals are already exactly declen long and are
                // copied along with the point.
                buff.append(priceString.substring(point, n + 1));
            } else if (n > count) { // 追加0
                // Copies the shorter decimals and pads with n - count zeros, e.g. "1234.5" gives
                // "1,234.50".
                buff.append(priceString.substring(point, count + 1));
                for (int k = 0, len = n - count; k < len; k++) {
                    buff.append('0');
                }
            }
        } else {
            if (declen > 0) {
                buff.append('.');
                for (int k = 0; k < declen; k++) {
                    buff.append('0');
                }
            }
        }

        return buff.toString();
    }

    /**
     * 金额单位转化，分转元(两位小数的)
     *
     * @return
     */
    public static String fenToYuan(String s) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 21285, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String defauValue = "0";
        String value = (TextUtils.isEmpty(s) ? defauValue : s);
        // Divides by 100 and prints at least one integer digit and exactly two decimals, e.g.
        // "12345" gives "123.45" and "5" gives "0.05"; DecimalFormat uses the default locale's
        // symbols.
        DecimalFormat fmt = new DecimalFormat("#0.00");
        Double valueDouble = 0.0;
        try {
            valueDouble = Double.valueOf(value) / 100;
        } catch (Exception exception) {
            // Unparseable input is only logged; valueDouble stays 0.0 and the result is "0.00".
            LogUtils.d(TAG, "fenToYuan error: value" + value);
        }
        value = fmt.format(valueDouble);
        return value;
    }

    /**
     * 金额单位转化，分转元(渠道侧的)
     *
     * @return
     */
    public static String fenToYuanForChannel(String s) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 21286, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String defauValue = "0";
        String value = (TextUtils.isEmpty(s) ? defauValue : s);
        // The "#0" pattern keeps no decimals, and DecimalFormat rounds half-even by default, so
        // "12345" gives "123", "150" gives "2" and "250" also gives "2".
        DecimalFormat fmt = new DecimalFormat("#0");
        Double valueDouble = 0.0;
        try {
            valueDouble = Double.valueOf(value) / 100;
        } catch (Exception exception) {
            LogUtils.d(TAG, "fenToYuanForChannel error: value" + value);
        }
        value = fmt.format(valueDouble);
        return value;
    }

    /**
     * 将带单位的字符串转成分(百分位为单位) 元转分
     * @return
     */
    public static String yuanToFen(String s) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 21287, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String defauValue = "0";
        String value = (TextUtils.isEmpty(s) ? defauValue : s);
        // 去掉货币符号和千分位分隔符
        final String gPattern = "\\$|\\\uFFE5|\\,";
        // Currency symbols and commas are stripped before parsing, so "$1,234.5" becomes "1234.5".
        value = value.replaceAll(gPattern, "");
        String fmtValue = value;
        // 浮点处理
        int pointIndex = value.indexOf(".");
        int len = value.length();
        // Text that still holds letters or other non-digits here makes Long.valueOf throw
        // NumberFormatException, and nothing in this method catches it.
        Long bytesValue = Long.valueOf(0);

        if (pointIndex == -1) {
            // 无精度
            bytesValue = Long.valueOf(value + "00");
        } else {
            // 判断小数点后是一位还是两位小数
            if (len - pointIndex >= 3) {
                // 大于等于两位小数,只取两位
                fmtValue = value.substring(0, pointIndex + 3);
                // Extra decimals are truncated, not rounded, e.g. "1.239" keeps "1.23" and gives
                // "123"; leading zeros vanish in Long.valueOf, so "0.05" gives "5".
                bytesValue = Long.valueOf(fmtValue.replace(".", ""));
            } else if (len - pointIndex == 2) {
                // 一位小数
                fmtValue = value.substring(0, pointIndex + 2);
                // One decimal gets a trailing zero, e.g. "1.5" gives "150".
                bytesValue = Long.valueOf(fmtValue.replace(".", "") + "0");
            } else {
                // 小数点后无数字
                fmtValue = value.substring(0, pointIndex + 1);
                // A bare trailing point counts as no decimals, e.g. "12." gives "1200".
                bytesValue = Long.valueOf(fmtValue.replace(".", "") + "00");
            }
        }

        return bytesValue.toString();
    }

    /**
     * 对指定区间的文字设置颜色
     *
     * @param color
     * @param s
     * @return
     */
    public static Spannable formatStringColor(int color, String s, int start, int end) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color, s, start, end}, null, changeQuickRedirect, true, 21288, new Class[]{int.class, String.class, int.class, int.class}, Spannable.class);
        if (proxyResult.isSupported) {
            return (Spannable) proxyResult.result;
        }

        // The color argument is resolved through ResUtil.getColor; start and end must lie within s
        // with start not after end, or setSpan throws IndexOutOfBoundsException.
        Spannable textString = new SpannableString(s);
        textString.setSpan(new ForegroundColorSpan(ResUtil.getColor(color)), start, end, 0);
        return textString;
    }


    /**
     * 获取获取银行卡尾号
     */
    public static String getBankCardTailNum(String agreement) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{agreement}, null, changeQuickRedirect, true, 21289, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Returns the last four characters, e.g. "6222021234" gives "1234"; null, empty or shorter
        // text gives an empty string.
        if (!TextUtils.isEmpty(agreement)) {
            if (agreement.length() >= 4) {
                return agreement.substring(agreement.length() - 4);
            }
        }
        return "";
    }


    /**
     * 获取 bundle 里对应 key 的值
     *
     * @param bundle
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getBundleString(Bundle bundle, String key, String defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle, key, defaultValue}, null, changeQuickRedirect, true, 21290, new Class[]{Bundle.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The bundle must be non-null; a missing key or one mapped to null yields defaultValue.
        return bundle.getString(key) == null ? defaultValue : bundle.getString(key);
    }


    public static boolean matches(String input, String regex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, regex}, null, changeQuickRedirect, true, 21291, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // A null input never matches and a null or empty regex matches everything; otherwise the
        // whole input must match, so "ab" against "a" is false. The pattern is compiled on each
        // call, and an invalid one throws PatternSyntaxException.
        if (null == input) {
            return false;
        }

        if (TextUtils.isEmpty(regex)) {
            return true;
        }

        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(input);
        return matcher.matches();

    }

    /**
     * 合作方APPID
     *
     * @return
     */
    public static String getAppId() {
        return appId;
    }

    /**
     * 快捷支付加密存储的唯一标识
     * （设备ID+时间戳+10位随机字符，进行md5后截取或补齐为32位）
     *
     * @return
     */
    public static String getFastPayScpUniqueId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21292, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Mixes the device id, the current milliseconds and ten random characters before hashing,
        // so repeated calls are not expected to return the same id.
        String aaId = DeviceInfoUtil.getDeviceId();
        long time = new Date().getTime();
        String mathNum20 = MathUtil.getRandomDigitalLetter(10);
        String twentyNum = aaId + time + mathNum20;
        String Md5ForSCPId = FunctionUtils.getMD5Str(twentyNum);
        // The digest is forced to exactly 32 characters: longer ones are cut and shorter ones are
        // left-padded with zeros by addZeroForStr.
        if (Md5ForSCPId.length() > 32) {
            return Md5ForSCPId.substring(0, 32);
        } else {
            return addZeroForStr(Md5ForSCPId, 32);
        }
    }


    /**
     * 如果字符串的长度小于指定长度，则追加零
     *
     * @param str
     * @param strLength
     * @return
     */
    public static String addZeroForStr(String str, int strLength) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, strLength}, null, changeQuickRedirect, true, 21293, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Prepends one '0' per pass until the length is reached, e.g. "abc" with 5 gives "00abc";
        // a string already that long or longer comes back unchanged.
        int strLen = str.length();
        while (strLen < strLength) {
            StringBuffer sb = new StringBuffer();
            sb.append("0").append(str);// 左补0
            str = sb.toString();
            strLen = str.length();
        }
        return str;
    }

    public static void setAppId(String appId) {
        StringUtil.appId = appId;
    }

    /**
     * 有字符串转换成long类型，默认值是0
     * @param str
     * @return
     */
    public static long getLongMoney(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 21294, new Class[]{String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }

        long money = 0;
        try{
            // Any parse failure, including null or decimal text such as "12.5", gives 0, so a
            // result of 0 does not tell a parse error from a real zero.
            money = Long.parseLong(str);
        }catch (Exception e){
            return money;
        }
        return money;
    }

}
