/*
 * Loads province, city and district lists through the app's LocationService, and nearby pickup
 * sites through a network request. Every result goes to an AddressListCallback as a success flag
 * plus a list of AddressItem. Each level builds on the one above: cities need a province
 * AddressInfo, and districts need a city AddressInfo whose mAddressInfo is its province. The items
 * produced carry that parent link and a level number of 1, 2 or 3. Location lookups pass
 * refreshFromServer as false, and every result arrives later, in a callback.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.callback.AddressListCallback;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressInfo;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.task.PickUpSiteListRequest;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域、自提点相关的数据请求。
 */
public final class RegionQuery {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取省份列表。
     *
     * @param callback 省份列表请求结果的回调。
     */
    static void loadProvinces(final AddressListCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 5810, new Class[]{AddressListCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        LocationService.QueryProvinceCallback cb = new LocationService.QueryProvinceCallback() {

            @Override
            public void onQueryResult(List<Province> provinceList) {

                if (PatchProxy.proxy(new Object[]{provinceList}, this, changeQuickRedirect, false, 5814, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }

                // An empty list and a list holding only nulls are both reported as failure with a
                // null list, so a successful callback always gets at least one item.
                if (provinceList == null || provinceList.isEmpty()) {
                    callback.onAddressListLoaded(false, null);
                    return;
                }

                List<AddressItem> list = new ArrayList<>();
                for (int i = 0, count = provinceList.size(); i < count; i++) {
                    Province province = provinceList.get(i);
                    if (province != null) {
                        // Province items get level 1 and no parent; they store the province's pd
                        // code as their code, with the b2c code kept alongside.
                        AddressInfo info = new AddressInfo(1, null, province.getPdCode(), province.getB2cCode(), province.getName());
                        list.add(info);
                    }
                }

                if (list.isEmpty()) {
                    callback.onAddressListLoaded(false, null);
                } else {
                    callback.onAddressListLoaded(true, list);
                }
            }
        };

        boolean refreshFromServer = false;
        BaseModule.getLocationService().queryProvinceList(refreshFromServer, cb);
    }

    /**
     * 获取指定城市的区县列表。
     *
     * @param cityInfo 城市信息。
     * @param callback 区县列表请求结果的回调。
     */
    static void loadDistricts(final AddressInfo cityInfo, final AddressListCallback callback) {
        if (PatchProxy.proxy(new Object[]{cityInfo, callback}, null, changeQuickRedirect, true, 5812, new Class[]{AddressInfo.class, AddressListCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without a city or its parent province, this returns without ever calling the callback,
        // so a caller waiting on it gets nothing.
        if (cityInfo == null || cityInfo.mAddressInfo == null) {
            return;
        }

        LocationService.QueryDistrictCallback cb = new LocationService.QueryDistrictCallback() {

            @Override
            public void onQueryResult(List<District> districtList) {

                if (PatchProxy.proxy(new Object[]{districtList}, this, changeQuickRedirect, false, 5816, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (districtList == null || districtList.isEmpty()) {
                    callback.onAddressListLoaded(false, null);
                    return;
                }

                List<AddressItem> list = new ArrayList<>();
                for (int i = 0, count = districtList.size(); i < count; i++) {
                    District district = districtList.get(i);
                    if (district != null) {
                        // District items use the les code where provinces and cities use the pd
                        // code, and they link back to the city, which in turn links to its
                        // province.
                        AddressInfo info = new AddressInfo(3, cityInfo, district.getLesCode(), district.getB2cCode(), district.getName());
                        list.add(info);
                    }
                }

                if (list.isEmpty()) {
                    callback.onAddressListLoaded(false, null);
                } else {
                    callback.onAddressListLoaded(true, list);
                }
            }
        };

        AddressInfo provInfo = cityInfo.mAddressInfo;
        // The location service takes Province and City model objects, so they are rebuilt from the
        // AddressInfo chain, with an empty string and the current time for the remaining
        // constructor arguments.
        Province province = new Province(provInfo.name, provInfo.b2cCode, provInfo.code, "", System.currentTimeMillis());
        City city = new City(province, cityInfo.name, cityInfo.b2cCode, cityInfo.code, "", System.currentTimeMillis());
        boolean refreshFromServer = false;

        BaseModule.getLocationService().queryDistrictList(city, refreshFromServer, cb);
    }

    /**
     * 获取指定省份的城市列表。
     *
     * @param provInfo 指定的省份信息。
     * @param callback 城市列表请求结果的回调。
     */
    static void loadCities(final AddressInfo provInfo, final AddressListCallback callback) {
        if (PatchProxy.proxy(new Object[]{provInfo, callback}, null, changeQuickRedirect, true, 5811, new Class[]{AddressInfo.class, AddressListCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        LocationService.QueryCityCallback cb = new LocationService.QueryCityCallback() {

            @Override
            public void onQueryResult(List<City> cityList) {

                if (PatchProxy.proxy(new Object[]{cityList}, this, changeQuickRedirect, false, 5815, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (cityList == null || cityList.isEmpty()) {
                    callback.onAddressListLoaded(false, null);
                    return;
                }

                List<AddressItem> list = new ArrayList<>();
                for (int i = 0, count = cityList.size(); i < count; i++) {
                    City city = cityList.get(i);
                    if (city != null) {
                        // City items get level 2 and keep provInfo as their parent, so the same
                        // AddressInfo can later be passed on to loadDistricts through the city's
                        // mAddressInfo.
                        AddressInfo info = new AddressInfo(2, provInfo, city.getPdCode(), city.getB2cCode(), city.getName());
                        list.add(info);
                    }
                }

                if (list.isEmpty()) {
                    callback.onAddressListLoaded(false, null);
                } else {
                    callback.onAddressListLoaded(true, list);
                }
            }
        };

        // provInfo must be non-null here, because it is read before the query starts and has no
        // null check like the one in loadDistricts.
        Province province = new Province(provInfo.getName(), provInfo.b2cCode, provInfo.code, "", System.currentTimeMillis());
        boolean refreshFromServer = false;

        BaseModule.getLocationService().queryCityList(province, refreshFromServer, cb);
    }

    /**
     * 获取指定区域的自提点列表。
     *
     * @param districtCode 区县编码。
     * @param lng          经度。
     * @param lat          纬度。
     * @param callback     自提点列表请求结果的回调。
     */
    static void searchNearbySites(String districtCode,
                                  double lng, double lat, final AddressListCallback callback) {
        if (PatchProxy.proxy(new Object[]{districtCode, new Double(lng), new Double(lat), callback}, null, changeQuickRedirect, true, 5813, new Class[]{String.class, double.class, double.class, AddressListCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the district code and the coordinates go into the request, with longitude before
        // latitude.
        SuningJsonTask task = new PickUpSiteListRequest(districtCode, lng, lat);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5817, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }

                // On success, getData() is cast and passed on as is, without the empty-list and
                // null-item checks that the location callbacks apply.
                if (result.isSuccess()) {
                    List<AddressItem> list = (List<AddressItem>) result.getData();
                    callback.onAddressListLoaded(true, list);
                } else {
                    callback.onAddressListLoaded(false, null);
                }
            }
        });
        // This only starts the request; the listener above runs later with the result.
        task.execute();
    }
}
