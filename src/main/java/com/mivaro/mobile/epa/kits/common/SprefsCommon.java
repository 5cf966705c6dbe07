/*
 * Reads and writes a fixed set of app settings in the private shared-preferences file named
 * "common", with one getter and setter pair per key, plus two untyped helpers that choose the
 * typed call from a value's runtime class. Every public method first asks PatchProxy whether a
 * patch in changeQuickRedirect handles the call; if so, the patch's result is returned and the
 * store is not touched. Setters persist with commit(), which writes before returning. Getters read
 * the key the matching setter wrote and fall back to a fixed default when it was never written.
 */
package com.mivaro.mobile.epa.kits.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述:记录通用类型
 */

@Deprecated
public class SprefsCommon {
    /**
     * Static, so one patch hook serves every instance; a method's normal body runs only when
     * PatchProxy reports the call as not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Within a process, Android hands back the same SharedPreferences object for a given file
     * name, so values written through one instance are seen by all others.
     */
    private final static String COMMON = "common";
    private Context mContext;
    private SharedPreferences mSharedPreferences;

    public SprefsCommon(Context cx) {
        mContext = cx;
        // MODE_PRIVATE limits the file to this app; the store is opened once here and reused by
        // every accessor.
        mSharedPreferences = mContext.getSharedPreferences(COMMON,
                Context.MODE_PRIVATE);
    }

    /**
     * 获取通话备份开关状态
     */
    public boolean getSharedPreTeleBookOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12313, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false when the key was never written.
        return mSharedPreferences.getBoolean("teleBookOn", false);
    }

    /**
     * 设置通话备份开关状态
     */
    public void setSharedPreTeleBookOn(boolean isOn) {
        // The boolean goes to PatchProxy as a Byte, 1 for true and 0 for false, with Boolean.TYPE
        // as its declared type.
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12314, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("teleBookOn", isOn);
        // commit() returns a success flag that is not checked here, so a failed write is not
        // reported to the caller.
        editor.commit();
    }

    /**
     * 设置戒网页版学校区域
     */
    public void setCampusArea(String campArea) {
        if (PatchProxy.proxy(new Object[]{campArea}, this, changeQuickRedirect, false, 12315, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("camparea", campArea);
        editor.commit();
    }

    /**
     * 保存学校名称
     */
    public void setCampusName(String schoolName) {
        if (PatchProxy.proxy(new Object[]{schoolName}, this, changeQuickRedirect, false, 12316, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("schoolName", schoolName);
        editor.commit();
    }

    /**
     * 获取戒网页版校区名称
     */
    public String getCampusArea() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12317, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the key setCampusArea writes, "camparea", and returns "南京" if nothing was saved.
        return mSharedPreferences.getString("camparea", "南京");
    }

    /**
     * 获取所在学校名称
     */
    public String getCampName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12318, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the "schoolName" key written by setCampusName, defaulting to "南京师范大学".
        return mSharedPreferences.getString("schoolName", "南京师范大学");
    }

    /**
     * 设置将手机号码联系人添加到手机通讯录
     */
    public void setPhoneBookOpen(boolean isSave) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSave ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12319, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("phonebook", isSave);
        editor.commit();
    }

    /**
     * 获取将手机号码联系人添加到手机通讯录状态
     */
    public boolean getPhoneBookState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12320, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return mSharedPreferences.getBoolean("phonebook", false);
    }

    /**
     * 设置当前城市定位
     */
    public void setCurrentCity(String currentCity) {
        if (PatchProxy.proxy(new Object[]{currentCity}, this, changeQuickRedirect, false, 12321, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("currentCity", currentCity);
        editor.commit();
    }

    /**
     * 获取当前城市
     */
    public String getCurrentCity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12322, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mSharedPreferences.getString("currentCity", "");
    }

    /**
     * 设置当前省份定位
     */
    public void setCurrentProvince(String currentProvince) {
        if (PatchProxy.proxy(new Object[]{currentProvince}, this, changeQuickRedirect, false, 12323, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("currentProvince", currentProvince);
        editor.commit();
    }

    /**
     * 获取当前省份定位
     */
    public String getCurrentProvince() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12324, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mSharedPreferences.getString("currentProvince", "");
    }

    /**
     * 获取定位更新时间
     */
    public Long getLocationDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12325, new Class[]{}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Stored with putLong; returns 0 until setLocationDate has run once.
        return mSharedPreferences.getLong("LocationDate", 0);
    }

    /**
     * 设置定位更新时间
     */
    public void setLocationDate(Long sLoationDate) {
        if (PatchProxy.proxy(new Object[]{sLoationDate}, this, changeQuickRedirect, false, 12326, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // putLong unboxes the argument, so a null Long throws NullPointerException here, after the
        // patch check.
        editor.putLong("LocationDate", sLoationDate);
        editor.commit();
    }

    /**
     * 获取当前城市编码
     */
    public String getCurrentCityCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12327, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mSharedPreferences.getString("CurrentCityCode", "aeromiss");
    }

    /**
     * 设置当前城市编码
     */
    public void setCurrentCityCode(String cityCode) {
        if (PatchProxy.proxy(new Object[]{cityCode}, this, changeQuickRedirect, false, 12328, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("CurrentCityCode", cityCode);
        editor.commit();
    }

    /**
     * Picks the put call from obj's runtime type, so only Boolean, String and Integer are written.
     * Any other type, including null, is skipped, but commit() still runs with an empty edit.
     * Example: setSprefsValue("count", 3) calls putInt("count", 3).
     */
    public void setSprefsValue(String key,Object obj) {
        if (PatchProxy.proxy(new Object[]{key, obj}, this, changeQuickRedirect, false, 12329, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (obj instanceof Boolean) {
            editor.putBoolean(key, (boolean) obj);
        } else if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (int) obj);
        }

        editor.commit();
    }

    /**
     * obj is both the default and the type selector, and the value comes back as an Object the
     * caller must cast. Boolean and Integer select getBoolean and getInt. Anything else is cast to
     * String, so obj must be a String or null, and a null default yields null for a missing key.
     * The key must have been stored with the same type, since SharedPreferences throws
     * ClassCastException on a mismatch. Example: getSprefsValue("count", 0) returns an Integer
     * holding the stored int, or 0.
     */
    public <T>Object getSprefsValue(String key,T obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, obj}, this, changeQuickRedirect, false, 12330, new Class[]{String.class, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (obj instanceof Boolean) {
            return mSharedPreferences.getBoolean(key, (Boolean) obj);
        } else if (obj instanceof Integer) {
            return mSharedPreferences.getInt(key, (Integer) obj);
        } else {
            return mSharedPreferences.getString(key, (String) obj);
        }
    }
}
