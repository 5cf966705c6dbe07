/*
 * Drives the POI search flow used to choose a pickup point: keyword search, a locally persisted
 * search history, conversion of a chosen POI into an SnPoi, and nearby pickup-point queries by
 * receiver address, by SnPoi or by raw coordinates. Network work runs in asynchronous tasks whose
 * results are forwarded to small callback interfaces; the POI search and SnPoi lookups report any
 * failure as null. The history is one string under a single preferences key, holding each entry's
 * JSON joined by a separator with the newest entry first. addSearchPoiToHistory reads, reorders
 * and rewrites that string whole, while getSearchPoiHistory splits and parses it.
 */
package com.mivaro.mobile.ebuy.pickuppoint.helper;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pickuppoint.interfacer.PickupListener;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.poiaddress.task.OutPoiToSnPoiTask;
import com.mivaro.mobile.ebuy.poiaddress.task.PoiSearchTask;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiToSNAddressHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述:自提点搜索业务辅助类
 */
public class PickUpPoiHelper {

    /**
     * Regex form of APPEND_SEPARATOR, because String.split takes a regular expression in which "$"
     * is an end anchor; the two constants must describe the same text or saved history would no
     * longer split into entries.
     */
    private static final String SP_POI_SEPARATOR = "\\$@\\$";
    private static final String APPEND_SEPARATOR = "$@$";
    private static final String TAG = "PickUpPoiHelper";

    /**
     * 查询POI列表(POI搜索)
     */
    public static void queryPoiList(String keyWord, String cityName, final OnQueryPoiListCallBack queryPoiListCallBack) {
        PoiSearchTask poiSearchTask = new PoiSearchTask(keyWord, cityName);
        poiSearchTask.setLoadingType(0);
        poiSearchTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A null result, an unsuccessful result and missing data are all reported the same
                // way, as a null list, which callers must treat differently from an empty list.
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    if (queryPoiListCallBack != null) {
                        queryPoiListCallBack.onPoiListResult(null);
                    }
                    return;
                }
                if (queryPoiListCallBack != null) {
                    // Unchecked cast that relies on PoiSearchTask putting a List of OutPoiBean
                    // into the result data.
                    queryPoiListCallBack.onPoiListResult((List<OutPoiBean>) result.getData());
                }
            }
        });
        poiSearchTask.execute();
    }

    public interface OnQueryPoiListCallBack {
        void onPoiListResult(List<OutPoiBean> outPoiModels);
    }

    /**
     * POI搜索数据缓存
     *
     * @param outPoiBean POI实体
     */
    public static void addSearchPoiToHistory(OutPoiBean outPoiBean) {
        // Entries without an id or a name are not stored, since the id is the key used to remove
        // duplicates.
        if (outPoiBean == null || TextUtils.isEmpty(outPoiBean.getOutPoiId())
                || TextUtils.isEmpty(outPoiBean.getOutPoiName())) {
            return;
        }
        List<OutPoiBean> listHistory = getSearchPoiHistory();
        if (listHistory == null) {
            listHistory = new ArrayList<>();
        }
        //IDS不能重复
        listHistory = getFilterHistoryList(outPoiBean, listHistory);

        if (listHistory.isEmpty()) {
            listHistory.add(outPoiBean);
        } else {
            //最新添加的数据被放到数组第一个位置
            listHistory.add(0, outPoiBean);
        }

        final int historySize = listHistory.size();
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "addSearchPoiToHistory historySize = " + historySize);
        }
        // Produces "json1$@$json2$@$json3", with the separator only between entries, so a single
        // entry is stored with no separator. The list is not trimmed here, so every past entry is
        // kept; only the per-city read caps its output.
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < historySize; i++) {
            OutPoiBean itemModel = listHistory.get(i);
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "addSearchPoiToHistory model = " + itemModel.toJSONString());
            }
            data.append(itemModel.toJSONString());
            if (i != historySize - 1) {
                data.append(APPEND_SEPARATOR);
            }
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "addSearchPoiToHistory \n" + data.toString());
        }
        PickupSPHelper.save("key_sp_pickup_poi_history", data.toString());
    }

    /**
     * 根据城市名称查询历史POI
     *
     * @param cityName 城市名称
     */
    public static List<OutPoiBean> getSearchPoiHistoryByCityName(String cityName) {
        // The history comes back newest first, so the ten entries kept below are the most recent
        // ones for that city.
        List<OutPoiBean> outPoiModels = getSearchPoiHistory();
        List<OutPoiBean> cityOutPoiModels = new ArrayList<>();
        if (outPoiModels != null && !outPoiModels.isEmpty()) {
            for (OutPoiBean outPoiModel : outPoiModels) {
                // City names are compared by prefix, not exact equality, so a short and a long
                // form of the same name select the same history.
                if (isCityNameEquals(cityName, outPoiModel.getCityName())) {
                    cityOutPoiModels.add(outPoiModel);
                }
            }
        }
        //只取10条数据
        if (cityOutPoiModels.size() > 10) {
            cityOutPoiModels = cityOutPoiModels.subList(0, 10);
        }
        return cityOutPoiModels;
    }

    /**
     * 判断城市名称是否一致:较长的名称以较短的名称开头即视为一致
     */
    private static boolean isCityNameEquals(String cityName, String otherCityName) {
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(otherCityName)) {
            return false;
        }
        if (cityName.length() > otherCityName.length()) {
            return cityName.startsWith(otherCityName);
        } else {
            return otherCityName.startsWith(cityName);
        }
    }

    /**
     * 获取历史POI搜索记录
     */
    private static List<OutPoiBean> getSearchPoiHistory() {
        List<OutPoiBean> listHistory = new ArrayList<>();
        // Returns an empty list, never null, when nothing is stored.
        String data = PickupSPHelper.get("key_sp_pickup_poi_history", "");
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "getSearchPoiHistory historyData = " + data);
        }

        if (!TextUtils.isEmpty(data)) {
            String[] dataArray = data.split(SP_POI_SEPARATOR);
            if (dataArray != null && dataArray.length > 0) {
                final int dataArrayLen = dataArray.length;
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "getSearchPoiHistory historyDataArray = " + dataArrayLen);
                }
                for (int i = 0; i < dataArrayLen; i++) {
                    String arrayItem = dataArray[i];
                    if (SuningLog.logEnabled) {
                        SuningLog.e(TAG, "getSearchPoiHistory arrayItemData = " + arrayItem);
                    }
                    // Each entry is parsed on its own, so a malformed entry is logged and skipped
                    // while the rest load; the next save rewrites the string from the parsed
                    // entries only, which drops it permanently.
                    try {
                        JSONObject jsonObject = new JSONObject(arrayItem);
                        if (SuningLog.logEnabled) {
                            SuningLog.e(TAG, "getSearchPoiHistory dataObj \n" + jsonObject.toString());
                        }
                        OutPoiBean itemModel = new OutPoiBean(jsonObject);
                        if (SuningLog.logEnabled) {
                            SuningLog.e(TAG, "getSearchPoiHistory itemHistoryModel \n" + itemModel.toJSONString());
                        }
                        listHistory.add(itemModel);
                    } catch (Exception e) {
                        SuningLog.e(TAG, e.getMessage());
                    }
                }
            }
        }
        return listHistory;
    }

    /**
     * IDS不能重复
     */
    private static List<OutPoiBean> getFilterHistoryList(OutPoiBean outPoiModel, List<OutPoiBean> listHistory) {
        // Builds a new list instead of removing from the caller's list; a null model or an empty
        // history yields an empty list.
        List<OutPoiBean> validHistoryList = new ArrayList<>();
        if (outPoiModel == null || listHistory == null || listHistory.isEmpty()) {
            return validHistoryList;
        }
        for (OutPoiBean itemModel : listHistory) {
            if (!itemModel.getOutPoiId().equals(outPoiModel.getOutPoiId())) {
                validHistoryList.add(itemModel);
            }
        }
        return validHistoryList;
    }

    /**
     * 清除历史搜索POI记录
     */
    public static void clearSearchPoiHistory() {
        // Stores the same empty value that getSearchPoiHistory treats as "no history", so later
        // reads return an empty list.
        PickupSPHelper.save("key_sp_pickup_poi_history", "");
    }

    /**
     * 根据POI返回苏宁地址
     *
     * @param outPoiModel POI实体
     */
    public static void querySnPoiByOutPoi(OutPoiBean outPoiModel, final OnQuerySnPoiResultListener querySnPoiResultListener) {
        if (outPoiModel != null) {
            // The task receives the whole bean along with its id and city name taken from it.
            OutPoiToSnPoiTask outPoiToSnPoiTask = new OutPoiToSnPoiTask(outPoiModel, outPoiModel.getOutPoiId()
                    , outPoiModel.getCityName());
            outPoiToSnPoiTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // Unless the task succeeds with a non-null SnPoi, the listener gets null; a
                    // failed task and a successful task without data are reported the same way.
                    if (result.isSuccess()) {
                        SnPoi snPoi = (SnPoi) result.getData();
                        if (snPoi != null) {
                            if (querySnPoiResultListener != null) {
                                querySnPoiResultListener.onQuerySnPoiResult(snPoi);
                            }
                        } else {
                            if (querySnPoiResultListener != null) {
                                querySnPoiResultListener.onQuerySnPoiResult(null);
                            }
                        }
                    } else {
                        if (querySnPoiResultListener != null) {
                            querySnPoiResultListener.onQuerySnPoiResult(null);
                        }
                    }
                }
            });
            outPoiToSnPoiTask.execute();
        } else if (querySnPoiResultListener != null) {
            // A null POI is answered synchronously with null, without starting a task.
            querySnPoiResultListener.onQuerySnPoiResult(null);
        }
    }

    public interface OnQuerySnPoiResultListener {
        void onQuerySnPoiResult(SnPoi snPoi);
    }


    /**
     * 获取收货地址的自提点列表
     *
     * @param receiver             收货地址
     * @param queryPickUpListCallBack 查询自提点列表回调
     */
    public static void queryReceiverPickUpList(SNReceiver receiver, final OnQueryPickUpListCallBack queryPickUpListCallBack) {
        if (receiver != null) {
            // The city code comes from the receiver's address, with the receiver's fusion flag and
            // coordinates; "ADDRESS" marks this source, while the two coordinate-based queries
            // below pass "POI".
            SNAddress address = receiver.getAddress();
            PickupTaskHelper.queryPickUpPointsNearbyTask(address.getCityPDCode()
                    , receiver.getAddressFusionFlag(), receiver.getLongitude(), receiver.getLatitude(), "ADDRESS"
                    , new PickupListener<ArrayList<PickupModel>>() {
                        @Override
                        public void onSuccess(boolean isRequest, ArrayList<PickupModel> list) {
                            if (queryPickUpListCallBack != null) {
                                queryPickUpListCallBack.onQueryPickUpListResult(list);
                            }
                        }
                    });
        } else if (queryPickUpListCallBack != null) {
            queryPickUpListCallBack.onQueryPickUpListResult(null);
        }
    }

    /**
     * 使用苏宁地址数据查询自提点
     *
     * @param snPoi              苏宁地址
     * @param queryPickUpListCallBack 查询自提点列表回调
     */
    public static void queryPickUpModelListBySnPoi(SnPoi snPoi, final OnQueryPickUpListCallBack queryPickUpListCallBack) {
        if (snPoi != null) {
            // Passes an empty string where the receiver-based query passes the address fusion
            // flag, since an SnPoi carries no such flag.
            PickupTaskHelper.queryPickUpPointsNearbyTask(snPoi.getCityCode(), ""
                    , snPoi.getLocLng(), snPoi.getLocLat(), "POI"
                    , new PickupListener<ArrayList<PickupModel>>() {
                        @Override
                        public void onSuccess(boolean isRequest, ArrayList<PickupModel> list) {
                            if (queryPickUpListCallBack != null) {
                                queryPickUpListCallBack.onQueryPickUpListResult(list);
                            }
                        }
                    });
        } else if (queryPickUpListCallBack != null) {
            queryPickUpListCallBack.onQueryPickUpListResult(null);
        }
    }

    /**
     * @param cityPDCode  cityPDCode
     * @param arsLng      经度
     * @param arsLat      纬度
     * @param back        回调
     */
    public static void queryPickUpModelList(String cityPDCode, String arsLng, String arsLat, final OnQueryPickUpListCallBack back) {
        // Unlike the two queries above there is no null guard: the arguments go to the task
        // unchanged and the callback fires only when the task reports success.
        PickupTaskHelper.queryPickUpPointsNearbyTask(cityPDCode, "", arsLng, arsLat, "POI"
                , new PickupListener<ArrayList<PickupModel>>() {
                    @Override
                    public void onSuccess(boolean isRequest, ArrayList<PickupModel> list) {
                        if (back != null) {
                            back.onQueryPickUpListResult(list);
                        }
                    }
                });
    }

    public interface OnQueryPickUpListCallBack {
        void onQueryPickUpListResult(List<PickupModel> pickupModels);
    }

    /**
     * 根据POI实体拼接地址信息
     */
    public static String getSelectedAddress(OutPoiBean mCurrentOutPoiModel) {
        if (mCurrentOutPoiModel != null) {
            // Joins province, city, district and POI name with no separators; string concatenation
            // turns any null part into the text "null".
            return mCurrentOutPoiModel.getProvName()
                    + mCurrentOutPoiModel.getCityName()
                    + mCurrentOutPoiModel.getDistrictName()
                    + mCurrentOutPoiModel.getOutPoiName();
        }
        // A null model gives an empty string rather than null.
        return "";
    }

    /**
     * 查询当前定位对应的POI
     *
     * @param ebuyLocation 当前定位信息
     */
    public static void queryLocationOutPoi(EBuyLocation ebuyLocation, final OnQueryLocationOutPoiCallBack locationOutPoiCallBack) {
        // A new helper is created for each call, and its result is forwarded to the callback
        // unchanged.
        PoiToSNAddressHelper poiToSNAddressHelper = PoiToSNAddressHelper.newInstance();
        poiToSNAddressHelper.queryOutPoiByLocation2(ebuyLocation, new PoiToSNAddressHelper.OnQueryOutPoiCallBack() {
            @Override
            public void onQueryOutPoiResult(OutPoiBean outPoiBean) {
                if (locationOutPoiCallBack != null) {
                    locationOutPoiCallBack.onLocationOutPoiResult(outPoiBean);
                }
            }
        });
    }

    public interface OnQueryLocationOutPoiCallBack {
        void onLocationOutPoiResult(OutPoiBean outPoiBean);
    }
}
