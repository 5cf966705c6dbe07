/*
 * Wraps android.util.Log at five levels. Each call is skipped while the static logEnabled is
 * false, or when its message or throwable is null. Calls that take an Object derive their tag
 * through getTag; calls without one use "SuningLog".
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import android.util.Log;

public class SuningLog {
   /**
    * Public and mutable, so any caller can silence every method here at once; true by default.
    */
   public static  boolean logEnabled = true;
    private static final String TAG="SuningLog";
    public static void v(String msg) {
        if (logEnabled && msg != null) {
            Log.v(TAG, msg);
        }
    }
    
    public static void v(Object obj, String msg) {
        if (logEnabled && msg != null) {
            Log.v(getTag(obj), msg);
        }
    }
    
    public static void d(String msg) {
        if (logEnabled && msg != null) {
            Log.d(TAG, msg);
        }
    }
    
    public static void d(Object obj, String msg) {
        if (logEnabled && msg != null) {
            Log.d(getTag(obj), msg);
        }
    }

    public static void i(String msg) {
        if (logEnabled && msg != null) {
            Log.i(TAG, msg);
        }
    }
    
    public static void i(Object obj, String msg) {
        if (logEnabled && msg != null) {
            Log.i(getTag(obj), msg);
        }
    }
    
    public static void w(String msg) {
        if (logEnabled && msg != null) {
            Log.w(TAG, msg);
        }
    }
    
    public static void w(Object obj, String msg) {
        if (logEnabled && msg != null) {
            Log.w(getTag(obj), msg);
        }
    }
    
    public static void w(Object obj, Throwable e) {
        if (logEnabled && e != null) {
            // Passes the throwable along, so its stack trace is logged together with its message.
            Log.w(getTag(obj), e.getMessage(), e);
        }
    }
    
    public static void e(String msg) {
        if (logEnabled && msg != null) {
            Log.e(TAG, msg);
        }
    }
    
    public static void e(Object obj, String msg) {
        if (logEnabled && msg != null) {
            Log.e(getTag(obj), msg);
        }
    }
    
    public static void e(Object obj, Throwable e) {
        if (logEnabled && e != null) {
            Log.e(getTag(obj), e.getMessage(), e);
        }
    }
    
    /**
     * A String argument is used as the tag itself, so e("BPSTools", ex) logs under "BPSTools".
     * Other objects give their simple class name, and null gives "SuningLog".
     */
    private static String getTag(Object obj){
    	if (obj==null) {
			return TAG;
		}
    	String tag= obj.getClass().getSimpleName();
    	if("String".equals(tag)){
    		return obj.toString();
    	}
		return tag;
    }

}
