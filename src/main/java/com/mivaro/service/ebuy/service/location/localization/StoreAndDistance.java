/*
 * Parses a store list from a JSON response and computes each store's distance to the user's
 * position. parseStoreDistanceList reads the array under the given key and builds one entry per
 * element with the private JSON constructor. When the response's msg field holds a positive
 * integer, it reports the ID of the first listed store closer than that value as a statistics
 * event. Errors after the array lookup are logged, and whatever was built so far is returned.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreAndDistance implements Serializable {
    private static final long serialVersionUID = 9173L;
    public String storeId ; // 门店编号
    public String storeType;//店类型
    public String storeName;//店名称
    public String latitude;//纬度
    public String longitude;//经度
    public String storeDistance;//距离

    /**
     * Computed only when both coordinates are present; otherwise it stays 0, which counts as
     * within any positive threshold.
     */
    private double distance; // 此变量由于判定距离

    /**
     * Leaves distance at 0 and the other fields null.
     */
    public StoreAndDistance(String storeId,String storeDistance){
        this.storeId = storeId;
        this.storeDistance = storeDistance;
    }

    public static ArrayList<StoreAndDistance> parseStoreDistanceList(
            JSONObject json, String listKeyName, double latitude, double longitude) {
        ArrayList<StoreAndDistance> nearbyStores = new ArrayList<>();
        JSONArray nearbyStoresJson = parseList(json, listKeyName);
        try {//捕捉数据解析中的异常 不能影响定位数据回调
            ArrayList<StoreAndDistance> uploadStore = new ArrayList<>(); // 用以上传深埋点的门店
            // -1 disables the upload; it stays -1 when msg is empty or not an integer.
            int dis = -1;//上传门店的距离阈值
            if(!TextUtils.isEmpty(json.optString("msg"))){
                try {
                    // Example: msg "500" gives 500, so stores at 800, 300 and 200 put the 300 and
                    // 200 entries into uploadStore.
                    dis = Integer.valueOf(json.optString("msg"));
                } catch (NumberFormatException e) {
                    dis = -1;
                }
            }

            if (nearbyStoresJson != null && nearbyStoresJson.length() > 0) {
                final int length = nearbyStoresJson.length();
                StoreAndDistance s;
                for (int i = 0; i < length; i++) {
                    s = new StoreAndDistance(nearbyStoresJson.optJSONObject(i), latitude, longitude);
                    // 条件成立 需要添加到上传门店和添加到返回集合中
                    if (dis > 0 && s.distance < dis) { // 距离小于 接口返回的距离
                        uploadStore.add(s); // 添加到上传的集合当中
                    }
                    nearbyStores.add(s);
                }
            }
            if (!uploadStore.isEmpty()) {// 达到上传条件
                // Only the first qualifying store in list order is reported, which is not
                // necessarily the nearest.
                StatisticsTools.setTimelyCustomEvent(null, "", "NearbyStore", "nearbyStoreID", uploadStore.get(0).storeId);
            }
        }catch (Exception e){
            // An exception, such as a coordinate string that Double.valueOf cannot parse, ends the
            // loop; stores added before it are still returned.
            SuningLog.e(e.getMessage());
        }
        return nearbyStores;
    }

    private StoreAndDistance(JSONObject storesJson, double userLatitude, double userLongitude) {
        storeId = parseString(storesJson, "storeCode");
        storeName = parseString(storesJson,"storeName");
        storeType = parseString(storesJson,"storeType");
        latitude = parseString(storesJson,"latitude");
        longitude = parseString(storesJson,"longitude");

        // storeDistance is set only here, from the computed value, for example "312.5"; without
        // coordinates it stays null.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            double yLatitude = Double.valueOf(latitude).doubleValue();
            double yLongitude = Double.valueOf(longitude).doubleValue();
            distance = DistanceUtil.getDistanceWith2Point(userLatitude,
                    userLongitude, yLatitude, yLongitude);
            storeDistance = "" + distance;
        }
    }

    /** 解析String字段 */
    private String parseString(JSONObject jo, String keyName) {
        // Returns null rather than optString's empty string when the key is absent; the coordinate
        // check treats null and empty alike.
        if (jo.has(keyName)) {
            return (jo.optString(keyName));
        }

        return (null);
    }

    protected static JSONArray parseList(JSONObject json, String listKeyName) {
        // Null when the key is missing or, through optJSONArray, when its value is not an array.
        if (json.has(listKeyName)) {
            return (json.optJSONArray(listKeyName));
        }

        return (null);
    }
}
