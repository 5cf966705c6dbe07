/*
 * Carries two PoiCityModel lists, passed in together and exposed through getters; there are no
 * setters, so the references are fixed once the object is built.
 */
package com.mivaro.mobile.ebuy.poiaddress.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PoiSearchCityModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<PoiCityModel> cityList;//一般城市
    private List<PoiCityModel> provinceCityList;//省级城市

    public PoiSearchCityModel(){

    }

    /**
     * Stores the given list references without copying, so later changes to those lists show
     * through the getters. The no-arg constructor leaves both lists null.
     */
    public PoiSearchCityModel(List<PoiCityModel> cityList, List<PoiCityModel> provinceCityList) {
        this.cityList = cityList;
        this.provinceCityList = provinceCityList;
    }

    public List<PoiCityModel> getCityList() {
        return cityList;
    }

    public List<PoiCityModel> getProvinceCityList() {
        return provinceCityList;
    }
}
