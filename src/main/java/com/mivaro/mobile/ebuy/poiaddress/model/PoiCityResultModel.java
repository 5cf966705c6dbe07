/*
 * Parses one response object into three lists: cities, hot cities and provinces, each read from
 * its own array under "resultData". The constructor runs the three parse methods in turn. Each
 * method either leaves its field null or assigns a newly built list, and only the city list is
 * sorted, using PoiCityLetterComparator. The getters return those lists directly, so a caller sees
 * null when an array was missing or empty.
 */
package com.mivaro.mobile.ebuy.poiaddress.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiCityLetterComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiCityResultModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<PoiCityModel> cityModelList;
    private List<PoiCityModel> hotCityModelList;
    private List<PoiProvinceModel> provinceModelList;

    /**
     * A null argument or a missing "resultData" object leaves all three lists null instead of
     * failing.
     */
    public PoiCityResultModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject dataObj = jsonObject.optJSONObject("resultData");
            if (dataObj != null) {
                JSONArray cityInfoArray = dataObj.optJSONArray("cityList");
                parseCityList(cityInfoArray);

                JSONArray hotCityInfoArray = dataObj.optJSONArray("hotCityList");
                parseHotCityList(hotCityInfoArray);

                JSONArray provinceInfoArray = dataObj.optJSONArray("provinceList");
                parseProvinceList(provinceInfoArray);

            }
        }
    }

    /**
     * Array entries that are not JSON objects are skipped, so the list can be shorter than the
     * array; for example, [obj, 5, obj] yields two provinces. A null or empty array leaves
     * provinceModelList null rather than empty.
     */
    private void parseProvinceList(JSONArray array) {
        if (PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 8091, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        if (array == null || array.length() <= 0) {
            return;
        }
        int length = array.length();
        provinceModelList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            JSONObject dataObj = array.optJSONObject(i);
            if (dataObj != null) {
                provinceModelList.add(new PoiProvinceModel(dataObj));
            }
        }

    }

    /**
     * Uses the same skipping and null rules as parseProvinceList; hot cities keep the order of the
     * JSON array.
     */
    private void parseHotCityList(JSONArray array) {
        if (PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 8092, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        if (array == null || array.length() <= 0) {
            return;
        }
        List<PoiCityModel> hotList = new ArrayList<>();
        int lenght = array.length();
        for (int i = 0; i < lenght; i++) {
            JSONObject hotCityObj = array.optJSONObject(i);
            if (hotCityObj != null) {
                PoiCityModel poiCityModel = new PoiCityModel(hotCityObj);
                hotList.add(poiCityModel);
            }
        }
        hotCityModelList = hotList;
    }

    /**
     * After the same skipping step, the cities are sorted with PoiCityLetterComparator. The field
     * is assigned only after sorting, so it never refers to an unsorted list.
     */
    private void parseCityList(JSONArray array) {
        if (PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 8093, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        if (array == null || array.length() <= 0) {
            return;
        }
        List<PoiCityModel> cityList = new ArrayList<>();
        int lenght = array.length();
        for (int i = 0; i < lenght; i++) {
            JSONObject cityObj = array.optJSONObject(i);
            if (cityObj != null) {
                PoiCityModel poiCityModel = new PoiCityModel(cityObj);
                cityList.add(poiCityModel);
            }
        }

        Collections.sort(cityList, new PoiCityLetterComparator());
        cityModelList = cityList;
    }

    /**
     * Returns the stored, sorted list itself, or null if nothing was parsed.
     */
    public List<PoiCityModel> getCityModelList() {
        return cityModelList;
    }

    /**
     * Returns null when the hot-city array was missing or empty.
     */
    public List<PoiCityModel> getHotCityModelList() {
        return hotCityModelList;
    }

    public List<PoiProvinceModel> getProvinceModelList() {
        return provinceModelList;
    }
}
