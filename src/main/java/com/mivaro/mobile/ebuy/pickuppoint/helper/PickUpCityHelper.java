/*
 * Supplies the city list and the current city for pickup-point screens. queryCoverCityList fills
 * one static list shared by every caller: it tries the locally stored cities first, falls back to
 * a network task only when that yields nothing, and caches whatever the task delivers.
 * getCurrentCity takes the recommended city and, when there is none, builds a fixed default city
 * from literal JSON fields.
 */
package com.mivaro.mobile.ebuy.pickuppoint.helper;

import com.mivaro.mobile.ebuy.pickuppoint.interfacer.PickupListener;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述:自提点城市辅助类
 */

public class PickUpCityHelper {

    /**
     * Static cache shared across all calls and never cleared here; null and empty both count as
     * "not loaded", so either one causes a reload on the next query.
     */
    private static List<PickupCity> mPickUpCityList;

    /**
     * 初始化加载覆盖的地级城市列表
     */
    public static void queryCoverCityList(final OnQueryCoverCityListCallBack queryCoverCityListCallBack) {
        if (mPickUpCityList == null || mPickUpCityList.isEmpty()) {
            //在本地缓存获取城市列表
            mPickUpCityList = PickupPointHelper.getLocalPickupCities();
        }
        // Checked a second time because the local lookup may itself return null or an empty list;
        // only then is the network queried.
        if (mPickUpCityList == null || mPickUpCityList.isEmpty()) {
            //请求接口获取城市列表
            PickupTaskHelper.queryCoverCitiesTask(new PickupListener<ArrayList<PickupCity>>() {
                @Override
                public void onSuccess(boolean isRequest, ArrayList<PickupCity> pickupCountyArrayList) {
                    // Caches the task's list as delivered, so a null or empty result leaves the
                    // cache unloaded and the next call retries.
                    mPickUpCityList = pickupCountyArrayList;
                    if (queryCoverCityListCallBack != null) {
                        queryCoverCityListCallBack.onQueryCityListResult(pickupCountyArrayList);
                    }
                }
            });
        } else if (queryCoverCityListCallBack != null) {
            // On a cache hit the callback runs synchronously, before queryCoverCityList returns.
            queryCoverCityListCallBack.onQueryCityListResult(mPickUpCityList);
        }
    }

    public interface OnQueryCoverCityListCallBack {
        void onQueryCityListResult(List<PickupCity> pickupCityList);
    }

    /**
     * 获取当前推荐城市,获取不到时默认使用南京市
     */
    public static PickupCity getCurrentCity() {
        PickupCity recommendCity = PickupPointHelper.cityRecommend();
        if (recommendCity == null) {
            //默认使用南京市
            recommendCity = getDefaultPickUpCity();
        }
        return recommendCity;
    }

    /**
     * 获取自提点所属城市默认当"南京市"
     */
    private static PickupCity getDefaultPickUpCity() {
        // Stays null if building the JSON or constructing PickupCity throws; the message is only
        // logged, so getCurrentCity can still return null.
        PickupCity city = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("arsCode", "025");
            jsonObject.putOpt("arsLng", "118.796877");
            jsonObject.putOpt("arsLat", "32.060255");
            jsonObject.putOpt("arsName", "南京市");
            city = new PickupCity(jsonObject);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        return city;
    }
}
