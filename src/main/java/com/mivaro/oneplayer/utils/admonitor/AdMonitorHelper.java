/*
 * Calls static methods of an ad-monitoring class looked up by name at run time, so callers need no
 * compile-time dependency on it. Each call repeats the class and method lookup, then invokes with
 * a null receiver, which requires the target methods to be static. Any failure, including the
 * class being absent, is printed and swallowed, so every call becomes a no-op when the class is
 * not packaged.
 */
package com.mivaro.oneplayer.utils.admonitor;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 适用于普通SDK方式调用sdk接口方法，请使用包名调用，不要直接依赖sdk的方式接入。
 */
public class AdMonitorHelper {
    /**
     * Must match the implementation's fully qualified class name exactly, since every method
     * resolves it with Class.forName.
     */
    static String adMonitorClassName = "com.mivaro.oneplayer.admonitor.AdMonitorWrapperImpl";

    public static void init(Context context, String configUrl) {
        try {
            Class classType = Class.forName(adMonitorClassName);
            Method method = classType.getMethod("init", new Class[]{Context.class, String.class});
            // The null receiver works only for a static method; an instance method would throw
            // NullPointerException, which the catch below swallows.
            method.invoke(null, new Object[]{context, configUrl});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void terminateSDK() {
        try {
            Class classType = Class.forName(adMonitorClassName);
            Method method = classType.getMethod("terminateSDK");
            method.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onClick(String clickUrl) {
        try {
            Class classType = Class.forName(adMonitorClassName);
            // The parameter type comes from clickUrl.getClass(), so a null clickUrl throws
            // NullPointerException here and the call is silently skipped.
            Method method = classType.getMethod("onClick", new Class[]{clickUrl.getClass()});
            method.invoke(null, new Object[]{clickUrl});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onExpose(String clickUrl) {
        try {
            Class classType = Class.forName(adMonitorClassName);
            Method method = classType.getMethod("onExpose", new Class[]{clickUrl.getClass()});
            method.invoke(null, new Object[]{clickUrl});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void adTrack(Context context, String clickUrl){
        try {
            Class classType = Class.forName(adMonitorClassName);
            Method method = classType.getMethod("adTrack", new Class[]{Context.class, clickUrl.getClass()});
            method.invoke(null, new Object[]{context, clickUrl});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
