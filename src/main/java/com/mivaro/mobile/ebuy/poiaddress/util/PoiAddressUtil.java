/*
 * Static, stateless helpers for the POI address screens. They search a city list, by name first
 * and then by pinyin, and match a location fix to a city entry. They also build a full SNAddress
 * from a SnPoi through chained asynchronous location-service queries (city code, then districts,
 * then towns), and build a SnPoi from an outside POI by its city and district names. Both
 * asynchronous paths deliver results only through their callbacks. The remaining helpers build a
 * sorted first-letter index for the city list and check one runtime permission.
 */
package com.mivaro.mobile.ebuy.poiaddress.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * PoiAddressUtil
 */
public class PoiAddressUtil {
    /**
     * Log tag used by isLocationValid.
     */
    public static final String TAG = "PoiAddress";
    public static final String POI_ADDRESS_CITY = "poiaddress_city";
    /**
     * 根据城市名称查询城市，无结果时按拼音查询
     *
     * @param key   查询条件
     * @param cityList 数据源
     */
    public static List<PoiCityModel> queryCityByName(String key, List<PoiCityModel> cityList){
        // Matching is a case-sensitive substring test, and results keep the order of the input
        // list.
        List<PoiCityModel> cityResult = new ArrayList<>();
        if (!TextUtils.isEmpty(key) && cityList != null) {
            int size = cityList.size();
            PoiCityModel city;
            for (int i = 0;i<size;i++){
                city = cityList.get(i);
                // Cities with an empty name are skipped instead of being tested.
                if (!TextUtils.isEmpty(city.arsName) && city.arsName.contains(key)) {
                    cityResult.add(city);
                }
            }
        }

        // Falls back to pinyin whenever the name pass finds nothing. This includes an empty key or
        // a null list, and in those cases the pinyin pass also returns an empty list, never null.
        if (!cityResult.isEmpty()) {
            return cityResult;
        } else {
            return queryCityByPinYin(key, cityList);
        }
    }

    private static List<PoiCityModel> queryCityByPinYin(String key, List<PoiCityModel> cityList) {
        List<PoiCityModel> cityResult = new ArrayList<>();
        if (!TextUtils.isEmpty(key) && cityList != null) {
            int size = cityList.size();
            PoiCityModel city;
            for (int i = 0;i<size;i++){
                city = cityList.get(i);
                // String.contains is case-sensitive, so the key must match the case of the stored
                // pinYin values.
                if (!TextUtils.isEmpty(city.pinYin) && city.pinYin.contains(key)) {
                    cityResult.add(city);
                }
            }
        }
        return cityResult;
    }

    /**
     * Returns the first list entry whose arsCode equals the fix's cityCodePd, or null if none
     * matches. The fallback branch requires a non-null fix with a non-empty cityCodePd, because
     * isLocationValid checks both. So a model is built from the fix itself only when the list is
     * null or empty.
     */
    public static PoiCityModel locationToPoi(EBuyLocation ebLocation, List<PoiCityModel> allCityList) {
        PoiCityModel location = null;
        if (allCityList != null && !allCityList.isEmpty() && ebLocation != null && !TextUtils.isEmpty(ebLocation.cityCodePd)) {
            int size = allCityList.size();
            PoiCityModel city;
            for (int i = 0;i<size;i++){
                city = allCityList.get(i);
                if (ebLocation.cityCodePd.equals(city.arsCode)) {
                    location = city;
                    break;
                }
            }
        } else if (isLocationValid(ebLocation)) {
            location = new PoiCityModel();
            location.arsCode = ebLocation.cityCodePd;
            location.arsName = ebLocation.cityName;
            // The coordinates are turned into strings by concatenation; a latitude of 31.2 becomes
            // "31.2".
            location.arsLat = ebLocation.latitude + "";
            location.arsLng = ebLocation.longitude + "";
        }
        return location;
    }

    /**
     * 判断地址数据是否合法
     */
    public static boolean isLocationValid(EBuyLocation location) {
        if (location == null) {
            return false;
        }
        // The location is only turned into a string when logging is enabled.
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, location.toString());
        }
        // Returns true only if all six fields are non-empty: province name and code, city name and
        // code, and district name and code. One empty field gives false.
        return !(TextUtils.isEmpty(location.province) || TextUtils.isEmpty(location.provincePDCode) || TextUtils.isEmpty(location.cityName)
                || TextUtils.isEmpty(location.cityCodePd) || TextUtils.isEmpty(location.district) || TextUtils.isEmpty(location.districtLesCode));
    }

    /**
     * 异步查询完整地址，结果通过回调返回
     *
     * @return 始终为null
     */
    public static SNAddress snPoiToSnAddress(SnPoi snPoi, LocationService.QueryAddressCallback addressCallback) {
        // For a null poi the callback is never invoked.
        if (snPoi == null) {
            return null;
        }
        // 1. 根据城市编码获取地址信息
        Module.getLocationService().queryAddressByCityCode(snPoi.getCityCode(), new LocationService.QueryAddressCallback() {
            @Override
            public void onQueryResult(SNAddress cityAddress) {
                // If no city address is found, the callback gets null and no further queries run.
                if (cityAddress == null) {
                    if (addressCallback != null) {
                        addressCallback.onQueryResult(null);
                    }
                    return;
                }
                // 2. 根据SN的基础地址构造一级地址实体
                Province province = new Province(cityAddress.getProvinceName(),
                        cityAddress.getProvinceB2CCode(),
                        cityAddress.getProvincePDCode(),
                        cityAddress.getProvinceMDMCode(),
                        System.currentTimeMillis());

                // 3. 根据SN的基础地址构造二级地址实体
                City city = new City(province, cityAddress.getCityName(),
                        cityAddress.getCityB2CCode(),
                        cityAddress.getCityPDCode(),
                        cityAddress.getCityMDMCode(),
                        System.currentTimeMillis());

                // 4. 根据SN的基础地址查询区县信息
                Module.getLocationService().queryDistrictList(city, false, new LocationService.QueryDistrictCallback() {
                    @Override
                    public void onQueryResult(List<District> districtList) {
                        // 5. 找到匹配的区县
                        District districtInfo = PoiAddressUtil.isSameDistrict(snPoi.getDistrictCode(), districtList);
                        // 6. 根据区县信息查询乡镇列表
                        if (districtInfo != null) {
                            Module.getLocationService().queryTownList(districtInfo, new LocationService.QueryTownCallback() {
                                @Override
                                public void onQueryResult(List<Town> townList) {
                                    // 7. 找到匹配的乡镇
                                    Town townInfo = PoiAddressUtil.isSameTown(snPoi.getTownCode(), townList);
                                    // 8. 得到完整地址
                                    if (townInfo != null) {
                                        if (addressCallback != null) {
                                            addressCallback.onQueryResult(new SNAddress(townInfo));
                                        }
                                    } else {
                                        if (addressCallback != null) {
                                            addressCallback.onQueryResult(new SNAddress(districtInfo));
                                        }
                                    }
                                }
                            });
                        } else {
                            if (addressCallback != null) {
                                addressCallback.onQueryResult(cityAddress);
                            }
                        }
                    }
                });
            }
        });
        // The result only ever comes through addressCallback, so callers must not use this return
        // value.
        return null;
    }

    /**
     * 根据编码找乡镇
     *
     * @param townCode
     * @param townList
     * @return
     */
    public static Town isSameTown(String townCode, List<Town> townList) {
        // The first town whose mid town code equals townCode wins; an empty code or a null list
        // gives null.
        if (!TextUtils.isEmpty(townCode) && townList != null) {
            int size = townList.size();
            Town town;
            for (int i = 0; i < size; i++) {
                town = townList.get(i);
                if (townCode.equals(town.getMidTownCode())) {
                    return town;
                }
            }
        }
        return null;
    }

    /**
     * 根据编码找区县
     *
     * @param districtCode
     * @param districtList
     * @return
     */
    public static District isSameDistrict(String districtCode, List<District> districtList) {
        // Compares against each district's LES code, and the first equal one is returned; an empty
        // code or a null list gives null.
        if (!TextUtils.isEmpty(districtCode) && districtList != null) {
            int size = districtList.size();
            District districtInfo;
            for (int i = 0; i < size; i++) {
                districtInfo = districtList.get(i);
                if (districtCode.equals(districtInfo.getLesCode())) {
                    return districtInfo;
                }
            }
        }
        return null;
    }

    /**
     * 检查否有此权限
     *
     * @param context
     * @param permission 权限名称
     * @return true 有权限，false 无权限
     */
    public static boolean checkHasPermission(Context context, String permission) {
        // Stays false if the check throws or if the permission name is empty on API 23 and above.
        boolean hasPermission = false;
        try {
            int version = Build.VERSION.SDK_INT;
            // Runtime permissions exist only from API 23; below that the method reports every
            // permission as granted.
            if (version >= 23) {
                if (!TextUtils.isEmpty(permission)) {
                    int status = ActivityCompat.checkSelfPermission(context, permission);
                    hasPermission = (status == PackageManager.PERMISSION_GRANTED);
                }
            }else{
                hasPermission = true;
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        return hasPermission;
    }

    /**
     * Returns the distinct arsNameFirst values in ascending order; cities with letters B, A and B
     * give [A, B]. A null or empty list gives an empty list.
     */
    public static List<String> getCityFirstLetterList(List<PoiCityModel> cityList) {
        List<String> letterList = new ArrayList<>();
        if (cityList != null && !cityList.isEmpty()) {
            int size = cityList.size();
            PoiCityModel poiCityModel;
            for (int i = 0;i<size;i++) {
                poiCityModel = cityList.get(i);
                String firstLetter = poiCityModel.arsNameFirst;
                if (!letterList.contains(firstLetter)) {
                    letterList.add(firstLetter);
                }
            }
            // Uses natural String order by UTF-16 code units, so uppercase letters sort before
            // lowercase ones.
            Collections.sort(letterList, new Comparator<String>() {

                @Override
                public int compare(String s1, String s2) {
                    return s1.compareTo(s2);
                }
            });
        }
        return letterList;
    }

    /**
     * Receives the SnPoi that getSnPoi builds.
     */
    public interface IObtainSnPoi {
        void result(SnPoi poi);
    }

    /**
     * The callback fires at most once. It never fires when poiBean is null, when the city or
     * district name is empty, or when the name lookup returns null.
     */
    public static void getSnPoi(final OutPoiBean poiBean, final IObtainSnPoi iObtain) {
        if (poiBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(poiBean.getCityName()) && !TextUtils.isEmpty(poiBean.getDistrictName())) {
            // 1. 根据地区名称获取地址信息，并初始化
            Module.getLocationService().queryAddressByCityDistrictName(poiBean.getCityName(), poiBean.getDistrictName(), new LocationService.QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress snAddress) {
                    if (snAddress != null) {
                        // Province, city and district names and codes come from the looked-up
                        // address, while the street address and coordinates are copied from the
                        // input bean.
                        SnPoi snPoi = new SnPoi();
                        snPoi.setAddress(poiBean.getAddress());
                        snPoi.setProvName(snAddress.getProvinceName());
                        snPoi.setProvCode(snAddress.getProvincePDCode());
                        snPoi.setCityName(snAddress.getCityName());
                        snPoi.setCityCode(snAddress.getCityPDCode());
                        snPoi.setDistrictName(snAddress.getDistrictName());
                        snPoi.setDistrictCode(snAddress.getDistrictPDCode());
                        snPoi.setLocLat(poiBean.getLocLat());
                        snPoi.setLocLng(poiBean.getLocLng());
                        if (iObtain != null) {
                            iObtain.result(snPoi);
                        }
                    }
                }
            });
        }
    }
}
