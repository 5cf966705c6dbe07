/*
 * Keeps a short, most-recent-first list of located cities in the preferences store, saved as one
 * JSON string of the form {"cityList":[...]}. addPoiCity reads the stored list through
 * getLatestPoiCityList. It drops any entry with the same non-empty arsCode through removeExistCity
 * and isSameCity, puts the new city first, trims the list to four and writes the whole string
 * back. Reads and writes both catch exceptions and only log them, so a bad stored value yields an
 * empty or partial list instead of a crash.
 */
package com.mivaro.mobile.ebuy.poiaddress.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 历史城市处理
 */

public class SNPoiCityHistoryHelper {
    public static ChangeQuickRedirect changeQuickRedirect; //patch
    private static final String TAG = "SNPoiCityHistoryHelper";
    /**
     * Preferences key holding the JSON string; reads and writes must use this exact spelling.
     */
    private static final String KEY_POI_CITY_LIST = "key_poi_city_lsit";
    /**
     * Upper bound applied after the new city is inserted at the front, so the oldest entries are
     * the ones cut.
     */
    private static final int MAX_HISTORY_CITY_COUNT = 4; //最大历史城市数量

    /**
     * 添加最近定位城市
     *
     * @param cityModel =地址poi请求结果bean
     */
    public static void addPoiCity(PoiCityModel cityModel) {
        if (PatchProxy.proxy(new Object[]{cityModel}, null, changeQuickRedirect, true, 8069, new Class[]{PoiCityModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null city leaves the stored list untouched.
        if (cityModel != null) {
            try {
                List<PoiCityModel> cityModelList = getLatestPoiCityList();
                // Removing the match first keeps a re-added city unique and moves it to the front;
                // e.g. stored [A,B,C,D] plus C becomes [C,A,B,D].
                cityModelList = removeExistCity(cityModelList, cityModel);
                // Empty here means either nothing was stored or every stored entry matched the new
                // city; both cases go to the else branch, which writes a one-item list.
                if (cityModelList != null && !cityModelList.isEmpty()) {
                    cityModelList.add(0, cityModel); //加到最前面
                    // Adding E to [A,B,C,D] gives five entries, and subList(0, 4) keeps [E,A,B,C];
                    // the sublist is a view backed by the list and is only read below.
                    if (cityModelList.size() >= MAX_HISTORY_CITY_COUNT) { //截取历史城市列表最大数量
                        cityModelList = cityModelList.subList(0, MAX_HISTORY_CITY_COUNT);
                    }
                    int newSize = cityModelList.size();
                    JSONObject cityConfigObj = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < newSize; i++) {
                        PoiCityModel newCityModel = cityModelList.get(i);
                        JSONObject cityObj = newCityModel.toJSONObject();
                        // Entries whose JSON form is null or empty are skipped, so the saved array
                        // can be shorter than the list.
                        if (cityObj != null && cityObj.length() > 0) {
                            jsonArray.put(cityObj);
                        }
                    }
                    cityConfigObj.putOpt("cityList", jsonArray);
                    SuningSP.getInstance().putPreferencesVal(KEY_POI_CITY_LIST, cityConfigObj.toString());
                } else {
                    // If the new city serializes to nothing, nothing is written and the previous
                    // stored value remains.
                    JSONObject cityObj = cityModel.toJSONObject();
                    if (cityObj != null && cityObj.length() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(cityObj);
                        JSONObject cityConfigObj = new JSONObject();
                        cityConfigObj.putOpt("cityList", jsonArray);
                        SuningSP.getInstance().putPreferencesVal(KEY_POI_CITY_LIST, cityConfigObj.toString());
                    }
                }
            } catch (Exception e) {
                // Any failure in reading, serializing or writing is only logged; the caller gets
                // no signal.
                SuningLog.e(TAG , e.getMessage());
            }
        }
    }

    /**
     * 获取最近定位城市列表
     *
     * @return 地址poi请求结果bean
     */
    public static List<PoiCityModel> getLatestPoiCityList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8070, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        // Always returns a new mutable list, so addPoiCity can insert into it. The list is empty
        // when the key is missing, blank or unparseable.
        List<PoiCityModel> cityModelList = new ArrayList<>();
        try {
            String listStr = SuningSP.getInstance().getPreferencesVal(KEY_POI_CITY_LIST, "");
            if (!TextUtils.isEmpty(listStr)) {
                JSONObject jsonObject = new JSONObject(listStr);
                JSONArray jsonArray = jsonObject.optJSONArray("cityList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        // Array elements that are not JSON objects are skipped.
                        JSONObject jsonpObject = jsonArray.optJSONObject(i);
                        if (jsonpObject != null) {
                            PoiCityModel poiCityModel = new PoiCityModel(jsonpObject);
                            cityModelList.add(poiCityModel);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // If building a model fails partway through, the loop stops and the cities parsed
            // before it are still returned.
            SuningLog.e(TAG , e.getMessage());
        }
        return cityModelList;
    }

    /**
     * 删除state重复的城市
     *
     * @param cityModelList 原始城市列表
     * @param cityModel     当前城市
     * @return 过滤后的列表
     */
    private static List<PoiCityModel> removeExistCity(List<PoiCityModel> cityModelList, PoiCityModel cityModel) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cityModelList, cityModel}, null, changeQuickRedirect, true, 8071, new Class[]{List.class, PoiCityModel.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        // A null or empty input list, or a null city, yields an empty list, which addPoiCity
        // treats as nothing stored.
        List<PoiCityModel> newCityModelList = new ArrayList<>();
        if (cityModelList != null && !cityModelList.isEmpty() && cityModel != null) {
            int size = cityModelList.size();
            for (int i = 0; i < size; i++) {
                PoiCityModel oldCityModel = cityModelList.get(i);
                if (!isSameCity(cityModel, oldCityModel)) {
                    newCityModelList.add(cityModelList.get(i));
                }
            }
        }
        return newCityModelList;
    }

    /**
     * 判断是否同一城市
     *
     * @param cityModel    city
     * @param cityModelOld city old
     * @return true -- 是同一城市
     */
    private static boolean isSameCity(PoiCityModel cityModel, PoiCityModel cityModelOld) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cityModel, cityModelOld}, null, changeQuickRedirect, true, 8072, new Class[]{PoiCityModel.class, PoiCityModel.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Cities match only by equal, non-empty arsCode; two entries that both lack a code never
        // count as the same, so both are kept.
        return cityModel != null && cityModelOld != null && !TextUtils.isEmpty(cityModel.arsCode) &&
                !TextUtils.isEmpty(cityModelOld.arsCode) && cityModel.arsCode.equals(cityModelOld.arsCode);
    }
}
