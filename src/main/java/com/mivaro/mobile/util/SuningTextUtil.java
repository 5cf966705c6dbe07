/*
 * Text helpers for price formatting, character normalisation, input validation and URL rewriting.
 * The methods are independent and keep no state; they share only the static changeQuickRedirect,
 * through which PatchProxy.proxy can supply a result before any local logic runs. The price
 * formatter is the most involved part. The one-argument overload fixes group length 3, a ','
 * separator and 2 decimals and delegates to the four-argument version. That version groups the
 * integer part from the right and then pads, cuts or rounds the fraction.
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
 * 功能：文本处理类
 */
public class SuningTextUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 把小数点后面的两位数变成千位符再插入价格中，并指定序列前截取的位数;
     * 例如：12345890.00-》12,345,890.00;123458.00-》123,458.00
     *
     * @return String
     */
    public static String formatPriceString(String price) {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{price}, null, changeQuickRedirect, true, 32966, new Class[]{String.class}, String.class);
        if ( result.isSupported ){
            return (String) result.result;
        }
        // Returns "" for null, for the empty string and for the literal text "null", so the
        // overload never receives those inputs from here.
        if (price == null || price.length() < 1 || price.equals("null"))
            return "";
        String formatStr = formatPriceString(price, 3, ',', 2);
        // The sign is counted as a digit when grouping. For example, "-123456" comes back as
        // "-,123,456.00" and is repaired here to "-123,456.00".
        if (formatStr.startsWith("-,")) {
            formatStr = formatStr.replace("-,", "-");
        }
        return formatStr;
    }

    /**
     * 把数字字符串根据从后向前的一定长度分割，在其间插入间隔字符（一般是千位符），并指定序列前截取的位数
     *
     * @param price
     * @param groupLen   分组长度
     * @param separator  分隔符
     * @param precision  小数点后精确位数
     * @return String
     */
    public static String formatPriceString(String price, int groupLen, char separator, int precision) {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{price,groupLen,separator,precision}, null, changeQuickRedirect, true, 32967, new Class[]{String.class,int.class,char.class,int.class}, String.class);
        if ( result.isSupported ){
            return (String) result.result;
        }
        try {
            // char is unsigned, so the separator test rejects only '\0'.
            if (price == null || price.length() < 1 || groupLen <= 0
                    || precision < 0 || separator <= '\0')
                return "";
            boolean haveDot = false;
            StringBuffer sb = new StringBuffer();

            // pricel becomes the length of the integer part, including any leading sign; when
            // there is no dot it is the whole string length.
            int pricel = price.indexOf('.');
            if (pricel == -1) {
                pricel = price.length();
                haveDot = false;
            } else {
                haveDot = true;
            }
            // A positive count means the integer part is longer than one group and needs
            // separators.
            int count = pricel - groupLen;

            // 整数部分不超过一组，不用加千位符
            if (count <= 0) {
                if (haveDot) {
                    // end is the index of the last kept decimal digit, and pricelen is the last
                    // index of the string.
                    int end = pricel + precision;
                    int pricelen = price.length() - 1;

                    // 如果精度0,不要小数点了
                    if (precision == 0) {
                        sb.append(price.substring(0, pricel));
                    } else if (end < pricelen) {
                        // end为从0开始的位置计算，所以要+1
                        String end1 = price.substring(end + 1, end + 2);
                        // Rounds half up by looking at the first dropped digit. With precision 2,
                        // "12.345" keeps "12.34", sees 5 and adds 0.01 to give "12.35"; for a
                        // negative price 0.01 is subtracted, so rounding moves away from zero. A
                        // non-digit in that position throws and is handled by the catch below.
                        if (Integer.parseInt(end1) > 4) {
                            BigDecimal b1 = new BigDecimal(price.substring(0, end + 1));
                            BigDecimal b2 = BigDecimal.ONE.movePointLeft(precision);
                            sb.append((price.startsWith("-") ? b1.subtract(b2) : b1.add(b2)).toString());
                        } else {
                            sb.append(price.substring(0, end + 1));
                        }

                    } else if (end >= pricelen) {
                        // 不足小数点后的金额处理
                        sb.append(price);
                        // Pads missing decimals: "12.3" with precision 2 has end 4 and pricelen 3,
                        // so one zero is appended, giving "12.30".
                        for (int i = 0; i < end - pricelen; i++) {
                            sb.append('0');
                        }
                    }
                } else {
                    // 价格没有精度
                    if (precision > 0) {
                        sb.append(price);
                        sb.append('.');
                        for (int i = 0; i < precision; i++) {
                            sb.append('0');
                        }
                    } else {
                        sb.append(price);
                    }
                }
                return sb.toString();
            }

            // 找到不足组长的位数
            while (count > 0) {
                count = count - groupLen;
            }

            // 从该位置开始依次添加价格
            int pos = 0;
            // After the loop, count lies in (-groupLen, 0], and adding groupLen gives the length
            // of the leading short group. For "12345890.00", count goes 5, 2, -1 and then 2, so
            // the output is built as "12,", "345," and finally "890".
            count = count + groupLen;
            while (count < pricel) {
                sb.append(price.substring(pos, count));
                sb.append(separator);
                pos = count;
                count = count + groupLen;
            }
            sb.append(price.substring(pos, pricel));

            // 追加精度的小数位
            if (haveDot) {
                int begin = pricel;
                int end = pricel + precision;
                int pricelen = price.length() - 1;

                // In the grouped path extra decimals are cut off, not rounded: "1234.567" with
                // precision 2 gives "1,234.56". Precision 0 drops both the dot and the fraction.
                if (precision == 0) {
                    // do nothing
                } else if (end <= pricelen) {
                    // end为从0开始的位置计算，所以要+1
                    sb.append(price.substring(begin, end + 1));
                } else if (end > pricelen) {
                    // 不足小数点后的金额处理
                    sb.append(price.substring(begin, pricelen + 1));
                    int strlen = end - pricelen;
                    for (int i = 0; i < strlen; i++) {
                        sb.append('0');
                    }
                }
            } else {
                // 价格没有精度
                if (precision > 0) {
                    sb.append('.');
                    for (int i = 0; i < precision; i++) {
                        sb.append('0');
                    }
                }
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception, such as a non-digit at the rounding position, is logged with the
            // input, and the input is returned unformatted.
            SuningLog.e("SuningTextUtil formatPriceString::" + price);
	    	return price;
        }
    }

    /**
     * 去掉字符串中特殊的中文字符
     *
     * @return String
     */
    public static String filterSpecChineseChar(String name) {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{name}, null, changeQuickRedirect, true, 32968, new Class[]{String.class}, String.class);
        if ( result.isSupported ){
            return (String) result.result;
        }
        // A null name throws NullPointerException here. The full-width brackets and exclamation
        // mark become their ASCII forms; the 『』 characters are then removed and the result is
        // trimmed.
        name = name.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");//替换中文方括号和感叹号

		String regEx="[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);
		return p.matcher(name).replaceAll("").trim();
    }

    /**
     * 全角转半角
     */
    public static String convertToDBC(String input) {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{input}, null, changeQuickRedirect, true, 32969, new Class[]{String.class}, String.class);
        if ( result.isSupported ){
            return (String) result.result;
        }
        char c[] = input.toCharArray();
        int len = c.length;
        for (int i = 0; i < len; i++) {
            // U+3000 is the full-width space. U+FF01 to U+FF5E are the full-width forms of ASCII
            // '!' to '~' and sit exactly 65248 (0xFEE0) higher, so U+FF21, for example, becomes
            // 'A'.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }

        return new String(c);
    }

    /**
     * 将科学技术法转为正常
     */
    public static String convertToNormal(String number) {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{number}, null, changeQuickRedirect, true, 32970, new Class[]{String.class}, String.class);
        if ( result.isSupported ){
            return (String) result.result;
        }
        // Throws NumberFormatException for non-numeric text. "1.2E+3" becomes "1200" and "1E-3"
        // becomes "0.001".
        BigDecimal db = new BigDecimal(number);
        return db.toPlainString();
    }

    /**
     * 去除字符串中的空格
     */
    public static String delBlank(String str) {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{str}, null, changeQuickRedirect, true, 32971, new Class[]{String.class}, String.class);
        if ( result.isSupported ){
            return (String) result.result;
        }
        // 模式对象
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        // \s already covers tab, CR and LF, so every whitespace character is removed; for example,
        // "a b\tc" gives "abc".
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * @param str 判断字符串是否是数字
     */
    public static boolean isNumber(String str) {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{str}, null, changeQuickRedirect, true, 32972, new Class[]{String.class}, boolean.class);
        if ( result.isSupported ){
            return (boolean) result.result;
        }
        // The * quantifier accepts an empty match, so "" returns true. Text with a sign or decimal
        // point, such as "-1" or "1.5", returns false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    //检查是否为正确的手机号码
    public static boolean isPhone(String phone) {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{phone}, null, changeQuickRedirect, true, 32973, new Class[]{String.class}, boolean.class);
        if ( result.isSupported ){
            return (boolean) result.result;
        }
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Requires exactly 11 digits with a leading 1; spaces, a + prefix or separators make the
        // match fail.
        String patternString = "1\\d{10}";
        Pattern pat = Pattern.compile(patternString);
        return pat.matcher(phone).matches();
    }

    /**
     * 判断是否含有特殊字符
     *
     * @param str true为包含，false为不包含
     * @return boolean
     */
    public static boolean hasSpecialChar(String str) {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{str}, null, changeQuickRedirect, true, 32974, new Class[]{String.class}, boolean.class);
        if ( result.isSupported ){
            return (boolean) result.result;
        }
        boolean flg = false;
        char[] addresschar = str.toCharArray();
        int addressCharNum = addresschar.length;
        // Each character is tested alone against a class of ASCII and full-width punctuation, and
        // the loop stops at the first hit. Characters outside the class, such as '@', '#' or '_',
        // leave the result false, and an empty string gives false.
        Pattern pAddress = Pattern
                .compile("[`~!$%^&*+=|{}':;',\"\\[\\].<>/?~！￥%……&*——+|{}【】‘；：”“’。，、？\\\\]");
        for (int i = 0; i < addressCharNum; i++) {
            boolean aFlag = pAddress
                    .matcher(addresschar[i] + "").matches();
            if (aFlag) {
                flg = true;
                break;
            }
        }
        return flg;
    }

    public static String toHttps(String iconUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iconUrl}, null, changeQuickRedirect, true, 32975, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(iconUrl)) {
            return iconUrl;
        } else {
            try {
                // new URL throws MalformedURLException for text without a known protocol, such as
                // "//host/a.png"; that case is logged and the input is returned unchanged.
                URL url = new URL(iconUrl);
                String oldProtocol = url.getProtocol();
                if ("https".equals(oldProtocol)) {
                    return iconUrl;
                } else if ("http".equals(oldProtocol)) {
                    return "https" + iconUrl.substring(oldProtocol.length());
                } else {
                    return iconUrl;
                }
            } catch (MalformedURLException e) {
                SuningLog.e("SuningTextUtil:toHttps", e);
                return iconUrl;
            }
        }
    }

}
