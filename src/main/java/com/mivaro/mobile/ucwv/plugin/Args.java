/*
 * Wraps the JSONArray of arguments passed from JavaScript and offers indexed accessors that mirror
 * JSONArray's own. Each method first asks PatchProxy.proxy, using the static changeQuickRedirect;
 * when result.isSupported is true, that result is returned, and otherwise the call goes on to the
 * wrapped array. The get-style methods throw JSONException for a missing or unconvertible value,
 * and the opt-style methods return a default instead. getArrayBuffer adds Base64 decoding on top
 * of getString.
 */
package com.mivaro.mobile.ucwv.plugin;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript 调用方传过来的参数列表，JSONArray形式存储。
 * 提供兼容JSONArray的取值方法，另外提供getArrayBuffer获取Base64编码的二进制参数。
 */
public final class Args {
    /**
     * Static hook that PatchProxy.proxy consults at the start of each method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, not copied, so later changes to the caller's array show through here; the
     * accessors dereference it directly, and only toString checks it for null.
     */
    private JSONArray baseArgs;

    public Args(JSONArray baseArgs) {
        this.baseArgs = baseArgs;
    }

    public final Object get(int index) throws JSONException {
        // The index is boxed into an Object array only so it can be handed to PatchProxy.proxy;
        // the same pattern repeats in every accessor.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32128, new Class[]{Integer.TYPE}, Object.class);
        // Returns the raw element, such as a String, Number, Boolean, JSONObject, JSONArray or
        // JSONObject.NULL, and throws JSONException when the index is out of range.
        return result.isSupported ? result.result : this.baseArgs.get(index);
    }

    public final boolean getBoolean(int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32129, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // Besides Boolean values, this also accepts the strings "true" and "false" in any case,
        // and throws JSONException for anything else.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : this.baseArgs.getBoolean(index);
    }

    public final double getDouble(int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32130, new Class[]{Integer.TYPE}, Double.TYPE);
        return result.isSupported ? ((Double) result.result).doubleValue() : this.baseArgs.getDouble(index);
    }

    public final int getInt(int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32131, new Class[]{Integer.TYPE}, Integer.TYPE);
        // Numbers are coerced, so a stored 3.9 yields 3 and the string "42" yields 42; a
        // non-numeric value throws JSONException.
        return result.isSupported ? ((Integer) result.result).intValue() : this.baseArgs.getInt(index);
    }

    public final JSONArray getJSONArray(int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32132, new Class[]{Integer.TYPE}, JSONArray.class);
        return result.isSupported ? (JSONArray) result.result : this.baseArgs.getJSONArray(index);
    }

    public final JSONObject getJSONObject(int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32133, new Class[]{Integer.TYPE}, JSONObject.class);
        return result.isSupported ? (JSONObject) result.result : this.baseArgs.getJSONObject(index);
    }

    public final long getLong(int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32134, new Class[]{Integer.TYPE}, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : this.baseArgs.getLong(index);
    }

    public final String getString(int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32135, new Class[]{Integer.TYPE}, String.class);
        return result.isSupported ? (String) result.result : this.baseArgs.getString(index);
    }

    public final Object opt(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32136, new Class[]{Integer.TYPE}, Object.class);
        // The opt variants never throw, and an out-of-range index gives null here.
        return result.isSupported ? result.result : this.baseArgs.opt(index);
    }

    public final boolean optBoolean(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32137, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : this.baseArgs.optBoolean(index);
    }

    public final double optDouble(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32138, new Class[]{Integer.TYPE}, Double.TYPE);
        // A missing or unconvertible value gives NaN here; the matching defaults are false for
        // optBoolean, 0 for optInt and optLong, and null for optJSONArray and optJSONObject.
        return result.isSupported ? ((Double) result.result).doubleValue() : this.baseArgs.optDouble(index);
    }

    public final int optInt(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32139, new Class[]{Integer.TYPE}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : this.baseArgs.optInt(index);
    }

    public final JSONArray optJSONArray(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32140, new Class[]{Integer.TYPE}, JSONArray.class);
        return result.isSupported ? (JSONArray) result.result : this.baseArgs.optJSONArray(index);
    }

    public final JSONObject optJSONObject(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32141, new Class[]{Integer.TYPE}, JSONObject.class);
        return result.isSupported ? (JSONObject) result.result : this.baseArgs.optJSONObject(index);
    }

    public final long optLong(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32142, new Class[]{Integer.TYPE}, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : this.baseArgs.optLong(index);
    }

    public final String optString(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32143, new Class[]{Integer.TYPE}, String.class);
        // Returns "" for an out-of-range index, while a JSONObject.NULL element comes back as the
        // string "null".
        return result.isSupported ? (String) result.result : this.baseArgs.optString(index);
    }

    public boolean isNull(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32144, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // Returns true both for an out-of-range index and for a JSONObject.NULL element, so it
        // cannot tell an absent argument from an explicit JavaScript null.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : this.baseArgs.isNull(index);
    }

    public final byte[] getArrayBuffer(int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32145, new Class[]{Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // getString throws JSONException for an out-of-range index before any decoding happens.
        String b64 = this.baseArgs.getString(index);
        // Flag 0 is Base64.DEFAULT; for example "AQID" decodes to the three bytes 1, 2, 3, and
        // malformed text makes decode throw IllegalArgumentException.
        return Base64.decode(b64, 0);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32146, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Falls back to Object.toString when the array is null, so printing an Args built from
        // null does not throw.
        return this.baseArgs != null ? this.baseArgs.toString() : super.toString();
    }
}
