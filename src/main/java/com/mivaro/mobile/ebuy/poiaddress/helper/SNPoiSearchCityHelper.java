/*
 * Searches city and province lists held in memory for a keyword and returns both hit lists in one
 * PoiSearchCityModel. City hits come from a substring match on arsName, falling back to pinYin
 * only when no name matches. Province hits match on name or pinyin. Each matching province is then
 * wrapped in a new PoiCityModel that holds the province and the cities whose arsParentCode equals
 * its code. The input lists are only read.
 */
package com.mivaro.mobile.ebuy.poiaddress.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiProvinceModel;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiSearchCityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索城市helper
 */

public class SNPoiSearchCityHelper {
    public static ChangeQuickRedirect changeQuickRedirect; //patch

    /**
     * 查询所有可能城市列表
     *
     * @param keyword 搜索关键字
     * @return 城市
     */
    public static PoiSearchCityModel queryCityListBySearch(String keyword, List<PoiCityModel> cityModels, List<PoiProvinceModel> provinceModels) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{keyword, cityModels, provinceModels}, null, changeQuickRedirect, true, 8076, new Class[]{String.class, List.class, List.class}, PoiSearchCityModel.class);
        if (patchProxyResult.isSupported) {
            return (PoiSearchCityModel) patchProxyResult.result;
        }
        // A null or empty keyword gives empty city and province results.
        List<PoiCityModel> cityResultList = queryCityListByName(keyword, cityModels);
        // Province matching runs first, and its result feeds the grouping step.
        List<PoiCityModel> provinceResultList = queryChildCityList(cityModels, queryProvinceList(keyword, provinceModels));
        return new PoiSearchCityModel(cityResultList, provinceResultList);
    }


    /**
     * 查询省市级联关系
     *
     * @param cityModels     城市列表
     * @param provinceModels 省列表
     * @return 省市关联结果
     */
    private static List<PoiCityModel> queryChildCityList(List<PoiCityModel> cityModels, List<PoiProvinceModel> provinceModels) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cityModels, provinceModels}, null, changeQuickRedirect, true, 8077, new Class[]{List.class, List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<PoiCityModel> cityResultList = new ArrayList<>();
        // With no cities, even matching provinces produce no entries; with cities present, every
        // matched province gets a wrapper, even one with no child cities.
        if (cityModels != null && !cityModels.isEmpty() && provinceModels != null && !provinceModels.isEmpty()) {
            int pSize = provinceModels.size();
            int cSize = cityModels.size();
            for (int i = 0; i < pSize; i++) {
                PoiProvinceModel provinceModel = provinceModels.get(i);
                // The wrapper carries only provinceModel and childCityList; its other fields keep
                // their defaults.
                PoiCityModel poiCityModel = new PoiCityModel();
                poiCityModel.provinceModel = provinceModel;
                cityResultList.add(poiCityModel);
                List<PoiCityModel> childCityList = new ArrayList<>();
                // Each province scans the full city list, so a city appears under every matched
                // province that shares its parent code.
                for (int index = 0; index < cSize; index++) {
                    PoiCityModel cityModel = cityModels.get(index);
                    if (isProvinceCity(provinceModel, cityModel)) {
                        childCityList.add(cityModel);
                    }
                }
                poiCityModel.childCityList = childCityList;
            }
        }
        return cityResultList;
    }

    /**
     * 查询省列表
     *
     * @param keyword 关键字
     * @return 省列表
     */
    private static List<PoiProvinceModel> queryProvinceList(String keyword, List<PoiProvinceModel> provinceModels) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{keyword, provinceModels}, null, changeQuickRedirect, true, 8078, new Class[]{String.class, List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<PoiProvinceModel> provinceResultList = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword) && provinceModels != null) {
            int size = provinceModels.size();
            for (int i = 0; i < size; i++) {
                PoiProvinceModel provinceModel = provinceModels.get(i);
                // Names are compared with the keyword as typed, while pinyin is compared with the
                // keyword lowercased; e.g. keyword "AB" matches a pinyin of "xabz".
                if ((!TextUtils.isEmpty(provinceModel.getName()) && provinceModel.getName().contains(keyword)) ||
                        (!TextUtils.isEmpty(provinceModel.getPinYin()) && provinceModel.getPinYin().contains(keyword.toLowerCase()))) {
                    provinceResultList.add(provinceModel);
                }
            }
        }
        return provinceResultList;
    }


    /**
     * 查询城市列表
     *
     * @param keyword 关键字
     */
    private static List<PoiCityModel> queryCityListByName(String keyword, List<PoiCityModel> cityModels) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{keyword, cityModels}, null, changeQuickRedirect, true, 8079, new Class[]{String.class, List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<PoiCityModel> cityResultList = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword) && cityModels != null) {
            int size = cityModels.size();
            for (int i = 0; i < size; i++) {
                PoiCityModel cityModel = cityModels.get(i);
                // Name matching is a case-sensitive substring test; cities with an empty name
                // never match here.
                if (!TextUtils.isEmpty(cityModel.arsName) && cityModel.arsName.contains(keyword)) {
                    cityResultList.add(cityModel);
                }
            }
        }
        // Pinyin is searched only when no name matched, so a keyword that hits one city by name
        // hides cities that match only by pinyin.
        if (!cityResultList.isEmpty()) {
            return cityResultList;
        }
        cityResultList = queryCityListByPinYin(keyword, cityModels);
        return cityResultList;
    }

    /**
     * 根据拼音查询搜索结果
     *
     * @param keyword 关键词
     * @return 搜索结果
     */
    private static List<PoiCityModel> queryCityListByPinYin(String keyword, List<PoiCityModel> cityModels) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{keyword, cityModels}, null, changeQuickRedirect, true, 8080, new Class[]{String.class, List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<PoiCityModel> cityResultList = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword) && cityModels != null) {
            int size = cityModels.size();
            for (int i = 0; i < size; i++) {
                PoiCityModel cityModel = cityModels.get(i);
                // The keyword is lowercased before the contains test, while the stored pinyin is
                // used as is.
                if (!TextUtils.isEmpty(cityModel.pinYin) && cityModel.pinYin.contains(keyword.toLowerCase())) {
                    cityResultList.add(cityModel);
                }
            }
        }
        return cityResultList;
    }


    /**
     * 判断province-city是级联关系
     *
     * @param provinceModel 省
     * @param cityModel     市
     * @return true -- 级联
     */
    private static boolean isProvinceCity(PoiProvinceModel provinceModel, PoiCityModel cityModel) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{provinceModel, cityModel}, null, changeQuickRedirect, true, 8081, new Class[]{PoiProvinceModel.class, PoiCityModel.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Both codes must be non-empty, so a province or city without a code is never linked.
        if (provinceModel != null && !TextUtils.isEmpty(provinceModel.getCode()) &&
                cityModel != null && !TextUtils.isEmpty(cityModel.arsParentCode)) {
            return provinceModel.getCode().equals(cityModel.arsParentCode);
        }
        return false;
    }


}
