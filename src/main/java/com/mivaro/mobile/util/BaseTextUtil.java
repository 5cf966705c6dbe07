/*
 * Static string helpers for price formatting, character normalization, simple validation and
 * upgrading a URL's scheme. Every method first passes its arguments to PatchProxy; if the result
 * comes back marked supported, that result is returned and the method's own body is skipped. The
 * one-argument price formatter fixes grouping at three digits, a comma and two decimals, then
 * tidies the sign that the general formatter leaves behind. The other methods share no state, and
 * several of them throw on null input instead of checking it.
 */
package com.mivaro.mobile.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串相关的工具类
 *
 */
public class BaseTextUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * format the string
     *
     * @param ss
     * @return
     */
    public static String formatPriceString(String ss) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ss}, null, changeQuickRedirect, true, 32741, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The literal text "null" is treated like a missing value, so a serialized null price
        // prints as an empty string.
        if (ss == null || ss.length() < 1 || ss.equals("null")) {
            return "";
        }
        // For example, "1234.5" becomes "1,234.50": one leading digit is grouped off and the
        // single decimal is padded with a zero.
        String temp = formatPriceString(ss, 3, ',', 2);
        // The minus sign counts as a digit when grouping, so "-123456" first comes back as
        // "-,123,456"; this step drops the comma after the sign to give "-123,456".
        if (temp.startsWith("-,")) {
            temp = temp.replace("-,", "-");
        }
        return temp;
    }

    /**
     * @param price    -要格式化的字符串。
     * @param digit    -分组位数。
     * @param seperate -分组分隔符。
     * @param pointNum -小数位数。
     * @return
     */
    public static String formatPriceString(String price, int digit, char seperate, int pointNum) {
        int ret_len;
        int original_len;
        boolean bContainsPoint = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price, new Integer(digit), new Character(seperate), new Integer(pointNum)}, null, changeQuickRedirect, true, 32742, new Class[]{String.class, Integer.TYPE, Character.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any invalid setting gives an empty string; because char is unsigned, seperate <= 0
        // rejects only the NUL character.
        if (price == null || price.length() < 1 || digit <= 0 || pointNum < 0 || seperate <= 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        // idex becomes the length of the integer part, including any leading minus sign: the
        // point's index, or the whole length when there is no point.
        int idex = price.indexOf('.');
        if (idex == -1) {
            idex = price.length();
        } else {
            bContainsPoint = true;
        }
        int rem = idex - digit;
        if (rem <= 0) {
            if (bContainsPoint) {
                // ret_len is the number of characters to keep, not counting the point;
                // original_len is the input's length without its point.
                ret_len = idex + pointNum;
                original_len = price.length() - 1;// Ignore the point
                // With zero decimals the fraction is cut off without rounding, so "1.9" gives "1".
                if (pointNum == 0) {
                    buffer.append(price.substring(0, idex));
                } else if (ret_len < original_len) {
                    // The digit after the kept decimals decides rounding: above 4, one unit of the
                    // last kept decimal is added away from zero, e.g. "1.235" with two decimals
                    // gives "1.23" + 0.01 = "1.24".
                    String num = price.substring(ret_len + 1, ret_len + 2);
                    if (Integer.parseInt(num) > 4) {
                        BigDecimal x = new BigDecimal(price.substring(0, ret_len + 1));
                        BigDecimal y = BigDecimal.ONE.movePointLeft(pointNum);
                        // For negative input the unit is subtracted, so rounding still moves away
                        // from zero: "-1.235" gives -1.23 - 0.01 = "-1.24". A carry keeps the
                        // scale, so "9.995" gives "10.00". A non-digit at the checked position
                        // makes parseInt throw NumberFormatException.
                        buffer.append((price.startsWith("-") ? x.subtract(y) : x.add(y)).toPlainString());
                    } else {
                        buffer.append(price.substring(0, ret_len + 1));
                    }
                } else if (ret_len >= original_len) {
                    // Missing decimals are padded with zeros. For "1.2", ret_len is 3 and
                    // original_len is 2, so one '0' is added to give "1.20".
                    buffer.append(price);
                    for (int i = 0; i < ret_len - original_len; i++)
                        buffer.append('0');
                }
            } else if (pointNum > 0) {
                // A whole number gets a point and pointNum zeros, so "12" becomes "12.00".
                buffer.append(price);
                buffer.append('.');
                for (int i = 0; i < pointNum; i++) {
                    buffer.append('0');
                }
            } else {
                buffer.append(price);
            }
            return buffer.toString();
        }
        // rem_main marks the end of the first group: the digits left over after whole groups, or a
        // full group when the length divides evenly. For "1234567", rem is 4 and rem_main is 1, so
        // the loop emits "1," and then "234,", and the tail adds "567".
        int rem_main = rem % digit;
        if (rem_main == 0) {
            rem_main = digit;
        }
        int idex_buffer = 0;
        // Each pass copies one group plus a separator; the last group is appended after the loop
        // so that no separator trails it.
        while (rem_main < idex) {
            buffer.append(price.substring(idex_buffer, rem_main));
            buffer.append(seperate);
            idex_buffer = rem_main;
            rem_main += digit;
        }
        buffer.append(price.substring(idex_buffer, idex));
        if (bContainsPoint) {
            ret_len = idex + pointNum;
            original_len = price.length() - 1;// Ignore the point
            // On this path extra decimals are cut, not rounded: "1234.567" with two decimals keeps
            // ".56". With zero decimals the fraction is dropped.
            if (pointNum != 0) {
                if (ret_len <= original_len) {
                    buffer.append(price.substring(idex, ret_len + 1));
                }

                else if (ret_len > original_len) {
                    buffer.append(price.substring(idex, original_len + 1));
                    int len = ret_len - original_len;
                    for (int i = 0; i < len; i++) {
                        buffer.append('0');
                    }
                }
            }
        } else if (pointNum > 0) {
            buffer.append('.');
            for (int i = 0; i < pointNum; i++) {
                buffer.append('0');
            }
        }
        return buffer.toString();
    }

    /**
     * filter special chinese character
     *
     * @param input input
     * @return special chinese character filtered
     */
    public static String filterSpecChineseChar(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 32743, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 处理特殊中文字符 ，如：【】！
        String input2 = input.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
        // 『 and 』 are removed rather than mapped, and trim() then strips whitespace at both ends,
        // so "【新】『品』！" gives "[新]品!". A null input throws NullPointerException.
        String regEx = "[『』]"; // 清除特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(input2);
        return m.replaceAll("").trim();
    }

    /**
     * 转换为半角的字符串<br/>
     * 1、全角空格为12288，半角空格为32<br/>
     * 2、其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248<br/>
     *
     * @param src 要转换的字符串
     * @return 半角字符串
     */
    public static String convertToDBC(String src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 32744, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The array is changed one UTF-16 unit at a time. 'Ａ' (65313) becomes 65313 - 65248 = 65,
        // which is 'A'. Characters outside the full-width range, such as ideographs, are left
        // alone.
        char[] c = src.toCharArray();
        int c_length = c.length;
        for (int i = 0; i < c_length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 将String型格式化,比如想要将2.000 转成 2
     *
     * @param arg
     * @return 字符串
     */
    public static String convertToNormal(String arg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{arg}, null, changeQuickRedirect, true, 32745, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trailing zeros are stripped and exponent notation dropped: "1E+3" gives "1000",
        // and "2.000" gives "2". Non-numeric text throws NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(arg);
        return bigDecimal.stripTrailingZeros().toPlainString();
    }

    /**
     * 去除字符串中的空格、回车、换行符、制表符等
     *
     * @param str
     * @return
     */
    public static String delBlank(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 32746, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // \s already covers tab, carriage return and newline, and its zero-length matches replace
        // nothing, so every run of ASCII whitespace is dropped: "a b\n c" gives "abc". The
        // full-width space 12288 is not \s and stays.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * [0-9]*匹配
     *
     * @param str
     * @return
     */
    public static boolean isNumber(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 32747, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Because of *, the empty string matches and returns true; signs and points do not match,
        // so "-1" and "1.5" return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher m = pattern.matcher(str);
        return m.matches();
    }

    /**
     * 手机号码验证
     *
     * @param str
     * @return
     */
    public static boolean isPhone(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 32748, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // matches() needs the whole string to be a 1 followed by exactly ten digits. "13800000000"
        // passes; spaces, a leading '+' or a twelfth digit make it fail.
        Pattern p = Pattern.compile("1\\d{10}");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 特殊字符,非法参数符
     * <p/>
     * 返回true,表示有特殊字符，false 为不存在特殊字符
     *
     * @param str
     * @return
     */
    public static boolean hasSpecialChar(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 32749, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean legalCharflag = false;
        char[] addressChar = str.toCharArray();
        int address_length = addressChar.length;
        String addressCharInner;
        boolean addressCharMatch;
        // The set mixes ASCII and full-width punctuation. Characters such as '#', '@', '-', '_'
        // and parentheses are not in it, so they count as ordinary.
        Pattern pAddress = Pattern.compile("[`~!$%^&*+=|{}':;',\"\\[\\].<>/?~！￥%……&*——+|{}【】‘；：”“’。，、？\\\\]");

        // Each char is tested on its own and the loop stops at the first match; an empty string
        // returns false.
        for (int i = 0; i < address_length; i++) {
            addressCharInner = String.valueOf(addressChar[i]);
            addressCharMatch = pAddress.matcher(addressCharInner).matches();
            if (addressCharMatch) {
                legalCharflag = true;
                break;
            }
        }

        return legalCharflag;
    }

    /**
     * 方法说明：换成https
     *
     * @param url
     * @return
     */
    public static String toHttps(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32750, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            URL uRL = new URL(url);
            String protocol = uRL.getProtocol();
            if ("https".equals(protocol)) {
                return url;
            }

            if ("http".equals(protocol)) {
                return "https" + url.substring(protocol.length());
            }

            // Other schemes, and text that URL cannot parse, come back unchanged.
            return url;
        } catch (MalformedURLException e) {
            SuningLog.e("SuningTextUtil:toHttps", e);
            return url;

        }
    }
}
