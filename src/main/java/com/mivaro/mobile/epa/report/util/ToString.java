/*
 * Renders key-value lists as JSON-like text without any escaping, and also offers helpers for
 * stack traces and comma-joined strings; the two-list form nests each list's rendering under "sys"
 * and "cus".
 */
package com.mivaro.mobile.epa.report.util;

import com.mivaro.mobile.epa.report.Kv;
import com.mivaro.mobile.epa.report.Kvable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class ToString {

    /**
     * Null or empty input gives {}. Integer and Long values are written bare, Boolean as 1 or 0,
     * null as an empty quoted string, and anything else as its quoted toString(). For example,
     * a=5L, b=true, c=null, d="x" gives {"a":5,"b":1,"c":"","d":"x"}.
     */
    public static String of(List<Kv> kvs) {
        if (kvs == null || kvs.size() == 0) {
            return "{}";
        }

        StringBuilder ret = new StringBuilder();
        // The separator starts as the opening brace and becomes a comma after the first pair, so
        // no leading comma is emitted.
        String m = "{";
        for (Kv kv : kvs) {
            ret.append(m);
            ret.append("\"" + kv.key + "\"");
            ret.append(":");
            if (kv.value == null) {
                ret.append("\"\"");
            } else if (kv.value instanceof Long || kv.value instanceof Integer) {
                ret.append("" + kv.value);
            } else if (kv.value instanceof Boolean) {
                ret.append(((Boolean) kv.value) ? 1 : 0);
            } else {
                ret.append("\"" + kv.value + "\"");
            }
            m = ",";
        }

        ret.append("}");
        return ret.toString();
    }

    /**
     * Gives the same output as of(List) but returns the builder, so of(sys, cus) can append it
     * without first building a String; the formatting branches here and in of(List) must stay
     * identical.
     */
    public static StringBuilder toStringBuilder(List<Kv> kvs) {
        if (kvs == null || kvs.size() == 0) {
            return new StringBuilder("{}");
        }

        StringBuilder ret = new StringBuilder();
        String m = "{";
        for (Kv kv : kvs) {
            ret.append(m);
            ret.append("\"" + kv.key + "\"");
            ret.append(":");
            if (kv.value == null) {
                ret.append("\"\"");
            } else if (kv.value instanceof Long || kv.value instanceof Integer) {
                ret.append("" + kv.value);
            } else if (kv.value instanceof Boolean) {
                ret.append(((Boolean) kv.value) ? 1 : 0);
            } else {
                ret.append("\"" + kv.value + "\"");
            }
            m = ",";
        }

        ret.append("}");
        return ret;
    }

    public static String of(Kvable kvable) {
        return of(kvable.toKvList());
    }

    /**
     * 没有任何转义功能。key-value以冒号（:）隔开，多个value以逗号（,）隔开
     */
    public static String of(List<Kv> systemKvList, List<Kv> customKvList) {
        StringBuilder ret = new StringBuilder();

        ret.append("{\"sys\":");
        ret.append(toStringBuilder(systemKvList));
        ret.append(",\"cus\":");
        ret.append(toStringBuilder(customKvList));
        ret.append("}");

        return ret.toString();
    }

    /**
     * 异常对象
     * @param throwable 异常对象
     */
    public static String  of(Throwable throwable) {
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        // Stays null if writing the trace fails, so callers can receive null.
        String ret = null;
        try{
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            ret =  stringWriter.toString();
            printWriter.close();
            stringWriter.close();
        } catch (Exception e) {
           e.printStackTrace();
        }
        return ret;
    }

    /**
     * Joins with a bare comma and no spaces; an empty list gives an empty string.
     */
    public static String ofStrings(List<String> list) {
        StringBuilder ret = new StringBuilder();
        for (String s : list) {
            if (ret.length() > 0) {
                ret.append(',');
            }
            ret.append(s);
        }
        return ret.toString();
    }
}
