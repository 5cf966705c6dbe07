/*
 * Turns a point of interest into an SNAddress and hands it to a callback. The chain runs
 * querySnPoiByLocation, then queryOutPoiByLocation, which runs a QueryPoiTask on longitude and
 * latitude and keeps the first OutPoiBean. Next, queryOutPoiToSnPoiToAddress runs an
 * OutPoiToSnPoiTask to get an SnPoi, and poiToSNAddress resolves that SnPoi through the location
 * service's city and district lookups. The helper holds no instance state, so each request lives
 * only in its anonymous callbacks. Any failure along the way reports null.
 */
package com.mivaro.mobile.ebuy.poiaddress.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.poiaddress.task.OutPoiToSnPoiTask;
import com.mivaro.mobile.ebuy.poiaddress.task.QueryPoiTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;

import java.util.List;

public class PoiToSNAddressHelper {
    private static final String TAG = "PoiToSNAddressHelper";
    /**
     * Passed to every PatchProxy.proxy call made from this class. Each anonymous callback below
     * declares its own field of the same name for its own proxy calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every call builds a fresh helper unless the patch proxy supplies one. Sharing an instance is
     * harmless, because no fields are kept between requests.
     */
    public static PoiToSNAddressHelper newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8287, new Class[0], PoiToSNAddressHelper.class);
        if (result.isSupported) {
            return (PoiToSNAddressHelper) result.result;
        }
        return new PoiToSNAddressHelper();
    }

    /**
     * Gets the first OutPoiBean from a location query, or null when the location is invalid, the
     * request fails or the list comes back empty.
     */
    public interface OnQueryOutPoiCallBack {
        void onQueryOutPoiResult(OutPoiBean outPoiBean);
    }

    /**
     * Gets the final address, or null when a step before poiToSNAddress fails. Once poiToSNAddress
     * has a non-null SnPoi it always reports an address built by one of its fallbacks.
     */
    public interface QueryPoiAddressCallBack {
        void onQueryPoiAddressResult(SNAddress sNAddress);
    }


    /**
     * Resolves the SnPoi in up to two asynchronous steps: a city lookup by the POI's city code,
     * then a district list for that city. The result comes through the callback, not a return
     * value. With a null callback the lookups still run, but nobody hears the result.
     */
    public void poiToSNAddress(final SnPoi snPoi, final QueryPoiAddressCallBack queryAddressCallback) {
        if (PatchProxy.proxy(new Object[]{snPoi, queryAddressCallback}, this, changeQuickRedirect, false, 8288, new Class[]{SnPoi.class, QueryPoiAddressCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "poiToSNAddress == ");
        }
        // A null POI ends the request at once with a null result. No location-service call is
        // made.
        if (snPoi == null) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "poiToSNAddress == snPoi == null");
            }
            if (queryAddressCallback != null) {
                queryAddressCallback.onQueryPoiAddressResult(null);
                return;
            }
            return;
        }
        // The first lookup turns the POI's city code into an SNAddress. Its province and city
        // names and codes seed the district query below.
        Module.getLocationService().queryAddressByCityCode(snPoi.getCityCode(), new LocationService.QueryAddressCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onQueryResult(SNAddress sNAddress) {
                if (PatchProxy.proxy(new Object[]{sNAddress}, this, changeQuickRedirect, false, 8297, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                    return;
                }
                // If the city code is unknown, the address is built wholly from the POI's own
                // fields. That is less precise, but it is not null.
                if (sNAddress == null) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e(PoiToSNAddressHelper.TAG, "poiToSNAddress == city query address null");
                    }
                    if (queryAddressCallback != null) {
                        queryAddressCallback.onQueryPoiAddressResult(PoiToSNAddressHelper.this.snPoiToSNAddress(snPoi));
                        return;
                    }
                    return;
                }
                // Rebuilds a City, with its parent Province, from the looked-up address. The B2C,
                // PD and MDM codes go in the same order for both, and each gets the current time
                // as its timestamp.
                Module.getLocationService().queryDistrictList(new City(new Province(sNAddress.getProvinceName(), sNAddress.getProvinceB2CCode(), sNAddress.getProvincePDCode(), sNAddress.getProvinceMDMCode(), System.currentTimeMillis()), sNAddress.getCityName(), sNAddress.getCityB2CCode(), sNAddress.getCityPDCode(), sNAddress.getCityMDMCode(), System.currentTimeMillis()), false, new LocationService.QueryDistrictCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onQueryResult(List<District> list) {
                        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8298, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Looks for the district whose lesCode equals the POI's district code. A
                        // null list or an empty code gives no match.
                        District isSameDistrict = PoiToSNAddressHelper.this.isSameDistrict(snPoi.getDistrictCode(), list);
                        if (isSameDistrict != null) {
                            if (SuningLog.logEnabled) {
                                SuningLog.e(PoiToSNAddressHelper.TAG, "poiToSNAddress == district query address success");
                            }
                            // On a match, the POI's town, id, name, coordinates, type code and
                            // address are joined to the district from the location service.
                            SNAddress sNAddressByDistrictSnPoi2 = PoiToSNAddressHelper.this.getSNAddressByDistrictSnPoi(isSameDistrict, snPoi);
                            if (sNAddressByDistrictSnPoi2 != null) {
                                if (queryAddressCallback != null) {
                                    queryAddressCallback.onQueryPoiAddressResult(sNAddressByDistrictSnPoi2);
                                    return;
                                }
                                return;
                            }
                            // Reached only when the builder above returns null. It cannot be null
                            // here with both arguments set, unless the patch proxy replaces it.
                            if (queryAddressCallback != null) {
                                queryAddressCallback.onQueryPoiAddressResult(PoiToSNAddressHelper.this.snPoiToSNAddress(snPoi));
                                return;
                            }
                            return;
                        }
                        if (SuningLog.logEnabled) {
                            SuningLog.e(PoiToSNAddressHelper.TAG, "poiToSNAddress == city query address null");
                        }
                        // With no matching district, the first district in the list stands in.
                        // Example: if the POI code is "X" and the list holds districts "A" and
                        // "B", the result is built from "A".
                        if (list != null && !list.isEmpty()) {
                            if (SuningLog.logEnabled) {
                                SuningLog.e(PoiToSNAddressHelper.TAG, "poiToSNAddress == get the first district");
                            }
                            isSameDistrict = list.get(0);
                        }
                        // An address built from a district alone keeps none of the POI's town, id,
                        // name or coordinates.
                        if (isSameDistrict != null) {
                            if (queryAddressCallback != null) {
                                queryAddressCallback.onQueryPoiAddressResult(new SNAddress(isSameDistrict));
                                return;
                            }
                            return;
                        }
                        // The list was null or empty, so the POI's own fields are the last
                        // fallback.
                        if (queryAddressCallback != null) {
                            queryAddressCallback.onQueryPoiAddressResult(PoiToSNAddressHelper.this.snPoiToSNAddress(snPoi));
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the whole province, city, district and town chain from the POI's fields alone. It is
     * used when the location service cannot supply one.
     */
    private SNAddress snPoiToSNAddress(final SnPoi snPoi) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{snPoi}, this, changeQuickRedirect, false, 8289, new Class[]{SnPoi.class}, SNAddress.class);
        if (result.isSupported) {
            return (SNAddress) result.result;
        } else if (snPoi == null) {
            return null;
        } else {
            // The POI carries one province code, so it fills all three province code slots.
            Province province = new Province(snPoi.getProvName(), snPoi.getProvCode(), snPoi.getProvCode(), snPoi.getProvCode(), System.currentTimeMillis());
            // Only the city code is known, so it goes in the slot that holds the PD code in the
            // lookup path; the other two code slots are empty strings.
            City city = new City(province, snPoi.getCityName(), "", snPoi.getCityCode(), "", System.currentTimeMillis());
            District district = new District(city, snPoi.getDistrictName(), "", snPoi.getDistrictCode(), "", System.currentTimeMillis());
            String townCode = snPoi.getTownCode();
            // A town code of exactly 7 characters is cut to its last two. For example, "1234567"
            // becomes "67". Any other length, or an empty code, is kept as it is. The untrimmed
            // code still fills the two later town code slots.
            if (!TextUtils.isEmpty(townCode) && townCode.length() == 7) {
                townCode = townCode.substring(5);
            }
            SNAddress sNAddress = new SNAddress(new Town(district, snPoi.getTownName(), "", townCode, "", "", snPoi.getTownCode(), snPoi.getTownCode(), System.currentTimeMillis()));
            sNAddress.setPoiId(snPoi.getPoiId());
            sNAddress.setPoiName(snPoi.getPoiName());
            sNAddress.setLatitude(snPoi.getLocLat());
            sNAddress.setLongitude(snPoi.getLocLng());
            sNAddress.setPoiTypeCode(snPoi.getPoiTypeCode());
            sNAddress.setPoiSupplyAddress(snPoi.getAddress());
            if (SuningLog.logEnabled) {
                SuningLog.e("snPoiToSNAddress", sNAddress.toJSONString());
            }
            return sNAddress;
        }
    }

    /**
     * Does the same as snPoiToSNAddress, but the district, with its city and province, comes from
     * the location service rather than from the POI. It returns null if either argument is null.
     */
    private SNAddress getSNAddressByDistrictSnPoi(District district, final SnPoi snPoi) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{district, snPoi}, this, changeQuickRedirect, false, 8290, new Class[]{District.class, SnPoi.class}, SNAddress.class);
        if (result.isSupported) {
            return (SNAddress) result.result;
        } else if (snPoi == null || district == null) {
            return null;
        } else {
            // Trims the town code with the same 7-character rule as in snPoiToSNAddress, so both
            // paths give the same town code.
            String townCode = snPoi.getTownCode();
            if (!TextUtils.isEmpty(townCode) && townCode.length() == 7) {
                townCode = townCode.substring(5);
            }
            SNAddress sNAddress = new SNAddress(new Town(district, snPoi.getTownName(), "", townCode, "", "", snPoi.getTownCode(), snPoi.getTownCode(), System.currentTimeMillis()));
            sNAddress.setPoiId(snPoi.getPoiId());
            sNAddress.setPoiName(snPoi.getPoiName());
            sNAddress.setLatitude(snPoi.getLocLat());
            sNAddress.setLongitude(snPoi.getLocLng());
            sNAddress.setPoiTypeCode(snPoi.getPoiTypeCode());
            sNAddress.setPoiSupplyAddress(snPoi.getAddress());
            if (SuningLog.logEnabled) {
                SuningLog.e("getSNAddressFromSnPoi", sNAddress.toJSONString());
            }
            return sNAddress;
        }
    }

    /**
     * Returns the first town whose getMidTownCode equals mallCityId, or null. A null or empty id,
     * or a null list, also gives null. A null element in the list would throw a
     * NullPointerException. This is static, so it needs no instance; no code in this class calls
     * it.
     */
    public static Town isSameTown(String mallCityId, List<Town> townList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mallCityId, townList}, null, changeQuickRedirect, true, 8291, new Class[]{String.class, List.class}, Town.class);
        if (result.isSupported) {
            return (Town) result.result;
        } else if (!TextUtils.isEmpty(mallCityId) && townList != null) {
            int len = townList.size();
            for (int i = 0; i < len; i++) {
                Town town = townList.get(i);
                // The order matters here: calling equals on the non-null id lets a town with a
                // null code simply fail to match.
                if (mallCityId.equals(town.getMidTownCode())) {
                    return town;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first district whose lesCode equals the given code, or null. The scan is linear,
     * so when duplicates exist the earliest one wins.
     */
    private District isSameDistrict(String lesCode, List<District> districtList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lesCode, districtList}, this, changeQuickRedirect, false, 8292, new Class[]{String.class, List.class}, District.class);
        if (result.isSupported) {
            return (District) result.result;
        } else if (!TextUtils.isEmpty(lesCode) && districtList != null) {
            int len = districtList.size();
            for (int i = 0; i < len; i++) {
                District city = districtList.get(i);
                if (lesCode.equals(city.getLesCode())) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * The full chain from a device location to an SNAddress: reverse geocoding, conversion to an
     * SnPoi, then address resolution. The callback fires once, at whichever step ends the chain.
     */
    public void querySnPoiByLocation(EBuyLocation eBuyLocation, final QueryPoiAddressCallBack queryPoiAddressCallBack) {
        if (!PatchProxy.proxy(new Object[]{eBuyLocation, queryPoiAddressCallBack}, this, changeQuickRedirect, false, 8293, new Class[]{EBuyLocation.class, QueryPoiAddressCallBack.class}, Void.TYPE).isSupported) {
            queryOutPoiByLocation(eBuyLocation, new OnQueryOutPoiCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onQueryOutPoiResult(OutPoiBean outPoiBean) {
                    if (PatchProxy.proxy(new Object[]{outPoiBean}, this, changeQuickRedirect, false, 8299, new Class[]{OutPoiBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A POI was found, so the same callback is handed on down the chain. A null
                    // POI ends it with a null result.
                    if (outPoiBean != null) {
                        PoiToSNAddressHelper.this.queryOutPoiToSnPoiToAddress(outPoiBean, queryPoiAddressCallBack);
                        return;
                    }
                    if (queryPoiAddressCallBack != null) {
                        queryPoiAddressCallBack.onQueryPoiAddressResult(null);
                    }
                }
            });
        }
    }

    /**
     * Asks the server for POIs near the location and reports only the first. Validity is judged by
     * PoiAddressUtil.isLocationValid. An invalid location answers at once, with no network call.
     */
    public void queryOutPoiByLocation(EBuyLocation eBuyLocation, final OnQueryOutPoiCallBack queryOutPoiCallBack) {
        if (!PatchProxy.proxy(new Object[]{eBuyLocation, queryOutPoiCallBack}, this, changeQuickRedirect, false, 8294, new Class[]{EBuyLocation.class, OnQueryOutPoiCallBack.class}, Void.TYPE).isSupported) {
            if (PoiAddressUtil.isLocationValid(eBuyLocation)) {
                // Coordinates go to the task as strings, longitude first. They are built by string
                // concatenation of the doubles, for example "118.78".
                QueryPoiTask queryPoiTask = new QueryPoiTask(eBuyLocation.longitude + "", eBuyLocation.latitude + "", Module.getApplication());
                queryPoiTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult datas) {
                        if (PatchProxy.proxy(new Object[]{task, datas}, this, changeQuickRedirect, false, 8300, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Assumes a non-null result object. A failed request and an empty list
                        // both report null, so callers cannot tell the two apart.
                        if (datas.isSuccess()) {
                            List<OutPoiBean> list = (List) datas.getData();
                            if (list == null || list.isEmpty()) {
                                if (queryOutPoiCallBack != null) {
                                    queryOutPoiCallBack.onQueryOutPoiResult(null);
                                    return;
                                }
                                return;
                            }
                            if (queryOutPoiCallBack != null) {
                                // Only the first POI is used; the rest of the list is dropped.
                                queryOutPoiCallBack.onQueryOutPoiResult(list.get(0));
                                return;
                            }
                            return;
                        }
                        if (queryOutPoiCallBack != null) {
                            queryOutPoiCallBack.onQueryOutPoiResult(null);
                        }
                    }
                });
                queryPoiTask.execute();
            } else if (queryOutPoiCallBack != null) {
                queryOutPoiCallBack.onQueryOutPoiResult(null);
            }
        }
    }

    /**
     * Works the same as queryOutPoiByLocation, except for the validity check. Here a location is
     * rejected only if it is null, or if its longitude or latitude is exactly 0.0.
     */
    public void queryOutPoiByLocation2(EBuyLocation mLocation, final OnQueryOutPoiCallBack queryOutPoiCallBack) {
        if (!PatchProxy.proxy(new Object[]{mLocation, queryOutPoiCallBack}, this, changeQuickRedirect, false, 8295, new Class[]{EBuyLocation.class, OnQueryOutPoiCallBack.class}, Void.TYPE).isSupported) {
            // Checking each coordinate on its own means a real position on the equator or the
            // prime meridian is rejected too.
            if (mLocation == null || mLocation.longitude == 0.0d || mLocation.latitude == 0.0d) {
                if (queryOutPoiCallBack != null) {
                    queryOutPoiCallBack.onQueryOutPoiResult(null);
                }
            } else {
                QueryPoiTask queryPoiTask = new QueryPoiTask(mLocation.longitude + "", mLocation.latitude + "", Module.getApplication());
                queryPoiTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult datas) {
                        if (PatchProxy.proxy(new Object[]{task, datas}, this, changeQuickRedirect, false, 8301, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (datas.isSuccess()) {
                            List<OutPoiBean> list = (List) datas.getData();
                            if (list == null || list.isEmpty()) {
                                if (queryOutPoiCallBack != null) {
                                    queryOutPoiCallBack.onQueryOutPoiResult(null);
                                    return;
                                }
                                return;
                            }
                            if (queryOutPoiCallBack != null) {
                                queryOutPoiCallBack.onQueryOutPoiResult(list.get(0));
                                return;
                            }
                            return;
                        }
                        if (queryOutPoiCallBack != null) {
                            queryOutPoiCallBack.onQueryOutPoiResult(null);
                        }
                    }
                });
                queryPoiTask.execute();
            }
        }
    }

    /**
     * Turns an OutPoiBean into an SnPoi on the server, sending its outPoiId and city name as well
     * as the bean itself. On success it continues into poiToSNAddress.
     */
    public void queryOutPoiToSnPoiToAddress(OutPoiBean outPoiBean, final QueryPoiAddressCallBack queryPoiAddressCallBack) {
        if (!PatchProxy.proxy(new Object[]{outPoiBean, queryPoiAddressCallBack}, this, changeQuickRedirect, false, 8296, new Class[]{OutPoiBean.class, QueryPoiAddressCallBack.class}, Void.TYPE).isSupported) {
            if (outPoiBean != null) {
                // The task is built and given its listener before execute, so the result has
                // somewhere to go when it arrives.
                OutPoiToSnPoiTask outPoiToSnPoiTask = new OutPoiToSnPoiTask(outPoiBean, outPoiBean.getOutPoiId(), outPoiBean.getCityName());
                outPoiToSnPoiTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult datas) {
                        if (PatchProxy.proxy(new Object[]{task, datas}, this, changeQuickRedirect, false, 8302, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Failure, or success with no SnPoi, reports null. Only a non-null SnPoi
                        // moves on to the location-service lookups.
                        if (datas.isSuccess()) {
                            SnPoi snPoi = (SnPoi) datas.getData();
                            if (snPoi != null) {
                                // From here, poiToSNAddress owns the callback and answers it
                                // through one of its fallbacks.
                                PoiToSNAddressHelper.this.poiToSNAddress(snPoi, queryPoiAddressCallBack);
                                return;
                            }
                            if (queryPoiAddressCallBack != null) {
                                queryPoiAddressCallBack.onQueryPoiAddressResult(null);
                                return;
                            }
                            return;
                        }
                        if (queryPoiAddressCallBack != null) {
                            queryPoiAddressCallBack.onQueryPoiAddressResult(null);
                        }
                    }
                });
                outPoiToSnPoiTask.execute();
            } else if (queryPoiAddressCallBack != null) {
                queryPoiAddressCallBack.onQueryPoiAddressResult(null);
            }
        }
    }
}
