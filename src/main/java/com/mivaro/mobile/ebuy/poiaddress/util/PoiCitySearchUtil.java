/*
 * Reports whether a city search result has anything to show. The result counts as non-empty when
 * either its city list or its province-city list has at least one entry.
 */
package com.mivaro.mobile.ebuy.poiaddress.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiSearchCityModel;

import java.util.List;

public class PoiCitySearchUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否有城市搜索结果
     */
    public static boolean hasCitySerachResult(PoiSearchCityModel searchCityModel) {
        // A patch proxy is checked first, and when it reports isSupported its Boolean result is
        // returned instead of running the checks below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{searchCityModel}, null, changeQuickRedirect, true, 8280, new Class[]{PoiSearchCityModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (searchCityModel == null) {
            return false;
        }
        List<PoiCityModel> cityModels = searchCityModel.getCityList();
        List<PoiCityModel> provinceCityModels = searchCityModel.getProvinceCityList();
        // Either list may be null. A null list is treated the same as an empty one, so a model
        // with both lists null or empty gives false.
        if ((cityModels != null && !cityModels.isEmpty()) || (provinceCityModels != null && !provinceCityModels.isEmpty())) {
            return true;
        }
        return false;
    }

}
