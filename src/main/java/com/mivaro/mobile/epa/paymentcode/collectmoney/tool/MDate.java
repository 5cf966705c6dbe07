/*
 * Converts date strings between the pattern constants below, returning "" or null instead of
 * throwing. format(String, ...) parses with parse and then reformats with format(Date, ...), so
 * null, blank or unparseable input always ends up as "". Each method first offers its call to
 * PatchProxy and returns the proxied result when isSupported is set.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.tool;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期类
 */
public class MDate {

    /**
     * Passed into every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * SimpleDateFormat patterns; the numeric suffix appears only in the names and does not change
     * the pattern.
     */
    public static final String yyyyMM1 = "yyyyMM";
    public static final String yyyyMM2 = "yyyy年MM月";
    public static final String yyyyMM11 = "yyyy-MM";
    public static final String yyyyMMdd1 = "yyyyMMdd";
    public static final String yyyyMMdd2 = "yyyy年MM月dd日";
    public static final String yyyyMMdd11 = "yyyy-MM-dd";
    public static final String yyyyMMddHHmmss1 = "yyyyMMddHHmmss";
    public static final String yyyyMMddHHmmss11 = "yyyy-MM-dd HH:mm:ss";
    public static final String HHmmss2 = "HH:mm:ss";
    public static final String MMddHHmm2 = "MM-dd HH:mm";
    public static final String MMdd2 = "MM月dd日";
    public static final String MMddHHmmss2 = "MM月dd日 HH:mm:ss";


    public static String format(String inDate, String inDateFormat, String outDateFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inDate, inDateFormat, outDateFormat}, null, changeQuickRedirect, true, 15617, new Class[]{String.class, String.class, String.class}, String.class);
        // A failed parse yields null, which the Date overload turns into "".
        return proxy.isSupported ? (String) proxy.result : format(parse(inDate, inDateFormat), outDateFormat);
    }

    public static String format(Date date, String outDateFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, outDateFormat}, null, changeQuickRedirect, true, 15618, new Class[]{Date.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (date != null) {
            // A fresh formatter is built on each call because SimpleDateFormat holds mutable state
            // and is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat(outDateFormat);
            return sdf.format(date);
        }
        // A null date gives an empty string rather than an exception.
        return "";
    }

    /**
     * str转换为date
     */
    public static Date parse(String inDate, String inDateFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inDate, inDateFormat}, null, changeQuickRedirect, true, 15619, new Class[]{String.class, String.class}, Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        if (inDate != null) {
            // Whitespace-only input returns null without attempting a parse.
            if (inDate.trim().length() < 1) {
                return null;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(inDateFormat);
            try {
                return sdf.parse(inDate);
            } catch (ParseException e) {
                // The parse error is only printed, so the caller just sees null.
                e.printStackTrace();
            }
        }
        return null;
    }
}
