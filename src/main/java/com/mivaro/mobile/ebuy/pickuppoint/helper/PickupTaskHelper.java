/*
 * Wraps the pickup-point network tasks in static calls that report back through
 * PickupListener.onSuccess(flag, data). Most public methods check their input, build a task, set
 * loading type 0, attach a result listener and execute it. That listener turns the net result into
 * a true flag with typed data, or a false flag with null when the request fails or the payload has
 * an unexpected type. The cover-cities query shares state with the rest of the class: it sets the
 * static isDownGrade flag, and through onDowngrade it clears cached preference entries.
 * queryPickUpHistoryList builds on queryPickUpPointHistoryTask and falls back to locally cached
 * history.
 */
package com.mivaro.mobile.ebuy.pickuppoint.helper;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pickuppoint.interfacer.PickupListener;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.task.QueryCoverCitiesTask;
import com.mivaro.mobile.ebuy.pickuppoint.task.QueryPickUpPointHistoryTask;
import com.mivaro.mobile.ebuy.pickuppoint.task.QueryPickUpPointsNearbyTask;
import com.mivaro.mobile.ebuy.pickuppoint.task.QueryVirtualStoresTask;
import com.mivaro.mobile.ebuy.pickuppoint.task.UploadPickUpPointTask;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.task.PoiSearchTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务管理类
 */
public class PickupTaskHelper {

    /**
     * Static and mutable. Every cover-cities response resets it to false, and only onDowngrade
     * sets it to true, so it holds the outcome of the latest cover-cities reply.
     */
    public static Boolean isDownGrade = false;
    public static final String GPS = "GPS";
    public static final String ADDRESS = "ADDRESS";
    public static final String POI = "POI";
    public static final String PICKUPPOINT = "PickUpPoint";

    // ================================数据接口任务===================================


    /**
     * 查询虚拟门店信息
     */
    public static void queryVirtualStoresTask(String channel, String cityCode, final PickupListener<JSONObject> listener) {
        // An empty or null channel reports failure at once, without a network request. Every
        // listener call in this class is null-guarded, so passing no listener is allowed.
        if (TextUtils.isEmpty(channel)) {
            if (listener != null) {
                listener.onSuccess(false, null);
            }
            return;
        }

        QueryVirtualStoresTask task = new QueryVirtualStoresTask(channel, cityCode);
        task.setLoadingType(0);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Success needs both the success flag and a JSONObject payload. A successful
                // result carrying any other type is reported as a failure with null data.
                if (result.isSuccess() && result.getData() instanceof JSONObject) {
                    JSONObject obj = (JSONObject) result.getData();
                    if (listener != null) {
                        listener.onSuccess(true, obj);
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(false, null);
                    }
                }
            }
        });
        task.execute();
    }


    /**
     * 查询覆盖自提点城市
     */
    public static void queryCoverCitiesTask(final PickupListener<ArrayList<PickupCity>> listener) {
        QueryCoverCitiesTask task = new QueryCoverCitiesTask();
        task.setLoadingType(0);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Reset before the result is inspected, so a later normal response clears an
                // earlier downgrade.
                isDownGrade = false;
                if (result.isSuccess() && result.getData() instanceof ArrayList) {
                    ArrayList<PickupCity> strings = (ArrayList<PickupCity>) result.getData();
                    // The listener runs before the list is cached, so an exception thrown from it
                    // would skip the save below.
                    if (listener != null) {
                        listener.onSuccess(true, strings);
                    }

                    // Each city is serialized with toJson into a JSON array and stored as a string
                    // under pickup_city_list. An empty list is stored as "[]".
                    JSONArray obj = new JSONArray();
                    for (PickupCity s : strings) {
                        obj.put(s.toJson());
                    }
                    PickupSPHelper.save("pickup_city_list", obj.toString());
                } else {

                    // On failure the payload may be an error-code string. Only the exact value
                    // "9999" triggers the downgrade path, and any other failure just reports
                    // false.
                    if (result.getData() instanceof String) {
                        String errorCode = (String) result.getData();
                        if ("9999".equals(errorCode)) {
                            onDowngrade();

                            if (listener != null) {
                                listener.onSuccess(false, null);
                            }
                            // Returning here keeps the listener from being called a second time by
                            // the generic failure branch below.
                            return;
                        }
                    }

                    if (listener != null) {
                        listener.onSuccess(false, null);
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * Sets the downgrade flag and overwrites four preference keys with empty strings. This clears
     * the cached selected point, virtual store, history list and city list together.
     */
    private static void onDowngrade() {
        SuningLog.e("---ilTask------onDowngrade----  降级 ");
        isDownGrade = true;
        PickupSPHelper.save("KEY_PICKUP_POINT_SELECTED", "");
        PickupSPHelper.save("KEY_PICKUP_VIRTUAL_STORE", "");

        PickupSPHelper.save("pickup_history_list", "");
        PickupSPHelper.save("pickup_city_list", "");
    }

    /**
     * 查询历史门店信息
     */
    public static void queryPickUpPointHistoryTask(String channel, String displayCity, String sort, final PickupListener<ArrayList<PickupModel>> listener) {
        // The second and third arguments fill the displayCity and sort slots.
        // queryPickUpHistoryList passes a city code and an app version into them.
        QueryPickUpPointHistoryTask task = new QueryPickUpPointHistoryTask(channel, displayCity, sort);
        task.setLoadingType(0);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Only a successful list response reaches saveHistorySp, so a failed request
                // leaves the previously cached history unchanged.
                if (result.isSuccess() && result.getData() instanceof ArrayList) {
                    ArrayList<PickupModel> data = (ArrayList<PickupModel>) result.getData();
                    // 线上数据缓存本地
                    PickupPointHelper.saveHistorySp(true, data);
                    if (listener != null) {
                        listener.onSuccess(true, data);
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(false, null);
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 查询附近自提点信息
     */
    public static void queryPickUpPointsNearbyTask(String cityCode, String addressFusionFlag, String longitude,
                                                   String latitude, String typeFrom, final PickupListener<ArrayList<PickupModel>> listener) {
        {
            // An empty longitude, or one written exactly as "0", "0.0" or "0.00", counts as no
            // location and fails without a request. Other spellings such as "0.000" pass, and
            // latitude is not checked at all.
            if (TextUtils.isEmpty(longitude) || "0".equals(longitude) || "0.0".equals(longitude) || "0.00".equals(longitude)) {
                if (listener != null) {
                    listener.onSuccess(false, null);
                }
                return;
            }

            // A city code rejected by PickupPointHelper.checkCityCode fails the same way as
            // missing coordinates: false with null data, and no request.
            boolean isSuning = PickupPointHelper.checkCityCode(cityCode);
            if (!isSuning) {
                if (listener != null) {
                    listener.onSuccess(false, null);
                }
                return;
            }
            // This constructor takes addressFusionFlag and no page number. The paged variant below
            // uses a different overload of the same task.
            QueryPickUpPointsNearbyTask task = new QueryPickUpPointsNearbyTask(cityCode, addressFusionFlag, longitude, latitude, typeFrom);
            task.setLoadingType(0);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result.isSuccess() && result.getData() instanceof ArrayList) {
                        ArrayList<PickupModel> data = (ArrayList<PickupModel>) result.getData();
                        if (listener != null) {
                            listener.onSuccess(true, data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(false, null);
                        }

                    }
                }
            });
            task.execute();
        }
    }

    /**
     * 查询指定页码自提点信息
     */
    public static void queryPickUpPointsTask(String cityCode, String longitude, String latitude,
                                             int pageNum, String typeFrom, final PickupListener<ArrayList<PickupModel>> listener) {
        {
            // Same location guard as the nearby query. A zero-like longitude string ends the call
            // with a false callback before any paging happens.
            if (TextUtils.isEmpty(longitude) || "0".equals(longitude) || "0.0".equals(longitude) || "0.00".equals(longitude)) {
                if (listener != null) {
                    listener.onSuccess(false, null);
                }
                return;
            }

            boolean isSuning = PickupPointHelper.checkCityCode(cityCode);
            if (!isSuning) {
                if (listener != null) {
                    listener.onSuccess(false, null);
                }
                return;
            }
            // Paged overload: it passes pageNum instead of addressFusionFlag, and the results go
            // to the listener without being cached.
            QueryPickUpPointsNearbyTask task = new QueryPickUpPointsNearbyTask(cityCode, longitude, latitude, pageNum, typeFrom);
            task.setLoadingType(0);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result.isSuccess() && result.getData() instanceof ArrayList) {
                        ArrayList<PickupModel> data = (ArrayList<PickupModel>) result.getData();
                        if (listener != null) {
                            listener.onSuccess(true, data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(false, null);
                        }

                    }
                }
            });
            task.execute();
        }
    }


    /**
     * 根据关键词模糊查询地址
     */
    public static void queryPickUpByKeyWordTask(String keyword, String address, final PickupListener<ArrayList<OutPoiBean>> listener) {
        // Keyword and address are passed through unchecked, so an empty keyword still sends a
        // request.
        PoiSearchTask task = new PoiSearchTask(keyword, address);
        task.setLoadingType(0);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess() && result.getData() instanceof ArrayList) {
                    ArrayList<OutPoiBean> data = (ArrayList<OutPoiBean>) result.getData();
                    if (listener != null) {
                        listener.onSuccess(true, data);
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(false, null);
                    }
                }
            }
        });

        task.execute();
    }

    /**
     * 提交用户选中的自提点到历史纪录
     */
    public static void uploadPickUpPointTask(PickupModel pickupPoint, final PickupListener<JSONObject> listener) {
        // These early exits return without calling the listener at all, unlike the other methods.
        // A caller waiting for a callback gets none when nobody is logged in or the point is null.
        UserService user = Module.getUserService();
        if (user == null || !user.isLogin()) {
            return;
        }

        if (pickupPoint == null) {
            return;
        }
        UploadPickUpPointTask task = new UploadPickUpPointTask(pickupPoint);
        task.setLoadingType(0);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Only the success flag is checked, and the listener receives null data in both
                // branches even though its type is JSONObject.
                if (result.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(true, null);
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(false, null);
                    }
                }
            }
        });
        task.execute();
    }

    // ================================带策略接口===================================

    /**
     * 查询自提点历史纪录
     */
    public static void queryPickUpHistoryList(String channel, String cityCode, String appVersion,
                                              final PickupListener<ArrayList<PickupModel>> pickupListener) {

        // The city code goes into the displayCity slot and appVersion into the sort slot of the
        // underlying history task.
        queryPickUpPointHistoryTask(channel, cityCode, appVersion, new PickupListener<ArrayList<PickupModel>>() {
            @Override
            public void onSuccess(boolean pIsSuccess, ArrayList<PickupModel> o) {
                // Called for every outcome, success or failure, before the fallback decision. It
                // receives the raw network list, which may be null.
                PickupPointHelper.onHistoryCompleted(pIsSuccess, true, true, o);
                // A null or empty network list is replaced by the local history, but the original
                // flag is kept. For example, a failed request gives (false, local list), and a
                // successful empty reply gives (true, local list).
                if (o == null || o.isEmpty()) {
                    ArrayList<PickupModel> localHistory = PickupPointHelper.getLocalHistory();
                    if (pickupListener != null) {
                        pickupListener.onSuccess(pIsSuccess, localHistory);
                    }
                } else {
                    if (pickupListener != null) {
                        pickupListener.onSuccess(pIsSuccess, o);
                    }
                }
            }
        });
    }
}
