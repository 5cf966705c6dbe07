/*
 * Converts amount strings between yuan and fen with BigDecimal, and compares, formats, validates
 * and safely parses amounts. Most string methods log a parse failure through Logger and return ""
 * instead of throwing.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:
 * 十元 = 1000
 * 十元 = 10.00
 */

public class MoneyUtil {

    /**
     * 金额格式转换，将元转为为分
     */

    public static String yuanToFen(String yuan) {
        try {
            if (TextUtils.isEmpty(yuan)) {
                return "";
            }

            BigDecimal temp = BigDecimal.valueOf(100);

            // The input is parsed as BigDecimal, so no binary rounding occurs before the multiply.
            BigDecimal yuanAmount = new BigDecimal(yuan);

            BigDecimal fenAmount = temp.multiply(yuanAmount);

            // "#0" drops the fraction using DecimalFormat's default HALF_EVEN rounding. For
            // example, "12.345" becomes 1234.5, which is output as "1234".
            return new DecimalFormat("#0").format(fenAmount);
        } catch (Exception e) {
            Logger.errorWithStackNoTag(e);
        }
        return "";
    }

    /**
     * 金额格式转换，将分转为元
     */

    public static String fenToYuan(String fen) {
        try {
            if (!TextUtils.isEmpty(fen)) {
                BigDecimal fenAmount = new BigDecimal(fen);
                BigDecimal temp = BigDecimal.valueOf(100);

                // Dividing by 100 always gives a terminating result, so divide without a scale
                // cannot throw. For example, "1234" gives "12.34" and "5" gives "0.05".
                BigDecimal yuanAmount = fenAmount.divide(temp);
                return new DecimalFormat("#0.00").format(yuanAmount);
            }
        } catch (Exception e) {
            Logger.errorWithStackNoTag(e);
        }

        return "";
    }

    /**
     * 比较两个数字型的字符串
     * 返回值 : -1; a < b
     * 返回值 : 0; a = b
     * 返回值 : 1; a > b
     */
    public static int compareAmounts(String a, String b) {
        try {
            BigDecimal amountA = new BigDecimal(a);
            BigDecimal amountB = new BigDecimal(b);
            return amountA.compareTo(amountB);
        } catch (Exception e) {
            Logger.errorWithStackNoTag(e);
        }
        // A null or unparsable argument yields -1, the same result as a < b.
        return -1;
    }

    public static String formatWithCommas(String amounts) {
        try {
            if (TextUtils.isEmpty(amounts)) {
                return "";
            }
            BigDecimal temp = new BigDecimal(amounts);
            // The grouping size is 3 and the separators follow the default locale. For example,
            // "1234567.8" gives "1,234,567.80" in an English locale.
            return new DecimalFormat("##,##0.00").format(temp);
        } catch (Exception e) {
            Logger.errorWithStackNoTag(e);
        }
        return "";
    }

    /**
     * 校验金额格式，最多两位小数
     */
    public static boolean isValidAmount(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // 判断数字的正则表达式
        String regex = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
        Pattern p = Pattern.compile(regex);
        Matcher isNum = p.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 格式化金额
     */
    public static String formatAmount(double amount) {
        // Uses HALF_EVEN rounding to two places; for example, 1 gives "1.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(amount);
    }

    /**
     * Empty or unparsable text yields 0 instead of throwing.
     */
    public static Long toLongSafe(String a) {
        if (TextUtils.isEmpty(a)) {
            return 0L;
        }
        try {
            return Long.parseLong(a);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Empty or unparsable text yields 0.0.
     */
    public static Double toDoubleSafe(String a) {
        if (TextUtils.isEmpty(a)) {
            return 0d;
        }
        try {
            return Double.parseDouble(a);
        } catch (Exception e) {
            return 0d;
        }
    }

    /**
     * 把long类型的数据转为String
     */
    public static String longToString(Long number){
        // Null, zero and negative numbers all become "0".
        if(number != null && number > 0){
            try{
                return String.valueOf(number);
            }catch (Exception e){
                return "0";
            }
        }
        return "0";
    }
}
