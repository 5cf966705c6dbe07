/*
 * Resolves hostnames by reflectively calling static lookup methods on a DNS class loaded by name
 * at runtime. The singleton constructor performs the class and method lookup once and stores the
 * results in static fields. Each invoke helper first calls getInstance to force that lookup, then
 * returns null if a needed piece is missing. Reflection failures are logged and turned into null,
 * and the public methods map empty input and short results to empty arrays or null.
 */
package org.chromium.net;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * httpDns工具类，通过反射调用外部的 DNS 解析类
 */
public class HttpDnsLookup {

    /**
     * Only marks that the reflective lookup has run; the class and methods live in static fields,
     * not on the instance.
     */
    private static volatile HttpDnsLookup sInstance;
    private HttpDnsLookup() {
        // If the class is not found, both method fields stay null; if only lookup2 is missing,
        // lookupMethod is already set, so resolveHosts still works while resolveHostsDetailed
        // returns null.
        try {
            processorClass = Class.forName("com.mivaro.dnscache.SNDnsProcessor");
            lookupMethod = processorClass.getMethod("lookup", String.class);
            lookup2Method = processorClass.getMethod("lookup2", String.class);
        } catch (ClassNotFoundException e) {
            org.chromium.base.Log.w("HttpdnsUtil","ClassNotFoundException");
        } catch (NoSuchMethodException e){
            org.chromium.base.Log.w("HttpdnsUtil","NoSuchMethodException");
        } catch (Exception e) {
            org.chromium.base.Log.w("HttpdnsUtil","调用接口出错" + e);
        }
    }
    /**
     * With the volatile field, the constructor and thus the reflective lookup run at most once; a
     * failed lookup is never retried.
     */
    public static HttpDnsLookup getInstance() {
        if (sInstance == null) {
            synchronized (HttpDnsLookup.class) {
                if (sInstance == null) {
                    sInstance = new HttpDnsLookup();
                }
            }
        }
        return sInstance;
    }

    // httpdns class
    private static Class<?> processorClass = null;

    // lookup method
    private static Method lookupMethod = null;

    // lookup2 method
    private static Method lookup2Method = null;

    // 调用接口出现异常时的提示
    private static final String PRINT_MESSAGE = "lookup invoke postCheck failure.";

    // IllegalAccessException 异常提示
    private static final String ILLEGAL_ACCESS_EXCEPTION = "lookup IllegalAccessException occurred";

    // IllegalArgumentException 异常提示
    private static final String ILLEGAL_ARGUMENT_EXCEPTION = "lookup IllegalArgumentException occurred";

    // InvocationTargetException 异常提示
    private static final String INVOCATION_TARGET_EXCEPTION = "lookup InvocationTargetException occurred";

    /**
     * 调用 lookup，失败或结果不是数组时返回 null
     */
    private static String[] invokeLookup(String hostname) {
        // Called for its side effect, so the reflective lookup has been attempted before the
        // static fields are read.
        getInstance();
        if (processorClass == null || lookupMethod == null) {
            return null;
        }

        try {
            // A null receiver works only for a static method; for an instance method invoke
            // throws, which the catches log and turn into null.
            Object objArr = lookupMethod.invoke(null, hostname);
            // Any non-null array passes this check, but the cast throws ClassCastException if it
            // is not a String[], and the Throwable catch then returns null.
            if (objArr != null && objArr.getClass().isArray()) {
                return (String[]) objArr;
            }
        } catch (IllegalAccessException e) {
            org.chromium.base.Log.w("HttpdnsUtil",ILLEGAL_ACCESS_EXCEPTION);
        } catch (IllegalArgumentException e) {
            org.chromium.base.Log.w("HttpdnsUtil",ILLEGAL_ARGUMENT_EXCEPTION);
        } catch (InvocationTargetException e) {
            org.chromium.base.Log.w("HttpdnsUtil",INVOCATION_TARGET_EXCEPTION);
        } catch (Throwable e) {
            org.chromium.base.Log.w("HttpdnsUtil",PRINT_MESSAGE +e);
        }
        return null;
    }

    private static String[][] invokeLookup2(String hostname) {
        getInstance();
        if (processorClass == null || lookup2Method == null) {
            return null;
        }

        try {
            // Same flow as invokeLookup, except the result must cast to String[][] and failures
            // are logged with lookup2 messages.
            Object objArr = lookup2Method.invoke(null, hostname);
            if (objArr != null && objArr.getClass().isArray()) {
                return (String[][]) objArr;
            }
        } catch (IllegalAccessException e) {
            org.chromium.base.Log.w("HttpdnsUtil","lookup2 IllegalAccessException occurred");
        } catch (IllegalArgumentException e) {
            org.chromium.base.Log.w("HttpdnsUtil","lookup2 IllegalArgumentException occurred");
        } catch (InvocationTargetException e) {
            org.chromium.base.Log.w("HttpdnsUtil","lookup2 InvocationTargetException occurred");
        } catch (Throwable e) {
            org.chromium.base.Log.w("HttpdnsUtil","lookup2 invoke postCheck failure."+e);
        }
        return null;
    }

    /**
     * @return 解析结果；结果少于两个元素时返回空数组
     */
    public static String[] resolveHosts(String hostname) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty.
        if (TextUtils.isEmpty(hostname)) {
            return new String[0];
        }
        String[] objects = invokeLookup(hostname);
        // A one-element result, like a null one, becomes an empty array, while a two-element
        // result is returned as is.
        if (objects != null && objects.length >= 2) {
            return objects;
        }
        return new String[0];
    }

    /**
     * 返回多条httpdns解析结果，hostname 为空时返回 null
     */
    public static String[][] resolveHostsDetailed(String hostname) {
        // Unlike resolveHosts, empty input and failed lookups both give null here, and the result
        // gets no length check.
        if (TextUtils.isEmpty(hostname)) {
            return null;
        }
        return invokeLookup2(hostname);
    }
}
