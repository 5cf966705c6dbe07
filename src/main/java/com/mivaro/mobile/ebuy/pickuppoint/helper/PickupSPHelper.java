/*
 * Stores and reads string values in the private SharedPreferences file "pickup_point_sp", using
 * the key constants declared here.
 */
package com.mivaro.mobile.ebuy.pickuppoint.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.mobile.module.Module;

public class PickupSPHelper {

    public static final String KEY_PICKUP_POI_HISTORY = "key_sp_pickup_poi_history";
    public static final String KEY_PICKUP_POINT_SELECTED = "KEY_PICKUP_POINT_SELECTED";
    public static final String KEY_HISTORY_LIST = "pickup_history_list";
    public static final String KEY_CITY_LIST = "pickup_city_list";
    public static final String KEY_PICKUP_NEARBY_TEST = "KEY_PICKUP_NEARBY_TEST";
    public static final String KEY_PICKUP_VIRTUAL_STORE = "KEY_PICKUP_VIRTUAL_STORE";

    public static void save(String key, String value){
        SharedPreferences sharedPreferences = Module.getApplication().getSharedPreferences(
                "pickup_point_sp",
                Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but the in-memory value is updated at once, so an
        // immediate get sees it.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String get(String key, String defValue){
        SharedPreferences sharedPreferences = Module.getApplication().getSharedPreferences(
                "pickup_point_sp",
                Context.MODE_PRIVATE);
        // Returns defValue when the key is absent, and throws ClassCastException if the stored
        // value is not a string.
        return sharedPreferences.getString(key, defValue);
    }
}
