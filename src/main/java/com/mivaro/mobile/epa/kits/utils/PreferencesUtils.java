/*
 * Reads and writes single String, int, long, float and boolean values in Android SharedPreferences
 * opened with MODE_PRIVATE. For each type, short overloads fill in the file name PREFERENCE_NAME
 * and, for getters, a fixed default. They then forward to the overload that takes an explicit file
 * name, which is the only one that opens SharedPreferences. Every method first offers its
 * arguments to PatchProxy through the shared changeQuickRedirect field, and runs its own body only
 * when the returned result has isSupported false. Writes commit one key per call and return
 * commit()'s success flag; reads return the caller's default when the key is absent.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述：偏好设置工具类
 *
 */
public class PreferencesUtils {

    /**
     * File name used by every overload that takes no name. Values written through the short
     * overloads can only be read back through overloads that resolve to this same name, so
     * changing it leaves previously stored values under the old name, unreachable from here.
     */
    public static final String PREFERENCE_NAME = "com.mivaro.mobile.epa_preferences";
    /**
     * Static hook read by every PatchProxy.proxy call in this class, including the delegating
     * overloads, so each hop in a forwarding chain can be answered separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean putString(Context context, String key, String value) {
        // The arguments are boxed into an array in declaration order, with matching Class entries
        // and the Boolean.TYPE return type. When isSupported is true, the result is cast to
        // Boolean and unboxed, so it has to be a non-null Boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 12732, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Delegates to the named-file overload, so putString(ctx, "k", "v") behaves exactly like
        // putString(ctx, PREFERENCE_NAME, "k", "v").
        return putString(context, PREFERENCE_NAME, key, value);
    }

    public static boolean putString(Context context, String prefrenceName, String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, prefrenceName, key, value}, null, changeQuickRedirect, true, 12733, new Class[]{Context.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The platform hands back the same SharedPreferences
        // instance for a given name, so all overloads share one in-memory view of the file.
        SharedPreferences settings = context.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
        // A fresh editor per call means each call writes exactly one key. Two values written by
        // two calls are committed separately, not together.
        android.content.SharedPreferences.Editor editor = settings.edit();
        // Passing a null value makes the editor remove the key, after which getString(context,
        // key) returns null again.
        editor.putString(key, value);
        // commit() writes to storage on the calling thread and returns false if the write did not
        // succeed, so a call from the UI thread waits for the file write.
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 12734, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The one-key read defaults to null, so a missing key and a removed key both come back as
        // null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, 12735, new Class[]{Context.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fills in PREFERENCE_NAME; the defaultValue given here comes back unchanged when the key
        // was never written.
        return getString(context, PREFERENCE_NAME, key, defaultValue);
    }

    public static String getString(Context context, String prefrenceName, String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, prefrenceName, key, defaultValue}, null, changeQuickRedirect, true, 12736, new Class[]{Context.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SharedPreferences settings = context.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
        // SharedPreferences.getString throws ClassCastException if the key holds a non-String
        // value, so a key must be read with the same type it was written with.
        return settings.getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, Integer.valueOf(value)}, null, changeQuickRedirect, true, 12737, new Class[]{Context.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Same forwarding rule as putString: only the file name is filled in.
        return putInt(context, PREFERENCE_NAME, key, value);
    }

    public static boolean putInt(Context context, String prefrenceName, String key, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, prefrenceName, key, Integer.valueOf(value)}, null, changeQuickRedirect, true, 12738, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SharedPreferences settings = context.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        // Same synchronous commit as in putString; the boolean tells the caller whether the int
        // reached storage.
        return editor.commit();
    }

    public static int getInt(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 12739, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The default is -1. After putInt(ctx, "n", -1), getInt(ctx, "n") returns -1, exactly as
        // for a key never written. Callers that must tell these apart should pass their own
        // default through the three-argument overload.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, Integer.valueOf(defaultValue)}, null, changeQuickRedirect, true, 12740, new Class[]{Context.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getInt(context, PREFERENCE_NAME, key, defaultValue);
    }

    public static int getInt(Context context, String prefrenceName, String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, prefrenceName, key, Integer.valueOf(defaultValue)}, null, changeQuickRedirect, true, 12741, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        SharedPreferences settings = context.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
        // A key written with putLong is not readable here even if its value fits in an int; getInt
        // throws ClassCastException for a stored long.
        return settings.getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, Long.valueOf(value)}, null, changeQuickRedirect, true, 12742, new Class[]{Context.class, String.class, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Forwards with PREFERENCE_NAME, so long values share one file with every other type and
        // need keys distinct from them.
        return putLong(context, PREFERENCE_NAME, key, value);
    }

    public static boolean putLong(Context context, String preferenceName, String key, long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, preferenceName, key, Long.valueOf(value)}, null, changeQuickRedirect, true, 12743, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SharedPreferences settings = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        // Commits synchronously; the return value reports whether the write succeeded.
        return editor.commit();
    }

    public static long getLong(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 12744, new Class[]{Context.class, String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Defaults to -1L, with the same ambiguity as getInt: a stored -1 cannot be told from an
        // absent key.
        return getLong(context, key, -1L);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, Long.valueOf(defaultValue)}, null, changeQuickRedirect, true, 12745, new Class[]{Context.class, String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return getLong(context, PREFERENCE_NAME, key, defaultValue);
    }

    public static long getLong(Context context, String prefrenceName, String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, prefrenceName, key, Long.valueOf(defaultValue)}, null, changeQuickRedirect, true, 12746, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        SharedPreferences settings = context.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
        // Stored ints are not widened to long here; a key must be read with the type it was stored
        // as.
        return settings.getLong(key, defaultValue);
    }

    public static boolean putFloat(Context context, String key, float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, Float.valueOf(value)}, null, changeQuickRedirect, true, 12747, new Class[]{Context.class, String.class, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return putFloat(context, PREFERENCE_NAME, key, value);
    }

    public static boolean putFloat(Context context, String prefrenceName, String key, float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, prefrenceName, key, Float.valueOf(value)}, null, changeQuickRedirect, true, 12748, new Class[]{Context.class, String.class, String.class, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SharedPreferences settings = context.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static float getFloat(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 12749, new Class[]{Context.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Defaults to -1F; for example, getFloat(ctx, "ratio") returns -1.0 both when "ratio" is
        // unset and when -1.0 was stored.
        return getFloat(context, key, -1F);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, Float.valueOf(defaultValue)}, null, changeQuickRedirect, true, 12750, new Class[]{Context.class, String.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return getFloat(context, PREFERENCE_NAME, key, defaultValue);
    }

    public static float getFloat(Context context, String prefrenceName, String key, float defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, prefrenceName, key, Float.valueOf(defaultValue)}, null, changeQuickRedirect, true, 12751, new Class[]{Context.class, String.class, String.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        SharedPreferences settings = context.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
        // Reads the float exactly as stored, with no rounding or conversion from other numeric
        // types.
        return settings.getFloat(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        // The boolean is handed to PatchProxy boxed as a Byte, 1 for true and 0 for false, while
        // the Class array still declares Boolean.TYPE. The boolean overloads in
        // ProductPermissionUtil follow the same encoding.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12752, new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return putBoolean(context, PREFERENCE_NAME, key, value);
    }

    public static boolean putBoolean(Context context, String prefrenceName, String key, boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, prefrenceName, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12753, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SharedPreferences settings = context.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // Commits synchronously, so a value stored here is visible to the next getBoolean on the
        // same file name as soon as this returns.
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 12754, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to false, so a stored false and an unset key read the same.
        // ProductPermissionUtil relies on this, treating both as not yet confirmed.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12755, new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return getBoolean(context, PREFERENCE_NAME, key, defaultValue);
    }

    public static boolean getBoolean(Context context, String prefrenceName, String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, prefrenceName, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12756, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SharedPreferences settings = context.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
        // Throws ClassCastException if the key was written with another type, for example by
        // putString.
        return settings.getBoolean(key, defaultValue);
    }
}
