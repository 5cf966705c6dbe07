/*
 * Process-wide singleton holding the last known city, city code, province and coordinates, filled
 * by BaiduLocationManager after a good fix. Only the city is backed by SharedPreferences
 * ("city_sprefs", key "loc_city"), and only once a context is set; the other fields live in memory
 * and reset with the process. setCity also sends a local broadcast when the city changes.
 * setContext has to come first for persistence and broadcasts to happen; BaiduLocationManager.init
 * calls it.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 当前城市缓存
 */
public class LocationCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LocationCache instance;
    private String city;
    private String cityCode;
    private String province;
    private double latitude;
    private double longitude;
    /**
     * Needed by loadCity and setCity for preferences and broadcasts; while it is null, both work
     * on memory only.
     */
    private Context context;

    private LocationCache() {
    }

    public static LocationCache getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16908, new Class[0], LocationCache.class);
        if (result.isSupported) {
            return (LocationCache) result.result;
        } else {
            if (instance == null) {
                synchronized (LocationCache.class) {
                    if (instance == null) {
                        instance = new LocationCache();
                    }
                }
            }
            return instance;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Reconciles memory with preferences. An empty in-memory city is filled from the stored one,
     * and a differing non-empty one is written back, so memory wins. Without a context, only the
     * memory value is used. Returns an empty string instead of null.
     */
    public String loadCity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16909, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String data = "";
            if (context != null) {
                String sprefsName = "city_sprefs";
                String name = "loc_city";
                SharedPreferences sprefs = this.context.getSharedPreferences(sprefsName, Context.MODE_PRIVATE);
                data = sprefs.getString(name, "");

                if (TextUtils.isEmpty(city))
                    city = data;
                else if (!data.equals(city))
                    sprefs.edit().putString(name, city).commit();
            }

            if (TextUtils.isEmpty(city)) {
                return "";
            } else {
                return city;
            }
        }
    }

    /**
     * Reads memory only, so after a restart it returns an empty string until loadCity or setCity
     * runs.
     */
    public String getCachedCity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16910, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (TextUtils.isEmpty(city)) {
                return "";
            } else {
                return city;
            }
        }
    }

    /**
     * The steps are ordered: persist the value (null included), then broadcast, then assign. The
     * broadcast compares against the old in-memory city, so setCity("A") twice sends one
     * broadcast. After a restart, the first setCity broadcasts even if preferences already hold
     * the same city, unless loadCity ran earlier.
     */
    public void setCity(String city) {
        if (PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 16911, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            if (context != null) {
                SharedPreferences sprefs = this.context.getSharedPreferences("city_sprefs", Context.MODE_PRIVATE);
                // commit writes synchronously on the calling thread.
                sprefs.edit().putString("loc_city", city).commit();
            }

            if (city != null && !city.equals(this.city) && this.context != null) {
                Intent intent = new Intent("com.mivaro.mobile.epa.riskinfo.citychanged");
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            }

            this.city = city;
        }
    }

    /**
     * A null or empty code is returned as an empty string.
     */
    public String getCityCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16912, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (TextUtils.isEmpty(cityCode)) {
                return "";
            } else {
                return cityCode;
            }
        }
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * A null or empty province is returned as an empty string.
     */
    public String getProvince() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16913, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (TextUtils.isEmpty(province)) {
                return "";
            } else {
                return province;
            }
        }
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Stays 0.0 until a successful fix sets it; the same applies to longitude.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
