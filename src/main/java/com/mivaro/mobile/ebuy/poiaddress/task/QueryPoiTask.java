/*
 * Fetches POIs around a coordinate from one of two endpoints, chosen by the "Roundpois" switch
 * read in the constructor. "0" selects the ipservice search; any other value, or a null context
 * that leaves the field null, selects the nearby-POI service. getUrl, getRequestBody and
 * onNetResponse each branch on that same field, so URL, parameters and parser stay matched.
 * parseEbuyData reads a flat resultData array whose items carry their own region names and filters
 * them one by one against the province blocklist. parseXDData reads one region for the whole list
 * and blocks it as a whole. Both parsers report success even with an empty list; only a null body
 * or a network error gives an unsuccessful result.
 */
package com.mivaro.mobile.ebuy.poiaddress.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.ui.PoiSearchActivity;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiAddressStatisticsUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiSearchUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.SysUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.util.ApkUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryPoiTask extends SuningJsonTask {

    /**
     * Stays empty when no context is given, so isSupportCity then depends only on the stored
     * preference.
     */
    private String DEFAULT_UNSUPPORTED_CITYLIST = "";

    public QueryPoiTask(String lng, String lat, Context context) {
        this.lng = lng;
        this.lat = lat;
        this.context = context;

        if (context != null) {
            DEFAULT_UNSUPPORTED_CITYLIST = context.getString(R.string.poiaddress_map_default_unsupported_citylist);
            // The switch defaults to "0", so the ipservice endpoint is used unless the switch says
            // otherwise.
            roundpois = SwitchManager.getInstance(context).getSwitchValue("Roundpois", "0");
        }
    }

    private String lng = "";
    private String lat = "";
    private Context context;
    private String roundpois;   //ipservice开关

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        // Must agree with the branches in getRequestBody and onNetResponse, which test the same
        // value.
        if ("0".equals(roundpois)) {
            return SuningUrl.IPSERVICE_SUNING_COM + "app/o2o/searchPoiListAroundLoc.html";
        } else {
            return SuningUrl.NS_SUNING_COM + "nsamapfs-web/poi/nearbypoi.do";
        }
    }

    // 小数部分最多保留6位
    private String formatLoc(String loc) {
        // Truncates rather than rounds. For "118.1234567" the tail ".1234567" has length 8 > 6, so
        // substring(0, 3 + 7) gives "118.123456". A value with exactly six decimals has a tail of
        // length 7 and is cut at its own end, so it is unchanged. Null, empty or dot-free strings
        // pass through as they are.
        if (!TextUtils.isEmpty(loc) && loc.contains(".")) {
            String tmp = loc.substring(loc.indexOf("."), loc.length());
            if (!TextUtils.isEmpty(tmp) && tmp.length() > 6) {
                // The tail-length check ensures the string has at least indexOf(".") + 7
                // characters, so this end index stays in range.
                loc = loc.substring(0, loc.indexOf(".") + 7);
            }
        }

        return loc;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        if ("0".equals(roundpois)) {
            // This branch packs both coordinates into one "lng,lat" parameter and fixes the page
            // to 1, the count to 10 and the radius to 1000.
            String location = formatLoc(lng) + "," + formatLoc(lat);
            nvps.add(new BasicNameValuePair("location", location));
            nvps.add(new BasicNameValuePair("page", "1"));
            nvps.add(new BasicNameValuePair("offset", "10"));
            nvps.add(new BasicNameValuePair("radius", "1000"));
        } else {
            nvps.add(new BasicNameValuePair("locLng", lng));
            nvps.add(new BasicNameValuePair("locLat", lat));
            nvps.add(new BasicNameValuePair("source", "android"));
            // Without a context the version parameter is left out entirely.
            if (context != null) {
                String version = ApkUtil.getVersionName(context.getApplicationContext());
                nvps.add(new BasicNameValuePair("version", version));
            }
        }
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        if (null != object) {
            if ("0".equals(roundpois)) {
                return parseEbuyData(object);
            } else {
                return parseXDData(object);
            }
        }
        return new BasicNetResult(false);
    }

    private SuningNetResult parseEbuyData(JSONObject object) {
        JSONArray poiListJsonArray = object.optJSONArray("resultData");
        List<OutPoiBean> snPoiList = new ArrayList<>();
        if (poiListJsonArray != null && poiListJsonArray.length() > 0) {
            int lenght = poiListJsonArray.length();
            for (int i = 0; i < lenght; i++) {
                final JSONObject poiObj = poiListJsonArray.optJSONObject(i);
                if (poiObj != null) {
                    final OutPoiBean poiBean = new OutPoiBean(poiObj);
                    //判断城市是否受支持，不支持就不加入
                    if (isSupportCity(poiBean.getProvName())) {
                        String provName = SysUtil.optimizeParams(poiBean.getProvName());
                        String cityName = SysUtil.optimizeParams(poiBean.getCityName());
                        String districtName = SysUtil.optimizeParams(poiBean.getDistrictName());
                        poiBean.setProvName(provName);
                        poiBean.setCityName(cityName);
                        poiBean.setDistrictName(districtName);
                        snPoiList.add(poiBean);
                    }
                }
            }
            // Both returns give the same successful result, so an absent or empty array still
            // yields an empty list marked as success.
            return new BasicNetResult(true, snPoiList);
        }
        return new BasicNetResult(true, snPoiList);
    }

    private SuningNetResult parseXDData(JSONObject object) {
        JSONObject dataJsonObj = object.optJSONObject("resultData");
        List<OutPoiBean> snPoiList = new ArrayList<>();
        if (dataJsonObj != null) {
            String provName = dataJsonObj.optString("provName");
            String cityName = dataJsonObj.optString("cityName");
            String districtName = dataJsonObj.optString("districtName");
            provName = SysUtil.optimizeParams(provName);
            cityName = SysUtil.optimizeParams(cityName);
            districtName = SysUtil.optimizeParams(districtName);

            // 判断城市是否受支持
            if (!isSupportCity(provName)) {
                // A blocked province returns success with an empty list, not a failure.
                return new BasicNetResult(true, snPoiList);
            }

            JSONArray poiListJsonArray = dataJsonObj.optJSONArray("poiList");
            if (poiListJsonArray != null && poiListJsonArray.length() > 0) {
                int lenght = poiListJsonArray.length();
                for (int i = 0; i < lenght; i++) {
                    final JSONObject poiObj = poiListJsonArray.optJSONObject(i);
                    if (poiObj != null) {
                        final OutPoiBean poiBean = new OutPoiBean(poiObj);
                        poiBean.setProvName(provName);
                        poiBean.setCityName(cityName);
                        poiBean.setDistrictName(districtName);
                        snPoiList.add(poiBean);
                    }
                }
                return new BasicNetResult(true, snPoiList);
            } else {
                // An absent or empty poiList logs a business-failure statistic with lng and lat
                // formatted into its detail text, then still returns the empty list as success. A
                // missing resultData skips this logging.
                String errDetail = String.format(PoiSearchUtil.getString(R.string.poiaddress_uom_map_poiList_null_errDetail), lng, lat);
                PoiAddressStatisticsUtil.setBusyStatisticFail(PoiSearchUtil.getString(R.string.poiaddress_uom_map_1)
                        , PoiSearchActivity.class, "", PoiSearchUtil.getString(R.string.poiaddress_uom_map_poiList_null), errDetail, null);
            }
        }
        // Reached when resultData is missing or poiList is absent or empty.
        return new BasicNetResult(true, snPoiList);
    }

    /**
     * 判断城市是否是受支持的城市
     *
     * @param cityName
     * @return true 表示受支持，false表示不支持
     */
    private boolean isSupportCity(String cityName) {
        //获取不支持的城市列表
        String unSupportedCityList = SuningSP.getInstance().getPreferencesVal("key_sp_address_poi_unsupported_citylist",
                DEFAULT_UNSUPPORTED_CITYLIST);
        if (!TextUtils.isEmpty(unSupportedCityList)) {
            String[] unSupportedCity = unSupportedCityList.split(",");
            if (unSupportedCity != null && unSupportedCity.length > 0 && !TextUtils.isEmpty(cityName)) {
                for (String provCityName : unSupportedCity) {
                    // Comparison is exact on whole comma-split items, so surrounding spaces in the
                    // stored list prevent a match.
                    if (cityName.equals(provCityName)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error is the only way, besides a null body, to get an unsuccessful result from
        // this task.
        return new BasicNetResult(false);
    }

}
